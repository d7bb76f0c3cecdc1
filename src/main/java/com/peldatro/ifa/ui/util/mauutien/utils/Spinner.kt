/*
 * Shows a list of strings in a popup anchored to a view, and reports the tapped item.
 * `showListMenu` builds an `Adapter` over the same list, sizes the popup, installs the click
 * listener and shows it. A tap passes the item's string and index to the callback, then dismisses
 * the popup. `Adapter` inflates one row layout per item and reuses rows through a `ViewHolder`
 * kept in each view's tag. The one-argument constructor leaves the list empty.
 */
package com.peldatro.ifa.ui.util.mauutien.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.appcompat.widget.ListPopupWindow

import com.peldatro.ifa.R

class Spinner : ListPopupWindow {
    private var data: List<String> = mutableListOf()
    private val mContext: Context

    constructor(context: Context) : super(context) {
        mContext = context
    }

    constructor(context: Context, data: List<String>) : super(context) {
        mContext = context
        this.data = data
    }

    /**
     * `hight` is in dp, and 0 keeps the popup's default height; for example, 200 at a density of
     * 2.0 gives 400 px. The width comes from the anchor's parent, so the anchor must have a `View`
     * parent or the cast throws.
     */
    fun showListMenu(hight: Float, anchor: View, ev: ((name: String, pos: Int) -> Unit)) {
        var adapter = Adapter(mContext, data)
        anchorView = anchor
        setAdapter(adapter)
        setContentWidth((anchor.parent as View).width)

        if (hight != 0f) {
            this.height = convertDpToPixel(hight, mContext).toInt()
        }

        // The listener indexes the same list the adapter was built from, so `pos` always matches
        // the row shown.
        this.setOnItemClickListener { parent, _, pos, _ ->
            ev(data[pos], pos)
            dismiss()
        }
        show()
    }

    fun cancel() {
        dismiss()
    }

    class Adapter(aContext: Context, listData: List<String>) : BaseAdapter() {
        var listData: List<String> = listData
        var context: Context? = aContext
        var layoutInflater: LayoutInflater?

        init {
            this.layoutInflater = LayoutInflater.from(aContext)
        }

        override fun getCount(): Int {
            return listData.size
        }

        override fun getItem(position: Int): Any {
            return listData.get(position)
        }

        /**
         * Each row's id is simply its position.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * A recycled `convertView` is assumed to carry the `ViewHolder` set in its tag when this
         * adapter first inflated it.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view: View
            val holder: ViewHolder
            if (convertView == null) {
                view = layoutInflater!!.inflate(R.layout.ma_uu_tien_item_list_popup, null)
                holder = ViewHolder()
                holder.tvValue = view.findViewById(R.id.textView)
                view.tag = holder
            } else {
                view = convertView
                holder = convertView.tag as ViewHolder
            }
            val data = listData[position]

            holder.tvValue?.text = data
            return view
        }

        class ViewHolder() {
            var tvValue: TextView? = null

        }
    }
}
