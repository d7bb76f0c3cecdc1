/*
 * Logs a user in through LoginPresenter using a view that records only the outcome, and idles the
 * main looper until showMessage reports it. A failed login throws IllegalStateException carrying
 * the message.
 */
package com.peldatro.ifa

import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.services.entity.LoginRequestModel
import com.peldatro.ifa.ui.login.LoginPresenter
import com.peldatro.ifa.ui.login.LoginView

/** Logs in through LoginPresenter, as LoginActivity does, and waits until the session is stored. */
object TestSession {
    fun login(user: String = "ifa01", password: String = "Abc123") {
        // Blanking the stored _SID before each call means the presenter logs in from nothing
        // rather than from an earlier test's value.
        PreferenceHelper.saveStringValue("_SID", "")
        var done = false
        val view = object : LoginView {
            override fun showProgress(show: Boolean) {}
            override fun clearSetupFinger() {}
            override fun date(sysDate: String?) {}
            override fun showMessage(success: Boolean, msg: String) {
                check(success) { "login failed: $msg" }
                done = true
            }
        }
        LoginPresenter(view).login(LoginRequestModel(user, password))
        UiTestUtil.waitOnMain(10_000, "login") { done }
    }
}
