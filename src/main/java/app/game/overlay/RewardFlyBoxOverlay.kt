/*
 * Shows a reward overlay for one of two reward sources selected by `type` and reports the outcome
 * to the caller through `callback`. On bind it sets the images and text, starts a light animation
 * and makes the close button finish with an error. When FeatureGate is off, the receive button
 * first opens a watch-video confirm dialog and a feed ad is loaded into the layout. Otherwise the
 * receive button requests the reward directly. The request's subscriber opens RewardOverlay, and
 * its callback records the reward type and amount in `reward` before finishing with success.
 * Dismissal cancels the animation, destroys the ad loader, notifies a HomeGame host and clears
 * `binding`.
 */
package app.game.overlay

import android.animation.Animator
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import slot.AdSlotConfig
import ad.AdLoader
import ad.ConfirmDialog
import anim.BindingHelper
import api.ProductApi
import com.android.base.controller.BaseFragment
import com.android.base.net.exception.ApiException
import com.android.base.view.ViewBindingOverlay
import com.bravatro.wennuanhuayuan.databinding.OverlayFlyBoxBinding
import com.bravatro.wennuanhuayuan.game.fragment.HomeGame
import com.bravatro.wennuanhuayuan.game.model.RewardCall
import com.bravatro.wennuanhuayuan.remote.model.VmAirport
import com.bravatro.wennuanhuayuan.remote.model.VmBoxReword
import common.Action
import common.Callback
import common.FragmentStateChecker
import content.OverlayContent
import feature.FeatureGate
import io.reactivex.rxjava3.disposables.CompositeDisposable
import config.AdConfig
import config.ClickGuard
import listener.ConfirmListener
import observer.ApiObserver
import analytics.Analytics
import ui.ViewVisibility

/**
 * On receive, `type` 1 requests the box reward and 2 the plane reward; any other value sends no
 * request.
 */
class RewardFlyBoxOverlay(
    private val fragment: BaseFragment,
    private val type: Int,
    private val callback: Callback<RewardCall>?
) : OverlayContent<OverlayFlyBoxBinding> {

    companion object {
        fun create(fragment: BaseFragment, type: Int, callback: Callback<RewardCall>?): RewardFlyBoxOverlay =
            RewardFlyBoxOverlay(fragment, type, callback)
    }

    private val tag = ""

    private var binding: OverlayFlyBoxBinding? = null
    private var overlay: ViewBindingOverlay<*>? = null
    /**
     * Created only when FeatureGate is disabled; stopped when the overlay stops, and destroyed and
     * cleared on dismissal.
     */
    private var loader: AdLoader? = null
    /**
     * One object per overlay that collects the result string and params, then is handed to
     * `callback`.
     */
    private var reward = RewardCall()

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): OverlayFlyBoxBinding {
        val b = OverlayFlyBoxBinding.inflate(inflater, parent, false)
        binding = b
        return b
    }

    /**
     * Started on bind and cancelled in the dismiss listener.
     */
    private var animator: Animator? = null

    init {
        initOverlay()
    }

    private fun dismiss() {
        overlay?.dismiss()
        overlay = null
    }

    @SuppressLint("DefaultLocale", "SetTextI18n")
    private fun initOverlay() {
        if (FragmentStateChecker.isAlive(fragment)) {
            val overlay = ViewBindingOverlay.create(this).setCancelable(false)
            overlay.setOnBindListener { _, _ ->
                binding?.run {
                    // `type` 2 selects one image pair; every other value, including 1, selects the
                    // other.
                    ivRole.setImageResource(if (type == 2) 2131493120 else 2131493121)
                    ivTitle.setImageResource(if (type == 2) 2131493075 else 2131493043)

                    animator = BindingHelper.startAnimation(ivLight)

                    tvDesc.text = "-${if (type == 2) "鲜花货车" else "花仙子"}将为您带来以下奖励-"

                    // Closing counts as no reward, so the caller receives the "error" result.
                    ivClose.setOnClickListener { finishWithError() }

                    if (!FeatureGate.isEnabled()) {
                        ivReceive.setOnClickListener {
                            if (ClickGuard.isFastClick()) return@setOnClickListener
                            showWatchDialog()
                        }
                        val adLoader = AdLoader.create(
                            fragment, tag, 0, adLayout.adContainer,
                            AdConfig.feedAdId(),
                            AdSlotConfig.adWidth(),
                            AdSlotConfig.adHeight()
                        )
                        adLoader.setOnLoadedListener {
                            // The ad area is shown only once an ad loads and is hidden if loading
                            // fails.
                            binding?.rlAd?.let { ViewVisibility.show(it) }
                        }
                        adLoader.setOnFailedListener {
                            binding?.rlAd?.let { ViewVisibility.hide(it) }
                        }
                        adLoader.load()
                        loader = adLoader
                    } else {
                        // In this branch the button image changes and the reward is requested
                        // without the video step.
                        ivReceive.setImageResource(2131492908)
                        ivReceive.setOnClickListener {
                            if (ClickGuard.isFastClick()) return@setOnClickListener
                            requestReward()
                        }
                    }
                }
            }
            overlay.setOnStopListener { loader?.stop() }
            overlay.setOnDismissListener(Action {
                BindingHelper.cancel(animator)
                loader?.destroy()
                loader = null
                // Only a HomeGame host is told the box closed; other fragments get no
                // notification.
                if (fragment is HomeGame) {
                    fragment.onFlyBoxDismiss()
                }
                binding = null
            })
            overlay.show(fragment.activity!!)
            this.overlay = overlay
        }
    }

    /**显示看视频的悬浮窗*/
    private fun showWatchDialog() {
        // Confirming reports analytics and then requests the reward; cancelling the dialog
        // finishes with an error, as closing the overlay does.
        val dialog = ConfirmDialog.create(
            fragment,
            if (type == 2) "鲜花货车" else "花仙子",
            0,
            object : ConfirmListener {
                override fun onConfirm() {
                    Analytics.report()
                    requestReward()
                }
            },
            AdConfig.rewardVideoAdId(),
            "观看完整视频，可领取${if (type != 1) "惊喜" else "花仙子"}奖励～"
        )
        dialog.setOnCancelListener {
            finishWithError()
        }
        dialog.show()
    }

    /**向服务器请求领取*/
    private fun requestReward() {
        // There is no else branch, so any type other than 1 or 2 does nothing and the overlay
        // stays open.
        when (type) {
            1 -> ProductApi.getBoxReward().subscribe(BoxRewardSubscriber(fragment.disposables(), this))

            2 -> ProductApi.getPlaneReward().subscribe(AirportRewardSubscriber(fragment.disposables(), this))
        }
    }

    /**领奖成功*/
    private fun finishWithSuccess() {
        // The overlay is dismissed first, then the shared `reward` object is marked and passed
        // back.
        dismiss()
        //返回领奖结果
        reward.setResult("success")
        callback?.back(reward)
    }

    /**无奖励*/
    private fun finishWithError() {
        dismiss()
        //返回领奖结果
        reward.setResult("error")
        callback?.back(reward)
    }

    /**
     * A nested class rather than an inner one, so it takes the overlay explicitly and reaches its
     * private members through that reference.
     */
    class BoxRewardSubscriber(
        disposables: CompositeDisposable, private val overlay: RewardFlyBoxOverlay
    ) : ApiObserver<VmBoxReword>(disposables) {
        override fun onError(e: ApiException?) {
            super.onError(e)
            // Any request failure finishes with an error, so the caller still receives a result.
            overlay.finishWithError()
        }

        override fun onSuccess(t: VmBoxReword) {
            //领取
            RewardOverlay.create(overlay.fragment, t.type + 1, t.value, -1, Callback {
                // `params` is nullable; when it is null, the type and amount are not recorded, but
                // success is still reported.
                overlay.reward.params?.setType(t.type + 1)
                overlay.reward.params?.setNum(t.value)
                overlay.finishWithSuccess()
            })
        }
    }

    class AirportRewardSubscriber(
        disposables: CompositeDisposable, private val overlay: RewardFlyBoxOverlay
    ) : ApiObserver<VmAirport>(disposables) {
        override fun onError(e: ApiException?) {
            super.onError(e)
            overlay.finishWithError()
        }

        override fun onSuccess(t: VmAirport) {
            //领取
            RewardOverlay.create(overlay.fragment, t.type + 1, t.reward, -1, Callback {
                overlay.reward.params?.setType(t.type + 1)
                overlay.reward.params?.setNum(t.reward)
                overlay.finishWithSuccess()
            })
        }
    }
}
