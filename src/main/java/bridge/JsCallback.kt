package bridge

import android.webkit.WebView
import util.Json
import util.LogUtil

/** Answers a page's message: calls the page's onNativeCallback(func, result). */
class JsCallback(private val webView: WebView, private val func: String?) {
    fun onCallBack(result: String?) {
        LogUtil.log("js <- $func: $result")
        webView.evaluateJavascript(
            "window.onNativeCallback && onNativeCallback(${Json.toJson(func)}, ${Json.toJson(result)})", null
        )
    }
}
