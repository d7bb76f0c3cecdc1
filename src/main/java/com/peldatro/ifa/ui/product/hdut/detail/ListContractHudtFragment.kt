/*
 * Shows a paged, filterable list of fund contracts and leaves the loading to
 * ListContractFundPresenter, which reports back through the ListContractFundView methods here.
 * Each reload goes through modelRequest. It copies the account and market text from the two filter
 * fields into the shared model, then passes it to getMoreData. A true flag starts a fresh load and
 * false asks for the next page. The filter dialog, market spinner, pull-to-refresh, leaving the
 * account field, onResume and Paginate all start loads, and Paginate reads the presenter's
 * isLoading and loadMore flags.
 */
package com.peldatro.ifa.ui.product.hdut.detail

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.paginate.Paginate
import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseFragment
import com.peldatro.ifa.common.VerticalSpaceItemDecoration
import com.peldatro.ifa.services.entity.FundContract
import com.peldatro.ifa.services.entity.FundListContractRequest
import com.peldatro.ifa.ui.customer.list.NpaGridLayoutManager
import com.peldatro.ifa.utils.toNumberFormat
import com.peldatro.ifa.widget.model.BaseData
import com.peldatro.ifa.widget.recyclerview.decoration.StickyHeaderDecoration
import com.peldatro.ifa.widget.slimadapter.HeaderHolder
import com.peldatro.ifa.widget.slimadapter.SlimAdapter
import com.peldatro.ifa.widget.slimadapter.SlimInjector
import com.peldatro.ifa.widget.spinner.IfaSpinner
import kotlinx.android.synthetic.main.fragment_bond_list.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class ListContractHudtFragment : BaseFragment(), ListContractFundView {

    /**
     * The presenter is built with this fragment as its view, so its results come back through the
     * override methods below.
     */
    internal var presenter = ListContractFundPresenter(this)
    private var SCROLL = 0
    private lateinit var adapter: SlimAdapter
    /**
     * Empty until the presenter calls updateStatus, so a filter dialog opened before that gets no
     * status options.
     */
    internal var listStatus: List<BaseData> = ArrayList()
    private var decor: StickyHeaderDecoration? = null
    /**
     * A single request object that modelRequest and the spinner change in place and the filter
     * dialog replaces, so filters carry over to later reloads.
     */
    internal var model = FundListContractRequest()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bond_list, container, false)
    }

    override fun updateStatus(list: List<BaseData>) {
        listStatus = list
    }

    override fun resetCardView() {
        waterfallToolbar?.reset()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()

    }

    override fun updateCTV(list: List<BaseData>) {
        // Hides the entry whose first description line matches the field, so the current choice is
        // not offered again. For example, "A\nB" is hidden while the field shows "A".
        val filteredList = list.filter { it.description.split("\n")[0] != edCTV.text.toString() }
        val spinner = IfaSpinner(this.activity!!, filteredList)
        spinner.showListMenu(edCTV)
        spinner.onItemSelect { data, i ->
            edCTV.text = data.description.split("\n")[0]
            when {
                data.code == "-1" -> model.mkt_id = ""
                else -> model.mkt_id = data.code
            }
            presenter.getMoreData(modelRequest(), true)
        }
    }

    override fun showProgress(show: Boolean) {
        refreshLayout.isRefreshing = show
    }

    override fun updateCountSize(count: String) {
        tvPage?.text = count
    }

    private fun setupView() {

        // Status options are requested first so listStatus can be filled before the user opens the
        // filter dialog.
        presenter.getAllStatus()

        rvContract.layoutManager = NpaGridLayoutManager(activity!!, 1)
        rvContract.addItemDecoration(VerticalSpaceItemDecoration(resources.getDimensionPixelOffset(R.dimen._24sdp)))
        waterfallToolbar.addRecyclerView(rvContract)
        waterfallToolbar.setInitialElevation(0)

        // FundContract items use the contract row layout, and String items are shown as error
        // rows.
        adapter = SlimAdapter.create()
            .registerDefault(R.layout.item_contract_list, bindingData)
            .register<String>(R.layout.layout_item_error, bindingDataTmp)
            .enableDiff()
            .attachTo(rvContract)

        // Focusing the account field hides the market filter row. Leaving it shows the row again,
        // turns on the refresh spinner and reloads page one after 2000 ms.
        edTKCK.setOnFocusChangeListener { v,b ->
            if(b){
                llFilterID.visibility = View.GONE
            }else{
                llFilterID.visibility = View.VISIBLE
                showProgress(true)
                // Reload with the typed account after a short delay
                Handler().postDelayed({
                    presenter.getMoreData(modelRequest(), true)

                }, 2000)

            }
        }

        llFilterID.setOnClickListener {
            presenter.getListCTV()
        }

        ivFilter.setOnClickListener {
            val dialog = FilterContractDialog2()
            dialog.setRequestContractRequest(model)
            dialog.setListStatus(listStatus)
            // The dialog's model replaces the shared one, and its values are the base for later
            // requests. The account and market fields are still copied over it in modelRequest.
            dialog.callBackFilter { requestModel ->
                model = requestModel
                presenter.getMoreData(requestModel, true)
            }
            dialog.show(childFragmentManager, "Filter")
        }

        refreshLayout.setOnRefreshListener {
            presenter.getMoreData(modelRequest(), true)
        }

        // No loading row is added. Paginate uses callbacks to decide when to fetch more.
        Paginate.with(rvContract, callbacks).addLoadingListItem(false).build()

    }

    override fun updateContractList(list: List<Any>) {
        // Replaces the whole item list with the presenter's result.
        adapter.updateData(list).notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // Reloads page one on the main thread each time the fragment resumes, including the first
        // time it is shown.
        CoroutineScope(Dispatchers.Main).async {
            presenter.getMoreData(modelRequest(), true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        SCROLL = 0
    }

    /**
     * Null-safe reads give empty strings when the views are gone. Only the market text is trimmed,
     * so "  X " becomes "X" while the account is used as typed.
     */
    internal fun modelRequest(): FundListContractRequest {
        model.account = (edTKCK?.text?.toString() ?: "")
        var mkt_id = edCTV?.text?.toString()?.trim() ?: ""
        // "All" means no market filter
        if (mkt_id == "Tất cả") mkt_id = ""
        model.mkt_id = mkt_id
        return model
    }

    private val bindingHeader = SlimInjector<HeaderHolder> { data, viewInjector ->
        viewInjector.text(R.id.tvHeader, data?.name)
    }

    private val bindingData = SlimInjector<FundContract> { data, injector ->
        injector
            .text(R.id.tvTitle, data.name)
            .gone(R.id.viewAction)
            .text(R.id.tvContractName, data.appendix_name)
            .text(R.id.lblRemain, data.remain_amount.toNumberFormat())
            .textColor(R.id.lblRemain, Color.BLACK)
            .text(R.id.tvDate, data.start_date + " - " + data.end_date)
            .text(R.id.tvStatus, data.status_text)
            .clicked(R.id.viewItem, View.OnClickListener {
                val json = Gson().toJson(data)
                ContractHdutDetailActivity.startActivity(activity!!, json)
            })

        // Color.parseColor throws IllegalArgumentException if color_status is not a colour string
        // it can parse.
        injector.findViewById<View>(R.id.viewStatus).setBackgroundColor(Color.parseColor(data.color_status))
    }

    private val bindingDataTmp = SlimInjector<String> { data, viewInjector ->
        viewInjector
            .text(R.id.tvError, data)
            .background(R.id.viewError, R.color.white)
            .clicked(R.id.tvError, View.OnClickListener {
            })
    }

    /**
     * A next-page load is requested only while isLoading and hasLoadedAllItems both return false.
     */
    private val callbacks = object : Paginate.Callbacks {
        override fun onLoadMore() {
            presenter.getMoreData(modelRequest(), false)
        }

        override fun isLoading(): Boolean {
            return presenter.isLoading
        }

        override fun hasLoadedAllItems(): Boolean {
            // The presenter's loadMore flag is returned as is, so paging stops while it is true.
            return presenter.loadMore
        }
    }


    companion object {

        private const val DATA = "DATA"

        /**
         * Puts the given string into the arguments under DATA before returning the fragment.
         */
        fun newInstance(data: String): ListContractHudtFragment {
            val fragment = ListContractHudtFragment()
            val bundle = Bundle()
            bundle.putString(DATA, data)
            fragment.arguments = bundle
            return fragment
        }
    }



}
