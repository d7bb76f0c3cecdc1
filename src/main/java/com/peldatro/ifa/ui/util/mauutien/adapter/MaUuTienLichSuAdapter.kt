/*
 * Lists priority codes in pages of 50, with one of two row layouts chosen by whether a code may be
 * cancelled. update replaces or appends rows and reports a loaded/total label through its
 * callback. Cancellable rows expose a lock control that calls the Remove handler, which the owner
 * sets through clickRemove; remove then drops a row by its index.
 */
package com.peldatro.ifa.ui.util.mauutien.adapter

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.peldatro.ifa.R
import com.peldatro.ifa.ui.util.mauutien.base.BaseAdapter
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseLichSu
import com.peldatro.ifa.ui.util.mauutien.utils.swipemenu.SwipeHorizontalMenuLayout
import com.peldatro.ifa.utils.toNumberFormat

class MaUuTienLichSuAdapter(val clickItem: (String) -> Unit) : BaseAdapter(){
    override var listType: List<Int> = listOf(R.layout.ma_uu_tien_item_ma_main, R.layout.ma_uu_tien_item_lich_su)
    var data = mutableListOf<MaUuTienResponseLichSu>()
    /**
     * Must be set through clickRemove before a lock control is tapped, otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var Remove: (Int) -> Unit
    override fun getItemViewType(position: Int): Int {
        return when {
            // Any C_ENABLE_CANCEL value other than "0" gives type 1, the cancellable row; "0"
            // gives type 0.
            data[position].C_ENABLE_CANCEL != "0" -> 1
            else -> 0
        }
    }

    override fun run(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.ma).text = data[position].C_PRIORITY_CODE_TEXT
        holder.itemView.findViewById<TextView>(R.id.san_pham).text = data[position].C_SELLER_NAME.replace("Sản phẩm", "")
        holder.itemView.findViewById<TextView>(R.id.sl_ma_da_sd).text = data[position].C_CODE_NO_USED
        holder.itemView.findViewById<TextView>(R.id.slkh_da_sd).text = data[position].C_CUST_USED
        holder.itemView.findViewById<TextView>(R.id.phan_tram).text = data[position].C_SHARE_RATE.toNumberFormat()
        when (getItemViewType(position)) {
            1 -> {
                holder.itemView.findViewById<RelativeLayout>(R.id.khoa).setOnClickListener {
                    // adapterPosition is read at click time, so the index stays correct after
                    // earlier rows are removed; NO_POSITION means the row is leaving the list, and
                    // the click is ignored.
                    val pos = holder.adapterPosition
                    if (pos != RecyclerView.NO_POSITION) Remove(pos)
                }
                holder.itemView.findViewById<SwipeHorizontalMenuLayout>(R.id.layout).setOnClickListener {
                    val pos = holder.adapterPosition
                    if (pos != RecyclerView.NO_POSITION) clickItem(data[pos].PK_PRIORITY_CODE)
                }
            }
            else -> {
                holder.itemView.findViewById<ConstraintLayout>(R.id.layout2).setOnClickListener {
                    val pos = holder.adapterPosition
                    if (pos != RecyclerView.NO_POSITION) clickItem(data[pos].PK_PRIORITY_CODE)
                }

            }
        }
    }

    override fun getItemCount(): Int = data.size

    fun update(data: MutableList<MaUuTienResponseLichSu>, page: Int, callback: (String)->Unit){
        if (page == 1){
            // Page 1 adopts the caller's list itself, so later appends and removals also change
            // that list.
            this.data = data
            notifyDataSetChanged()
        }else {
            this.data.addAll(data)
            notifyDataSetChanged()
        }
        // Reports "loaded/total", with 50 records per page
        if (this.data.isNotEmpty()) {
            // Example: a total of 120 at page 3 gives 120 < 150, so "120/120"; at page 2, 120 is
            // not below 100, so "100/120".
            if (this.data[0].total_record.toDouble() < page * 50) callback("${this.data[0].total_record}/${this.data[0].total_record}")
            else callback("${page * 50}/${this.data[0].total_record}")
        } else if (this.data.isEmpty()) {
            callback("")
        }
    }

    fun clickRemove(function:(Int) -> Unit) {
        Remove = function
    }
    fun remove(vt: Int){
        data.removeAt(vt)
        notifyItemRemoved(vt)
    }
}
