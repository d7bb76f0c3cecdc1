/*
 * Callback contract reporting whether the keyboard became visible or hidden.
 */
package com.peldatro.ifa.app

interface OnKeyboardVisibilityListener {
    fun onVisibilityChanged(visible: Boolean)
}
