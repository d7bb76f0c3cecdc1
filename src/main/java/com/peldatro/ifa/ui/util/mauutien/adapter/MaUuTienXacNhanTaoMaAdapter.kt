/*
 * Shows the customers picked for a new code as "name - account" rows. A delete icon removes its
 * row and hands the remaining list to clickDelete, and an info icon hands its row to info1. Both
 * handlers are set through setClickdelete and clickInfo and must be set before any tap, or the
 * lateinit read throws.
 */
package com.peldatro.ifa.ui.util.mauutien.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldatro.ifa.R
import com.peldatro.ifa.ui.util.mauutien.base.BaseAdapter
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseDanhSachKhachHang

class MaUuTienXacNhanTaoMaAdapter : BaseAdapter() {
    override var listType: List<Int> = listOf(R.layout.ma_uu_tien_item_xac_nhan_tao_ma)
    var data = mutableListOf<MaUuTienResponseDanhSachKhachHang>()
    lateinit var clickDelete : (List<MaUuTienResponseDanhSachKhachHang>) -> Unit
    lateinit var info1 : (MaUuTienResponseDanhSachKhachHang) -> Unit

    override fun run(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.name).text = data[position].name + " - " + data[position].account
        holder.itemView.findViewById<ImageView>(R.id.xoa).setOnClickListener {
            data.removeAt(position)
            notifyDataSetChanged()
            // The callback gets the same list the adapter keeps, after the removal.
            clickDelete(data)
        }
        holder.itemView.findViewById<ImageView>(R.id.img).setOnClickListener {
            info1(data[position])
        }
    }
    fun clickInfo(info1 : (MaUuTienResponseDanhSachKhachHang) -> Unit){
        this.info1 = info1
    }

    override fun getItemCount(): Int = data.size

    fun setClickdelete(clickDelete: (List<MaUuTienResponseDanhSachKhachHang>) -> Unit){
        this.clickDelete = clickDelete
    }

    fun update(data: MutableList<MaUuTienResponseDanhSachKhachHang>) {
        // Adopts the caller's list, so the deletes above also change it.
        this.data = data
        notifyDataSetChanged()
    }
}
