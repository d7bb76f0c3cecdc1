/*
 * Shared Android helpers: long toasts, a response-code check that can send the user to login, a
 * date picker that writes into a TextView, writing HTML text into the cache on a background
 * coroutine, a connectivity check, fragment removal by tag and number formatting. The login
 * redirects cast the given context to Activity, so callers must pass an Activity there. Each
 * receiver-style twin only forwards to its plain function.
 */
package com.peldatro.ifa.utils

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.peldatro.ifa.common.showDate
import com.peldatro.ifa.common.warning
import com.peldatro.ifa.ui.login.LoginActivity
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.charset.StandardCharsets
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun toast(context: Context, content: String) {
    Toast.makeText(context, content, Toast.LENGTH_LONG).show()
}

/** The same toast written on the context: `context.toast("...")`. */
@JvmName("toastOn")
fun Context.toast(content: String) = toast(this, content)

/**
 * Returns true only for rc 1. If rc is -1611 and rs is exactly "Invalid session", it shows a
 * warning whose action opens LoginActivity, so context must be an Activity. For any other code it
 * logs rs and toasts it when rs is non-null. Every case except rc 1 returns false.
 */
fun checkData(rc: Int, rs: String? = null, context: Context): Boolean {
    if (rc == 1) return true
    if (rc == -1611 && rs == "Invalid session") {
        warning("Phiên làm việc của bạn đã hết hạn", context) {
            LoginActivity.startActivity(context as Activity)
        }
    } else {
        Log.e("Error", " $rs")
        rs?.let {
            toast(context, it)
        }
    }
    return false
}

/** The same check written on the code: `res.rc.checkData(res.rs, context)`. */
@JvmName("checkDataOf")
fun Int.checkData(rs: String? = null, context: Context): Boolean = checkData(this, rs, context)

fun getDatePicker(textView: TextView, context: Context) {
    // calendar instance
    val calender = java.util.Calendar.getInstance()

    // creating variables on below line
    val year = calender.get(java.util.Calendar.YEAR)
    val month = calender.get(java.util.Calendar.MONTH)
    val day = calender.get(java.util.Calendar.DAY_OF_MONTH)



    // date picker dialog
    DatePickerDialog(
        context,
        { _, i, i1, i2 ->
            var cal = Calendar.getInstance();
            // The picker's months are zero-based, like Calendar's, so the picked values pass
            // straight through. For example, March 5 arrives as (year, 2, 5).
            cal.set(i, i1, i2);
            textView.text = cal.time.showDate()
        },
        year, month, day
    ).show()
}

fun saveFileHtml(context: Context, fileName: String, content: String, callBack: (String) -> Unit) {
    // Runs on the IO dispatcher and writes the text as UTF-8 into cacheDir as <fileName>.htm,
    // replacing any file with that name. The callback then gets the absolute path on the main
    // thread; if writing throws, the callback is not reached.
    CoroutineScope(Dispatchers.IO).launch {
        val stream =
            ByteArrayInputStream(content.toByteArray(StandardCharsets.UTF_8))
        val file = File(context.cacheDir, "/$fileName.htm")
        val outputStream = FileOutputStream(file)

        stream.use { input ->
            outputStream.use { output ->
                input.copyTo(output)
            }
        }
        withContext(Dispatchers.Main) {
            callBack(file.absolutePath)
        }
    }
}

fun isNetworkConnected(context: Context): Boolean {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    if (cm!!.activeNetworkInfo != null && cm.activeNetworkInfo!!
            .isConnected
    ) {
        return true
    } else {
        toast(context, "Kiểm tra lại kết nối mạng")
        LoginActivity.startActivity(context as Activity)
    }
    return false
}

/** The same check written on the context: `context.isNetworkConnected()`. */
@JvmName("isNetworkConnectedOn")
fun Context.isNetworkConnected(): Boolean = isNetworkConnected(this)

fun removeFragmentbyTag(fragmentManager: FragmentManager, myFrag: String?) {
    val fragmentTransaction = fragmentManager.beginTransaction()
    val frag = fragmentManager.findFragmentByTag(myFrag)
    // findFragmentByTag returns null when no fragment has this tag, and the !! then throws.
    fragmentTransaction.remove(frag!!)
    fragmentTransaction.commit()
}

/**
 * Top-level vals rather than const; each trade-side int has a string of the same prefix.
 */
val VIEW_TYPE_ITEM = 1
val VIEW_TYPE_LOADING = 0
val BUY = 0
val SELL = 1
val ALL = 2
val BUY_STRING = "M"
val SELL_STRING = "B"
val ALL_STRING = ""

fun Double.fomatNumberDouble(): String = run {
    // A whole value prints without a fraction: 3.0 gives "3" and 3.5 gives "3.5".
    if (this == this.toLong().toDouble())
        String.format("%d", this.toLong())
    else
        String.format("%s", this)

}
