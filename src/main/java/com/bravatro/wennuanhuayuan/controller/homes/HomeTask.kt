package com.bravatro.wennuanhuayuan.controller.homes

import ad.ConfirmDialog
import analytics.Analytics
import android.annotation.SuppressLint
import api.TaskApi
import app.game.overlay.RewardOverlay
import com.android.base.controller.BaseFragment
import com.bravatro.wennuanhuayuan.databinding.OverlayRewardDoubleBinding
import com.bravatro.wennuanhuayuan.remote.model.VmResultString
import com.bravatro.wennuanhuayuan.support_tech.browser.BrowserNoActionBar
import common.Callback
import config.AdConfig
import content.BindingOverlay
import feature.FeatureGate
import listener.ConfirmListener
import observer.ApiObserver
import util.LogUtil
import util.ToastUtil

/**
 * The task page. Rewards the page reports are shown natively, and the page is told what the user
 * took through onTaskReward(kind, gold).
 */
class HomeTask : BrowserNoActionBar() {

    private fun tell(kind: String, gold: Int) = evaluate("window.onTaskReward && onTaskReward('$kind', $gold)")

    private fun type(isDiamond: Boolean) = if (isDiamond) 2 else 1

    /** showOverlay 1 shows the reward overlay; otherwise a toast says what was added. */
    fun showRewardOverlay(fragment: BaseFragment, gold: Int, title: String, isDiamond: Boolean, showOverlay: Int) {
        LogUtil.log("$title: $gold")
        if (showOverlay == 1) {
            RewardOverlay.create(fragment, type(isDiamond), gold, -1, Callback { tell("reward", gold) })
        } else {
            ToastUtil.show("+$gold${RewardOverlay.typeName(type(isDiamond))}")
            tell("reward", gold)
        }
    }

    /**
     * The reward, with the offer to double it by watching a video, which finishes the child video
     * task. Closing, or declining the video, takes the single reward.
     */
    fun showDoubleRewardOverlay(gold: Int, title: String, child: String, isDiamond: Boolean) {
        LogUtil.log("$title: $gold")
        DoubleRewardOverlay(gold, child, isDiamond)
    }

    /** A second reward of gold for watching a video (at once with the gate on). */
    fun clickSecond(gold: Int) {
        watchVideo("再领一次") {
            RewardOverlay.create(this, 1, gold, -1, Callback { tell("second", gold) })
        }
    }

    private fun watchVideo(title: String, declined: () -> Unit = {}, then: () -> Unit) {
        if (FeatureGate.isEnabled()) {
            then()
            return
        }
        val dialog = ConfirmDialog.create(this, title, 0, object : ConfirmListener {
            override fun onConfirm() {
                Analytics.report()
                then()
            }
        }, AdConfig.rewardVideoAdId())
        dialog.setOnCancelListener(Callback { declined() })
        dialog.show()
    }

    private inner class DoubleRewardOverlay(
        private val gold: Int,
        private val child: String,
        private val isDiamond: Boolean
    ) : BindingOverlay<OverlayRewardDoubleBinding>(this@HomeTask, OverlayRewardDoubleBinding::inflate) {
        init {
            show()
        }

        @SuppressLint("SetTextI18n")
        override fun bind(b: OverlayRewardDoubleBinding) {
            b.text1.text = "恭喜获得"
            b.text2.text = "+$gold${RewardOverlay.typeName(type(isDiamond))}"
            b.image6.setOnClickListener {
                dismiss()
                tell("reward", gold)
            }
            b.image4.setOnClickListener {
                dismiss()
                watchVideo("奖励翻倍", { tell("reward", gold) }) { double() }
            }
        }

        private fun double() {
            TaskApi.finishAdVideoTask(child.toIntOrNull() ?: 0, "double")
                .subscribe(object : ApiObserver<VmResultString?>(disposables()) {
                    override fun onSuccess(t: VmResultString?) {
                        RewardOverlay.create(this@HomeTask, type(isDiamond), gold * 2, -1, Callback { tell("double", gold * 2) })
                    }
                })
        }
    }
}
