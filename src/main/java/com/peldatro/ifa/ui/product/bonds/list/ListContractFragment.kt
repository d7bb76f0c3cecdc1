/*
 * Shows a paged, filterable list of bond contracts and turns taps on each card into screens for
 * contract details, extension, liquidation or re-loan. Filter state lives in the shared `model`
 * request. modelRequest refreshes that request's account and mkt_id from two text fields before
 * most reloads. The presenter answers through the ListContractView callbacks, such as
 * updateContractList, updateCountSize and showProgress. Reloads come from onResume,
 * pull-to-refresh, the filter dialog, the CTV picker, leaving the account field and Paginate's
 * onLoadMore, and setupView must run first because it creates the adapter those callbacks use.
 */
package com.peldatro.ifa.ui.product.bonds.list

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.paginate.Paginate
import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseFragment
import com.peldatro.ifa.common.VerticalSpaceItemDecoration
import com.peldatro.ifa.services.entity.NbondContract
import com.peldatro.ifa.services.entity.NbondContractRequest
import com.peldatro.ifa.ui.customer.list.NpaGridLayoutManager
import com.peldatro.ifa.ui.product.bonds.extend.ExtendContractActivity
import com.peldatro.ifa.ui.product.bonds.info.ContractInfoActivity
import com.peldatro.ifa.ui.product.bonds.list.liquid.LiquidActivity
import com.peldatro.ifa.ui.product.bonds.sponsor.SponsorActivity
import com.peldatro.ifa.utils.toNumberFormat
import com.peldatro.ifa.widget.model.BaseData
import com.peldatro.ifa.widget.recyclerview.decoration.StickyHeaderDecoration
import com.peldatro.ifa.widget.slimadapter.HeaderHolder
import com.peldatro.ifa.widget.slimadapter.SlimAdapter
import com.peldatro.ifa.widget.slimadapter.SlimInjector
import com.peldatro.ifa.widget.spinner.IfaSpinner
import com.peldatro.ifa.widget.waterfall.WaterfallToolbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class ListContractFragment : BaseFragment(), ListContractView {


    /**
     * The presenter is built with this fragment as its view, so its results come back through the
     * overridden ListContractView methods.
     */
    internal var presenter = ListContractPresenter(this)
    /**
     * A single request object that every reload reuses and mutates; the filter dialog may replace
     * it wholesale.
     */
    internal var model = NbondContractRequest()
    /**
     * Assigned in setupView; calling updateContractList before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: SlimAdapter
    private var decor: StickyHeaderDecoration? = null


    private var SCROLL = 0

    private val bindingHeader = SlimInjector<HeaderHolder> { data, injector ->
        injector
                .text(R.id.tvTitle, data?.name)
    }
    /**
     * Binds one contract card. The action buttons stay clickable whatever their look: each click
     * handler rechecks its allow_ flag against 1, so any other value does nothing, and the
     * backgrounds set below only mirror those same flags.
     */
    private val bindingData = SlimInjector<NbondContract> { data, injector ->
        injector.text(R.id.tvCustomerName, data.name)
                .text(R.id.tvContractName, data.contract_no)
                .text(R.id.lblRemain, data.amt_remain?.toNumberFormat())
                .text(R.id.tvDate, data.due_date + " - " + data.maturity_date)
                .text(R.id.tvStt, data.status_text)
                .clicked(R.id.btnExtend) {
                    if (data.allow_extend == 1) {
                        // The contract goes to the next screen as a JSON string, and the tapped
                        // button's on-screen position goes as "x,y" text, for example "120,845".
                        val s = Gson().toJson(data)
                        val location = IntArray(2)
                        it.getLocationOnScreen(location)
                        ExtendContractActivity
                                .startActivity(activity!!, s, "${location[0]},${location[1]}")
                    }
                }
                .clicked(R.id.content) {
                    val s = Gson().toJson(data)
                    ContractInfoActivity.startActivity(activity!!, s)
                }
                .clicked(R.id.layoutLiquid) {
                    if (data.allow_liquid == 1) {
                        // Liquidation needs account info fetched first, so the activity opens only
                        // inside the presenter's callback, with that result serialised to JSON.
                        presenter.getContractAccountInfo(requireContext(), data.appendix_id) {
                            LiquidActivity.startActivity(requireContext(), Gson().toJson(it), data.appendix_id)
                        }
                    }
                }
                .clicked(R.id.tvReLoan) {
                    if (data.allow_reloan == 1 && data.allow_reloan == 1) {
                        // Re-loan likewise waits for the appendix detail from the presenter before
                        // opening SponsorActivity with it.
                        presenter.getAppendixDetail(requireContext(), data.appendix_id) {
                            SponsorActivity
                                    .startActivity(requireActivity(), Gson().toJson(it))
                        }
                    }
                }

        if (data.allow_extend == 1) {
            injector.background(R.id.btnExtend, R.drawable.bg_btn_extend)
        } else {
            injector.background(R.id.btnExtend, R.drawable.bg_btn_extend_dis)
        }

        if (data.allow_liquid == 1) {
            injector.background(R.id.tvLiquid, R.drawable.bg_btn_extend)
        } else {
            injector.background(R.id.tvLiquid, R.drawable.bg_btn_extend_dis)
        }

        if (data.allow_reloan == 1 && data.allow_reloan == 1 && data.allow_reloan == 1) {
            injector.background(R.id.tvReLoan, R.drawable.bg_btn_extend)
        } else {
            injector.background(R.id.tvReLoan, R.drawable.bg_btn_extend_dis)
        }

        // Color.parseColor throws IllegalArgumentException on text that is not a colour such as
        // "#4CAF50", so rgb_code must hold one for the card to bind.
        injector.findViewById<View>(R.id.viewStatus)
                .setBackgroundColor(Color.parseColor(data.rgb_code))


    }

    /**
     * Binds plain String items to the layout_item_error row registered in setupView.
     */
    private val bindingDataTmp = SlimInjector<String> { data, injector ->
        injector.text(R.id.tvError, data)
                .background(R.id.viewError, R.color.white)
                .clicked(R.id.tvError) {

                }
    }
    private val callbacks = object : Paginate.Callbacks {
        override fun onLoadMore() {
            // Passes false here, whereas every full reload in this fragment passes true.
            presenter.getMoreData(modelRequest(), false)
        }

        override fun isLoading(): Boolean {
            return presenter.isLoading
        }

        override fun hasLoadedAllItems(): Boolean {
            // Paginate stops calling onLoadMore while this returns true, so presenter.loadMore
            // being true ends paging.
            return presenter.loadMore
        }

    }


    override fun resetCardView() {
        view?.findViewById<WaterfallToolbar>(R.id.waterfallToolbar)?.reset()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bond_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()

    }

    /**
     * Opens a picker anchored on edCTV that lists the given entries, minus the one whose first
     * description line equals the current edCTV text. Picking an entry writes that first line back
     * into edCTV and reloads.
     */
    override fun updateCTV(list: List<BaseData>) {

        val ctv = IfaSpinner(activity!!,
                list.filter {
                    it.description.split("\n")[0] != requireView().findViewById<TextView>(R.id.edCTV)
                            .text.toString()
                })
        ctv.showListMenu(requireView().findViewById<TextView>(R.id.edCTV))
        ctv.onItemSelect { data, position ->
            requireView().findViewById<TextView>(R.id.edCTV).text = data.description.split("\n")[0]
            // The mkt_id set here is recomputed right away by modelRequest from the edCTV text
            // just written.
            if (data.code == "-1") {
                model.mkt_id = ""
            } else {
                model.mkt_id = data.code
            }
            presenter.getMoreData(modelRequest(), true)
        }
    }

    override fun showProgress(show: Boolean) {
        view?.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing = show
    }

    private fun setupView() {
        // A grid with a span count of 1, so items lie in a single column.
        val manager = NpaGridLayoutManager(activity!!, 1)

        requireView().findViewById<RecyclerView>(R.id.rvContract).apply {
            layoutManager = manager
            addItemDecoration(VerticalSpaceItemDecoration(resources.getDimensionPixelOffset(R.dimen._24sdp)))
        }
        requireView().findViewById<WaterfallToolbar>(R.id.waterfallToolbar)
                .addRecyclerView(requireView().findViewById<RecyclerView>(R.id.rvContract))
        requireView().findViewById<WaterfallToolbar>(R.id.waterfallToolbar)
                .setInitialElevation(0)
        // Registers contract cards and String error rows to separate layouts and attaches the
        // adapter to rvContract before any presenter callback can call updateContractList.
        adapter = SlimAdapter.create()
                .registerDefault(R.layout.item_contract_list, bindingData)
                .register(R.layout.layout_item_error, bindingDataTmp)
                .enableDiff()
                .attachTo(requireView().findViewById<RecyclerView>(R.id.rvContract))


        // While the account field has focus the CTV filter row is hidden. Losing focus shows the
        // row again and, after a 2000 ms delay, reloads with the typed account.
        requireView().findViewById<EditText>(R.id.edTKCK).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                requireView().findViewById<RelativeLayout>(R.id.llFilterID).visibility = View.GONE
            } else {
                requireView().findViewById<RelativeLayout>(R.id.llFilterID).visibility = View.VISIBLE

                showProgress(true)
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        // Skips the reload if the view was destroyed during the delay, since
                        // modelRequest calls requireView.
                        if (view != null) {
                            presenter.getMoreData(modelRequest(), true)
                        }
                    }

                }, 2000L)

            }
        }
        requireView().findViewById<RelativeLayout>(R.id.llFilterID).setOnClickListener {
            presenter.getListCTV()
        }
        requireView().findViewById<LinearLayout>(R.id.ivFilter).setOnClickListener {
            val dialog = FilterContractDialog2()
            // The dialog starts from the current model. Its result replaces model and is sent as
            // is, without modelRequest, so the text fields do not override the dialog's choices
            // for that call.
            dialog.setRequestContractRequest(model)
            dialog.callBackFilter {
                model = it
                presenter.getMoreData(it, true)
            }
            dialog.show(childFragmentManager, "Filter")
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {

            presenter.getMoreData(modelRequest(), true)

        }
        // No loading row is added to the list while the next page loads.
        Paginate.with(requireView().findViewById<RecyclerView>(R.id.rvContract), callbacks)
                .addLoadingListItem(false).build()

    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, which covers the first display and each return from the screens
        // opened by the card actions.
        CoroutineScope(Dispatchers.Main).async {
            presenter.getMoreData(modelRequest(), true)
        }
    }

    /**
     * Copies the account text into model.account and the trimmed edCTV text into model.mkt_id,
     * mapping the literal label "Tất cả" to an empty id. It returns the same mutated model rather
     * than a copy, and throws if the view is gone.
     */
    internal fun modelRequest(): NbondContractRequest {
        model.account = requireView().findViewById<EditText>(R.id.edTKCK)?.text?.toString() ?: ""
        val ctv = requireView().findViewById<TextView>(R.id.edCTV)?.text?.toString()?.trim() ?: ""
        model.mkt_id = if (ctv == "Tất cả") {
            ""
        } else {
            ctv
        }
        return model
    }

    override fun updateCountSize(count: String) {
        view?.findViewById<TextView>(R.id.tvPage)?.text = count
    }

    override fun onDestroy() {
        super.onDestroy()
        SCROLL = 0
    }

    /**
     * Replaces the whole list, which may mix NbondContract and String items so that error rows can
     * appear.
     */
    override fun updateContractList(list: List<Any>) {
        adapter.updateData(list).notifyDataSetChanged()
    }

    companion object {

        private const val DATA = "DATA"

        /**
         * Stores the given string in the fragment's arguments under the DATA key.
         */
        fun newInstance(data: String): ListContractFragment {
            val fragment = ListContractFragment()
            val args = Bundle()
            args.putString(DATA, data)
            fragment.arguments = args
            return fragment
        }


    }
}
