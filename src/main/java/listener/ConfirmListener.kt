/*
 * One-method callback that carries a confirmation to its caller.
 */
package listener

interface ConfirmListener {
    fun onConfirm()
}
