/*
 * Shows a paged, pull-to-refresh list of bond contracts filtered by an account number and a
 * maturity date range, and tapping a row opens its details. The fragment owns the inputs and the
 * list, while ListContractEndPresenter does the loading and reports back through the
 * ListContractEndView methods. Every load goes through getModel, which copies the account text and
 * the two displayed dates into one shared request object. Loads with true come from resume,
 * refresh, date picks and leaving the account field, and Paginate requests further pages with
 * false.
 */
package com.peldatro.ifa.ui.product.bonds.list

import android.app.DatePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.paginate.Paginate
import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseFragment
import com.peldatro.ifa.common.VerticalSpaceItemDecoration
import com.peldatro.ifa.common.showDate
import com.peldatro.ifa.services.entity.NbondContract
import com.peldatro.ifa.services.entity.NbondContractRequest
import com.peldatro.ifa.ui.customer.list.NpaGridLayoutManager
import com.peldatro.ifa.ui.product.bonds.extend.ExtendContractActivity
import com.peldatro.ifa.ui.product.bonds.info.ContractInfoActivity
import com.peldatro.ifa.utils.toNumberFormat
import com.peldatro.ifa.widget.recyclerview.decoration.StickyHeaderDecoration
import com.peldatro.ifa.widget.slimadapter.HeaderHolder
import com.peldatro.ifa.widget.slimadapter.SlimAdapter
import com.peldatro.ifa.widget.slimadapter.SlimInjector
import com.peldatro.ifa.widget.slimadapter.viewinjector.IViewInjector
import com.peldatro.ifa.widget.waterfall.WaterfallToolbar

import kotlinx.android.synthetic.main.fragment_listbond_end.*

import java.util.Calendar

class ListContractEndFragment : BaseFragment(), ListContractEndView {
    companion object {
        private const val DATA = "DATA"
        /**
         * Stores the given string in the arguments bundle under DATA, which Android restores when
         * it recreates the fragment.
         */
        fun newInstance(data: String): ListContractEndFragment {
            val fragment = ListContractEndFragment()
            val bundle = Bundle()
            bundle.putString(DATA, data)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var SCROLL = 0
    private lateinit var adapter: SlimAdapter
    private var decor: StickyHeaderDecoration? = null
    private lateinit var onFromDateSetListener: DatePickerDialog.OnDateSetListener
    private lateinit var onToDateSetListener: DatePickerDialog.OnDateSetListener
    /**
     * Both dates start at the current moment, so the first load filters from today to today; the
     * pickers later change only year, month and day and keep this time of day.
     */
    private var fromDate = Calendar.getInstance()
    private var toDate = Calendar.getInstance()
    var presenter = ListContractEndPresenter(this)
    /**
     * One request instance is reused by every load: getModel overwrites the account and both
     * maturity dates on each call, and any other fields keep their previous values.
     */
    private val xmodel = NbondContractRequest()

    private fun setupView(){
        tvFromDate.text = fromDate.time.showDate()
        tvToDate.text = toDate.time.showDate()

        onFromDateSetListener = DatePickerDialog.OnDateSetListener { picker, year, month, dayOfMonth ->
            val startFromDate = Calendar.getInstance()
            startFromDate.set(year, month, dayOfMonth)
            // The TextView must be updated before the reload, because getModel reads the date from
            // tvFromDate's text, not from fromDate.
            fromDate.set(year, month, dayOfMonth)
            tvFromDate.text = fromDate.time.showDate()
            presenter.getMoreData(getModel(), true)
        }

        onToDateSetListener = DatePickerDialog.OnDateSetListener { picker, year, month, dayOfMonth ->
            val startFromDate = Calendar.getInstance()
            startFromDate.set(year, month, dayOfMonth)
            toDate.set(year, month, dayOfMonth)
            tvToDate.text = toDate.time.showDate()
            presenter.getMoreData(getModel(), true)
        }

        // End date ranges from the start date up to one month ahead
        tvToDate.setOnClickListener {
            val dpd = DatePickerDialog(activity!!, onToDateSetListener, toDate.get(Calendar.YEAR), toDate.get(Calendar.MONTH), toDate.get(Calendar.DAY_OF_MONTH))
            // With today at 10 March, the picker allows dates from fromDate up to 10 April.
            val mToDate = Calendar.getInstance()
            mToDate.add(Calendar.MONTH, 1)
            dpd.datePicker.minDate = fromDate.timeInMillis
            dpd.datePicker.maxDate = mToDate.timeInMillis
            dpd.show()
        }

        // Start date ranges from one month back up to the end date
        tvFromDate.setOnClickListener {
            val dpd = DatePickerDialog(activity!!, onFromDateSetListener, fromDate.get(Calendar.YEAR), fromDate.get(Calendar.MONTH), fromDate.get(Calendar.DAY_OF_MONTH))
            // With today at 10 March, the earliest start is 10 February and the latest is whatever
            // toDate holds, so the start cannot pass the end.
            val minFromDate = Calendar.getInstance()
            minFromDate.add(Calendar.MONTH, -1)
            dpd.datePicker.minDate = minFromDate.timeInMillis
            dpd.datePicker.maxDate = toDate.timeInMillis
            dpd.show()
        }

        val layoutManager = NpaGridLayoutManager(activity!!, 1)
        rvContract.layoutManager = layoutManager
        val verticalSpaceHeight = resources.getDimensionPixelOffset(R.dimen._24sdp)
        rvContract.addItemDecoration(VerticalSpaceItemDecoration(verticalSpaceHeight))
        waterfallToolbar.addRecyclerView(rvContract)
        waterfallToolbar.setInitialElevation(0)
        // Contract items bind through bindingData and String items through bindingDataTmp, so the
        // list passed to updateContractList can mix data rows and error rows.
        adapter = SlimAdapter.create()
            .registerDefault(R.layout.item_contract_list, bindingData)
            .register(R.layout.layout_item_error, bindingDataTmp)
            .enableDiff()
            .attachTo(rvContract)

        edTKCK.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    showProgress(true)
                    // Leaving the account field shows the spinner at once, then reloads from the
                    // first page after 2000 ms, so the typed account is sent through getModel.
                    Handler().postDelayed({ presenter.getMoreData(getModel(), true) }, 2000)
                }
            }
        })

        refreshLayout.setOnRefreshListener {
            // Clears the swipe gesture's spinner at once, so any further progress display comes
            // only through showProgress.
            refreshLayout.isRefreshing = false
            presenter.getMoreData(getModel(), true)
        }

        // Paginate watches rvContract and asks callbacks when to request another page;
        // addLoadingListItem(false) adds no loading row to the list.
        Paginate.with(rvContract, callbacks)
            .addLoadingListItem(false)
            .build()
    }

    override fun onResume() {
        super.onResume()
        // Reloads from the first page each time the fragment resumes, including on return from the
        // detail or extend screens.
        presenter.getMoreData(getModel(), true)
    }

    private var callbacks: Paginate.Callbacks = object : Paginate.Callbacks {
        override fun onLoadMore() {
            // false asks the presenter for the next page instead of a reset.
            presenter.getMoreData(getModel(), false)
        }

        override fun isLoading(): Boolean {
            return presenter.isLoading
        }

        override fun hasLoadedAllItems(): Boolean {
            // While this returns true, Paginate stops calling onLoadMore.
            return presenter.loadMore
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_listbond_end, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    override fun showProgress(show: Boolean) {
        // The lookup goes through view, which is null before onCreateView and after onDestroyView,
        // so the call does nothing then.
        view?.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing = show
    }

    override fun onDestroy() {
        super.onDestroy()
        SCROLL = 0
    }

    override fun updateCountSize(count: String) {
        val v = view
        if (v != null){
            v.findViewById<TextView>(R.id.tvPage)?.text = count
        }
    }

    override fun updateContractList(list: List<Any>) {
        adapter.updateData(list).notifyDataSetChanged()
    }

    fun getModel(): NbondContractRequest {
        // Reads the three filters from the views, and a null view or text becomes an empty string.
        xmodel.account = edTKCK?.text?.toString()?: ""
        xmodel.maturity_date_from = tvFromDate?.text?.toString() ?: ""
        xmodel.maturity_date_to = tvToDate?.text?.toString() ?: ""
        return xmodel
    }

    override fun resetCardView() {
        val v = view
        if (v != null){
            v.findViewById<WaterfallToolbar>(R.id.waterfallToolbar)?.reset()
        }
    }

    private val bindingHeader = object : SlimInjector<HeaderHolder> {
        override fun onInject(data: HeaderHolder?, injector: IViewInjector<*>) {
            injector.text(R.id.txtSectionHeader, data?.name)
        }
    }

    private val bindingData = object : SlimInjector<NbondContract> {
        override fun onInject(data: NbondContract, injector: IViewInjector<*>) {
            injector.text(R.id.tvContractNo, data.name)
                .text(R.id.tvContractName, data.contract_no)
                .text(R.id.lblRemain, data.amt_remain?.toNumberFormat())
                .text(R.id.tvDate, "${data.due_date} - ${data.maturity_date}")
                .text(R.id.lblCloseDate, data.status_text)
                .clicked(R.id.btnExtend, View.OnClickListener {
                    // Only contracts with allow_extend equal to 1 open the extend screen, and
                    // other values ignore the tap.
                    if (data.allow_extend == 1){
                        val json = Gson().toJson(data)
                        val location = IntArray(2)
                        // getLocationOnScreen fills the button's x and y, which are passed on as a
                        // string such as "120,860".
                        it.getLocationOnScreen(location)
                        ExtendContractActivity.startActivity(
                            activity!!,
                            json,
                            "${location[0]},${location[1]}"
                        )
                    }

                })
                .clicked(R.id.content, View.OnClickListener {
                    val json = Gson().toJson(data)
                    ContractInfoActivity.startActivity(activity!!,json)
                })

            // Hides the extend button and the two other labels on every row after the click
            // listeners are attached.
            injector.gone(R.id.btnExtend)
                .gone(R.id.tvLiquid)
                .gone(R.id.tvReLoan)

            // rgb_code goes through Color.parseColor, which accepts forms such as #RRGGBB and
            // throws IllegalArgumentException for strings it cannot parse.
            injector.findViewById<View>(R.id.viewStatus).setBackgroundColor(Color.parseColor(data.rgb_code))
        }
    }

    private val bindingDataTmp = object : SlimInjector<String> {
        // Error rows show the message on a white background, and the empty click listener takes
        // taps on the text without doing anything.
        override fun onInject(data: String?, injector: IViewInjector<*>) {
            injector.text(R.id.tvError, data)
                .background(R.id.viewError, R.color.white)
                .clicked(R.id.tvError, View.OnClickListener {
                    // Do nothing
                })
        }
    }
}
