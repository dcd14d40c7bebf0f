/*
 * Joins a host base and a path by plain concatenation, with no separator added.
 */
package api

import config.Host

object UrlBuilder {
    fun buildUrl(path: String): String = Host.api + path

    fun buildAltUrl(path: String): String = Host.alt + path
}
