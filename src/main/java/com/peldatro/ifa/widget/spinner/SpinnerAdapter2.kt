/*
 * Adds each item's code in text2 to the base row, using the platform two-line item whose text1 the
 * base class fills with the description.
 */
package com.peldatro.ifa.widget.spinner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.peldatro.ifa.widget.model.BaseData

/**
 * Rows of IfaSpinner2's drop-down: each item's description with its code under it.
 */
class SpinnerAdapter2(context: Context, private val data: List<BaseData>) :
    SpinnerAdapter(context, data, android.R.layout.simple_list_item_2) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View =
        super.getView(position, convertView, parent).apply {
            // data is the same list that was handed to the base class, so both texts come from the
            // same item.
            findViewById<TextView>(android.R.id.text2).text = data[position].code
        }
}
