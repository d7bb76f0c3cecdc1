/*
 * Lists cash-flow entries in a RecyclerView, one item_cash_flow row per CJSONCASHFLOWItem, showing
 * its transaction date and its amount formatted by toNumberFormat.
 */
package com.peldatro.ifa.ui.product.bonds.outright.market

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.peldatro.ifa.R
import com.peldatro.ifa.services.entity.CJSONCASHFLOWItem
import com.peldatro.ifa.utils.ViewHodelNormal
import com.peldatro.ifa.utils.toNumberFormat

import java.util.ArrayList

class AdapterCashFlow(var list :ArrayList<CJSONCASHFLOWItem>?) :RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rootView =LayoutInflater.from(parent.context).inflate(R.layout.item_cash_flow,parent,false)
        return ViewHodelNormal(rootView)
    }

    /**
     * The list must be non-null once the adapter is attached, since the count dereferences it with
     * !!.
     */
    override fun getItemCount(): Int =list!!.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.apply {
            val item =list?.get(position)
            findViewById<TextView>(R.id.txtDateCashFlow).apply {
                text = item?.cTRANSDATE
            }

            findViewById<TextView>(R.id.txtAMT).apply {
                // The amount is first turned into text and then formatted, so the shown value
                // depends on cAMT's toString output.
                text =item?.cAMT.toString().toNumberFormat()
            }
        }
    }
}
