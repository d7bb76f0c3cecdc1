package com.peldatro.ifa.ui.product.bonds.outright.market.buy

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldatro.ifa.R
import com.peldatro.ifa.services.entity.CJSONLISTCONTRACTItem
import com.peldatro.ifa.services.entity.ItemBuy
import com.peldatro.ifa.utils.BUY
import com.peldatro.ifa.utils.ViewHodelNormal

/**
 * Bottom picker list of the outright order screens: bond lots to buy (type BUY) or contracts to
 * sell (type SELL); tapping a row hands its item to [click].
 */
class AdapterSelectBottom<T>(
    private var listItem: ArrayList<T>,
    private var type: Int,
    var click: ((T) -> Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_bottom, parent, false)
        return ViewHodelNormal(view)
    }

    override fun getItemCount(): Int {
        return listItem.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listItem[position]
        // A lot shows its lot code, a contract its contract number.
        val name = when (item) {
            is ItemBuy -> item.cLOTCODE
            is CJSONLISTCONTRACTItem -> item.cCONTRACTNO
            else -> item?.toString()
        }
        holder.itemView.apply {
            findViewById<TextView>(R.id.txtSelectBottom).text =
                if (type == BUY) "Lô: ${name ?: ""}" else "HĐ: ${name ?: ""}"
            setOnClickListener {
                click(item)
            }
        }
    }
}
