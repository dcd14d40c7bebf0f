/*
 * Starts and stops an endless three-second spin. cancel accepts null, so a caller can pass an
 * animator that was never started.
 */
package anim

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

object BindingHelper {
    /** Turns the view round and round until cancelled. */
    fun startAnimation(view: View): Animator? =
        ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).apply {
            duration = 3000
            repeatCount = ValueAnimator.INFINITE
            start()
        }

    fun cancel(animator: Animator?) {
        animator?.cancel()
    }
}
