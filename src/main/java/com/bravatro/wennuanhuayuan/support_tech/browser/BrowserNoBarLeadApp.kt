/*
 * Offers three actions on top of the base browser page: filter a list of package names to the
 * installed ones, launch an installed app, and queue an APK download with the platform
 * DownloadManager while recording the package in InstallManager.
 */
package com.bravatro.wennuanhuayuan.support_tech.browser

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import com.bravatro.wennuanhuayuan.support_tech.browser.BrowserNoActionBar.Companion.withUrl
import com.google.gson.reflect.TypeToken
import install.InstallManager
import util.Json
import util.ToastUtil

/** The page that leads the user to other apps: which are installed, open one, download one. */
class BrowserNoBarLeadApp : BrowserNoActionBar() {

    /** From a JSON array of package names, the JSON array of those installed. */
    fun checkAppInstall(json: String): String {
        // Input that is not a JSON array of strings becomes null, and orEmpty then turns it into
        // an empty list, which is serialized as the result.
        val packages: List<String>? = try {
            Json.gson().fromJson(json, object : TypeToken<List<String>>() {}.type)
        } catch (e: Exception) {
            null
        }
        return Json.toJson(packages.orEmpty().filter { InstallManager.getInstance().isInstalled(it) })
    }

    fun openApp(pkgName: String) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, and a toast is shown instead.
        val intent = activity.packageManager.getLaunchIntentForPackage(pkgName)
        if (intent == null) ToastUtil.show("应用未安装") else startActivity(intent)
    }

    fun downloadApk(url: String, appName: String, appLogo: String, pkgName: String, pkgId: String) {
        // The notification stays visible after completion; the description packs package name, id
        // and logo as "pkg#id logo".
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(appName)
            .setDescription("$pkgName#$pkgId $appLogo")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        (activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
        // The package is recorded after the download is queued, in the same call.
        InstallManager.getInstance().addDownload(pkgName)
        ToastUtil.show("开始下载$appName")
    }

    companion object {
        fun new(url: String): BrowserNoBarLeadApp = BrowserNoBarLeadApp().withUrl(url)
    }
}
