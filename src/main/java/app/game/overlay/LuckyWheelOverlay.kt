package app.game.overlay

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import com.android.base.controller.BaseFragment
import com.android.base.view.ViewBindingOverlay
import com.bravatro.wennuanhuayuan.databinding.OverlayLuckyWheelBinding
import com.bravatro.wennuanhuayuan.remote.model.VmWheelData
import common.Action
import common.FragmentStateChecker
import content.OverlayContent

/** The lucky wheel's prizes and the spins left today. Closing it runs the close action. */
class LuckyWheelOverlay(
    private val fragment: BaseFragment,
    private val data: VmWheelData
) : OverlayContent<OverlayLuckyWheelBinding> {

    companion object {
        fun new(fragment: BaseFragment, data: VmWheelData): LuckyWheelOverlay = LuckyWheelOverlay(fragment, data)
    }

    private var binding: OverlayLuckyWheelBinding? = null
    private var overlay: ViewBindingOverlay<*>? = null
    private var onClose: Action? = null

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): OverlayLuckyWheelBinding {
        val b = OverlayLuckyWheelBinding.inflate(inflater, parent, false)
        binding = b
        return b
    }

    init {
        initOverlay()
    }

    fun setOnClose(action: Action): LuckyWheelOverlay {
        onClose = action
        return this
    }

    @SuppressLint("SetTextI18n")
    private fun initOverlay() {
        if (!FragmentStateChecker.isAlive(fragment)) return
        val overlay = ViewBindingOverlay.create(this).setCancelable(false)
        overlay.setOnBindListener { _, _ ->
            binding?.run {
                tvPrizes.text = data.prizes.orEmpty().joinToString("  ")
                tvTimes.text = "今日剩余${data.times}次"
                ivClose.setOnClickListener {
                    this@LuckyWheelOverlay.overlay?.dismiss()
                    this@LuckyWheelOverlay.overlay = null
                }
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
