/*
 * Shows order history rows in a paged list with a loading row. `updateHistory` replaces the whole
 * list and redraws everything. Entries with a null order id become loading rows, and all other
 * entries become order rows. Order rows show the order fields, a red or green side badge and a
 * colour-tinted status icon. Tapping an order row passes its item to `onItemClick`.
 */
package com.peldatro.ifa.ui.product.bonds.outright.transaction_history

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.peldatro.ifa.R
import com.peldatro.ifa.services.entity.ItemHistory
import com.peldatro.ifa.utils.VIEW_TYPE_ITEM
import com.peldatro.ifa.utils.VIEW_TYPE_LOADING
import com.peldatro.ifa.utils.ViewHodelLoading
import com.peldatro.ifa.utils.ViewHodelNormal

import kotlinx.android.synthetic.main.item_transaction_history.view.*

class AdapterTransactionHistory(var onItemClick: (ItemHistory) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // The list starts empty, so nothing is shown until `updateHistory` runs.
    private var listItemHistory: ArrayList<ItemHistory> = ArrayList()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder

        // Any view type other than `VIEW_TYPE_ITEM` gets the loading layout.
        if (viewType == VIEW_TYPE_ITEM) {
            viewHolder = ViewHodelNormal(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_transaction_history, parent, false)
            )
        } else {
            viewHolder = ViewHodelLoading(
                LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
            )
        }
        return viewHolder
    }

    // The given list is stored without copying, so later changes the caller makes to it show up in
    // the adapter.
    fun updateHistory(listItemHistory: ArrayList<ItemHistory>) {
        this.listItemHistory = listItemHistory
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return listItemHistory.size
    }

    // An item without an order id is the loading placeholder
    override fun getItemViewType(position: Int): Int {
        return when (listItemHistory[position].pKORDERID) {
            null -> VIEW_TYPE_LOADING
            else -> VIEW_TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading holders need no binding and fall through this `when`.
        when (holder) {
            is ViewHodelNormal -> {
                val itemHistory = listItemHistory[position]
                holder.itemView.apply {
                    txtC_ORDER_NO.text = itemHistory.cORDERNO
                    txtAccountName.text = itemHistory.cACCOUNTNAME
                    txtOrderDate.text = itemHistory.cORDERDATE
                    txtcORDER_NO_MUTUAL_HIStory.text = itemHistory.cORDER_NO_MUTUAL
                    txtStatus.text = itemHistory.cSIDE

                    // Only the exact text "BÁN" gets the red badge; any other side value,
                    // including null, gets green.
                    if (itemHistory.cSIDE == "BÁN") {
                        txtStatus.setBackgroundColor(Color.parseColor("#DE4745"));
                    } else {
                        txtStatus.setBackgroundColor(Color.parseColor("#2ABE65"));
                    }
                    // `cCOLOR` must be a colour string `Color.parseColor` accepts, such as
                    // "#RRGGBB", or binding this row throws.
                    ImageViewCompat.setImageTintList(
                        imgStatusItemHistory,
                        ColorStateList.valueOf(
                            Color.parseColor(
                                itemHistory.cCOLOR
                            )
                        )
                    )
                    // Each bind sets a new listener bound to this position's item.
                    setOnClickListener {
                        onItemClick(itemHistory)
                    }


                }
            }
        }


    }
}
