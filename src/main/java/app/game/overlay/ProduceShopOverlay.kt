package app.game.overlay

import ad.ConfirmDialog
import analytics.Analytics
import android.annotation.SuppressLint
import api.ProductApi
import com.android.base.controller.BaseFragment
import com.android.base.net.exception.ApiException
import com.bravatro.wennuanhuayuan.databinding.OverlayProduceBinding
import common.Callback
import config.AdConfig
import config.ClickGuard
import content.BindingOverlay
import feature.FeatureGate
import listener.ConfirmListener
import observer.ApiObserver

/**
 * Producing in the shop: shows what it costs and yields. With the gate off, producing goes through
 * the video dialog and asks for the video's bonus; with it on, it produces at once. Calls back 0
 * once produced, 1 on close, a declined video or a failed request.
 */
class ProduceShopOverlay(
    fragment: BaseFragment,
    private val id: Int,
    private val needCoin: Int,
    private val coin: Int,
    private val callback: Callback<Int>?
) : BindingOverlay<OverlayProduceBinding>(fragment, OverlayProduceBinding::inflate) {

    companion object {
        fun goToProduceShop(fragment: BaseFragment, id: Int, needCoin: Int, coin: Int, callback: Callback<Int>?): ProduceShopOverlay =
            ProduceShopOverlay(fragment, id, needCoin, coin, callback)
    }

    init {
        show()
    }

    @SuppressLint("SetTextI18n")
    override fun bind(b: OverlayProduceBinding) {
        b.strokeTitle.text = "生产"
        b.text1.text = "消耗${needCoin}金币"
        b.text2.text = "可获得${coin}金币"
        b.image5.setOnClickListener { finish(callback, 1) }
        b.image3.setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            if (FeatureGate.isEnabled()) produce(false) else showWatchDialog()
        }
    }

    private fun showWatchDialog() {
        val dialog = ConfirmDialog.create(fragment, "生产", 0, object : ConfirmListener {
            override fun onConfirm() {
                Analytics.report()
                produce(true)
            }
        }, AdConfig.rewardVideoAdId(), "观看完整视频，可立即生产哦～")
        dialog.setOnCancelListener(Callback { finish(callback, 1) })
        dialog.show()
    }

    private fun produce(video: Boolean) {
        ProductApi.produceInShop(id, video).subscribe(object : ApiObserver<Any?>(fragment.disposables()) {
            override fun onSuccess(t: Any?) = finish(callback, 0)

            override fun onError(e: ApiException?) {
                super.onError(e)
                finish(callback, 1)
            }
        })
    }
}
