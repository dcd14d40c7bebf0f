package app.game.overlay

import ad.ConfirmDialog
import analytics.Analytics
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import api.ProductApi
import com.android.base.controller.BaseFragment
import com.android.base.net.exception.ApiException
import com.android.base.view.ViewBindingOverlay
import com.bravatro.wennuanhuayuan.databinding.OverlayProduceBinding
import common.Action
import common.Callback
import common.FragmentStateChecker
import config.AdConfig
import config.ClickGuard
import content.OverlayContent
import feature.FeatureGate
import listener.ConfirmListener
import observer.ApiObserver

/**
 * Producing in the shop: shows what it costs and yields. With the gate off, producing goes through
 * the video dialog and asks for the video's bonus; with it on, it produces at once. Calls back 0
 * once produced, 1 on close, a declined video or a failed request.
 */
class ProduceShopOverlay(
    private val fragment: BaseFragment,
    private val id: Int,
    private val needCoin: Int,
    private val coin: Int,
    private val callback: Callback<Int>?
) : OverlayContent<OverlayProduceBinding> {

    companion object {
        fun goToProduceShop(fragment: BaseFragment, id: Int, needCoin: Int, coin: Int, callback: Callback<Int>?): ProduceShopOverlay =
            ProduceShopOverlay(fragment, id, needCoin, coin, callback)
    }

    private var binding: OverlayProduceBinding? = null
    private var overlay: ViewBindingOverlay<*>? = null

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): OverlayProduceBinding {
        val b = OverlayProduceBinding.inflate(inflater, parent, false)
        binding = b
        return b
    }

    init {
        initOverlay()
    }

    private fun finish(result: Int) {
        overlay?.dismiss()
        overlay = null
        callback?.back(result)
    }

    @SuppressLint("SetTextI18n")
    private fun initOverlay() {
        if (!FragmentStateChecker.isAlive(fragment)) return
        val overlay = ViewBindingOverlay.create(this).setCancelable(false)
        overlay.setOnBindListener { _, _ ->
            binding?.run {
                strokeTitle.text = "生产"
                text1.text = "消耗${needCoin}金币"
                text2.text = "可获得${coin}金币"
                image5.setOnClickListener { finish(1) }
                image3.setOnClickListener {
                    if (ClickGuard.isFastClick()) return@setOnClickListener
                    if (FeatureGate.isEnabled()) produce(false) else showWatchDialog()
                }
            }
        }
        overlay.setOnDismissListener(Action { binding = null })
        overlay.show(fragment.activity!!)
        this.overlay = overlay
    }

    private fun showWatchDialog() {
        val dialog = ConfirmDialog.create(fragment, "生产", 0, object : ConfirmListener {
            override fun onConfirm() {
                Analytics.report()
                produce(true)
            }
        }, AdConfig.rewardVideoAdId(), "观看完整视频，可立即生产哦～")
        dialog.setOnCancelListener(Callback { finish(1) })
        dialog.show()
    }

    private fun produce(video: Boolean) {
        ProductApi.produceInShop(id, video).subscribe(object : ApiObserver<Any?>(fragment.disposables()) {
            override fun onSuccess(t: Any?) = finish(0)

            override fun onError(e: ApiException?) {
                super.onError(e)
                finish(1)
            }
        })
    }
}
