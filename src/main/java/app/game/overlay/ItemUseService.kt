package app.game.overlay

import android.animation.Animator
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import anim.BindingHelper
import com.android.base.controller.BaseFragment
import com.android.base.view.ViewBindingOverlay
import com.bravatro.wennuanhuayuan.databinding.OverlayRewardFixBinding
import common.Action
import common.Callback
import common.FragmentStateChecker
import content.OverlayContent

/**
 * Shows the item a repair gives, its type and amount. Using it calls back 0, closing it 1.
 */
class ItemUseService(
    private val fragment: BaseFragment,
    private val type: Int,
    private val num: Int,
    private val callback: Callback<Int>?
) : OverlayContent<OverlayRewardFixBinding> {

    companion object {
        fun create(fragment: BaseFragment, type: Int, num: Int, callback: Callback<Int>?): ItemUseService =
            ItemUseService(fragment, type, num, callback)
    }

    private var binding: OverlayRewardFixBinding? = null
    private var overlay: ViewBindingOverlay<*>? = null
    private var animator: Animator? = null

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): OverlayRewardFixBinding {
        val b = OverlayRewardFixBinding.inflate(inflater, parent, false)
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
                text1.text = "获得道具，使用后鲜花恢复生产"
                text2.text = "${RewardOverlay.typeName(type)} ×$num"
                image3.setOnClickListener { finish(0) }
                image4.setOnClickListener { finish(1) }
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
