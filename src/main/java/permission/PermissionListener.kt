package permission

interface PermissionListener {
    fun onGranted()

    /** never and neverCalendar: reading and writing the calendar were refused for good. */
    fun onDenied(never: Boolean, neverCalendar: Boolean)
}
