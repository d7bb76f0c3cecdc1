/*
 * Shows a list of ResponsePledgeContract records as item_residual rows with account name, contract
 * number, remaining capital, the open-to-expire date range and a confirm label coloured from the
 * record's C_RGB. updateData swaps the list and redraws every row. Each row's info button passes
 * the record itself to infomationSD, while the return button passes the record as a Gson JSON
 * string to returnInfomation.
 */
package com.peldatro.ifa.ui.product.bonds.sponsor.advance.residual

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.peldatro.ifa.R
import com.peldatro.ifa.services.entity.ResponsePledgeContract
import com.peldatro.ifa.utils.ViewHodelLoading
import com.peldatro.ifa.utils.toNumberFormat
import kotlinx.android.synthetic.main.item_residual.view.*

class AdapterResidual constructor(
    var infomationSD: ((ResponsePledgeContract) -> Unit),
    var returnInfomation: ((String) -> Unit)
) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Declared nullable but only ever assigned non-null lists here, which is what lets
    // getItemCount apply !! to its size.
    private var listResponsePledgeContract: List<ResponsePledgeContract>? = listOf()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHodelLoading(
            LayoutInflater.from(parent.context).inflate(
                    R.layout.item_residual, parent, false
            )
        )
    }


    // An empty input is replaced by a new empty list; in both cases every visible row is rebound,
    // not just the changed ones.
    fun updateData(listResponsePledgeContract: List<ResponsePledgeContract>) {
        if (listResponsePledgeContract.isEmpty()) this.listResponsePledgeContract = listOf()
        else this.listResponsePledgeContract = listResponsePledgeContract
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listResponsePledgeContract?.get(position)
        // Only a C_IS_LIQUID of exactly 1 enables the return button and gives it the dark tint;
        // zero, null or any other value disables it and greys it out.
        holder.itemView.txtReturn.isEnabled = item?.C_IS_LIQUID == 1
        if (item?.C_IS_LIQUID != 1) {
            holder.itemView.txtReturn.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#B1B1B1"))
        } else {
            holder.itemView.txtReturn.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#424B6E"))
        }
        holder.itemView.txtInfomationSD.setOnClickListener {
            item?.let { infomationSD.invoke(it) }
        }
        holder.itemView.txtReturn.setOnClickListener {
            // The item captured at bind time is serialized on each click, so the callback gets a
            // JSON string rather than the object.
            returnInfomation.invoke(Gson().toJson(item))
        }
        holder.itemView.txtC_ACCOUNT_NAME.text = item!!.C_ACCOUNT_NAME
        holder.itemView.txtC_CONTRACT_NO.text = item.C_CONTRACT_NO
        holder.itemView.txtC_CAPITAL.text = (item.C_CAPITAL_REMAIN)?.toNumberFormat()
        holder.itemView.txtDATE_EX.text = "${item.C_OPEN_DATE} - ${item.C_EXPIRE_DATE}"
        holder.itemView.txtC_CONFIRM_TEXT.text = item.C_CONFIRM_TEXT
        // Color.parseColor throws IllegalArgumentException unless C_RGB is a colour string it
        // accepts, such as "#RRGGBB".
        holder.itemView.txtC_CONFIRM_TEXT.setBackgroundColor(
                Color.parseColor(
                        item.C_RGB
                )
        )
    }

    override fun getItemCount(): Int {
        return listResponsePledgeContract?.size!!
    }
}
