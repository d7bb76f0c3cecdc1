/*
 * Looks up each view of one graph node item by id once, when the holder is built; every id must
 * exist in the item layout, or assigning null to these non-null fields throws.
 */
package com.peldatro.ifa.ui.product.mm.report.treeview

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.peldatro.ifa.R

import de.blox.graphview.ViewHolder

class SimpleViewHolder(itemView: View) : ViewHolder(itemView) {
  var viewItem: CardView = itemView.findViewById(R.id.viewItem)
  var textView: TextView = itemView.findViewById(R.id.textView)
  var linearLayout: LinearLayout = itemView.findViewById(R.id.card_view)
  var ivShow: RelativeLayout = itemView.findViewById(R.id.ivShow)
  var tvRoot: TextView = itemView.findViewById(R.id.tvRoot)
  val viewNode: View = itemView.findViewById(R.id.viewNode)
}
