package install

import android.content.pm.PackageManager
import com.bravatro.wennuanhuayuan.application.App

/**
 * The apps the user was sent to download from the lead-app page. hasImprove tells whether one of
 * them is installed now.
 */
class InstallManager private constructor() {
    private val downloaded = LinkedHashSet<String>()

    fun addDownload(pkgName: String) {
        downloaded.add(pkgName)
    }

    fun isInstalled(pkgName: String): Boolean = try {
        App.instance.packageManager.getPackageInfo(pkgName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun hasImprove(): Boolean = downloaded.any { isInstalled(it) }

    companion object {
        private val instance = InstallManager()

        fun getInstance() = instance
    }
}
