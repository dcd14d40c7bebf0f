/*
 * An overlay that shows itself as soon as it is constructed, spins image1 while open and stops the
 * spin when it is dismissed.
 */
package app.game.overlay

import android.animation.Animator
import android.annotation.SuppressLint
import anim.BindingHelper
import com.android.base.controller.BaseFragment
import com.bravatro.wennuanhuayuan.databinding.OverlayRewardFixBinding
import common.Callback
import content.BindingOverlay

/**
 * Shows the item a repair gives, its type and amount. Using it calls back 0, closing it 1.
 */
class ItemUseService(
    fragment: BaseFragment,
    private val type: Int,
    private val num: Int,
    private val callback: Callback<Int>?
) : BindingOverlay<OverlayRewardFixBinding>(fragment, OverlayRewardFixBinding::inflate) {

    companion object {
        fun create(fragment: BaseFragment, type: Int, num: Int, callback: Callback<Int>?): ItemUseService =
            ItemUseService(fragment, type, num, callback)
    }

    private var animator: Animator? = null

    /**
     * Construction alone shows the overlay, so create returns an instance that is already on
     * screen.
     */
    init {
        show()
    }

    @SuppressLint("SetTextI18n")
    override fun bind(b: OverlayRewardFixBinding) {
        animator = BindingHelper.startAnimation(b.image1)
        b.text1.text = "获得道具，使用后鲜花恢复生产"
        // typeName maps 1 to gold and 2 to diamonds; for example, type 1 with num 5 gives "金币 ×5".
        b.text2.text = "${RewardOverlay.typeName(type)} ×$num"
        b.image3.setOnClickListener { finish(callback, 0) }
        b.image4.setOnClickListener { finish(callback, 1) }
    }

    /**
     * The animator repeats without end, so it is cancelled here to stop it running after the
     * overlay is gone.
     */
    override fun onDismissed() = BindingHelper.cancel(animator)
}
