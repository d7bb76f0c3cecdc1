/*
 * Shows contract appendix records (MmAppendixRes) in a paged, single-column list with filter and
 * sort controls, and turns the state of those controls into a request for the presenter. The
 * fragment builds ListContractMMPresenter in onCreateView, wires the views in onViewCreated and
 * reloads on every onResume. The presenter answers through the ListContractView methods, which
 * open spinners, toggle progress, set the count and replace the list data. Every reload except the
 * one from the filter dialog goes through modelRequest(), which copies the account, edCTV and both
 * sort fields into the shared model before sending it.
 */
package com.peldatro.ifa.ui.product.mm.portfolio

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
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
import com.peldatro.ifa.common.collapse
import com.peldatro.ifa.common.expand
import com.peldatro.ifa.services.controller.MMRepository
import com.peldatro.ifa.services.entity.MmAppendixReq
import com.peldatro.ifa.services.entity.MmAppendixRes
import com.peldatro.ifa.ui.customer.list.NpaGridLayoutManager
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
import kotlinx.coroutines.withContext

class ListContractMMFragment : BaseFragment(),ListContractView {

    companion object {
        private const val DATA = "DATA"
        /**
         * Puts the given string into the fragment's arguments under DATA, so the framework
         * restores it if the fragment is recreated.
         */
        fun newInstance(data: String): ListContractMMFragment {
            val fragment =
                ListContractMMFragment()
            val args = Bundle()
            args.putString(DATA, data)
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var presenter: ListContractMMPresenter
    private lateinit var adapter: SlimAdapter
    /**
     * Starts empty and is replaced by getDataFilter. It is handed to the filter dialog as it
     * stands, so a dialog opened before the fetch finishes gets an empty list.
     */
    var listStatus: List<BaseData> = arrayListOf()
    /**
     * A single request object that modelRequest mutates in place and the filter callback replaces.
     * Fields set by the dialog persist across reloads unless modelRequest overwrites them.
     */
    var model = MmAppendixReq()
    private var decor: StickyHeaderDecoration? = null
    /**
     * Holds the delayed reload that runs after the account field loses focus. onDestroyView clears
     * it.
     */
    private val reloadHandler = Handler()

    /**
     * Binds one record row. The expanded state lives in item.SHOW rather than in the view, so a
     * recycled row shows the state of the item it now holds.
     */
    private val bindingData = SlimInjector<MmAppendixRes> { item, injector ->
        val viewMore = injector.findViewById<LinearLayout>(R.id.viewMore)
        val ivExpand = injector.findViewById<ImageView>(R.id.ivExpand)
        injector.text(R.id.tvContractCode, item.C_FULL_NAME)
            .text(R.id.tvContractName, item.C_APPENDIX_NO)
            .text(R.id.lblRemain, item.C_AMT_REMAIN?.toNumberFormat())
            .text(R.id.tvMoney, item.C_MATURE_DATE)
            .text(R.id.tvStatus, item.X_STATUS_TXT)
            .text(R.id.tvAmountStart, item.C_AMT?.toNumberFormat())
            .text(R.id.tvInterestRateName, item.C_RATE_AF_TAX)
            .text(R.id.tvRateAmount, item.X_INTEREST_AF_TAX?.toNumberFormat())
            .text(R.id.tvStartDate, item.C_DEPOSIT_DATE)
            .clicked(R.id.content, View.OnClickListener {
            val gson = Gson()
             gson.toJson(item)
        })
            .clicked(R.id.viewItem, View.OnClickListener {
                if (viewMore.visibility == View.VISIBLE) {
                    viewMore.collapse(ivExpand)
                } else {
                    viewMore.expand(ivExpand)
                }
                // SHOW is flipped after the animation starts so that it matches what the row now
                // shows. The bind step below reapplies it without animation on every rebind.
                item.SHOW = !item.SHOW
            })

        if (item.SHOW) viewMore.visibility = View.VISIBLE else viewMore.visibility = View.GONE
        // Color.parseColor throws IllegalArgumentException if X_STATUS_RGB is not a parsable color
        // string such as "#RRGGBB".
        injector.findViewById<View>(R.id.viewStatus).setBackgroundColor(
            Color.parseColor(
                item.X_STATUS_RGB
            )
        )
    }

    private val bindingHeader = SlimInjector<HeaderHolder> { data, injector ->
        injector.text(R.id.tvHeaderTitle, data?.name)
    }

    private val bindingDataTmp = SlimInjector<String> { item, injector ->
        injector.text(R.id.tvError, item)
            .background(R.id.viewError,R.color.white)
            .clicked(R.id.tvError, View.OnClickListener {
            })
    }


    override fun resetCardView() {
        val toolbar: WaterfallToolbar? = requireView().findViewById(R.id.waterfallToolbar)
        toolbar?.reset()
    }

    override fun updateDateFilter(value: String) {
        requireView().findViewById<TextView>(R.id.edSortDate)?.text = value
    }

    override fun updateAmtFilter(value: String) {
        requireView().findViewById<TextView>(R.id.edSortValue)?.text =
            value
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Created here, before the view exists, because setupView and onResume both call the
        // presenter.
        presenter = ListContractMMPresenter(
            this,
            requireContext()
        )

        return inflater.inflate(R.layout.fragment_mm_list, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    override fun updateCTV(list: List<BaseData>) {
        // Removes the current selection by comparing each description with the field's untrimmed
        // text. If that text carries extra spaces, nothing is removed, unlike modelRequest, which
        // trims.
        val listType =
            list.filter { it.description != requireView().findViewById<TextView>(R.id.edCTV).text.toString() }
        val spinnerType = IfaSpinner(activity!!,listType)
        spinnerType.showListMenu(requireView().findViewById<TextView>(R.id.edCTV))
        // The description is written into edCTV before the reload because modelRequest reads that
        // text to build C_MKT_ID. Sort-date and sort-amount picks follow the same order.
        spinnerType.onItemSelect { item, _ ->
            requireView().findViewById<TextView>(R.id.edCTV)?.text = item.description
            presenter.getMoreData(
                modelRequest(),
                true
            )
        }
    }
    override fun updateSortDate(list: List<BaseData>) {
        val spinnerType = IfaSpinner(activity!!,list)
        spinnerType.showListMenu(requireView().findViewById<TextView>(R.id.edSortDate))
        spinnerType.onItemSelect { item, _ ->
            requireView().findViewById<TextView>(R.id.edSortDate)?.text = item.description
            presenter.getMoreData(
                modelRequest(),
                true
            )
        }
    }

    override fun updateSortAmt(list: List<BaseData>) {
        val spinnerType = IfaSpinner(activity!!,list)
        spinnerType.onItemSelect { item, _ ->
            requireView().findViewById<TextView>(R.id.edSortValue)?.text = item.description
            presenter.getMoreData(
                modelRequest(),
                true
            )
        }
        spinnerType.showListMenu(requireView().findViewById<TextView>(R.id.edSortValue))
    }

    override fun showProgress(show: Boolean) {
        val refreshView: SwipeRefreshLayout = requireView().findViewById(R.id.refreshLayout)

        refreshView.isRefreshing = show
    }

    override fun updateContractList(list: List<Any>) {
        // Swaps in the whole list and then forces a full redraw.
        adapter.updateData(list).notifyDataSetChanged()
    }

    private fun setupView() {
        // A span count of 1 gives a plain one-column list.
        val layoutManager = NpaGridLayoutManager(activity!!, 1)
        requireView().findViewById<RecyclerView>(R.id.rvContract).layoutManager = layoutManager
        val padding = resources.getDimensionPixelOffset(R.dimen._24sdp)
        val spaceItemDecoration = VerticalSpaceItemDecoration(padding)

        requireView().findViewById<RecyclerView>(R.id.rvContract).addItemDecoration(spaceItemDecoration)
        // The toolbar follows this RecyclerView's scrolling and starts flat at elevation 0.
        requireView().findViewById<WaterfallToolbar>(R.id.waterfallToolbar).addRecyclerView(requireView().findViewById<RecyclerView>(R.id.rvContract))
        requireView().findViewById<WaterfallToolbar>(R.id.waterfallToolbar).setInitialElevation(0)

        // bindingDataTmp is registered for layout_item_error. Items handled by no other
        // registration fall back to item_list_mm through registerDefault.
        adapter = SlimAdapter.create()
            .registerDefault(
                R.layout.item_list_mm,
                bindingData
            ).register(R.layout.layout_item_error, bindingDataTmp)
            .enableDiff()
            .attachTo(requireView().findViewById(R.id.rvContract))

        // While the account field has focus, the edCTV filter row is hidden. When focus leaves,
        // the row comes back and the list reloads.
        requireView().findViewById<EditText>(R.id.edTKCK).setOnFocusChangeListener { _, b ->
            if (b) {
                requireView().findViewById<RelativeLayout>(R.id.llFilterID)?.visibility = View.GONE
            } else {
                requireView().findViewById<RelativeLayout>(R.id.llFilterID)?.visibility = View.VISIBLE

                showProgress(true)
                // The reload waits 2000 ms, while the refresh spinner already shows. onDestroyView
                // removes this callback so that it cannot call requireView after the view is gone,
                // which would throw IllegalStateException.
                reloadHandler.postDelayed({
                    presenter.getMoreData(modelRequest(), true)
                }, 2000)
            }
        }
        requireView().findViewById<RelativeLayout>(R.id.llFilterID)?.setOnClickListener {
            presenter.showListCtv()
        }
        requireView().findViewById<TextView>(R.id.edSortValue)?.setOnClickListener {
            presenter.getListSortAmt()
        }

        requireView().findViewById<TextView>(R.id.edSortDate)?.setOnClickListener {
            presenter.getListSortDate()
        }

        requireView().findViewById<LinearLayout>(R.id.ivFilter)?.setOnClickListener {
            val DFilter = FilterContractMMDialog()
            DFilter.setListData(listStatus)
            DFilter.setRequestContractRequest(modelRequest())
            // The dialog starts from modelRequest(), so it sees the current field values. Its
            // result replaces model and is sent as is, without passing through modelRequest. Later
            // reloads write the view fields onto this new object.
            DFilter.callBackFilter {
                this@ListContractMMFragment.model = it
                presenter.getMoreData(
                    it,
                    true
                )
            }
            DFilter.show(childFragmentManager,"Filter")
        }

        // Pull-to-refresh, spinner picks, focus loss, the filter dialog and onResume all pass
        // true. Only Paginate's onLoadMore passes false.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener {
            presenter.getMoreData(
                modelRequest(),
                true
            )
        }

        // No loading row is added to the list. Paging is driven only by the callbacks below.
        Paginate.with(requireView().findViewById<RecyclerView>(R.id.rvContract), callbacks)
            .addLoadingListItem(false)
            .build()

        getDataFilter()
    }

    private fun getDataFilter() {
        // Statuses are fetched only while the list is still empty. They are replaced only when rc
        // == 1 and the data is non-null, and are ordered by X_ORDER before being turned into
        // BaseData(code, text). On any other response the list stays empty, and the next
        // getDataFilter() call tries again.
        if (listStatus.isEmpty()) {
            val scope = CoroutineScope(Dispatchers.Main)
            scope.async {
                val response = withContext(Dispatchers.IO) {
                    MMRepository.getAppendixSttList()
                }

                if (response.rc == 1) {
                    response.data
                        ?.sortedBy { p0 -> p0.X_ORDER }
                        ?.map { p0 ->
                            BaseData(p0.C_STATUS, p0.X_STATUS_TXT)
                        }
                        ?.let { listStatus = it }
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()

        val scope = CoroutineScope(Dispatchers.Main)
        // Runs on each resume, including the first one after onViewCreated, so the initial load
        // happens here and not in setupView.
        scope.async {
            presenter.getMoreData(
                modelRequest(),
                true
            )
        }
    }


    private val callbacks = object : Paginate.Callbacks {
        override fun onLoadMore() {
            presenter.getMoreData(
                modelRequest(),
                false
            )
        }

        // Paginate skips onLoadMore while the presenter reports it is loading, which keeps page
        // requests from overlapping.
        override fun isLoading(): Boolean {
            return presenter.isLoading
        }

        override fun hasLoadedAllItems(): Boolean {
            // Returns presenter.loadMore as stated. Whenever it is true, Paginate treats the list
            // as complete and stops calling onLoadMore.
            return presenter.loadMore
        }
    }

    /**
     * Returns the same model instance after overwriting four fields, so any filter values already
     * in model are kept. A missing view or text becomes "".
     */
    internal fun modelRequest(): MmAppendixReq {
        return model.apply {
            C_ACCOUNT = requireView().findViewById<EditText>(R.id.edTKCK)?.text?.toString() ?: ""
            val ctv = requireView().findViewById<TextView>(R.id.edCTV)?.text?.toString()?.trim() ?: ""
            // The literal text compared here is turned into "" before the lookup, so choosing that
            // entry sends getMktId(""). Any other text is passed through trimmed.
            C_MKT_ID = presenter.getMktId(if(ctv == "Tất cả") "" else ctv)
            SORT_DATE = presenter.getSortDate(requireView().findViewById<TextView>(R.id.edSortDate)?.text?.toString() ?: "")
            SORT_AMT = presenter.getSortAmt(requireView().findViewById<TextView>(R.id.edSortValue)?.text?.toString() ?: "")
        }
    }


    override fun updateCountSize(count: String) {
        requireView().findViewById<TextView>(R.id.tvPage)?.text = count
    }

    private var SCROLL = 0
    override fun onDestroyView() {
        // Drops the pending reload from the account field before the view is torn down.
        reloadHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        SCROLL = 0
    }
}
