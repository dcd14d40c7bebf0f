package helper

import android.net.Uri
import common.CommonParams
import config.Host

object UrlHelper {
    /** An H5 page of the app, with the common parameters. */
    fun h5(page: String): String = withParams(Host.api + "h5/" + page)

    /** The url with the common parameters (platform, version, user) added to its query. */
    fun withParams(url: String): String {
        val builder = Uri.parse(url).buildUpon()
        CommonParams.instance.commonParams().forEach { (key, value) -> builder.appendQueryParameter(key, "$value") }
        return builder.build().toString()
    }
}
