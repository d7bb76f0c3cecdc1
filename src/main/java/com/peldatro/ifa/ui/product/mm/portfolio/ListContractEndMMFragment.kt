/*
 * Shows a paged, pull-to-refresh list of money-market appendix records, filtered by an account
 * field and a from/to date range, and leaves all loading to ListContractEndMMPresenter. Every
 * reload path (resume, picking a date, swiping, the account field losing focus, and scroll
 * pagination) builds its request through getModel. getModel reads the on-screen field text into
 * one reused MmAppendixReq. Reloads pass true, while the Paginate scroll callback passes false,
 * and the presenter's isLoading and loadMore flags decide when pagination may fire. Results return
 * through the view interface methods updateContractList, updateCountSize and showProgress.
 */
package com.peldatro.ifa.ui.product.mm.portfolio

import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.paginate.Paginate
import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseFragment
import com.peldatro.ifa.common.VerticalSpaceItemDecoration
import com.peldatro.ifa.common.showDate
import com.peldatro.ifa.services.entity.MmAppendixReq
import com.peldatro.ifa.services.entity.MmAppendixRes
import com.peldatro.ifa.ui.customer.list.NpaGridLayoutManager
import com.peldatro.ifa.utils.toNumberFormat
import com.peldatro.ifa.widget.recyclerview.decoration.StickyHeaderDecoration
import com.peldatro.ifa.widget.slimadapter.HeaderHolder
import com.peldatro.ifa.widget.slimadapter.SlimAdapter
import com.peldatro.ifa.widget.slimadapter.SlimInjector
import com.peldatro.ifa.widget.waterfall.WaterfallToolbar

import java.util.Calendar

class ListContractEndMMFragment : BaseFragment(), ListContractEndView {
    internal lateinit var presenter: ListContractEndMMPresenter
    private lateinit var adapter: SlimAdapter
    private var SCROLL = 0
    private var decor: StickyHeaderDecoration? = null

    /**
     * Returns the toolbar to its initial state; the null-safe lookups make this a no-op before the
     * view exists.
     */
    override fun resetCardView() {
        val ab = view?.findViewById<WaterfallToolbar>(R.id.waterfallToolbar)
        ab?.reset()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The presenter is built here because setupView's listeners and onResume call into it, and
        // onCreateView runs before both.
        presenter = ListContractEndMMPresenter(this, requireContext())
        return inflater.inflate(R.layout.fragment_listbond_end, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    /**
     * The presenter's progress state and the swipe gesture share this one spinner.
     */
    override fun showProgress(show: Boolean) {
        view?.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing = show
    }

    /**
     * Both dates start at today, so the first query covers a single day until the user picks a
     * range.
     */
    private var fromDate: Calendar = Calendar.getInstance()
    private var toDate: Calendar = Calendar.getInstance()
    private lateinit var onFromDateSetListener: OnDateSetListener
    private lateinit var onToDateSetListener: OnDateSetListener

    private fun setupView() {
        view?.findViewById<TextView>(R.id.tvFromDate)?.text = showDate(fromDate.time)
        view?.findViewById<TextView>(R.id.tvToDate)?.text = showDate(toDate.time)

        // The label is set before reloading because getModel reads the filter dates from the
        // TextView text, not from the Calendar fields.
        onFromDateSetListener = OnDateSetListener { p0, year, monthOfYear, dayOfMonth ->
            val cal: Calendar = Calendar.getInstance()
            cal.set(year, monthOfYear, dayOfMonth)
            fromDate.set(year, monthOfYear, dayOfMonth)
            view?.findViewById<TextView>(R.id.tvFromDate)?.text =
                showDate(fromDate.time)

            presenter.getMoreData(getModel(), true)
        }
        onToDateSetListener = OnDateSetListener { p0, year, monthOfYear, dayOfMonth ->
            val cal: Calendar = Calendar.getInstance()
            cal.set(year, monthOfYear, dayOfMonth)
            toDate.set(year, monthOfYear, dayOfMonth)
            view?.findViewById<TextView>(R.id.tvToDate)?.text = showDate(toDate.time)

            presenter.getMoreData(getModel(), true)
        }

        view?.findViewById<TextView>(R.id.tvToDate)?.setOnClickListener {
            DatePickerDialog(
                activity!!,
                onToDateSetListener,
                toDate.get(Calendar.YEAR),
                toDate.get(Calendar.MONTH),
                toDate.get(Calendar.DAY_OF_MONTH)
            ).apply {
                // This local shadows the field, so the field is left unchanged. It allows to-dates
                // from the chosen from-date up to one month after today. For example, if today is
                // 10 March, the latest selectable to-date is 10 April.
                var toDate = Calendar.getInstance()
                toDate.add(Calendar.MONTH, 1)
                datePicker.minDate = this@ListContractEndMMFragment.fromDate.timeInMillis
                datePicker.maxDate = toDate.timeInMillis
            }.show()
        }

        view?.findViewById<TextView>(R.id.tvFromDate)?.setOnClickListener {
            DatePickerDialog(
                activity!!,
                onFromDateSetListener,
                fromDate.get(Calendar.YEAR),
                fromDate.get(Calendar.MONTH),
                fromDate.get(Calendar.DAY_OF_MONTH)
            ).apply {
                // The from-date picker allows dates from one month before today up to the current
                // to-date, so a picked from-date cannot pass the to-date.
                var fromDate = Calendar.getInstance()
                fromDate.add(Calendar.MONTH, -1)
                datePicker.minDate = fromDate.timeInMillis
                datePicker.maxDate = toDate.timeInMillis
            }.show()
        }

        val rvContract = view?.findViewById<RecyclerView>(R.id.rvContract)
        // A span count of 1 gives a single-column list.
        rvContract?.layoutManager = NpaGridLayoutManager(activity!!,1)
        val space = resources.getDimensionPixelOffset(R.dimen._24sdp)
        view?.findViewById<RecyclerView>(R.id.rvContract)?.addItemDecoration(VerticalSpaceItemDecoration(space))

        val ab = view?.findViewById<WaterfallToolbar>(R.id.waterfallToolbar)
        // Registering the list lets the toolbar follow its scrolling, starting from zero
        // elevation.
        ab?.addRecyclerView(view?.findViewById<RecyclerView>(R.id.rvContract))
        ab?.setInitialElevation(0)


        // String items render as error rows through bindingDataTmp, and any other item type falls
        // to bindingData. enableDiff lets updateData compare the old and new lists.
        adapter = SlimAdapter.create()
            .registerDefault(R.layout.item_list_mm, bindingData)
            .register(R.layout.layout_item_error, bindingDataTmp)
            .enableDiff()
            .attachTo(view?.findViewById<RecyclerView>(R.id.rvContract))

        // Reload the list shortly after the account field loses focus
        view?.findViewById<EditText>(R.id.edTKCK)?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                showProgress(true)
                // The spinner shows at once, but the reload waits 2000 ms. The no-argument Handler
                // posts to the looper of the current thread.
                Handler().postDelayed({ presenter.getMoreData(getModel(), true) }, 2000)
            }
        }

        view?.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener {
            // The swipe's own spinner is cleared immediately; any further indication comes through
            // showProgress.
            view?.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing =
                false
            presenter.getMoreData(getModel(), true)
        }

        // Paginate calls onLoadMore near the end of the list unless isLoading or hasLoadedAllItems
        // returns true; no loading row is added.
        Paginate.with(view?.findViewById<RecyclerView>(R.id.rvContract), callbacks)
            .addLoadingListItem(false)
            .build()
    }

    override fun onResume() {
        super.onResume()
       // Reloads on every return to the foreground, using whatever filter values are on screen.
       presenter.getMoreData(getModel(), true)
    }

    override fun updateCountSize(count: String) {
        view?.findViewById<TextView>(R.id.tvPage)?.text = count
    }

    override fun onDestroy() {
        super.onDestroy()

        SCROLL = 0
    }

    private val bindingHeader = SlimInjector<HeaderHolder> { data, injector ->
        injector.text(R.id.thDate, data?.name)
    }

    /**
     * Each bind sets the same sections visible or gone, so a recycled row never keeps another
     * item's layout state. Null fields on the item give null text through the safe calls.
     */
    private val bindingData = SlimInjector<MmAppendixRes> { data, injector ->
        val view = injector.findViewById(R.id.viewMore) as LinearLayout

        val expIcon = injector.findViewById(R.id.expIcon) as ImageView
        injector
            .visible(R.id.viewMore)
            .visible(R.id.viewLiquidDate)
            .gone(R.id.viewAction)
            .gone(R.id.viewMore1)
            .gone(R.id.idViewRateExp)
            .text(R.id.lblTv1, "Giá trị trước đáo hạn/thanh lý")
            .text(R.id.lblRate, "Lãi suất sau thuế (%/năm)")
            .text(R.id.lblExpDate, data?.C_FULL_NAME)
            .text(R.id.tvContractName, data?.C_APPENDIX_NO)
            .text(R.id.lblRemain, data?.C_AMT_BEFORE?.toNumberFormat())
            .textColor(R.id.lblRemain, Color.parseColor("#424B6E"))
            .text(R.id.tvExpDate, data?.C_MATURE_DATE)
            .text(R.id.tvLiquidDate, data?.C_LIQUID_DATE)
            .text(R.id.lblRateAfterTax, data?.X_LIQ_RATE_AF_TAX?.toNumberFormat())
            .text(R.id.tvStartDate, data?.C_DEPOSIT_DATE)
            .clicked(
                R.id.content
            ) {
                Gson().toJson(data)
            }

        var viewStatus = injector.findViewById<View>(R.id.viewStatus)
        viewStatus.visibility = View.GONE
    }
    /**
     * Shows a message string on a white background; the empty click handler only consumes taps on
     * it.
     */
    private val bindingDataTmp = SlimInjector<String> { data, injector ->
        injector.text(R.id.tvError, data)
            .background(R.id.viewError, R.color.white)
            .clicked(R.id.tvError) { }
    }

    /**
     * Replaces the adapter's whole data set, which may mix MmAppendixRes and String items, then
     * forces a full rebind.
     */
    override fun updateContractList(list: List<Any>) {
        adapter.updateData(list).notifyDataSetChanged()
    }

    private val callbacks = object : Paginate.Callbacks {
        override fun onLoadMore() {
            presenter.getMoreData(getModel(), false)
        }

        override fun isLoading(): Boolean {
            return presenter.isLoading
        }

        override fun hasLoadedAllItems(): Boolean {
            return presenter.loadMore
        }
    }

    /**
     * One request object is reused; getModel overwrites its three filter fields on every call.
     */
    private val xmodel = MmAppendixReq()

    private fun getModel(): MmAppendixReq {
        // Missing views give an empty string rather than null. The dates are sent exactly as
        // displayed, in the showDate format.
        xmodel.C_ACCOUNT = view?.findViewById<EditText>(R.id.edTKCK)?.text?.toString() ?: ""
        xmodel.C_LIQUID_DATE_FROM = view?.findViewById<TextView>(R.id.tvFromDate)?.text?.toString() ?: ""
        xmodel.C_LIQUID_DATE_TO = view?.findViewById<TextView>(R.id.tvToDate)?.text?.toString() ?: ""
        return xmodel
    }

    companion object {
        private const val DATA = "DATA"

        /**
         * Stores the given string in the arguments under DATA.
         */
        fun newInstance(data: String) =
            ListContractEndMMFragment().apply {
                arguments = Bundle().apply {
                    putString(DATA, data)
                }
            }
    }
}
