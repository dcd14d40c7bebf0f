/*
 * Wraps the base browser page in a vertical layout with a tappable back label above the WebView.
 * It can also reload the page with parameters added by UrlHelper.
 */
package com.bravatro.wennuanhuayuan.support_tech.browser

import android.graphics.Color
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import com.bravatro.wennuanhuayuan.R
import com.bravatro.wennuanhuayuan.support_tech.browser.BrowserNoActionBar.Companion.withUrl
import helper.UrlHelper

/** An H5 page under a bar with a back button. */
class BrowserManor : BrowserNoActionBar() {
    override fun page(webView: WebView): View = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
        addView(TextView(activity).apply {
            id = R.id.browser_back
            text = "‹ 返回"
            textSize = 18f
            setPadding(32, 24, 32, 24)
            setOnClickListener { close() }
        })
        // Height 0 with weight 1 makes the WebView take all the height left under the back label.
        addView(webView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
    }

    /** Loads the page again with the signed-in user in its parameters. */
    fun onLoginSuccess() {
        // Reloads from url, read from the arguments that new sets through withUrl, after
        // UrlHelper.withParams has added its parameters.
        webView.loadUrl(UrlHelper.withParams(url))
    }

    companion object {
        fun new(url: String): BrowserManor = BrowserManor().withUrl(url)
    }
}
