/*
 * Shows the user's outright bond book orders in two switchable lists, sell and buy, backed by a
 * view model shared with the host activity. onViewCreated first builds the view model and adapters
 * in initview, attaches the adapters, then wires taps and observers in event and paging in
 * initScrollListener. Every load goes through callBOOK_ORDER with the current status, order_type
 * and page_num, and the local lists are replaced whenever the view model's LiveData emits. Both
 * lists share page_num and isLoading, which callApi and the tab taps reset to page 1 and not
 * loading.
 */
package com.peldatro.ifa.ui.product.bonds.outright.market

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.peldatro.ifa.R
import com.peldatro.ifa.services.entity.BookOrder
import com.peldatro.ifa.services.entity.ListStatusColor
import com.peldatro.ifa.ui.product.bonds.outright.market.buy.BuyActivity
import com.peldatro.ifa.ui.product.bonds.outright.market.sell.SellActivity
import com.peldatro.ifa.ui.product.bonds.outright.transaction_history.AdapterStatusColor
import com.peldatro.ifa.utils.BUY_STRING
import com.peldatro.ifa.utils.SELL_STRING

class MarketFm : Fragment() {
    lateinit var adapterOutRightSell: AdapterOutRight


    lateinit var adapterOutRightBuy: AdapterOutRight

    lateinit var listSell: ArrayList<BookOrder>
    lateinit var listBuy: ArrayList<BookOrder>

    lateinit var listColor: List<ListStatusColor>

    /**
     * Scoped to the activity through ViewModelProviders.of(activity!!), so other fragments of the
     * same activity get the same instance and its data.
     */
    lateinit var viewmodelMarketFm: ViewModeMarket
    /**
     * Sent with every request; the tabs replace order_type with SELL_STRING or BUY_STRING, and a
     * tap in the status list replaces status.
     */
    var order_type = "M"

    var status = "CHO_KHOP"

    /**
     * Page last requested; it is set back to 1 on reloads and raised only by the scroll listeners.
     */
    var page_num = 1

    private var cTOTAL_RECORD = 1;

    var isLoading = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_market_fm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initview must run first because it creates the lateinit view model and adapters that the
        // lines below and event() read; touching them earlier throws
        // UninitializedPropertyAccessException.
        initview()

        val rcBuyORs = requireView().findViewById<RecyclerView>(R.id.rcBuyORs)
        rcBuyORs.adapter = adapterOutRightBuy
        rcBuyORs.setHasFixedSize(true)

        val rcSellORs = requireView().findViewById<RecyclerView>(R.id.rcSellORs)
        rcSellORs.adapter = adapterOutRightSell
        rcSellORs.setHasFixedSize(true)
        event()
        initScrollListener()

    }

    private fun initview() {
        listSell = arrayListOf()
        listBuy = arrayListOf()
        viewmodelMarketFm = ViewModelProviders.of(activity!!).get(ViewModeMarket::class.java)
        // Both adapters send a row's cancel action, with its order id and account, to cancelOder.
        adapterOutRightSell = AdapterOutRight(2) { orderId, account ->
            cancelOder(orderId, account)
        }
        adapterOutRightBuy = AdapterOutRight(1) { orderId, account ->
            cancelOder(orderId, account)
        }

        val pullToRefresh = requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefresh)
        pullToRefresh.setOnRefreshListener {
            this.callApi()
            // The spinner is cleared as soon as the request is sent rather than when the response
            // arrives, since callApi's callback is empty.
            pullToRefresh.isRefreshing = false
        }
    }

    private fun cancelOder(oderId: Int, account: String) {
        // After a cancel, the list is reloaded from page 1 to reflect it.
        viewmodelMarketFm.cancelOder(oderId, account, context!!) {
            callApi()
        }

    }

    /**
     * Reloads page 1 for the current status and order_type and clears isLoading so scrolling can
     * page again; onResume, pull to refresh and a finished cancel all use it.
     */
    private fun callApi() {
        page_num = 1
        isLoading = false
        viewmodelMarketFm.callBOOK_ORDER(status, order_type, page_num,context!!){

        }
    }

    private fun event() {
        val txtSellOR = requireView().findViewById<TextView>(R.id.txtSellOR)
        txtSellOR.setOnClickListener {
            // Switching tabs clears the position counter and restarts paging at page 1 before the
            // request, so the scroll listener does not continue from the other tab's page count.
            defaultPageNumber()
            isLoading = false
            page_num =1
            order_type = SELL_STRING
            viewmodelMarketFm.callBOOK_ORDER(status, order_type, page_num, context!!){
            }
            // A red line and the visible sell layout and list mark the sell tab as active; the buy
            // tab mirrors this in green.
            requireView().findViewById<View>(R.id.lineTitle).setBackgroundColor(Color.RED)
            requireView().findViewById<LinearLayout>(R.id.layoutSellActive).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layoutBuyActive).visibility = View.GONE

            requireView().findViewById<RecyclerView>(R.id.rcSellORs).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rcBuyORs).visibility = View.GONE
        }
        val txtBuyOR = requireView().findViewById<TextView>(R.id.txtBuyOR)
        txtBuyOR.setOnClickListener {
            defaultPageNumber()
            isLoading = false
            page_num = 1
            order_type = BUY_STRING
            viewmodelMarketFm.callBOOK_ORDER(status, order_type, page_num, context!!){
            }
            requireView().findViewById<View>(R.id.lineTitle).setBackgroundColor(Color.GREEN)
            requireView().findViewById<LinearLayout>(R.id.layoutSellActive).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layoutBuyActive).visibility =
                View.VISIBLE

            requireView().findViewById<RecyclerView>(R.id.rcSellORs).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rcBuyORs).visibility = View.VISIBLE
        }

        val txtSell = requireView().findViewById<TextView>(R.id.txtSell)
        txtSell.setOnClickListener {
            // Opens the sell order screen; no result is read back, and onResume reloads the list
            // on return.
            context!!.startActivity(Intent(context, SellActivity::class.java))
        }

        val txtBuy = requireView().findViewById<TextView>(R.id.txtBuy)
        txtBuy.setOnClickListener {
            context!!.startActivity(Intent(context, BuyActivity::class.java))
        }

        // observe BOOK_ORDER
        viewmodelMarketFm.BOOK_ORDER_SELL.observe(viewLifecycleOwner, Observer {
            // Each emission replaces the local list object, so the scroll listener later appends
            // its placeholder to the same list the adapter just received. A null emission becomes
            // an empty list.
            listSell = it
            if (listSell == null) {
                listSell = arrayListOf()
            }
            // statusColor.value!! needs the status colours to be loaded before any list emits;
            // otherwise this throws NullPointerException.
            adapterOutRightSell.setData(listSell, viewmodelMarketFm.statusColor.value!!)
        })


        viewmodelMarketFm.BOOK_ORDER_BUY.observe(viewLifecycleOwner, Observer {
            listBuy = it
            if (listBuy == null) {
                listBuy = arrayListOf()
            }
            adapterOutRightBuy.setData(listBuy, viewmodelMarketFm.statusColor.value!!)
        })

        // Rebuilds the status filter whenever the colours change, passing the current status to
        // the adapter.
        viewmodelMarketFm.statusColor.observe(viewLifecycleOwner, Observer {
            listColor = it
            val rcColorStatus = requireView().findViewById<RecyclerView>(R.id.rcColorStatus)
            rcColorStatus.adapter = AdapterStatusColor(listColor, status) { listStatusColor ->
                page_num = 1
                defaultPageNumber()
                // Choosing a status restarts at page 1, and cSTATUSCODE!! throws if the chosen
                // entry has no code. isLoading is cleared only when this request calls back.
                status = listStatusColor.cSTATUSCODE!!
                viewmodelMarketFm.callBOOK_ORDER(status, order_type, page_num, context!!){
                    isLoading = false
                }
            }
        })


    }

    /**
     * Blanks the counter that the scroll listeners fill with the last fully visible position.
     */
    fun defaultPageNumber(){
        requireView().findViewById<TextView>(R.id.txtNumberItemActive).text = ""
    }

    private fun initScrollListener() {
        requireView().findViewById<RecyclerView>(R.id.rcSellORs).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Shows the 1-based position of the last fully visible row, so position 9 shows
                // 10. With no fully visible row the position is -1 and the counter shows 0.
                requireView().findViewById<TextView>(R.id.txtNumberItemActive).setText((linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1).toString())
                // isLoading stops a second request from firing on every scroll event while a page
                // is in flight, and stops the paging after a page without rows. It is cleared in
                // the request callback or when the list loads again from page 1.
                if (!isLoading) {
                    // The end is reached when the last fully visible row is the last item. For
                    // example, with 20 items that is position 19. An empty list has no end.
                    if (listSell.isNotEmpty() && linearLayoutManager.findLastCompletelyVisibleItemPosition() == listSell.size  -  1) {
                        isLoading = true
                        // An empty BookOrder is appended as a placeholder row while the next page
                        // loads. size counts that row, so 20 rows become 21.
                        listSell.add(BookOrder())
                        adapterOutRightSell.setData(listSell, viewmodelMarketFm.statusColor.value!!)
                        val size = listSell.size

                        // The prefix increment moves page_num forward before the call. For
                        // example, page_num 1 requests page 2. Both lists share this counter.
                        // A page without rows is the last: isLoading then stays set until the
                        // list is loaded again from page 1.
                        viewmodelMarketFm.callBOOK_ORDER(status,order_type, ++page_num, context!!){
                            // listSell here is whatever list the observer last stored. With size
                            // 21, a list of 20 leaves isLoading true, and a list of 21 or more
                            // clears it.
                            isLoading = listSell.size < size
                        }
                    }
                }
            }
        })
        // Mirrors the sell listener for the buy list and shares page_num and isLoading with it.
        requireView().findViewById<RecyclerView>(R.id.rcBuyORs).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                requireView().findViewById<TextView>(R.id.txtNumberItemActive).setText((linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1).toString())
                if (!isLoading) {
                    if (listBuy.isNotEmpty() && linearLayoutManager.findLastCompletelyVisibleItemPosition() == listBuy.size - 1) {
                        isLoading = true
                        listBuy.add(BookOrder())
                        adapterOutRightBuy.setData(listBuy, viewmodelMarketFm.statusColor.value!!)
                        val size = listBuy.size

                        viewmodelMarketFm.callBOOK_ORDER(status, order_type, ++page_num, context!!){
                            isLoading = listBuy.size < size
                        }
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 whenever the fragment resumes, including on return from the buy or sell
        // screens.
        callApi()
    }

}
