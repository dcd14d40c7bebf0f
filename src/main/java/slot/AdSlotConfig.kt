package slot

import com.bravatro.wennuanhuayuan.application.App

/** The feed ad's size in pixels: the screen's width, and half of it high. */
object AdSlotConfig {
    fun adWidth(): Int = App.instance.resources.displayMetrics.widthPixels

    fun adHeight(): Int = adWidth() / 2
}
