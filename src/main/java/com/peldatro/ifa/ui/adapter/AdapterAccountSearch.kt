/*
 * Shows suggested accounts as a RecyclerView list, one row per entry with its name and account,
 * and passes the tapped entry to the click callback given at construction. Callers replace the
 * whole list through updateAccount, which redraws every row.
 */
package com.peldatro.ifa.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldatro.ifa.R
import com.peldatro.ifa.services.entity.NBondSugestedAccount
import com.peldatro.ifa.utils.ViewHodelNormal

class AdapterAccountSearch(
    var click: ((NBondSugestedAccount) -> Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listAccount = arrayListOf<NBondSugestedAccount>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val listItem = layoutInflater.inflate(R.layout.item_account_search, parent, false)
        return ViewHodelNormal(listItem)
    }

    fun updateAccount(list: ArrayList<NBondSugestedAccount>) {
        // Copies the list, so later changes to the caller's list stay out of the adapter until
        // updateAccount runs again.
        this.listAccount = ArrayList(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return listAccount.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val info = listAccount[position]
        holder.itemView.apply {
            findViewById<TextView>(R.id.txtNameSearch).text = info.name
            findViewById<TextView>(R.id.txtAccountSearch).text = info.account
            // The listener is set again on each bind, so a recycled row reports the entry it shows
            // now.
            setOnClickListener {
                click(info)
            }
        }
    }
}
