/*
 * Shows a non-cancelable dialog with a title, two column headers and a RecyclerView of BaseData
 * rows drawn by AdapterDialogViewInfomation. The layout is set in the constructor, then onCreate
 * fills the texts, wires the close icon to dismiss and attaches the adapter.
 */
package com.peldatro.ifa.ui.product.bonds.list.liquid.infomation

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.peldatro.ifa.R
import com.peldatro.ifa.widget.model.BaseData

import java.util.ArrayList

class DialogViewInfomation(context: Context,var listData: ArrayList<BaseData>? =null,var title:String ="",var colum1:String ="",var colum2:String ="") :Dialog(context,R.style.CustomDialog2) {
    init {
        setContentView(R.layout.dialog_view_infomation)
    }
    /**
     * Runs when the dialog is first shown, so the title, the column labels and listData must be
     * set before show(); a null listData throws here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        initView()
        findViewById<ImageView>(R.id.imgClossDialog).setOnClickListener {
            dismiss()
        }
        findViewById<RecyclerView>(R.id.rcInfomationDL).apply {
            adapter =AdapterDialogViewInfomation(listData!!)
        }
    }

    private fun initView() {
        findViewById<TextView>(R.id.txtTitleDialog).apply {
            text =title
        }

        findViewById<TextView>(R.id.txtColume1).apply {
            text =colum1
        }

        findViewById<TextView>(R.id.txtColume2).apply {
            text =colum2
        }
    }
}
