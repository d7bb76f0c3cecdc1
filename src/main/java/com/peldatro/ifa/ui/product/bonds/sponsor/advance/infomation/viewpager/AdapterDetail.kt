/*
 * Shows a list of DataDetailInfomation rows in a RecyclerView. Each row is inflated from
 * item_detail_infomation, and its three strings are copied into three text views. The fragments in
 * this package build the list and attach the adapter, and the item count follows the current size
 * of listData.
 */
package com.peldatro.ifa.ui.product.bonds.sponsor.advance.infomation.viewpager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.peldatro.ifa.R
import com.peldatro.ifa.utils.viewHodelNomal

class AdapterDetail(var listData:ArrayList<DataDetailInfomation>):RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_detail_infomation,parent,false)
        return viewHodelNomal(view)
    }

    /**
     * Views are looked up again on every bind instead of being cached in the holder, so every row
     * layout must contain txtValue1, txtValue2 and txtVAlue3.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data= listData[position]
        holder.itemView.apply {
            findViewById<TextView>(R.id.txtValue1).text=data.value1
            findViewById<TextView>(R.id.txtValue2).text=data.value2
            findViewById<TextView>(R.id.txtVAlue3).text=data.value3
        }
    }

    override fun getItemCount(): Int {
        return listData.size
    }
}
