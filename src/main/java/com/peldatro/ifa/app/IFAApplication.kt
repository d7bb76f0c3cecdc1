/*
 * Application subclass doing process-wide setup: vector resource compatibility, multidex, FastSave
 * storage and Timber logging with a ReleaseTree.
 */
package com.peldatro.ifa.app

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import com.appizona.yehiahd.fastsave.FastSave
import com.peldatro.ifa.common.ReleaseTree
import timber.log.Timber

class IFAApplication : Application() {

    init {
        //Vector drawable for 5.0 and less
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    override fun attachBaseContext(base: Context) {
        // super must run first so the base context is attached before MultiDex installs the
        // secondary dex files.
        super.attachBaseContext(base)
        //Enable multi dex
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Initialised in onCreate, so FastSave is ready before any activity of the process starts.
        FastSave.init(applicationContext)
        //Init Log
        Timber.plant(ReleaseTree())
    }
}
