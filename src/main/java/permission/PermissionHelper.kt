/*
 * Asks for calendar read and write and reports the outcome to a PermissionListener. Each listener
 * waits in pending under a request code until the activity forwards that code to onResult, either
 * from its permission result or from returning from the settings page. If both permissions are
 * already held, requestCalendar answers at once and requests nothing.
 */
package permission

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

/**
 * The calendar permissions. The activity hands its permission and activity results on to
 * onResult, which tells the waiting listener.
 */
object PermissionHelper {
    private const val REQUEST_CALENDAR = 3001
    private val pending = HashMap<Int, PermissionListener>()

    fun requestCalendar(activity: Activity, listener: PermissionListener) {
        if (calendarGranted(activity)) {
            listener.onGranted()
            return
        }
        // Only one listener is kept per code, so a second request before the result replaces the
        // first listener, which is then never told.
        pending[REQUEST_CALENDAR] = listener
        activity.requestPermissions(arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), REQUEST_CALENDAR)
    }

    /** The app's settings page; coming back from it checks the permissions again. */
    fun openSettings(activity: Activity, requestCode: Int, listener: PermissionListener) {
        // The caller's code must reach onResult through onActivityResult, or this listener stays
        // pending.
        pending[requestCode] = listener
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        activity.startActivityForResult(intent, requestCode)
    }

    fun onResult(activity: Activity, requestCode: Int) {
        // remove tells each listener only once; codes with no waiting listener are ignored.
        val listener = pending.remove(requestCode) ?: return
        if (calendarGranted(activity)) {
            listener.onGranted()
        } else {
            // Each flag is true when the system would show no rationale for that permission, which
            // after a refusal means the user declined for good.
            listener.onDenied(
                !activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_CALENDAR),
                !activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CALENDAR)
            )
        }
    }

    private fun calendarGranted(activity: Activity) =
        activity.checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
            activity.checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
}
