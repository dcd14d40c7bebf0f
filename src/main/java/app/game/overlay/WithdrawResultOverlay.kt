package app.game.overlay

import android.view.LayoutInflater
import android.view.ViewGroup
import com.android.base.controller.BaseFragment
import com.android.base.view.ViewBindingOverlay
import com.bravatro.wennuanhuayuan.R
import com.bravatro.wennuanhuayuan.databinding.OverlayTipsExchangedBinding
import common.Action
import common.FragmentStateChecker
import content.OverlayContent

/**
 * The result of a withdrawal: status 1 looks like success, 0 like failure, with the message. The
 * action runs when the overlay is closed.
 */
class WithdrawResultOverlay(
    private val fragment: BaseFragment,
    private val status: Int,
    private val message: String?,
    private val onClose: Action?
) : OverlayContent<OverlayTipsExchangedBinding> {

    companion object {
        fun show(fragment: BaseFragment, status: Int, message: String?, onClose: Action?): WithdrawResultOverlay =
            WithdrawResultOverlay(fragment, status, message, onClose)
    }

    private var binding: OverlayTipsExchangedBinding? = null
    private var overlay: ViewBindingOverlay<*>? = null

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): OverlayTipsExchangedBinding {
        val b = OverlayTipsExchangedBinding.inflate(inflater, parent, false)
        binding = b
        return b
    }

    init {
        initOverlay()
    }

    private fun dismiss() {
        overlay?.dismiss()
        overlay = null
    }

    private fun initOverlay() {
        if (!FragmentStateChecker.isAlive(fragment)) return
        val overlay = ViewBindingOverlay.create(this).setCancelable(false)
        overlay.setOnBindListener { _, _ ->
            binding?.run {
                image2.setImageResource(if (status == 1) R.drawable.ic_withdraw_success else R.drawable.ic_withdraw_fail)
                text.text = message
                image4.setOnClickListener { dismiss() }
                image6.setOnClickListener { dismiss() }
            }
        }
        overlay.setOnDismissListener(Action {
            binding = null
            onClose?.run()
        })
        overlay.show(fragment.activity!!)
        this.overlay = overlay
    }
}
