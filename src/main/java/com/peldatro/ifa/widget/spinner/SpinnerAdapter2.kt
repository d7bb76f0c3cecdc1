package com.peldatro.ifa.widget.spinner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.peldatro.ifa.widget.model.BaseData

/**
 * Rows of IfaSpinner2's drop-down: each item's description with its code under it.
 */
class SpinnerAdapter2(private val context: Context, private val data: List<BaseData>) : BaseAdapter() {

    override fun getCount(): Int = data.size

    override fun getItem(position: Int): BaseData = data[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView
            ?: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false)
        view.findViewById<TextView>(android.R.id.text1).text = data[position].description
        view.findViewById<TextView>(android.R.id.text2).text = data[position].code
        return view
    }
}
