package helper

import android.net.Uri
import common.CommonParams
import config.Host

object UrlHelper {
    /** An H5 page of the app, with the common parameters. */
    fun h5(page: String): String = withParams(Host.api + "h5/" + page)

    /** The url with the common parameters (platform, version, user) in its query, once each with their current values. */
    fun withParams(url: String): String {
        val uri = Uri.parse(url)
        val params = CommonParams.instance.commonParams()
        val builder = uri.buildUpon().clearQuery()
        uri.queryParameterNames.filter { it !in params }.forEach { key -> uri.getQueryParameters(key).forEach { builder.appendQueryParameter(key, it) } }
        params.forEach { (key, value) -> builder.appendQueryParameter(key, "$value") }
        return builder.build().toString()
    }
}
