// Stand-in for the platform's calendar provider, a host part that Robolectric lacks.
package calendar

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract

/** The platform calendar provider, in memory: one calendar, its events by title, and reminders. */
class FakeCalendar : ContentProvider() {
    private val titles = ArrayList<String>()

    override fun onCreate() = true

    /**
     * Ignores the projection, selection and sort, and gives only an _id column, unlike the
     * platform provider, which honours them.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf("_id")).apply {
            if (uri == CalendarContract.Calendars.CONTENT_URI) addRow(arrayOf(1L))
            else titles.forEachIndexed { i, title -> if (title == args!![0]) addRow(arrayOf(i.toLong())) }
        }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        if (uri == CalendarContract.Events.CONTENT_URI) titles.add(values!!.getAsString(CalendarContract.Events.TITLE))
        return ContentUris.withAppendedId(uri, titles.size.toLong())
    }

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int {
        val before = titles.size
        titles.removeAll { it == args!![0] }
        return before - titles.size
    }

    /**
     * Always changes nothing and reports 0 rows, unlike the platform provider, which updates the
     * matching rows.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    override fun getType(uri: Uri): String? = null
}
