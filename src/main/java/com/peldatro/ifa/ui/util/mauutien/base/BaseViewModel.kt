/*
 * Base view model holding a loading flag and screen callbacks. The four lateinit callbacks must be
 * assigned before they are read; otherwise reading them throws
 * UninitializedPropertyAccessException.
 */
package com.peldatro.ifa.ui.util.mauutien.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {
    var isLoading: MutableLiveData<Boolean> = MutableLiveData()
    lateinit var toast: (Int) -> Unit
    lateinit var toastStr: (String) -> Unit
    lateinit var text: () -> String
    lateinit var notSession: () -> Unit

    // Accessor-style forms of the properties above, as callers use them
    @JvmName("isLoadingData") fun isLoading() = isLoading
    @JvmName("toastFn") fun getToast() = toast
    @JvmName("setToastFn") fun setToast(toast: (Int) -> Unit) { this.toast = toast }
    @JvmName("toastStrFn") fun getToastStr() = toastStr
    @JvmName("setToastStrFn") fun setToastStr(toastStr: (String) -> Unit) { this.toastStr = toastStr }
    @JvmName("notSessionFn") fun getNotSession() = notSession
    @JvmName("setNotSessionFn") fun setNotSession(notSession: () -> Unit) { this.notSession = notSession }
}
