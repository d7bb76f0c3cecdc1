/*
 * Lets the presenter report the result without depending on the fragment.
 */
package com.peldatro.ifa.ui.setting.changedpassword

interface ChangedPasswordView {
    fun updateChangedPass(success: Boolean, message: String)
}
