/*
 * Shows a searchable list of customer rows, each with name, account and a used-code count. update
 * loads both the shown list `data` and the unfiltered copy `dataGoc` from the first response. The
 * filter reads `dataGoc` and swaps `data`, so update must run before any search, and a later
 * update drops whatever filter was in effect.
 */
package com.peldatro.ifa.ui.util.mauutien.adapter

import android.widget.Filter
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldatro.ifa.R
import com.peldatro.ifa.ui.util.mauutien.base.BaseAdapter
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseDanhSachKhachTheoMa
import com.peldatro.ifa.utils.removeAccents

class MaUuTienKhachHangAdapter: BaseAdapter() {
    override var listType: List<Int> = listOf(R.layout.ma_uu_tien_item_khach_hang)
    /**
     * Rows currently on screen; update and each filter publish replace it wholesale, so run and
     * getItemCount read the same list.
     */
    var data = mutableListOf<MaUuTienResponseDanhSachKhachTheoMa.data>()
    /**
     * Unfiltered source that every search starts from; only update writes it.
     */
    var dataGoc = mutableListOf<MaUuTienResponseDanhSachKhachTheoMa.data>()
    override fun run(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.ten_kh).text = data[position].C_ACCOUNT_NAME
        holder.itemView.findViewById<TextView>(R.id.tkck).text = data[position].C_ACCOUNT
        holder.itemView.findViewById<TextView>(R.id.sl_ma_da_su_dung).text = data[position].C_CODE_NO_USED
    }

    override fun getItemCount(): Int = data.size

    fun update(list: List<MaUuTienResponseDanhSachKhachTheoMa>) {
        // The list must hold at least one response, since only `list[0]` is read and an empty list
        // throws IndexOutOfBoundsException; separate copies let filtering replace `data` without
        // touching `dataGoc`.
        data = list[0].LIST_CUS.toMutableList()
        dataGoc = list[0].LIST_CUS.toMutableList()
        notifyDataSetChanged()
    }
    /**
     * Each read builds a new Filter; performFiltering only builds the result, and publishResults
     * replaces data, which getItemCount and run read, on the main thread.
     */
    val filter: Filter
        get() = object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {

                val keyWord = charSequence.toString()
                val filtered: MutableList<MaUuTienResponseDanhSachKhachTheoMa.data>

                // An empty query restores the full unfiltered list.
                if (keyWord.isEmpty()) {
                    filtered = dataGoc
                } else {
                    val list = mutableListOf<MaUuTienResponseDanhSachKhachTheoMa.data>()
                    // Match the name ignoring accents and case, or the account number ignoring accents
                    for (i in dataGoc) {
                        // Example: query "an" matches the name "Ấn" once both sides drop accents
                        // and are lowercased; the account check compares against the raw query, so
                        // letter case matters there.
                        if (i.C_ACCOUNT_NAME.removeAccents().toLowerCase().contains(keyWord.removeAccents().toLowerCase()) || i.C_ACCOUNT.removeAccents().contains(charSequence)){
                            list.add(i)
                        }
                    }
                    filtered = list
                }

                val results = FilterResults()
                results.values = filtered
                return results
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
                data = filterResults.values as MutableList<MaUuTienResponseDanhSachKhachTheoMa.data>
                notifyDataSetChanged()

            }
        }
}
