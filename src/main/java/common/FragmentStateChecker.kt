package common

import android.app.Fragment

object FragmentStateChecker {
    /** Added to a live activity and not being removed, so it can show something. */
    fun isAlive(fragment: Fragment): Boolean =
        fragment.isAdded && !fragment.isRemoving && fragment.activity?.isFinishing == false
}
