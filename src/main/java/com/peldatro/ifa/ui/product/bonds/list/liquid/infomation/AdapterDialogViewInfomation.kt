/*
 * Feeds a RecyclerView with BaseData rows, each inflated from the information-dialog item layout,
 * showing the item's code in the first text column and its description in the second;
 * DialogViewInfomation builds it from its list.
 */
package com.peldatro.ifa.ui.product.bonds.list.liquid.infomation

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.peldatro.ifa.R
import com.peldatro.ifa.utils.ViewHodelNormal
import com.peldatro.ifa.widget.model.BaseData

import java.util.ArrayList

/**
 * Keeps the list reference it is given, and the row count follows that list's size, so later
 * changes to the list appear only after an adapter notify.
 */
class AdapterDialogViewInfomation(val list: ArrayList<BaseData>) :RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rootView =LayoutInflater.from(parent.context).inflate(R.layout.item_view_infomation_dialog,parent,false)
        return ViewHodelNormal(rootView)
    }

    override fun getItemCount(): Int =list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.apply {
            val item =list[position]
            findViewById<TextView>(R.id.txtvalue1).apply {
                text =item.code
            }

            findViewById<TextView>(R.id.txtvalue2).apply {
                text= item.description
            }
        }
    }
}
