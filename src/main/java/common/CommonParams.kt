package common

import com.bravatro.wennuanhuayuan.application.App

/**
 * Headers every request carries: the platform, the app's version and the signed-in user.
 */
class CommonParams {
    fun commonParams(): Map<String, Any?> = mapOf(
        "os" to "android",
        "appVersion" to "1.0",
        "userId" to (App.currentUser()?.userId() ?: "")
    )

    companion object {
        val instance = CommonParams()
    }
}
