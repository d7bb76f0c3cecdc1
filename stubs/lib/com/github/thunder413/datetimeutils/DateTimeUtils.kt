// Stand-in for DateTimeUtils (not served by the registry): parses "yyyy-MM-dd[ HH:mm:ss]" (and the
// ISO "T" form) or "dd/MM/yyyy[ HH:mm:ss]" into a Date and formats a Date with a pattern.
package com.github.thunder413.datetimeutils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateTimeUtils {
    @JvmStatic
    fun formatDate(date: String): Date {
        val text = date.trim().replace('T', ' ')
        val day = if (text.contains('/')) "dd/MM/yyyy" else "yyyy-MM-dd"
        val pattern = if (text.length > 10) "$day HH:mm:ss" else day
        return SimpleDateFormat(pattern, Locale.US).parse(text)!!
    }

    @JvmStatic
    fun formatWithPattern(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(date)
}
