/*
 * Builds an overlay whose content is a panel made in code: a title, a description and two buttons.
 * The confirm button starts a rewarded video through the ad SDK. If the video succeeds, the
 * overlay is dismissed and the confirm listener is called. If it fails, the error is toasted and
 * the decline button's cancel path runs. The cancel callback receives "cancel" for a decline and
 * the SDK's error text for a failed video.
 */
package ad

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.android.base.controller.BaseFragment
import com.android.base.view.ViewBindingOverlay
import com.bravatro.wennuanhuayuan.R
import com.coohua.adsdkgroup.AdSdk
import com.coohua.adsdkgroup.model.CAdData
import common.Callback
import content.OverlayContent
import listener.ConfirmListener
import util.ToastUtil

/**
 * Asks to watch a rewarded video. A video watched to the end calls the listener; declining it, or
 * a video that fails, calls the cancel callback.
 */
class ConfirmDialog private constructor(
    private val fragment: BaseFragment,
    private val title: String,
    private val gold: Int,
    private val listener: ConfirmListener,
    private val adId: String,
    private val desc: String
) : OverlayContent<ViewBinding> {
    private var onCancel: Callback<String>? = null
    /**
     * One overlay is made per dialog, with this object as its content, and show, the video
     * callbacks and cancel all act on it.
     */
    private val overlay = ViewBindingOverlay.create(this).setCancelable(false)

    fun setOnCancelListener(callback: Callback<String>) {
        onCancel = callback
    }

    fun show() {
        // Nothing is shown if the fragment has no activity.
        fragment.activity?.let { overlay.show(it) }
    }

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        val context = inflater.context
        val panel = LinearLayout(context)
        panel.orientation = LinearLayout.VERTICAL
        panel.gravity = Gravity.CENTER
        panel.setBackgroundColor(Color.WHITE)
        // This local helper makes a centred black TextView with the given id and adds it to the
        // panel, so the call order sets the on-screen order.
        fun text(id: Int, value: String) = TextView(context).apply {
            this.id = id
            text = value
            setTextColor(Color.BLACK)
            gravity = Gravity.CENTER
            panel.addView(this)
        }
        // A positive gold amount is appended; for example, title "生产" with gold 30 gives "生产 +30".
        // With zero or a negative amount, the title stands alone.
        text(R.id.dialog_title, if (gold > 0) "$title +$gold" else title)
        text(R.id.dialog_desc, desc)
        panel.addView(Button(context).apply {
            id = R.id.dialog_confirm
            text = "看视频"
            setOnClickListener { playVideo() }
        })
        panel.addView(Button(context).apply {
            id = R.id.dialog_cancel
            text = "放弃"
            setOnClickListener { cancel("cancel") }
        })
        // The binding's root is the panel itself, and no layout is inflated.
        return ViewBinding { panel }
    }

    private fun playVideo() {
        // If the fragment has lost its activity, the tap does nothing and the overlay stays open.
        val activity = fragment.activity ?: return
        AdSdk.playRewardVideo(activity, adId, object : AdSdk.Listener<Boolean> {
            override fun onAd(ad: CAdData<Boolean>) {
                // The overlay is dismissed before the listener runs, so the listener's work
                // happens with the dialog already closed.
                overlay.dismiss()
                listener.onConfirm()
            }

            override fun onFail(error: String) {
                ToastUtil.show(error)
                // A failed video counts as a decline: the overlay closes and the cancel callback
                // gets the error text.
                cancel(error)
            }
        })
    }

    private fun cancel(reason: String) {
        overlay.dismiss()
        onCancel?.back(reason)
    }

    companion object {
        /**
         * desc falls back to a generic reward line when the caller passes none.
         */
        fun create(
            fragment: BaseFragment,
            title: String,
            gold: Int,
            listener: ConfirmListener,
            adId: String,
            desc: String = "观看完整视频可获得奖励"
        ) = ConfirmDialog(fragment, title, gold, listener, adId, desc)
    }
}
