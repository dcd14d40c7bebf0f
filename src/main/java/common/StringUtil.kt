/*
 * True for null or zero length; whitespace counts as content.
 */
package common

object StringUtil {
    fun isEmpty(s: CharSequence?): Boolean = s.isNullOrEmpty()
}
