// Stand-in for DialogSheet (not served by the registry): a Material bottom sheet dialog showing the
// given view.
package com.marcoscg.dialogsheet

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class DialogSheet(context: Context) {

    private val dialog = BottomSheetDialog(context)

    fun setView(view: View): DialogSheet {
        dialog.setContentView(view)
        return this
    }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()
}
