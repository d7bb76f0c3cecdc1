/*
 * Shows BaseData items in a popup list anchored to a view, rendered by SpinnerAdapter2. Each show
 * call builds a fresh adapter from the current list; a click hands the item and its index to the
 * registered callback, then closes the popup.
 */
package com.peldatro.ifa.widget.spinner

import android.content.Context
import android.view.View
import androidx.appcompat.widget.ListPopupWindow
import com.peldatro.ifa.R
import com.peldatro.ifa.widget.model.BaseData

class IfaSpinner2 : ListPopupWindow {

    constructor(context: Context) : super(context) {
        mContext = context
    }

    private var data: List<BaseData> = listOf()
    private lateinit var mContext: Context
    private var onItemSelect: ((BaseData, Int) -> Unit)? = null


    constructor(context: Context, data: List<BaseData>) : super(context) {
        mContext = context
        this.data = data
    }

    /**
     * Takes effect on the next show call, since the adapter is built from data only there.
     */
    fun setData(data: List<BaseData>) {
        this.data = data
    }

    fun showListMenu(anchor: View) {
        val adapter = SpinnerAdapter2(mContext, data)
        anchorView = anchor
        setAdapter(adapter)
        setOnItemClickListener { _, _, i, _ ->
            onItemSelect?.invoke(data[i], i)
            dismiss()
        }
        show()
    }

    fun showListMenu2(anchor: View) {
        val adapter = SpinnerAdapter2(mContext, data)
        anchorView = anchor
        setAdapter(adapter)
        // The height stays set on this instance, so a later showListMenu call keeps it.
        height = mContext.resources.getDimensionPixelOffset(R.dimen._180sdp)
        setOnItemClickListener { _, _, i, _ ->
            onItemSelect?.invoke(data[i], i)
            dismiss()
        }
        show()
    }

    fun onItemSelect(onItemSelect: (BaseData, Int) -> Unit) {
        this.onItemSelect = onItemSelect
    }
}
