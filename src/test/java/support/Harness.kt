package support

import android.os.Looper
import com.android.base.net.exception.ApiException
import config.Host
import io.reactivex.rxjava3.core.Observable
import observer.ApiObserver
import org.robolectric.Shadows.shadowOf
import server.GameServer

/** The server stand-in on loopback, with Host pointed at it, and waits that idle the main looper. */
object Harness {
    val server: GameServer by lazy { GameServer() }

    fun pointHost() {
        Host.api = server.url()
        Host.alt = server.url() + "alt/"
    }

    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
        check(done()) { "timed out" }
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
}
