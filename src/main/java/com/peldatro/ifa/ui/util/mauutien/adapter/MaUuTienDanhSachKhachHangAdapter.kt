/*
 * Shows a checkable list of customers, each row reading "name - account" with a checkbox and an
 * info image. dataGoc holds the full list and data the subset currently shown. A checkbox tap
 * copies the new state to every entry in dataGoc with the same account, then fires one of three
 * callbacks depending on whether none, all or only some of the shown rows are checked. ChonTatCa
 * and BoChonTatCa set every entry in both lists, and backUpdate hands the checked entries of the
 * full list to the caller. clickCheck and clickInfo must run before rows are tapped, because the
 * callbacks are lateinit.
 */
package com.peldatro.ifa.ui.util.mauutien.adapter

import android.util.Log
import android.widget.Filter

import androidx.recyclerview.widget.RecyclerView

import com.peldatro.ifa.R
import com.peldatro.ifa.ui.util.mauutien.base.BaseAdapter
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseDanhSachKhachHang
import com.peldatro.ifa.utils.removeAccents
import kotlinx.android.synthetic.main.ma_uu_tien_item_danh_sach_khach.view.*

class MaUuTienDanhSachKhachHangAdapter : BaseAdapter() {
    // A single view type, so every row uses the same item layout.
    override var listType: List<Int> = listOf(R.layout.ma_uu_tien_item_danh_sach_khach)

    lateinit var info1: ((MaUuTienResponseDanhSachKhachHang) -> Unit)
    lateinit var daCheckHet: (() -> Unit)
    lateinit var daBoHet: (() -> Unit)
    lateinit var bt: (() -> Unit)
    var data: MutableList<MaUuTienResponseDanhSachKhachHang> = mutableListOf()
    // Unfiltered list; data holds the currently filtered view of it
    var dataGoc: MutableList<MaUuTienResponseDanhSachKhachHang> = mutableListOf()
    override fun run(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.name.text = data[position].name + " - " + data[position].account
        holder.itemView.check.isChecked = data[position].check
        Log.d("trong", "ok" + data[position].check)
        // position is captured when the row is bound, and the listener indexes into whatever list
        // data refers to at the moment of the tap.
        holder.itemView.check.setOnClickListener {
            data[position].check = !data[position].check
            // Copying the state by account keeps it in dataGoc, so it survives when the filter
            // swaps data for another subset.
            dataGoc.forEach {
                if (it.account == data[position].account)
                    it.check = data[position].check
            }
            // Only the visible rows are counted: with 3 rows shown and all 3 checked, daCheckHet
            // fires even if hidden entries in dataGoc are unchecked.
            val chon = data.filter { it.check }
            if (chon.isEmpty()) {
                daBoHet.let { daBoHet() }
            } else
                if (chon.size == data.size) {
                    daCheckHet.let { daCheckHet() }
                } else if (chon.size < data.size) {
                    bt.let { bt() }
                }

        }
        // info1 receives the whole model of the tapped row.
        holder.itemView.img.setOnClickListener {
            info1?.let { it(data[position]) }
        }
    }

    fun clickCheck(daCheckHet: (() -> Unit),
                   daBoHet: (() -> Unit),
                   bt: (() -> Unit)) {
        this.daCheckHet = daCheckHet
        this.daBoHet = daBoHet
        this.bt = bt
    }

    fun clickInfo(info1: ((MaUuTienResponseDanhSachKhachHang) -> Unit)) {
        this.info1 = info1
    }

    override fun getItemCount(): Int = data.size
    // Both fields end up referring to the passed list, so filtering starts from it and check
    // changes land on the caller's objects.
    fun Update(data: MutableList<MaUuTienResponseDanhSachKhachHang>) {

        this.data = data
        this.dataGoc = data
        notifyDataSetChanged()
    }

    // Reads from dataGoc, so checked entries hidden by the current filter are included.
    fun backUpdate(update: (List<MaUuTienResponseDanhSachKhachHang>) -> Unit) {
        update(dataGoc.filter { it.check })
    }

    fun ChonTatCa() {
        data.forEach { it.check = true }
        dataGoc.forEach { it.check = true }
        notifyDataSetChanged()
    }

    fun BoChonTatCa() {
        data.forEach { it.check = false }
        dataGoc.forEach { it.check = false }
        notifyDataSetChanged()
    }

    val filter: Filter
        get() = object : Filter() {
            // An empty query returns the full list. Otherwise both the name and the query go
            // through removeAccents and lowercase before the match, while the account is searched
            // for the raw constraint exactly as typed.
            override fun performFiltering(constraint: CharSequence) = FilterResults().apply {
                val charString = constraint.toString()
                val ketQua = when {
                    charString.isEmpty() -> dataGoc
                    else -> {
                        val filteredList = mutableListOf<MaUuTienResponseDanhSachKhachHang>()
                        dataGoc.forEach {
                            if (it.name.removeAccents().toLowerCase().contains(charString.removeAccents().toLowerCase())
                                    || it.account.contains(constraint)) {
                                filteredList.add(it)
                            }
                        }
                        filteredList
                    }
                }
                values = ketQua
            }

            // Only data is replaced, and dataGoc stays whole, so the next query again searches
            // every customer.
            override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                data = results.values as MutableList<MaUuTienResponseDanhSachKhachHang>
                notifyDataSetChanged()
            }
        }
}
