/*
 * Lists customers with their name and account code, and passes the account string of a tapped row
 * to the cItem callback. The pairing is the same as in the checkable list: dataGoc keeps the full
 * list that update supplies, and data holds the subset the filter last published. Each search runs
 * over dataGoc. clickItem must be called before any row is tapped, because cItem is lateinit.
 */
package com.peldatro.ifa.ui.util.mauutien.adapter

import android.widget.Filter

import androidx.recyclerview.widget.RecyclerView

import com.peldatro.ifa.R
import com.peldatro.ifa.ui.util.mauutien.base.BaseAdapter
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseDanhSachKhachHang
import com.peldatro.ifa.utils.removeAccents
import kotlinx.android.synthetic.main.ma_uu_tien_item_fiter_khach_hang.view.*

class MaUuTienFilterKhachHangAdapter : BaseAdapter() {
    override var listType: List<Int> = listOf(R.layout.ma_uu_tien_item_fiter_khach_hang)
    lateinit var cItem: ((String) -> Unit)
    var data: MutableList<MaUuTienResponseDanhSachKhachHang> = mutableListOf()
    // Unfiltered list; data holds the currently filtered view of it
    var dataGoc: MutableList<MaUuTienResponseDanhSachKhachHang> = mutableListOf()
    override fun run(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.name.text = data[position].name
        holder.itemView.code.text = data[position].account
        // Only the account string is passed on, not the model.
        holder.itemView.setOnClickListener { cItem(data[position].account) }
    }

    override fun getItemCount(): Int = data.size
    // data and dataGoc refer to the same list until a filter result replaces data.
    fun update(data: MutableList<MaUuTienResponseDanhSachKhachHang>) {
        this.data = data
        this.dataGoc = data
        notifyDataSetChanged()
    }

    fun clickItem(cItem: ((String) -> Unit)) {
        this.cItem = cItem
    }

    val filter: Filter
        get() = object : Filter() {
            // The name is compared after removeAccents and lowercase on both sides. The account
            // goes through removeAccents but is compared with the unchanged constraint, so that
            // match is case-sensitive.
            override fun performFiltering(constraint: CharSequence) = FilterResults().apply {
                val charString = constraint.toString()
                val filtered = when {
                    charString.isEmpty() -> dataGoc
                    else -> {
                        val filteredList = mutableListOf<MaUuTienResponseDanhSachKhachHang>()
                        dataGoc.forEach {
                            if (it.name.removeAccents().toLowerCase().contains(charString.removeAccents().toLowerCase())
                                    || it.account.removeAccents().contains(constraint)) {
                                filteredList.add(it)
                            }
                        }
                        filteredList
                    }
                }
                values = filtered
            }

            // dataGoc is left untouched, so clearing the query restores every customer.
            override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                data = results.values as MutableList<MaUuTienResponseDanhSachKhachHang>
                notifyDataSetChanged()
            }


        }
}
