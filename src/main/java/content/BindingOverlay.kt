package content

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.android.base.controller.BaseFragment
import com.android.base.view.ViewBindingOverlay
import common.Action
import common.Callback
import common.FragmentStateChecker

/**
 * An overlay that only a tap closes, on the binding that inflate makes. A subclass calls show() once
 * its own fields are set, fills the views in bind, closes with dismiss() or finish(), and cleans up in
 * onDismissed. Nothing shows if the fragment is not alive.
 */
abstract class BindingOverlay<B : ViewBinding>(
    protected val fragment: BaseFragment,
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> B
) : OverlayContent<B> {
    private var binding: B? = null
    private var overlay: ViewBindingOverlay<*>? = null

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): B = inflate(inflater, parent, false).also { binding = it }

    protected abstract fun bind(b: B)

    protected open fun onDismissed() {}

    protected fun show() {
        if (!FragmentStateChecker.isAlive(fragment)) return
        val overlay = ViewBindingOverlay.create(this).setCancelable(false)
        overlay.setOnBindListener { _, _ -> binding?.let { bind(it) } }
        overlay.setOnDismissListener(Action {
            binding = null
            onDismissed()
        })
        overlay.show(fragment.activity!!)
        this.overlay = overlay
    }

    protected fun dismiss() {
        overlay?.dismiss()
        overlay = null
    }

    /** Closes, then calls back with the result: 0 for success, 1 otherwise. */
    protected fun finish(callback: Callback<Int>?, result: Int) {
        dismiss()
        callback?.back(result)
    }
}
