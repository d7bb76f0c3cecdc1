// Stand-in for KotlinPermissions (not served by the registry): asks for runtime permissions through
// a headless fragment and reports accepted, denied, or denied for good ("don't ask again").
package com.kotlinpermissions

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class KotlinPermissions private constructor(private val activity: FragmentActivity) {

    private var permissions: List<String> = emptyList()
    private var onAccepted: (List<String>) -> Unit = {}
    private var onDenied: (List<String>) -> Unit = {}
    private var onForeverDenied: (List<String>) -> Unit = {}

    fun permissions(vararg permissions: String): KotlinPermissions {
        this.permissions = permissions.toList()
        return this
    }

    fun onAccepted(callback: (List<String>) -> Unit): KotlinPermissions {
        onAccepted = callback
        return this
    }

    fun onDenied(callback: (List<String>) -> Unit): KotlinPermissions {
        onDenied = callback
        return this
    }

    fun onForeverDenied(callback: (List<String>) -> Unit): KotlinPermissions {
        onForeverDenied = callback
        return this
    }

    /** Reports at once when all are granted, else asks the user. */
    fun ask() {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            onAccepted(permissions)
            return
        }
        val fragment = PermissionFragment()
        fragment.request = this
        fragment.missing = missing
        activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss()
    }

    internal fun onResult(fragment: Fragment, denied: List<String>) {
        when {
            denied.isEmpty() -> onAccepted(permissions)
            denied.any { !fragment.shouldShowRequestPermissionRationale(it) } -> onForeverDenied(denied)
            else -> onDenied(denied)
        }
    }

    /** Receives the answer to the permission request. */
    class PermissionFragment : Fragment() {
        internal var request: KotlinPermissions? = null
        internal var missing: List<String> = emptyList()

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            if (request == null) {
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            @Suppress("DEPRECATION")
            requestPermissions(missing.toTypedArray(), REQUEST_CODE)
        }

        @Suppress("DEPRECATION")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            val denied = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
            request?.onResult(this, denied)
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    companion object {
        private const val TAG = "KotlinPermissions"
        private const val REQUEST_CODE = 7301

        fun with(activity: FragmentActivity): KotlinPermissions = KotlinPermissions(activity)
    }
}
