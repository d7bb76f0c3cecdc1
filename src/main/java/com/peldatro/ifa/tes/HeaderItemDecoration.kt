/*
 * Adds a View extension that calls the given action after every layout change of the view.
 */
package com.peldatro.ifa.tes

import android.view.View

public fun View.doOnEachNextLayout(action: (view: View) -> Unit) {
    this.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        action(view)
    }
}
