package com.peldatro.ifa.ui.util.mauutien.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {
    var isLoading: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * These lambdas are lateinit; calling one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var toast: (Int) -> Unit
    lateinit var toastStr: (String) -> Unit
    lateinit var text: () -> String
    lateinit var notSession: () -> Unit
}
