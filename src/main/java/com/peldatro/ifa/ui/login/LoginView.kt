/*
 * Receives login progress, the system date and result messages.
 */
package com.peldatro.ifa.ui.login

interface LoginView {
   fun showProgress(show:Boolean)
   fun clearSetupFinger()
   fun date(sysDate: String?)
   fun showMessage(success:Boolean, msg:String)
}
