/*
 * Shows the wheel's prize list and today's remaining spins as soon as it is built. Dismissal, by
 * the close icon or any other way, runs the action set through setOnClose.
 */
package app.game.overlay

import android.annotation.SuppressLint
import com.android.base.controller.BaseFragment
import com.bravatro.wennuanhuayuan.databinding.OverlayLuckyWheelBinding
import com.bravatro.wennuanhuayuan.remote.model.VmWheelData
import common.Action
import content.BindingOverlay

/** The lucky wheel's prizes and the spins left today. Closing it runs the close action. */
class LuckyWheelOverlay(
    fragment: BaseFragment,
    private val data: VmWheelData
) : BindingOverlay<OverlayLuckyWheelBinding>(fragment, OverlayLuckyWheelBinding::inflate) {

    companion object {
        fun new(fragment: BaseFragment, data: VmWheelData): LuckyWheelOverlay = LuckyWheelOverlay(fragment, data)
    }

    private var onClose: Action? = null

    init {
        show()
    }

    /**
     * Returns this so the action can be chained onto new(). Because show() already ran in init,
     * the action has to be set before the overlay is dismissed.
     */
    fun setOnClose(action: Action): LuckyWheelOverlay {
        onClose = action
        return this
    }

    @SuppressLint("SetTextI18n")
    override fun bind(b: OverlayLuckyWheelBinding) {
        // A null prize list shows empty text; prizes are joined with two spaces, so [a, b] gives
        // "a  b".
        b.tvPrizes.text = data.prizes.orEmpty().joinToString("  ")
        b.tvTimes.text = "今日剩余${data.times}次"
        b.ivClose.setOnClickListener { dismiss() }
    }

    override fun onDismissed() {
        onClose?.run()
    }
}
