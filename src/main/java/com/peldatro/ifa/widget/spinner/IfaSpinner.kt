/*
 * Shows BaseData items in a popup list anchored to a view. Register a callback through
 * onItemSelect, then call showListMenu; a click hands the item and its index to the callback and
 * closes the popup.
 */
package com.peldatro.ifa.widget.spinner

import android.content.Context
import android.view.View
import androidx.appcompat.widget.ListPopupWindow
import com.peldatro.ifa.widget.model.BaseData

class IfaSpinner : ListPopupWindow {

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

    fun showListMenu(anchor: View) {
        val adapter = SpinnerAdapter(mContext, data)
        anchorView = anchor
        setAdapter(adapter)
        // The anchor's parent must be a View or this cast throws; the popup takes that parent's
        // current width.
        setContentWidth((anchor.parent as View).width)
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
