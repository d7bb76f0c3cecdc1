/*
 * Gives a RecyclerView one row per element of listdata, each inflated from the popup-window item
 * layout and wrapped in a plain holder. The element type T is unconstrained, and only the list's
 * size decides how many rows appear.
 */
package com.peldatro.ifa.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.peldatro.ifa.R
import com.peldatro.ifa.utils.ViewHodelNormal

class AdapterPopupWindow<T>(var listdata: List<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val listItem = LayoutInflater.from(parent.context).inflate(R.layout.item_popup_window, parent, false)
        return ViewHodelNormal(listItem)
    }

    override fun getItemCount(): Int {
        return listdata.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }
}
