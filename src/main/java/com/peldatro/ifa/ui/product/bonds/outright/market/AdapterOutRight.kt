/*
 * Shows a list of outright bond orders as swipeable rows and sends taps on them to other screens
 * or back to the caller. The owner calls setData with the orders and a status-to-colour table,
 * which redraws the whole list. getItemViewType picks a normal or loading row for each order, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills each normal row and sets
 * its click handlers, which open the counter-order, buy or sell screens or call onDelete. Every
 * normal row's SwipeLayout reports to one shared list, which closes any other open row when a new
 * one opens.
 */
package com.peldatro.ifa.ui.product.bonds.outright.market

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SimpleSwipeListener
import com.daimajia.swipe.SwipeLayout
import com.peldatro.ifa.R
import com.peldatro.ifa.services.entity.BookOrder
import com.peldatro.ifa.services.entity.ListStatusColor
import com.peldatro.ifa.ui.product.bonds.outright.market.bandoiung.BanDoiUng
import com.peldatro.ifa.ui.product.bonds.outright.market.buy.BuyActivity
import com.peldatro.ifa.ui.product.bonds.outright.market.muadoiung.MuaDoiUng
import com.peldatro.ifa.ui.product.bonds.outright.market.sell.SellActivity
import com.peldatro.ifa.utils.VIEW_TYPE_ITEM
import com.peldatro.ifa.utils.VIEW_TYPE_LOADING
import com.peldatro.ifa.utils.ViewHodelLoading
import com.peldatro.ifa.utils.ViewHodelNormal
import com.peldatro.ifa.utils.toast
import kotlinx.android.synthetic.main.item_out_right.view.*
import java.io.Serializable

/**
 * Adapter for outright bond orders. Tapping delete passes the order id as an Int and its account to onDelete.
 */
class AdapterOutRight(
    var type: Int,
    var onDelete: (Int, String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Checked against type in onBindViewHolder: 1 means sell rows, and any other type value,
     * including MUA_DOI_UNG, is treated as buy.
     */
    val BAN_DOI_UNG =  1
    private val MUA_DOI_UNG =  2

    /**
     * Replaced wholesale by setData; positions in getItemCount, getItemViewType and
     * onBindViewHolder all index this list.
     */
    private var listBookOrder = ArrayList<BookOrder>()
    /**
     * Searched linearly for each bound row to find the tint for its cSTATUS.
     */
    private var listStatusColor = listOf<ListStatusColor>()
    /**
     * Holds at most one layout after any onOpen: the row that was opened most recently.
     */
    private var listSwipeLayoutCheck = ArrayList<SwipeLayout>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_ITEM) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_out_right, parent, false)
            // The listener is attached once per created holder, not per bind, so a recycled row
            // never gets a second listener.
            ViewHodelNormal(view).also { listenerSwipe(it) }
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_loading, parent, false)
            ViewHodelLoading(view)
        }
    }

    override fun getItemCount(): Int {
        return listBookOrder.size
    }

    /**
     * Copies the orders into a new ArrayList, so later changes to the caller's list do not show
     * until setData is called again.
     */
    fun setData(listBookOrder: List<BookOrder>, listStatusColor: List<ListStatusColor>) {
        this.listStatusColor = listStatusColor
        this.listBookOrder = ArrayList(listBookOrder)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHodelNormal) {
            // Rows bound here always have a non-null PKORDERID, because getItemViewType turns
            // null-id orders into loading rows.
            val item = listBookOrder[position]
            holder.itemView.apply {
                // The same type check picks both the label and which counter-order screen cardSell
                // opens.
                if (type == BAN_DOI_UNG) {
                    txtTrade.text = "Bán"
                } else {
                    txtTrade.text = "Mua"
                }

                // The whole BookOrder is passed as the "itemBookOrder" extra so the counter-order
                // screen gets the full row.
                cardSell.setOnClickListener {
                    if (type == BAN_DOI_UNG) {
                        var intent = Intent(context, BanDoiUng::class.java)
                        intent.putExtra("itemBookOrder", item)
                        context.startActivity(intent)
                    }else {
                        var intent = Intent(context, MuaDoiUng::class.java )
                        intent.putExtra("itemBookOrder", item)
                        context.startActivity(intent)
                    }
                }

                cardDelete.setOnClickListener {
                    // A null account is sent as an empty string; the id is forced non-null, which
                    // the loading-row split above relies on.
                    onDelete(item.pKORDERID!!.toInt(), item.cACCOUNT.orEmpty())
                }
                txttxtcORDER_NO_MUTUAL.text=item.cORDER_NO_MUTUAL?:""
                txtCode.text = item.cORDERNO.toString()
                edtUnit.text = item.cUNIT.toString()
                // A null rate shows as "0%"; for example, 7.5 shows as "7.5%".
                edtRateExpect.text = (item.cRATEEXPECT ?: 0).toString() + "%"
                txtDayRemain.text = item.cDAYREMAIN.toString()
                txtLotcode.text = item.cLOTCODE

                // Only the exact value 1 shows the button; null or any other value hides it.
                if (item.cENABLECANCEL != 1) {
                    cardDelete.visibility = View.GONE
                } else {
                    cardDelete.visibility = View.VISIBLE
                }

                if (item.cENABLEMUTUAL != 1) {
                    cardSell.visibility = View.GONE
                } else {
                    cardSell.visibility = View.VISIBLE
                }

                // Every matching entry is applied in turn, so if two entries share a status code,
                // the last one's colour wins.
                for (i in listStatusColor) {
                    if (i.cSTATUSCODE == item.cSTATUS) {
                        ImageViewCompat.setImageTintList(
                            imgColorStatus,
                            ColorStateList.valueOf(
                                Color.parseColor(
                                    i.cCOLOR
                                )
                            )
                        )
                    }
                }

                layoutClickItem.setOnClickListener {
                    // Rows without view permission only show a toast and open nothing.
                    if (item.cENABLE_VIEW != 1) {
                        context.toast("Không có quyền xem chi tiết")
                    } else {
                        // Side "M" opens the buy detail screen and "B" opens the sell detail
                        // screen; any other side value does nothing on tap.
                        if (item.cSIDE == "M") {
                            val intent = Intent(context, BuyActivity::class.java)
                            intent.putExtra("cORDERNO", item.cORDERNO)
                            intent.putExtra("order_date", item.cORDERDATE)
                            intent.putExtra("order_id", item.pKORDERID as Serializable)
                            intent.putExtra("account", item.cACCOUNT)
                            it.context.startActivity(intent)
                        } else if (item.cSIDE == "B") {
                            val intent = Intent(context, SellActivity::class.java)
                            intent.putExtra("cORDERNO", item.cORDERNO)
                            intent.putExtra("order_date", item.cORDERDATE)
                            intent.putExtra("order_id", item.pKORDERID as Serializable)
                            intent.putExtra("account", item.cACCOUNT)
                            it.context.startActivity(intent)
                        }
                    }
                }

            }
        }
    }

    // Orders without an id are shown as the loading row
    override fun getItemViewType(position: Int): Int {
        // Decides the layout per position: a null PKORDERID gives the item_loading layout with no
        // swipe listener or data binding.
        return if (listBookOrder[position].pKORDERID == null) {
            VIEW_TYPE_LOADING
        } else {
            VIEW_TYPE_ITEM
        }
    }

    // Keeps only one row swiped open at a time
    private fun listenerSwipe(holder: RecyclerView.ViewHolder) {
        with(holder.itemView) {
            swipeItem.addSwipeListener(object : SimpleSwipeListener() {
                override fun onOpen(layout: SwipeLayout?) {
                    // Closes every other tracked layout before recording this one, so opening row
                    // B closes row A.
                    listSwipeLayoutCheck.forEach {
                        if (layout != it) {
                            it.close()
                        }
                    }
                    listSwipeLayoutCheck.clear()
                    listSwipeLayoutCheck.add(layout!!)
                    super.onOpen(layout)
                }
            })

        }
    }

}
