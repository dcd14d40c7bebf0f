/*
 * Writes debug-level logcat lines under one tag; null logs as empty text.
 */
package util

import android.util.Log

object LogUtil {
    @JvmStatic
    fun log(message: String?) {
        Log.d("wennuanhuayuan", message ?: "")
    }
}
