/*
 * Collects small Android helpers: decoding base64 images into a `Bitmap` or `Drawable`, grouping
 * numbers in US format, writing HTML to the cache directory off the main thread, converting dp to
 * pixels, showing or hiding the soft keyboard, and formatting today's date.
 */
package com.peldatro.ifa.ui.util.mauutien.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.text.NumberFormat
import java.util.Base64
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Uses the basic `java.util.Base64` decoder, so the input must contain only base64 alphabet
 * characters, with no line breaks.
 */
fun convertBase64ToBitmap(string: String): Bitmap {
    var byteArray = Base64.getDecoder().decode(string)
    var bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
    return bitmap
}

fun convertBitmapToDrawable(bitmap: Bitmap, context: Context): Drawable {
    return BitmapDrawable(context.resources, bitmap)
}

fun convertBase64ToDrawable(string: String, context: Context): Drawable {
    var bitmap = convertBase64ToBitmap(string)
    return convertBitmapToDrawable(bitmap, context)
}

/**
 * The string is trimmed and parsed as a double, then formatted with US grouping; for example, "
 * 1234567.5 " gives "1,234,567.5". The default `NumberFormat` keeps at most three fraction digits,
 * so "1.23456" gives "1.235". Text that fails to parse is returned unchanged, untrimmed.
 */
fun String.addDot(): String {
    var str = this

    try {
        var dotMap = NumberFormat.getInstance(Locale.US)
        var nn = dotMap.format(str.trim().toDouble())

        return nn
    } catch (e: Exception) {
        return str
    }
}



/**
 * Writes `content` to `fileName.htm` in the cache directory, replacing any existing file, then
 * calls `callBack` on the main thread with the absolute path. If writing throws, the callback is
 * not called.
 */
fun saveFileHtml(
    context: Context,
    fileName: String,
    content: String,
    callBack: (path: String) -> Unit,
) {
    CoroutineScope(Dispatchers.IO).launch {
        val bytearray = content.toByteArray()
        val f = File(context.cacheDir, "/${fileName}.htm")
        val inputStream: InputStream = ByteArrayInputStream(bytearray)
        inputStream.use { input ->
            val outputStream = FileOutputStream(f)
            outputStream.use { output ->
                input.copyTo(output)
            }
        }
        withContext(Dispatchers.Main) {
            callBack(f.absolutePath)
        }
    }
}

/**
 * Scales by `densityDpi` / 160; for example, 10 dp at 480 dpi gives 30 px.
 */
fun convertDpToPixel(dp: Float, context: Context): Float {
    val resources = context.resources
    val metrics = resources.displayMetrics
    val px = dp * (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    return px
}

/**
 * Multiplies by the display's `density` factor directly.
 */
fun Context.convertDpToPx(dp: Float): Float {
    return dp * resources.displayMetrics.density
}

/**
 * Does nothing when the fragment has no view or no activity.
 */
fun Fragment.hideKeyboard() {
    view?.let { activity?.hideKeyboard(it) }
}

/**
 * With nothing focused, a new unattached `View` is passed, so its window token is null.
 */
fun Activity.hideKeyboard() {
    hideKeyboard(currentFocus ?: View(this))
}

fun Context.hideKeyboard(view: View) {
    val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Context.showKeyboard(view: View) {
    val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(view, 0)
}


/**
 * `Calendar.MONTH` is zero-based, hence the +1. Day and month are not zero-padded, so day 5 with
 * month index 2 gives "5/3/" followed by the year.
 */
fun CurentDate(): String {
    val calendar: Calendar = Calendar.getInstance()
    val date: Int = calendar.get(Calendar.DAY_OF_MONTH)
    val month: Int = calendar.get(Calendar.MONTH)
    val year: Int = calendar.get(Calendar.YEAR)

    return "$date/${month + 1}/$year"
}
