/*
 * Shows a non-cancelable overlay saying a flower has wilted and lets the user water it, reporting
 * to callback through a shared RewardCall whose result is "success" or "error". The first watering
 * each day goes straight to the server. After a successful one, a per-user preference holds
 * today's date key, and further waterings that day must pass through the watch-video dialog,
 * unless FeatureGate is enabled, in which case every tap requests directly. A successful server
 * reply opens ItemUseService with the returned item, and only its callback fills in the reward and
 * completes. Closing, cancelling or a failed request reports "error".
 */
package app.game.overlay

import ad.AdLoader
import ad.ConfirmDialog
import analytics.Analytics
import anim.BindingHelper
import android.animation.Animator
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import api.ProductApi
import com.android.base.controller.BaseFragment
import com.android.base.helper.Pref
import com.android.base.net.exception.ApiException
import com.android.base.view.ViewBindingOverlay
import com.coohua.adsdkgroup.model.CAdData
import com.bravatro.wennuanhuayuan.R
import com.bravatro.wennuanhuayuan.application.App
import com.bravatro.wennuanhuayuan.databinding.OverlayFaultBinding
import com.bravatro.wennuanhuayuan.game.fragment.HomeGame
import com.bravatro.wennuanhuayuan.game.model.RewardCall
import com.bravatro.wennuanhuayuan.remote.model.VmFixStore
import common.Action
import common.Callback
import common.FragmentStateChecker
import config.AdConfig
import config.ClickGuard
import content.OverlayContent
import feature.FeatureGate
import listener.ConfirmListener
import observer.ApiObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import slot.AdSlotConfig
import ui.ViewVisibility
import java.util.Calendar

/**
 * flowerType picks the name and image shown and is the argument sent to getFixTrouble.
 */
class RepairOverlay(
    private val fragment: BaseFragment,
    private val flowerType: Int,
    private val callback: Callback<RewardCall>?
) : OverlayContent<OverlayFaultBinding> {

    private var overlay: ViewBindingOverlay<*>? = null
    private val tag: String = ""
    private var binding: OverlayFaultBinding? = null
    private var animator: Animator? = null
    private var loader: AdLoader? = null
    /**
     * Preference key scoped by user id; the value stored under it is the date key from
     * buildPrefKey, not a flag.
     */
    private val recentRepairKey = "${App.currentUser()?.userId()}-recentRepair"
    /**
     * One instance per overlay; both completion paths overwrite result before handing this same
     * object to callback.
     */
    private var reward: RewardCall = RewardCall()

    /**
     * Constructing the class shows the overlay at once, so create(...) is all a caller needs.
     */
    init {
        showOverlay()
    }

    override fun createView(from: LayoutInflater, parent: ViewGroup?): OverlayFaultBinding? {
        binding = OverlayFaultBinding.inflate(from, parent, false)
        return binding
    }

    companion object {
        fun create(
            fragment: BaseFragment,
            flowerType: Int,
            callback: Callback<RewardCall>?
        ): RepairOverlay {
            return RepairOverlay(fragment, flowerType, callback)
        }
    }

    /**
     * Nulling the field makes a second call leave the screen untouched.
     */
    private fun dismiss() {
        overlay?.dismiss()
        overlay = null
    }

    /**
     * Unlike AccelerateOverlay, the overlay is closed before the callback runs, in both completion
     * paths.
     */
    private fun completeWithError() {
        dismiss()
        reward.result = "error"
        callback?.back(reward)
    }

    private fun completeWithSuccess() {
        dismiss()
        reward.result = "success"
        callback?.back(reward)
    }

    private fun requestRepair() {
        ProductApi.getFixTrouble(flowerType).subscribe(
            FixStoreObserver(fragment.disposables(), this)
        )
    }

    private fun showWatchAdDialog() {
        val dialog = ConfirmDialog.create(
            fragment,
            "枯萎浇水",
            0,
            object : ConfirmListener {
                override fun onConfirm() {
                    Analytics.report()
                    requestRepair()
                }
            },
            AdConfig.rewardVideoAdId(),
            "观看完整视频，可给鲜花浇水哦～"
        )
        dialog.setOnCancelListener(object : Callback<String> {
            override fun back(t: String?) {
                completeWithError()
            }
        })
        dialog.show()
    }

    /**
     * isClaimedToday compares this value against a freshly built key, so the mark lapses by itself
     * once the date changes.
     */
    private fun saveClaimedToday() {
        Pref.edit().putString(recentRepairKey, buildPrefKey()).apply()
    }

    // User id plus today's date; the month is zero-based as returned by Calendar
    private fun buildPrefKey(): String {
        val year = Calendar.getInstance().get(Calendar.YEAR)
        val month = Calendar.getInstance().get(Calendar.MONTH)
        val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        // For userId 7 the key has the form 7_<year>_<zero-based month>_<day>, so it changes when
        // the device calendar moves to a new day.
        return "${App.currentUser()?.userId()}_${year}_${month}_${day}"
    }

    @SuppressLint("DefaultLocale", "SetTextI18n")
    private fun showOverlay() {
        // A dead fragment gets no overlay and no callback.
        if (!FragmentStateChecker.isAlive(fragment)) return

        val loaderOverlay = ViewBindingOverlay.create(this).setCancelable(false)
        loaderOverlay.setOnBindListener(object : ViewBindingOverlay.OnBindListener {
            override fun onBind(overlay: ViewBindingOverlay<*>?, rootView: View?) {
                val b = binding ?: return

                // An unknown flowerType leaves the name blank in this sentence.
                b.tvDesc.setText("你的${flowerNameForType()}枯萎了，无法生产了")

                b.ivFlower.setImageResource(flowerImageForType())
                animator = BindingHelper.startAnimation(b.ivAnimation)

                b.ivClose.setOnClickListener {
                    completeWithError()
                }

                // With the gate off, the button icon reflects whether today's free watering is
                // used and a feed ad loads; with it on, every tap requests directly and no ad
                // loader exists.
                if (!FeatureGate.isEnabled()) {
                    // The icon is chosen once at bind time, while the click handler below checks
                    // the claim again on every tap.
                    b.ivAction.setImageResource(if (isClaimedToday()) R.drawable.ic_watering_ad else R.drawable.ic_watering)
                    b.ivAction.setOnClickListener {
                        if (ClickGuard.isFastClick()) return@setOnClickListener
                        if (isClaimedToday()) {
                            showWatchAdDialog()
                        } else {
                            requestRepair()
                        }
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
                            // binding?. guards against load or failure callbacks that arrive after
                            // dismissal has cleared the binding.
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
                    b.ivAction.setImageResource(R.drawable.ic_watering)
                    b.ivAction.setOnClickListener {
                        if (ClickGuard.isFastClick()) return@setOnClickListener
                        requestRepair()
                    }
                }
            }
        })
        loaderOverlay.setOnResumeListener(object : Action {
            override fun run() {
                loader?.resume()
            }
        })
        // Releases the animation and the ad loader, notifies HomeGame, then drops the binding.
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

    // True once the free repair has been used today, so the next one needs a video
    private fun isClaimedToday(): Boolean {
        val stored = Pref.getString(recentRepairKey, "")
        return stored == buildPrefKey()
    }

    /**
     * Types 1 to 9 have names; any other value gives an empty string.
     */
    private fun flowerNameForType(): String {
        return when (flowerType) {
            1 -> "百合花"
            2 -> "向日葵"
            3 -> "牡丹花"
            4 -> "玫瑰花"
            5 -> "水仙花"
            6 -> "牵牛花"
            7 -> "风信子"
            8 -> "莲花"
            9 -> "满天星"
            else -> ""
        }
    }

    /**
     * Only types 1 to 8 are listed; 9 and every unknown type fall back to ic_zao_mantian.
     */
    private fun flowerImageForType(): Int {
        return when (flowerType) {
            1 -> R.drawable.ic_zao_baihua
            2 -> R.drawable.ic_zao_xiangrikui
            3 -> R.drawable.ic_zao_mudan
            4 -> R.drawable.ic_zao_meigui
            5 -> R.drawable.ic_zao_shuixian
            6 -> R.drawable.ic_zao_qiaoniu
            7 -> R.drawable.ic_zao_fengxinzi
            8 -> R.drawable.ic_zao_lianhua
            else -> R.drawable.ic_zao_mantian
        }
    }

    class FixStoreObserver(
        disposables: CompositeDisposable,
        private val owner: RepairOverlay
    ) : ApiObserver<VmFixStore>(disposables) {
        /**
         * The exception goes to the base observer first, then the overlay closes and reports
         * "error".
         */
        override fun onError(exception: ApiException?) {
            super.onError(exception)
            owner.completeWithError()
        }

        /**
         * The reply's type is shifted up by one before it reaches ItemUseService and the reward: a
         * type of 0 becomes 1.
         */
        override fun onSuccess(vm: VmFixStore) {
            ItemUseService.create(
                owner.fragment,
                vm.type + 1,
                vm.value,
                object : Callback<Int> {
                    override fun back(t: Int?) {
                        // If reward.params is null, both assignments are skipped and only result
                        // changes.
                        owner.reward.params?.type = vm.type + 1
                        owner.reward.params?.num = vm.value
                        owner.completeWithSuccess()
                    }
                }
            )
            // Runs right after ItemUseService is created, not inside its callback, so the day
            // counts as used as soon as the server succeeds.
            owner.saveClaimedToday()
        }
    }
}
