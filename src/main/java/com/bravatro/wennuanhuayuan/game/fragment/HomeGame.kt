package com.bravatro.wennuanhuayuan.game.fragment

import com.bravatro.wennuanhuayuan.support_tech.browser.BrowserNoActionBar

/** The game's page, an H5 page told when the native overlays over it close. */
class HomeGame : BrowserNoActionBar() {
    fun onOverlayDismissed() = evaluate("window.onOverlayDismissed && onOverlayDismissed()")

    fun onFlyBoxDismiss() = evaluate("window.onFlyBoxDismiss && onFlyBoxDismiss()")
}
