// Stand-in for the Toasty library (not served by the registry): a plain Toast at the given gravity.
package com.prathameshmore.toastylibrary

import android.content.Context
import android.widget.Toast

class Toasty(private val context: Context) {
    fun infoToasty(context: Context, message: String, duration: Int, gravity: Int) {
        Toast.makeText(context, message, duration).apply { setGravity(gravity, 0, 0) }.show()
    }
}
