/*
 * Loads saved account details and checks the installed version against a server minimum for
 * MainActivity. initData reads the cached login from preferences. checkVersion fetches the minimum
 * Android version off the main thread, compares it part by part with the built-in version, and
 * asks the view for an upgrade prompt when the app is older.
 */
package com.peldatro.ifa

import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.NBondLogin

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainPresenter(val view: MainView) {

    fun initData() {
        getAccountInfo()
    }

    private fun getAccountInfo() {
        // If nothing is stored under "USER_INFO", the result is null and the view is never told,
        // so the header stays unset.
        val accountInfo = PreferenceHelper.getObjectValue("USER_INFO", NBondLogin::class.java)
        accountInfo?.let {
            view.showAccont(it)
        }
    }

    fun checkVersion() {
        // Network or parsing errors inside the launch, such as a non-numeric version part failing
        // toInt, are logged by this handler.
        CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, e ->
            Log.e("MainPresenter", "Version check failed", e)
        }).launch {
            val result = withContext(Dispatchers.IO) {
                BondRepository.checkVersion()
            }
            val currentVersion = "1.32.2".trim().split(".")
            // If there is no data or no minimum version, the minimum becomes 0.0.0, so no prompt
            // is shown.
            val lastVersion = result.data?.android_min_version?.let {
                it.trim().split(".")
            } ?: listOf("0","0","0")

            // Compare version parts from the most significant one; missing parts count as 0
            for (index in currentVersion.indices) {
                val current = currentVersion[index].toInt()
                // For example, current 1.32.2 against minimum 1.33 gives 1=1, then 32<33, so the
                // upgrade prompt shows. Against minimum 1.32, the third part counts as 0 and 2>0
                // stops the loop.
                val last = lastVersion.getOrNull(index)?.toInt() ?: 0
                if (current < last) {
                    view.showUpgrade()
                    break
                }
                if (current > last) {
                    break
                }
            }
        }
    }
}
