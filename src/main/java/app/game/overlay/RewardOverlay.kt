package app.game.overlay

import android.animation.Animator
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import anim.BindingHelper
import com.android.base.controller.BaseFragment
import com.android.base.view.ViewBindingOverlay
import com.bravatro.wennuanhuayuan.databinding.OverlayRewardBinding
import common.Action
import common.Callback
import common.FragmentStateChecker
import content.OverlayContent

/**
 * Shows a reward's type and amount. Taking it calls back 0, closing it 1. index is the page's slot
 * for the reward, -1 for none; the overlay shows the same either way.
 */
class RewardOverlay(
    private val fragment: BaseFragment,
    private val type: Int,
    private val num: Int,
    private val index: Int,
    private val callback: Callback<Int>?
) : OverlayContent<OverlayRewardBinding> {

    companion object {
        fun create(fragment: BaseFragment, type: Int, num: Int, index: Int, callback: Callback<Int>?): RewardOverlay =
            RewardOverlay(fragment, type, num, index, callback)

        /** 1 is gold, 2 diamonds; other types are items. */
        fun typeName(type: Int): String = when (type) {
            1 -> "金币"
            2 -> "钻石"
            else -> "道具"
        }
    }

    private var binding: OverlayRewardBinding? = null
    private var overlay: ViewBindingOverlay<*>? = null
    private var animator: Animator? = null

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): OverlayRewardBinding {
        val b = OverlayRewardBinding.inflate(inflater, parent, false)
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
                animator = BindingHelper.startAnimation(image1)
                text1.text = "恭喜获得"
                text2.text = "${typeName(type)} ×$num"
                image4.setOnClickListener { finish(0) }
                image2.setOnClickListener { finish(1) }
            }
        }
        overlay.setOnDismissListener(Action {
            BindingHelper.cancel(animator)
            binding = null
        })
        overlay.show(fragment.activity!!)
        this.overlay = overlay
    }
}
