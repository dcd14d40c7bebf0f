package config

import android.os.SystemClock

/** Swallows a tap that comes within 500 ms of the last one let through. */
object ClickGuard {
    private var last = 0L

    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (last != 0L && now - last < 500) return true
        last = now
        return false
    }
}
