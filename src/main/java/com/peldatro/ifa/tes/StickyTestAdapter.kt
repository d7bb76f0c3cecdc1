/*
 * Adapter that serves both rows and sticky headers to the StickyHeaderAdapter contract. Rows and
 * headers are inflated with the same inflater. Header text comes from getHeaderId, so rows that
 * share an id share one header.
 */
package com.peldatro.ifa.tes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldatro.ifa.R
import com.peldatro.ifa.widget.recyclerview.decoration.StickyHeaderAdapter

/**
 * Test list of 100 rows in groups of 10, each group under a sticky "Header n".
 */
class StickyTestAdapter(context: Context) : RecyclerView.Adapter<StickyTestAdapter.ViewHolder>(),
    StickyHeaderAdapter<StickyTestAdapter.HeaderHolder> {

    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.layout_item_test_header, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.item.text = "Item $position"
    }

    override fun getItemCount(): Int = 100

    /**
     * Integer division sets the groups: positions 0 to 9 give id 0, 25 gives 2 and 99 gives 9,
     * which makes ten ids in all.
     */
    override fun getHeaderId(position: Int): Long = (position / 10).toLong()

    override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderHolder =
        HeaderHolder(inflater.inflate(R.layout.header_test, parent, false))

    override fun onBindHeaderViewHolder(viewholder: HeaderHolder, position: Int) {
        viewholder.header.text = "Header ${getHeaderId(position)}"
    }

    class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast needs the root of header_test to be a TextView; any other root throws
         * ClassCastException when a header is created.
         */
        val header = itemView as TextView
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val item: TextView = itemView.findViewById(R.id.item)
    }
}
