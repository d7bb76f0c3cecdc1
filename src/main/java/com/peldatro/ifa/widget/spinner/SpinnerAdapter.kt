/*
 * Shows a list of BaseData items in a spinner. The position doubles as the item id, and each row
 * shows the item's description in text1 of the given layout.
 */
package com.peldatro.ifa.widget.spinner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.peldatro.ifa.widget.model.BaseData

/**
 * Rows of IfaSpinner's drop-down: each item's description, in [layout]'s text1.
 */
open class SpinnerAdapter(
    private val context: Context,
    private val data: List<BaseData>,
    private val layout: Int = android.R.layout.simple_list_item_1
) : BaseAdapter() {

    override fun getCount(): Int = data.size

    override fun getItem(position: Int): BaseData = data[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row is reused as it is and only its text is set again, so any layout passed
        // in must hold a TextView with id text1.
        val view = convertView
            ?: LayoutInflater.from(context).inflate(layout, parent, false)
        view.findViewById<TextView>(android.R.id.text1).text = data[position].description
        return view
    }
}
