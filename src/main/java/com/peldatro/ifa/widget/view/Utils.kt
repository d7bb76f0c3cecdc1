package com.peldatro.ifa.widget.view

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * View helpers: hiding the soft keyboard and the status bar's height.
 */
object Utils {

    /** Hides the soft keyboard shown for the view's window. */
    @JvmStatic
    fun hideInputMethod(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** The status bar's height in pixels, 0 where the system names none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
