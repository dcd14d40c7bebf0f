/*
 * Shows a non-cancelable overlay that offers to speed up production, either for everything (mode
 * 1) or for one item (mode 2). It reports the outcome through callback as 0 for success, or 1 for
 * a close, a cancel or a failure. Constructing the class shows the overlay at once. createView
 * inflates the binding, and the bind listener then fills it with text, images, an animation and,
 * unless FeatureGate is enabled, a feed ad plus a watch-video step before the request. Completion
 * runs from the nested observers into the private completion methods, which close the overlay, and
 * the dismiss listener releases the animator, the ad loader and the binding.
 */
package app.game.overlay

import ad.AdLoader
import ad.ConfirmDialog
import analytics.Analytics
import anim.BindingHelper
import android.animation.Animator
import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import api.ProductApi
import com.android.base.controller.BaseFragment
import com.android.base.utils.SpanUtils
import com.android.base.view.ViewBindingOverlay
import com.android.base.net.exception.ApiException
import observer.ApiObserver
import com.coohua.adsdkgroup.model.CAdData
import com.bravatro.wennuanhuayuan.R
import com.bravatro.wennuanhuayuan.databinding.OverlayAccelerateBinding
import com.bravatro.wennuanhuayuan.game.fragment.HomeGame
import common.Action
import common.Callback
import common.FragmentStateChecker
import config.AdConfig
import config.ClickGuard
import content.OverlayContent
import feature.FeatureGate
import listener.ConfirmListener
import io.reactivex.rxjava3.disposables.CompositeDisposable
import slot.AdSlotConfig
import ui.ViewVisibility

/**
 * Constructor arguments are read only inside showOverlay's listeners and requestAccelerate;
 * durationSeconds is shown in whole minutes and itemId is used only in mode 2.
 */
class AccelerateOverlay(
    private val fragment: BaseFragment,
    private val mode: Int,
    private val durationSeconds: Int,
    private val remainingToday: Int,
    private val itemId: Int,
    private val callback: Callback<Int>?
) : OverlayContent<OverlayAccelerateBinding> {

    /**
     * Set only after the overlay is shown; it stays null if showOverlay returned early, so dismiss
     * then leaves the screen untouched.
     */
    private var overlay: ViewBindingOverlay<*>? = null
    private val tag: String = ""
    /**
     * Filled by createView and cleared by the dismiss listener; the ad callbacks read it with ?.
     * because they can arrive after that.
     */
    private var binding: OverlayAccelerateBinding? = null
    private var animator: Animator? = null
    /**
     * Created only when FeatureGate is disabled; otherwise it stays null and the resume and
     * dismiss listeners skip it.
     */
    private var loader: AdLoader? = null

    /**
     * Showing from init means create(...) alone puts the overlay on screen; the caller has nothing
     * further to start.
     */
    init {
        showOverlay()
    }

    override fun createView(from: LayoutInflater, parent: ViewGroup?): OverlayAccelerateBinding? {
        binding = OverlayAccelerateBinding.inflate(from, parent, false)
        return binding
    }

    companion object {
        fun create(
            fragment: BaseFragment,
            mode: Int,
            durationSeconds: Int,
            remainingToday: Int,
            itemId: Int,
            callback: Callback<Int>?
        ): AccelerateOverlay {
            return AccelerateOverlay(fragment, mode, durationSeconds, remainingToday, itemId, callback)
        }
    }

    /**
     * Clearing the field turns a repeated call into a no-op for the overlay itself.
     */
    private fun dismiss() {
        overlay?.dismiss()
        overlay = null
    }

    // Reports 0 after a successful accelerate request
    private fun completeWithSuccess() {
        callback?.back(0)
        dismiss()
    }

    // Reports 1 when the overlay is closed or the request fails
    private fun completeWithError() {
        callback?.back(1)
        dismiss()
    }

    /**
     * Used only on the ad path: confirming logs an analytics event and sends the request, while
     * cancelling reports 1 and closes the overlay.
     */
    private fun showWatchAdDialog() {
        val dialog = ConfirmDialog.create(
            fragment,
            if (mode == 1) "全体加速" else "加速剂",
            0,
            object : ConfirmListener {
                override fun onConfirm() {
                    Analytics.report()
                    requestAccelerate()
                }
            },
            AdConfig.rewardVideoAdId(),
            "观看完整视频，可${if (mode == 1) "使用全体加速" else "获得并使用加速剂"}哦～"
        )
        dialog.setOnCancelListener(object : Callback<String> {
            override fun back(t: String?) {
                completeWithError()
            }
        })
        dialog.show()
    }

    @SuppressLint("DefaultLocale", "SetTextI18n")
    private fun showOverlay() {
        // A dead fragment gets no overlay and no callback at all.
        if (!FragmentStateChecker.isAlive(fragment)) return

        // Not cancelable, so the only exits are the close button, a dialog cancel or a finished
        // request.
        val loaderOverlay = ViewBindingOverlay.create(this).setCancelable(false)
        loaderOverlay.setOnBindListener(object : ViewBindingOverlay.OnBindListener {
            override fun onBind(overlay: ViewBindingOverlay<*>?, rootView: View?) {
                // Relies on createView having run first; without a binding nothing is drawn.
                val b = binding ?: return

                val flowerResId = if (mode == 1) R.drawable.ic_flower_all else R.drawable.ic_flower_pot
                b.ivFlower.setImageResource(flowerResId)
                b.ivBubble.setImageResource(if (mode == 1) R.drawable.bubble_manual else R.drawable.bubble_auto)
                animator = BindingHelper.startAnimation(b.ivAnimation)

                // Integer division drops the leftover seconds: durationSeconds 150 shows 2
                // minutes, and anything under 60 shows 0.
                b.tvDesc.setText("用后${if (mode == 1) "全体" else ""}立减${(durationSeconds / 60)}分钟")

                val spanBuilder = SpanUtils.with(b.tvRemain)
                spanBuilder.append("今日剩余")
                spanBuilder.append(remainingToday.toString())
                spanBuilder.setForegroundColor(Color.parseColor("#FFFE5C9C"))
                spanBuilder.append("次")
                spanBuilder.setForegroundColor(Color.parseColor("#FF333333"))
                spanBuilder.create()

                b.ivClose.setOnClickListener {
                    completeWithError()
                }

                // With the gate off, the action button leads to the watch-video dialog and a feed
                // ad loads; with it on, the button sends the request directly and no ad is
                // created.
                if (!FeatureGate.isEnabled()) {
                    val adIconResId = if (mode == 2) 2131492904 else 2131492891
                    b.ivAction.setImageResource(adIconResId)
                    b.ivAction.setOnClickListener {
                        // Quick repeat taps are dropped, so the dialog does not open twice.
                        if (ClickGuard.isFastClick()) return@setOnClickListener
                        showWatchAdDialog()
                    }

                    val adLoader = AdLoader.create(
                        fragment,
                        tag,
                        0,
                        b.adLayout.adContainer,
                        AdConfig.feedAdId(),
                        AdSlotConfig.adWidth(),
                        AdSlotConfig.adHeight()
                    )
                    adLoader.setOnLoadedListener(object : Callback<CAdData<*>> {
                        override fun back(t: CAdData<*>?) {
                            // The ad area appears only once an ad has loaded, and a failure hides
                            // it.
                            binding?.rlAd?.let { ViewVisibility.show(it) }
                        }
                    })
                    adLoader.setOnFailedListener(object : Callback<String> {
                        override fun back(t: String?) {
                            binding?.rlAd?.let { ViewVisibility.hide(it) }
                        }
                    })
                    adLoader.load()
                    loader = adLoader
                } else {
                    b.ivAction.setImageResource(2131492908)
                    b.ivAction.setOnClickListener {
                        if (ClickGuard.isFastClick()) return@setOnClickListener
                        requestAccelerate()
                    }
                }
            }
        })
        loaderOverlay.setOnResumeListener(object : Action {
            override fun run() {
                loader?.resume()
            }
        })
        // Cleanup runs in this order: stop the animation, destroy the ad loader, let HomeGame know
        // the overlay is gone, then drop the binding so late ad callbacks find nothing to change.
        loaderOverlay.setOnDismissListener(object : Action {
            override fun run() {
                BindingHelper.cancel(animator)
                loader?.destroy()
                loader = null
                if (fragment is HomeGame) {
                    fragment.onOverlayDismissed()
                }
                binding = null
            }
        })
        loaderOverlay.show(fragment.activity!!)
        overlay = loaderOverlay
    }

    private fun requestAccelerate() {
        // Mode 1 speeds up everything and mode 2 only the item itemId; any other mode sends no
        // request, so nothing completes or closes the overlay.
        when (mode) {
            1 -> {
                ProductApi.speedFastProduce().subscribe(
                    FullAccelerateObserver(fragment.disposables(), this)
                )
            }
            2 -> {
                ProductApi.speedUpVideo(itemId).subscribe(
                    ItemAccelerateObserver(fragment.disposables(), this)
                )
            }
        }
    }

    /**
     * A nested class rather than an inner one, so the overlay is passed in explicitly. Kotlin
     * still lets it call the private completeWithSuccess and completeWithError.
     */
    class ItemAccelerateObserver(
        disposables: CompositeDisposable,
        private val owner: AccelerateOverlay
    ) : ApiObserver<Any>(disposables) {
        override fun onError(throwable: ApiException?) {
            super.onError(throwable)
            owner.completeWithError()
        }

        override fun onSuccess(value: Any?) {
            owner.completeWithSuccess()
        }
    }

    /**
     * Handles results the same way as ItemAccelerateObserver: an API error first goes to the base
     * observer and is then reported as 1, and any response is reported as 0.
     */
    class FullAccelerateObserver(
        disposables: CompositeDisposable,
        private val owner: AccelerateOverlay
    ) : ApiObserver<Any>(disposables) {
        override fun onError(throwable: ApiException?) {
            super.onError(throwable)
            owner.completeWithError()
        }

        override fun onSuccess(value: Any?) {
            owner.completeWithSuccess()
        }
    }
}
