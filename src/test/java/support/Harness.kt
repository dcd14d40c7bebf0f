package support

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.android.base.controller.BaseFragment
import com.android.base.net.exception.ApiException
import com.bravatro.wennuanhuayuan.MainActivity
import com.bravatro.wennuanhuayuan.support_tech.browser.BrowserNoActionBar
import config.Host
import io.reactivex.rxjava3.core.Observable
import observer.ApiObserver
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import server.GameServer
import java.time.Duration

/**
 * The server stand-in on loopback with Host pointed at it, the started app, and what a person
 * does with it: tap a view by id, read what the top layer shows, post a page's bridge message.
 */
object Harness {
    val server: GameServer by lazy { GameServer() }

    fun pointHost() {
        Host.api = server.url()
        Host.alt = server.url() + "alt/"
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(5)
        }
        idle()
        check(done()) { "timed out" }
    }

    /** Lets requests in flight come back. */
    fun settle() {
        val end = System.currentTimeMillis() + 300
        while (System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
    }

    /** What an ApiObserver receives: the value, or the ApiException, and whether on the main thread. */
    class Outcome<T> {
        var value: T? = null
        var error: ApiException? = null
        var onMain = false
        val done get() = value != null || error != null
    }

    fun <T> call(observable: Observable<T>): Outcome<T> {
        val outcome = Outcome<T>()
        observable.subscribe(object : ApiObserver<T>() {
            override fun onSuccess(t: T) {
                outcome.onMain = Looper.myLooper() == Looper.getMainLooper()
                outcome.value = t
            }

            override fun onError(e: ApiException?) {
                outcome.error = e
            }
        })
        waitUntil { outcome.done }
        return outcome
    }

    private var starts = 0L

    /** Starts the app; each start's clock is later than the last's, as taps' click guard expects. */
    fun start(): MainActivity {
        pointHost()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(++starts))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    /** The page in front: the last page started over the tabs, else the current tab. */
    fun page(activity: Activity): BaseFragment =
        activity.fragmentManager.fragments.filterIsInstance<BaseFragment>().last { it.isAdded }

    fun top(activity: Activity): ViewGroup {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        return content.getChildAt(content.childCount - 1) as ViewGroup
    }

    /** Taps the view with this id in the top layer, a moment after the last tap. */
    fun tap(activity: Activity, id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        check(top(activity).findViewById<View>(id).performClick()) { "not clickable" }
        idle()
    }

    private fun id(activity: Activity, name: String) = activity.resources.getIdentifier(name, "id", activity.packageName)

    fun tap(activity: Activity, name: String) = tap(activity, id(activity, name))

    /** Types the text into the field with this id in the top layer. */
    fun type(activity: Activity, name: String, text: String) = top(activity).findViewById<EditText>(id(activity, name)).setText(text)

    /** The texts shown in the top layer. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity): List<String> = texts(top(activity))

    /** Posts a message as the H5 page nearest the front does, through its registered JavaScript interface. */
    fun post(activity: Activity, json: String) {
        val page = activity.fragmentManager.fragments.filterIsInstance<BrowserNoActionBar>().last { it.isAdded }
        (shadowOf(page.webView).getJavascriptInterface(BrowserNoActionBar.BRIDGE) as BrowserNoActionBar.Bridge).postMessage(json)
        idle()
    }

    /** What the pages got back through JsCallback since the last call. */
    fun answers(): List<String> = ShadowLog.getLogs().map { it.msg }.filter { it.startsWith("js <- ") }.also { ShadowLog.clear() }
}
