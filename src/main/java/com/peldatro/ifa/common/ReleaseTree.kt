package com.peldatro.ifa.common

import android.util.Log
import timber.log.Timber

/**
 * Release logging: only warnings and errors reach the system log.
 */
class ReleaseTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority < Log.WARN) return
        Log.println(priority, tag ?: "IFA", if (t == null) message else message + "\n" + Log.getStackTraceString(t))
    }
}
