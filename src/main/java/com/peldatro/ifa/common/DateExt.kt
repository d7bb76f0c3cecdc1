/*
 * Adds date arithmetic, parsing and formatting helpers on Date and String, built on Calendar,
 * SimpleDateFormat and DateTimeUtils. Slash-separated day/month/year text is reordered into
 * year-month-day before parsing, and Dates format back to year-month-day or to a pattern that
 * defaults to day/month/year.
 */
package com.peldatro.ifa.common

import com.github.thunder413.datetimeutils.DateTimeUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Calendar.add carries into larger fields, so 25 Jan plus 40 days gives 6 Mar in a non-leap year,
 * and negative values move back.
 */
fun Date.addDay(day: Int) : Date {
    val cal = Calendar.getInstance()
    cal.time = this
    cal.add(Calendar.DAY_OF_MONTH, day)

    return cal.time
}
/**
 * The day is clamped to the target month's length, so 31 Jan plus one month gives the last day of
 * February.
 */
fun Date.addMonth(month: Int) : Date {
    val cal = Calendar.getInstance()
    cal.time = this
    cal.add(Calendar.MONTH, month)

    return cal.time
}
fun Date.addYear(year: Int) : Date {
    val cal = Calendar.getInstance()
    cal.time = this
    cal.add(Calendar.YEAR, year)

    return cal.time
}

fun String.toDate(): Date {
    return DateTimeUtils.formatDate(this)
}
// Converts "dd/MM/yyyy" to a Date via "yyyy-MM-dd"
fun String.toDateEx(): Date?{
    // For " 05/03/2024 " the trimmed parts reorder to 2024-03-05, and any part count other than
    // three gives null.
    val date = this.trim().split("/")
    return if(date.size == 3)
        DateTimeUtils.formatDate("${date[2]}-${date[1]}-${date[0]}")
    else
        null
}

// Converts "dd/MM/yyyy" to "yyyy-MM-dd"
fun String.toDateString(): String{
    val date = this.trim().split("/")
    return if(date.size == 3)
        "${date[2]}-${date[1]}-${date[0]}"
    else
        ""
}

fun String.showDate(pattern: String = "dd/MM/yyyy"): String{
    // The text "0001" anywhere in the string returns a single space without parsing.
    if (this.contains("0001")) return " "
    return SimpleDateFormat(pattern).format(this.toDate())
}
fun Date.toDateString() : String{
    return DateTimeUtils.formatWithPattern(this, "yyyy-MM-dd")
}
fun Date.showDate(pattern: String = "dd/MM/yyyy") : String{
    return SimpleDateFormat(pattern).format(this)
}

/** The same format for callers that pass the date as an argument. */
@JvmName("showDateOf")
fun showDate(date: Date, pattern: String = "dd/MM/yyyy"): String = date.showDate(pattern)
