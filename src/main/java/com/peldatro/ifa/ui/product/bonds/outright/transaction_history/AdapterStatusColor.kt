/*
 * Lists status filters as rows, each with a name, an optional record count and a colour-tinted
 * icon. The row whose code equals `status` is drawn bold. A tap clears the selection flag on the
 * previously tapped entry, sets it on the new one, reports the entry through `onItemSelected` and
 * then redraws every row. `itemSelect` holds the tapped index across binds.
 */
package com.peldatro.ifa.ui.product.bonds.outright.transaction_history

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.peldatro.ifa.R
import com.peldatro.ifa.services.entity.ListStatusColor
import com.peldatro.ifa.utils.ViewHodelNormal

import kotlinx.android.synthetic.main.item_status_history.view.*

class AdapterStatusColor(
    var listStatusColor: List<ListStatusColor?>,
    var status: String?,
    var onItemSelected: (ListStatusColor) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Index of the last tapped entry, starting at 0, so the first tap clears entry 0's flag.
    private var itemSelect = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHodelNormal(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_status_history,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return listStatusColor.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Null entries in the list throw here.
        val listStatusColor = listStatusColor[position]!!
        holder.itemView.apply {
            // Bold marks the row matching `status`; only non-matching rows also get a transparent
            // background.
            if (listStatusColor.cSTATUSCODE == status) {
                txtStatusHistory.setTypeface(null, Typeface.BOLD)
            } else {
                txtStatusHistory.setTypeface(null, Typeface.NORMAL)
                txtStatusHistory.setBackgroundColor(Color.TRANSPARENT)
            }

            // A non-null count is appended, so name "Pending" with count 3 shows "Pending (3)".
            if (listStatusColor.C_TOTAL_RECORD != null) {
                txtStatusHistory.text =
                    listStatusColor.cSTATUSNAME + " (" + listStatusColor.C_TOTAL_RECORD + ")"
            } else {
                txtStatusHistory.text = listStatusColor.cSTATUSNAME
            }

            // An empty colour string leaves the icon untinted.
            if (listStatusColor.cCOLOR != "") {
                ImageViewCompat.setImageTintList(
                    imgStatusHistory,
                    ColorStateList.valueOf(Color.parseColor(listStatusColor.cCOLOR))
                )
            }

            // Move the selection flag from the previously selected item to this one
            setOnClickListener {
                // `adapterPosition` is read at tap time, so the index follows later moves in the
                // list.
                this@AdapterStatusColor.listStatusColor[itemSelect]!!.checkItemSelect = false
                itemSelect = holder.adapterPosition
                this@AdapterStatusColor.listStatusColor[itemSelect]!!.checkItemSelect = true
                onItemSelected(listStatusColor)
                // Every row is rebound, which redraws both the old and the new selection.
                notifyDataSetChanged()
            }
        }
    }

}
