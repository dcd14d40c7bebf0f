/*
 * Reads and writes the platform calendar provider through the app's ContentResolver to keep a
 * daily reminder titled with currentEvent. hasEvent finds events by exact title, addEvent inserts
 * a repeating event and an alert reminder for it, and removeEvent deletes by title. These provider
 * calls need the calendar permissions.
 */
package helper

import android.content.ContentValues
import android.provider.CalendarContract
import com.bravatro.wennuanhuayuan.application.App
import java.util.Calendar
import java.util.TimeZone

/** The daily sign-in reminder in the platform calendar. */
object CalendarHelper {
    /**
     * Fetched on each access from App.instance rather than stored.
     */
    private val resolver get() = App.instance.contentResolver

    fun currentEvent(): String = "温暖花园签到提醒"

    /**
     * Matches the title exactly; a null cursor counts as no event.
     */
    fun hasEvent(title: String): Boolean =
        resolver.query(CalendarContract.Events.CONTENT_URI, arrayOf(CalendarContract.Events._ID),
            "${CalendarContract.Events.TITLE} = ?", arrayOf(title), null)?.use { it.count > 0 } ?: false

    /** A daily event at 9 o'clock from tomorrow, with an alert; false without a calendar. */
    fun addEvent(): Boolean {
        // Uses the first calendar the provider returns; a null or empty cursor returns false
        // before anything is written.
        val calendarId = resolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null)
            ?.use { if (it.moveToFirst()) it.getLong(0) else null } ?: return false
        // The start is tomorrow at 9:00 in the device time zone, but seconds and milliseconds are
        // kept from now. For example, a call at 21:37:12 on the 5th starts the event at 09:00:12
        // on the 6th.
        val start = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 0)
        }
        val event = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.TITLE, currentEvent())
            put(CalendarContract.Events.DTSTART, start.timeInMillis)
            // A repeating event takes DURATION instead of DTEND; PT10M is ten minutes, and RRULE
            // repeats the event every day.
            put(CalendarContract.Events.DURATION, "PT10M")
            put(CalendarContract.Events.RRULE, "FREQ=DAILY")
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            put(CalendarContract.Events.HAS_ALARM, 1)
        }
        val eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event) ?: return false
        val reminder = ContentValues().apply {
            // The new event's id is the last path segment of the Uri the insert returned.
            put(CalendarContract.Reminders.EVENT_ID, eventUri.lastPathSegment!!.toLong())
            // Zero minutes makes the alert fire at the event's start.
            put(CalendarContract.Reminders.MINUTES, 0)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        }
        resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder)
        return true
    }

    /**
     * Deletes every event whose title matches exactly, in any calendar.
     */
    fun removeEvent(title: String) {
        resolver.delete(CalendarContract.Events.CONTENT_URI, "${CalendarContract.Events.TITLE} = ?", arrayOf(title))
    }
}
