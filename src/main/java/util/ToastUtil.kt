/*
 * Shows a short toast on the application context; null shows empty text.
 */
package util

import android.widget.Toast
import com.bravatro.wennuanhuayuan.application.App

object ToastUtil {
    fun show(message: String?) {
        Toast.makeText(App.instance, message ?: "", Toast.LENGTH_SHORT).show()
    }
}
