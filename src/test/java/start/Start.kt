package start

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.CalendarContract
import android.view.ViewGroup
import calendar.FakeCalendar
import com.bravatro.wennuanhuayuan.support_tech.browser.BrowserNoActionBar
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowToast
import support.Harness

/**
 * Starts the app: the launcher activity under Robolectric, its host here, with the server
 * stand-in and the calendar provider's, while this plays the page's and the user's part. Each line
 * read is a bridge message (JSON) from the page in front, "tap <view id name>", "type <view id name>
 * <text>", or "grant" / "deny": the answer to the pending permission request, or, after the app
 * sent the user to its settings page, whether they turned the calendar permission on there. After
 * each it prints what the page got back, the activities the app started, the page and any overlay
 * in front with their texts, toasts, and what the server received.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun run() {
        Robolectric.setupContentProvider(FakeCalendar::class.java, CalendarContract.AUTHORITY)
        val activity = Harness.start()
        var requests = 0
        var toasts = 0
        var answered: ShadowActivity.PermissionsRequest? = null
        var settings: Intent? = null
        fun answer(grant: Boolean) {
            val request = shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered }
            val calendar = request?.requestedPermissions ?: arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
            if (grant) shadowOf(activity.application).grantPermissions(*calendar)
            else calendar.forEach { shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(it, true) }
            if (request != null) {
                answered = request
                settings = null
                activity.onRequestPermissionsResult(request.requestCode, calendar, IntArray(calendar.size) { if (grant) 0 else -1 })
            } else {
                shadowOf(activity).receiveResult(checkNotNull(settings) { "no permission asked" }, Activity.RESULT_CANCELED, null)
                settings = null
            }
        }
        fun report() {
            Harness.settle()
            Harness.answers().forEach { println(it) }
            generateSequence { shadowOf(activity).nextStartedActivityForResult }.filter { it.requestCode >= 0 }.forEach { settings = it.intent }
            generateSequence { shadowOf(activity).nextStartedActivity }.forEach {
                println("started: ${it.action} ${it.component?.flattenToShortString() ?: it.`package` ?: it.dataString} ${it.getStringExtra(Intent.EXTRA_TEXT) ?: ""}".trim())
            }
            if (ShadowToast.shownToastCount() > toasts) println("toast: " + ShadowToast.getTextOfLatestToast())
            toasts = ShadowToast.shownToastCount()
            val page = Harness.page(activity)
            val shown = if (page is BrowserNoActionBar) page.webView.url else Harness.texts(page.view).joinToString(" | ")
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
                val words = line.split(" ", limit = 3)
                when {
                    words[0] == "tap" -> Harness.tap(activity, words[1])
                    words[0] == "type" -> Harness.type(activity, words[1], words.getOrElse(2) { "" })
                    line == "grant" || line == "deny" -> answer(line == "grant")
                    line.isNotEmpty() -> Harness.post(activity, line)
                }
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
