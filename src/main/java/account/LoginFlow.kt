/*
 * Carries a sign-in outcome, a success flag, to a listener.
 */
package account

object LoginFlow {
    interface Listener {
        fun onResult(c: Result?)
    }

    class Result(private val success: Boolean) {
        fun isSuccess() = success
    }
}
