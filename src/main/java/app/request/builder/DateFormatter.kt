/*
 * Formats epoch-millisecond timestamps as year/month/day with 24-hour time.
 */
package app.request.builder

import android.text.format.DateFormat

object DateFormatter {
    fun formatDate(date: Long): CharSequence {
        return DateFormat.format("yyyy/MM/dd HH:mm", date)
    }
}
