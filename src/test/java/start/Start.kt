package start

import android.view.ViewGroup
import com.bravatro.wennuanhuayuan.support_tech.browser.BrowserNoActionBar
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import support.Harness

/**
 * Starts the app: the launcher activity under Robolectric, its host here, with the server
 * stand-in, while this plays the page's part. Each line read is a bridge message (JSON) from the
 * page in front, or "tap <view id name>". After each it prints what the page got back, the page
 * and any overlay in front with their texts, toasts, and what the server received.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun run() {
        val activity = Harness.start()
        var requests = 0
        var toasts = 0
        fun report() {
            Harness.settle()
            Harness.answers().forEach { println(it) }
            if (ShadowToast.shownToastCount() > toasts) println("toast: " + ShadowToast.getTextOfLatestToast())
            toasts = ShadowToast.shownToastCount()
            val page = Harness.page(activity)
            val shown = if (page is BrowserNoActionBar) page.url else Harness.texts(page.view).joinToString(" | ")
            println("page: ${page.javaClass.simpleName} $shown")
            val top = Harness.top(activity)
            if ((top.parent as ViewGroup).indexOfChild(top) > 0 && activity.fragmentManager.fragments.none { it.view == top }) {
                println("overlay: " + Harness.texts(top).joinToString(" | "))
            }
            Harness.server.received.drop(requests).forEach { println("server: $it") }
            requests = Harness.server.received.size
        }
        report()
        val input = System.`in`.bufferedReader()
        while (true) {
            val line = input.readLine()?.trim() ?: break
            try {
                if (line.startsWith("tap ")) Harness.tap(activity, line.removePrefix("tap ").trim()) else if (line.isNotEmpty()) Harness.post(activity, line)
            } catch (e: RuntimeException) {
                println("error: $e")
            }
            report()
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            JUnitCore.runClasses(Start::class.java).failures.forEach { println(it.trace) }
            System.exit(0)
        }
    }
}
