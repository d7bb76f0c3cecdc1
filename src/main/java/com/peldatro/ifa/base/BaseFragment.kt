package com.peldatro.ifa.base

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.fragment.app.Fragment
import com.peldatro.ifa.R
import com.peldatro.ifa.utils.Util

/**
 * Base of the app's fragments, with the progress dialog shown while a request runs.
 */
open class BaseFragment : Fragment() {
    val progressDialog: Dialog by lazy { Util.getDialog(requireContext()) }

    /** A transparent dialog that holds the screen still while a search reloads it. */
    val emptyDialog: Dialog by lazy {
        Dialog(requireContext(), R.style.IfaProcessDialog).apply {
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
