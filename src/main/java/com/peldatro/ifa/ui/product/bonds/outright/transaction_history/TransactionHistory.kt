/*
 * Shows a paged list of bond transaction history and opens the buy or sell screen for a tapped
 * row. Data comes from the activity-scoped ViewModelBonds. The page number and status filter live
 * in BondsActivity and are shared with whoever else reads them. Scrolling to the last row appends
 * an empty placeholder, increments the page and posts a delayed request. Each emission of
 * listItemHistory then replaces the whole list. onStop and onStart cancel and repost that delayed
 * request.
 */
package com.peldatro.ifa.ui.product.bonds.outright.transaction_history

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.peldatro.ifa.R
import com.peldatro.ifa.services.entity.ItemHistory
import com.peldatro.ifa.ui.product.bonds.BondsActivity
import com.peldatro.ifa.ui.product.bonds.ViewModelBonds
import com.peldatro.ifa.ui.product.bonds.outright.market.buy.BuyActivity
import com.peldatro.ifa.ui.product.bonds.outright.market.sell.SellActivity

import java.io.Serializable

class TransactionHistory : Fragment() {
    /**
     * Created in initView, so initView must run before event or onViewCreated attaches the
     * adapter.
     */
    private lateinit var adapterTransactionHistory: AdapterTransactionHistory
    lateinit var viewModelBonds: ViewModelBonds
    /**
     * Set when a page load starts and cleared by the list observer; while true, further scrolling
     * does not queue another page.
     */
    private var isLoading: Boolean = false
    /**
     * True only between loadMore posting the delayed request and that request running.
     */
    private var pendingRequest: Boolean = false
    private val handler = Handler()
    private lateinit var  listHistory : ArrayList<ItemHistory>

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.transaction_history_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must come first because event reads viewModelBonds and the adapter, both
        // lateinit.
        initView()
        event()
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rcTransactionHistory)
        recyclerView.adapter = adapterTransactionHistory
        recyclerView.setHasFixedSize(true)
        initScrollListener()
    }

    private fun event() {
        requireView().findViewById<ImageView>(R.id.imgFilterHistory).setOnClickListener {
            // Flips the current filter flag; the !! throws if statusFilter has not been given a
            // value yet.
            viewModelBonds.setStatusFilter(!viewModelBonds.statusFilter.value!!)
        }

        // Each emission rebuilds listHistory from scratch, which also drops the placeholder row
        // that loadMore appended.
        viewModelBonds.listItemHistory.observe(this, Observer {
            isLoading = false
            listHistory = arrayListOf()
            listHistory.addAll(it)
            adapterTransactionHistory.updateHistory(listHistory)
        })
     viewModelBonds.ListStatusColor.observe(this,Observer{
         val recyclerView = requireView().findViewById<RecyclerView>(R.id.rcStatusCommantd)
         // Selecting a status stores its code, resets paging to page 1 and requests history for
         // that status.
         recyclerView.adapter = AdapterStatusColor(it,BondsActivity.cStatus.toString()){
             BondsActivity.cStatus = it.cSTATUSCODE!!
             BondsActivity.page = 1
             viewModelBonds.callTransactionHistory(
                 null,
                 context!!,
                 BondsActivity.page,
                 BondsActivity.cStatus
             ) {}
         }
     })

    }

    private fun initView() {
        // Scoped to the activity, so this fragment shares one ViewModelBonds instance with the
        // activity.
        viewModelBonds = ViewModelProviders.of(activity!!).get(ViewModelBonds::class.java)
        adapterTransactionHistory = AdapterTransactionHistory({
            // Rows whose side matches neither value do nothing when tapped.
            when(it.cSIDE){
                "MUA"->
                {   val intent = Intent(context,BuyActivity::class.java)
                    intent.putExtra("order_date",it.cORDERDATE)
                    intent.putExtra("order_id",it.pKORDERID as Serializable)
                    intent.putExtra("account",it.cACCOUNT)
                    startActivity(intent)
                }
                "BÁN"->{
                    val intent = Intent(context,SellActivity::class.java)
                    intent.putExtra("order_date",it.cORDERDATE)
                    intent.putExtra("order_id",it.pKORDERID as Serializable)
                    intent.putExtra("account",it.cACCOUNT)
                    startActivity(intent)
                }
            }
        })
        // Each new view starts again from page 1 with the current status.
        BondsActivity.page = 1
        viewModelBonds.callTransactionHistory(
            null,
            context!!,
            BondsActivity.page,
            BondsActivity.cStatus
        ) {}

    }

    private fun initScrollListener() {
        requireView().findViewById<RecyclerView>(R.id.rcTransactionHistory).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val textView = requireView().findViewById<TextView>(R.id.txtNumberpage)
                // Shows the 1-based position of the last fully visible row; index 9 displays "10".
                textView.text = (linearLayoutManager.findLastCompletelyVisibleItemPosition()+1).toString()
                if (!isLoading) {
                    // With 20 rows, this fires once index 19 is fully visible.
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == listHistory.size - 1) {
                        isLoading = true
                        loadMore()
                    }


                }
            }
        })
    }

    private fun loadMore() {
        // Empty row appended while the next page is requested
        listHistory.add(ItemHistory())
        // The placeholder makes the list one row longer until the next emission replaces it.
        adapterTransactionHistory.notifyItemInserted(listHistory.size-1)
        // The page advances before the request, so page 1 becomes 2.
        BondsActivity.page = BondsActivity.page + 1
        pendingRequest = true
        // pendingRequest lets onStart repost this request if onStop removed it before it ran.
        handler.postDelayed(runs,2000)
    }
    private val runs =  Runnable {
            // Cleared first, so a later onStart does not post the request a second time.
            pendingRequest = false

            viewModelBonds.callTransactionHistory(
                null,
                context!!,
                BondsActivity.page,
                BondsActivity.cStatus
            ) {}


    }

    override fun onStart() {
        super.onStart()
        // Reposts with a fresh 2-second delay, not the time that was left.
        if (pendingRequest) handler.postDelayed(runs, 2000)
    }

    override fun onStop() {
        super.onStop()
       // Stops the request from running while the fragment is stopped; pendingRequest stays true,
       // so the next onStart posts it again.
       handler.removeCallbacks(runs)
    }
}
