/*
 * Shows a withdrawal result as a success or failure image with the given message, and runs the
 * close action once the overlay is dismissed.
 */
package app.game.overlay

import com.android.base.controller.BaseFragment
import com.bravatro.wennuanhuayuan.R
import com.bravatro.wennuanhuayuan.databinding.OverlayTipsExchangedBinding
import common.Action
import content.BindingOverlay

/**
 * The result of a withdrawal: status 1 looks like success, 0 like failure, with the message. The
 * action runs when the overlay is closed.
 */
class WithdrawResultOverlay(
    fragment: BaseFragment,
    private val status: Int,
    private val message: String?,
    private val onClose: Action?
) : BindingOverlay<OverlayTipsExchangedBinding>(fragment, OverlayTipsExchangedBinding::inflate) {

    companion object {
        fun show(fragment: BaseFragment, status: Int, message: String?, onClose: Action?): WithdrawResultOverlay =
            WithdrawResultOverlay(fragment, status, message, onClose)
    }

    init {
        show()
    }

    override fun bind(b: OverlayTipsExchangedBinding) {
        // Only status 1 gets the success image; 0 and any other value get the failure image.
        b.image2.setImageResource(if (status == 1) R.drawable.ic_withdraw_success else R.drawable.ic_withdraw_fail)
        // A null message leaves the text empty.
        b.text.text = message
        // Both image4 and image6 only dismiss; the close action runs from onDismissed, not from
        // these listeners.
        b.image4.setOnClickListener { dismiss() }
        b.image6.setOnClickListener { dismiss() }
    }

    override fun onDismissed() {
        onClose?.run()
    }
}
