/*
 * Builds a WebView in onCreateView, enables JavaScript, registers a Bridge under the name in
 * BRIDGE and loads the url from the arguments, then lets page wrap the view. Subclasses change the
 * layout by overriding page and call into the page with evaluate. The url must be set with withUrl
 * before the view is created.
 */
package com.bravatro.wennuanhuayuan.support_tech.browser

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import bridge.JsCallback
import com.android.base.controller.BaseFragment
import com.bravatro.wennuanhuayuan.support_tech.browser.js.JsBridgeData

/**
 * An H5 page over the whole screen. The page sends its messages to window.JsBridge.postMessage(json);
 * each is run by JsBridgeData on the main thread and answered through JsCallback.
 */
open class BrowserNoActionBar : BaseFragment() {
    lateinit var webView: WebView
        private set

    /**
     * Empty when no arguments or no url entry were set.
     */
    val url: String get() = arguments?.getString(URL) ?: ""

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        webView = WebView(activity)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.webViewClient = WebViewClient()
        webView.addJavascriptInterface(Bridge(), BRIDGE)
        webView.loadUrl(url)
        return page(webView)
    }

    /** The page's view around its WebView. */
    open fun page(webView: WebView): View = webView

    fun evaluate(script: String) {
        // Scripts sent before onCreateView has run are dropped, since the WebView does not exist
        // yet.
        if (this::webView.isInitialized) webView.evaluateJavascript(script, null)
    }

    inner class Bridge {
        @JavascriptInterface
        fun postMessage(json: String?) {
            // WebView calls postMessage on a background thread, so parsing and execution are
            // posted to the main looper. The callback is built with the function name the message
            // carries.
            Handler(Looper.getMainLooper()).post {
                val data = JsBridgeData.parse(json)
                data.execute(this@BrowserNoActionBar, JsCallback(webView, data.func), data)
            }
        }
    }

    companion object {
        const val URL = "url"
        const val BRIDGE = "JsBridge"

        /**
         * Generic over F so each subclass's new gets back its own type; it replaces any arguments
         * already set.
         */
        fun <F : BrowserNoActionBar> F.withUrl(url: String): F = apply { arguments = Bundle().apply { putString(URL, url) } }

        fun new(url: String): BrowserNoActionBar = BrowserNoActionBar().withUrl(url)
    }
}
