package app.game.overlay

import android.animation.Animator
import android.annotation.SuppressLint
import anim.BindingHelper
import com.android.base.controller.BaseFragment
import com.bravatro.wennuanhuayuan.databinding.OverlayRewardBinding
import common.Callback
import content.BindingOverlay

/**
 * Shows a reward's type and amount. Taking it calls back 0, closing it 1. index is the page's slot
 * for the reward, -1 for none; the overlay shows the same either way.
 */
class RewardOverlay(
    fragment: BaseFragment,
    private val type: Int,
    private val num: Int,
    private val index: Int,
    private val callback: Callback<Int>?
) : BindingOverlay<OverlayRewardBinding>(fragment, OverlayRewardBinding::inflate) {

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

    private var animator: Animator? = null

    init {
        show()
    }

    @SuppressLint("SetTextI18n")
    override fun bind(b: OverlayRewardBinding) {
        animator = BindingHelper.startAnimation(b.image1)
        b.text1.text = "恭喜获得"
        b.text2.text = "${typeName(type)} ×$num"
        b.image4.setOnClickListener { finish(callback, 0) }
        b.image2.setOnClickListener { finish(callback, 1) }
    }

    override fun onDismissed() = BindingHelper.cancel(animator)
}
