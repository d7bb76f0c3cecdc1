/*
 * Shows an AUM report screen: the user picks an entry from a searchable list, a date range and a
 * personal or group tab, and the view model returns one value shown in the result panel. The list
 * comes from viewModel.listWA, loaded once in setupView. Typing is debounced and filtered locally
 * through getData, which feeds showWAList. Tapping an item, changing a date, switching tabs or
 * tapping the body all go through callData. callData hides the list and the result panel until the
 * observed aum value arrives and showReportAum shows the panel again.
 */
package com.peldatro.ifa.ui.product.mm.report.aum

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseActivity
import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.common.observe
import com.peldatro.ifa.common.showDate
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.utils.removeAccents
import com.peldatro.ifa.utils.showToast
import com.peldatro.ifa.widget.model.BaseData
import com.peldatro.ifa.widget.slimadapter.SlimAdapter
import com.peldatro.ifa.widget.slimadapter.SlimInjector
import com.peldatro.ifa.widget.slimadapter.viewinjector.IViewInjector
import java.util.Calendar
import kotlin.coroutines.CoroutineContext
import kotlinx.android.synthetic.main.activity_aum.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AumActivity : BaseActivity(), CoroutineScope {
    /**
     * Coroutines launched with launch run on the main thread, so they can touch views directly.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main

    private lateinit var onFromDateSetListener: DatePickerDialog.OnDateSetListener
    private lateinit var onToDateSetListener: DatePickerDialog.OnDateSetListener
    private lateinit var adapter: SlimAdapter
    /**
     * This value is passed to getAllWA; nothing in the shown code assigns it after this
     * initializer.
     */
    private var mkId: String = ""

    private val viewModel: AumViewModel by viewModels()
    private var fromDate: Calendar = Calendar.getInstance()
    private var toDate: Calendar = Calendar.getInstance()

    /**
     * Debounces typing: each change records the latest trimmed text in searchFor. The delayed job
     * only acts if no newer text arrived within 300 ms.
     */
    val watcher = object : TextWatcher {
        var searchFor = ""

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val searchText = s.toString().trim()
            // Skips changes that leave the trimmed text the same, such as added trailing spaces,
            // so no extra job is launched.
            if (searchText == searchFor)
                return

            searchFor = searchText

            launch {
                delay(300)  //debounce timeOut

                // A later keystroke has replaced searchFor, so this older job gives up and lets
                // the newest one render.
                if (searchText != searchFor)
                    return@launch

                viewResult.visibility = View.GONE

                // Empty text shows the whole loaded list rather than filtering. Nothing is shown
                // if the list has not loaded yet.
                if (searchText.isEmpty()) {
                    val data = viewModel.listWA.value
                    data?.let {
                        showWAList(it)
                    }
                } else {
                    val data = getData(searchText)
                    showWAList(data)
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            // When the field is cleared, the full list is shown right away without waiting for the
            // debounce, because getData on blank text matches every item.
            if (s.toString().trim().isEmpty()) {
                val data = getData(edSearch.text.toString())
                showWAList(data)
            }
        }
    }

    private val bindingData: SlimInjector<BaseData> =
        SlimInjector { data: BaseData, injector: IViewInjector<out IViewInjector<*>> ->
            injector
                .text(R.id.snpText, data.description)
                .clicked(R.id.snpText, View.OnClickListener {
                    edSearch.setText(data.description)
                    // The 300 ms wait gives the watcher job started by setText time to run first.
                    // The list is then cleared and the report requested for the chosen text.
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(300)
                        adapter.updateData(arrayListOf())
                        callData()
                    }
                })
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aum)
        setKeyboardVisibilityListener(this)

        addViewTablayout()

        // Each new aum value reopens the result panel that callData hid.
        observe(viewModel.aum, ::showReportAum)
        viewBody.setOnClickListener {
            // Acts only while the suggestion list is open and no result is shown. Tapping outside
            // then closes the keyboard and runs the query for the current text.
            if (viewResult.visibility == View.GONE && recyclerView.visibility == View.VISIBLE) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                edSearch.clearFocus()
                callData()
            }
        }
        setupView()
    }

    private fun addViewTablayout() {
        tabLayout.addTab(tabLayout.newTab().setText("Cá nhân"))
        tabLayout.addTab(tabLayout.newTab().setText("Nhóm"))
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Switching tabs re-runs the report, because callData reads the selected tab position
            // to choose the report type.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                callData()
            }

        })
    }

    private fun setupView() {
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = SlimAdapter.create()
            .registerDefault(R.layout.item_search, bindingData)
            .enableDiff()
            .attachTo(recyclerView)
        //button back
        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_left_arrow)
        toolbar.setNavigationOnClickListener { finish() }
        //title
        tvTitle.text = "Báo cáo AUM"
        //call api get all WA

        val nBond = PreferenceHelper.getObjectValue("USER_INFO", NBondLogin::class.java)
        nBond?.let {
            mkId == it.mkt_id
        }
        // Loads the full list that getData filters. Errors are shown as a toast.
        viewModel.getAllWA(mkId){
            showToast(it,this@AumActivity)
        }

        edSearch.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val data = getData(edSearch.text.toString())
                showWAList(data)
            }
        }
        edSearch.addTextChangedListener(watcher)

        // Default range ends yesterday and starts 31 days ago. Run on day N, the range is N-31 to
        // N-1.
        toDate.add(Calendar.DAY_OF_MONTH, -1)
        fromDate.add(Calendar.DAY_OF_MONTH, -31)

        tvFromDate.text = fromDate.time.showDate()
        tvToDate.text = toDate.time.showDate()

        onFromDateSetListener =
            DatePickerDialog.OnDateSetListener { datePicker, year, month, day ->
                Calendar.getInstance().set(year, month, day)
                fromDate.set(year, month, day)

                val time = fromDate.time.showDate()
                tvFromDate.text = time
                callData()
            }

        onToDateSetListener =
            DatePickerDialog.OnDateSetListener { datePicker, year, month, day ->
                Calendar.getInstance().set(year, month, day)
                toDate.set(year, month, day)

                val time = toDate.time.showDate()
                tvToDate.text = time
                callData()
            }

        tvToDate.setOnClickListener {
            val dialog = DatePickerDialog(
                this,
                onToDateSetListener,
                toDate.get(Calendar.YEAR),
                toDate.get(Calendar.MONTH),
                toDate.get(Calendar.DAY_OF_MONTH)
            )

            val currentDate = Calendar.getInstance()
            currentDate.add(Calendar.DAY_OF_MONTH, -1)
            // The end date cannot fall before the start date or after yesterday.
            dialog.datePicker.minDate = fromDate.timeInMillis
            dialog.datePicker.maxDate = currentDate.timeInMillis
            dialog.show()
        }

        tvFromDate.setOnClickListener {
            val dialog = DatePickerDialog(
                this,
                onFromDateSetListener,
                fromDate.get(Calendar.YEAR),
                fromDate.get(Calendar.MONTH),
                fromDate.get(Calendar.DAY_OF_MONTH)
            )

            val currentDate = Calendar.getInstance()
            currentDate.add(Calendar.DAY_OF_MONTH, -120)
            // The start date can go back at most 120 days and cannot pass the current end date.
            dialog.datePicker.minDate = currentDate.timeInMillis
            dialog.datePicker.maxDate = toDate.timeInMillis
            dialog.show()
        }
    }

    fun getData(value: String): List<BaseData> {
        val data = viewModel.listWA.value

        // Matching ignores accents and case and finds the query anywhere in the description. A
        // blank query matches every item, and an unloaded list gives an empty result.
        return data?.filter {
            removeAccents(it.description).toUpperCase().contains(removeAccents(value).toUpperCase())
        } ?: listOf()
    }

    fun showWAList(list: List<BaseData>) {
        recyclerView.visibility = View.VISIBLE
        // The full refresh runs even though diffing is enabled on the adapter.
        adapter.updateData(list).notifyDataSetChanged()
    }

    private fun showReportAum(value: String) {
        viewResult.visibility = View.VISIBLE
        tvAumValue.text = value
    }

    /**
     * Runs the report for the typed text. Both panels are hidden first, so nothing stale shows
     * while the request runs or after it fails.
     */
    fun callData() {
        viewResult.visibility = View.GONE
        recyclerView.visibility = View.GONE
        tvAumValue.text = null

        val value = edSearch.text.toString()
        // Empty input clears the list and asks the user to enter an ID or a name instead of
        // calling the view model.
        if (value.isNullOrEmpty()) {
            adapter.updateData(arrayListOf())
            Toast.makeText(this, "Xin nhập số ID hoặc tên TVTC ", Toast.LENGTH_SHORT)
                .show()
            return
        }

        // Turns the typed text into the id the report needs. An empty result means no match, and
        // the user is told nothing was found.
        val id = viewModel.getMkId(value)
        if (id.isEmpty()) {
            adapter.updateData(arrayListOf())
            Toast.makeText(this, "Không tìm thấy TVTC", Toast.LENGTH_SHORT)
                .show()
            return
        }


        // The first tab asks for SELF and any other tab asks for GROUP.
        val type = if (tabLayout.selectedTabPosition == 0) "SELF" else "GROUP"

        // The dates are sent as the text shown in the date views, so the format from showDate is
        // what the report receives.
        val fromDate = tvFromDate.text.toString()
        val toDate = tvToDate.text.toString()


        viewModel.getReportAum(id, fromDate, toDate, type){
            Toast.makeText(this,it, Toast.LENGTH_LONG).show()
        }

    }

}
