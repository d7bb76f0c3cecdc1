/*
 * Shows a paged list of request history records, filtered by a date range, a data type and a
 * status. setupView wires the date pickers, the spinners, swipe refresh and the Paginate
 * callbacks. Each of these builds a fresh request from the text currently shown in the filter
 * views through getModelRequest and calls presenter.getMoreData. The filter and refresh handlers
 * pass true, and only the load-more callback passes false. The presenter answers through
 * updateList, updateCountSize, showError and updateListStatus.
 */
package com.peldatro.ifa.ui.util.history

import android.app.Activity
import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.paginate.Paginate
import com.peldatro.ifa.R
import com.peldatro.ifa.base.MessageEvent
import com.peldatro.ifa.common.showDate
import com.peldatro.ifa.common.warning
import com.peldatro.ifa.services.entity.NbondRequestHist
import com.peldatro.ifa.services.entity.NbondRequestHistRequest
import com.peldatro.ifa.ui.login.LoginActivity
import com.peldatro.ifa.widget.inboxrecyclerview.PullCollapsibleActivity
import com.peldatro.ifa.widget.model.BaseData
import com.peldatro.ifa.widget.slimadapter.SlimAdapter
import com.peldatro.ifa.widget.slimadapter.SlimInjector
import com.peldatro.ifa.widget.spinner.IfaSpinner

import java.util.Calendar

import kotlinx.android.synthetic.main.activity_history_request.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HistoryRequestActivity: PullCollapsibleActivity(), HistoryRequestView {

  companion object {
    /**
     * Launches from the given activity, with data and more carried as the DATA and MORE extras;
     * more defaults to an empty string.
     */
    fun startActivity(context: Activity, data: String, more: String = "") {
      val intent = Intent(context, HistoryRequestActivity::class.java)
      intent.putExtra("DATA", data)
      intent.putExtra("MORE", more)
      context.startActivity(intent)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMessageEvent1(event: MessageEvent) {
    // Nothing happens unless isReciverEvent() returns true; on EXPIRE a warning is shown, and its
    // callback opens LoginActivity.
    if(isReciverEvent()) {
      if(event == MessageEvent.EXPIRE) {
        warning("Phiên làm việc của bạn đã hết hạn", this) {
          LoginActivity.startActivity(this)
        }
      }
    }
  }

  private var presenter = HistoryRequestPresenter(this)
  private lateinit var adapterWait: SlimAdapter
  /**
   * Stays null until updateListStatus stores the presenter's statuses; until then getModelRequest
   * sends an empty status.
   */
  private var listStatus: List<BaseData>? = null
  /**
   * Both calendars are changed in place by the date listeners; fromDate is moved back seven days
   * in setupView, so the default range is the last week ending today.
   */
  private var fromDate: Calendar = Calendar.getInstance()
  private var toDate: Calendar = Calendar.getInstance()
  private lateinit var listDataType: List<BaseData>

  /**
   * Paging state lives in the presenter; this object only forwards Paginate's questions to it and
   * asks for the next page without resetting.
   */
  private var callbacks: Paginate.Callbacks = object : Paginate.Callbacks {
    override fun onLoadMore() {
      presenter.getMoreData(getModelRequest(), false)
    }

    override fun isLoading(): Boolean {
      return presenter.isLoading
    }

    override fun hasLoadedAllItems(): Boolean {
      return presenter.loadMore
    }
  }

  /**
   * Binds plain String items, which showError puts into the list to render its message as a single
   * row.
   */
  private val bindingDataTmp = SlimInjector<String> { data, injector ->
    injector.text(R.id.tvError, data).background(R.id.viewError, R.color.white)
        .clicked(R.id.tvError) {

        }
  }

  private val bindingData = SlimInjector<NbondRequestHist> { hist, injector ->
    injector.text(R.id.tvCodeName, hist.contract_no)
        .text(R.id.tvBankName, hist.name)
        .text(R.id.tvTime, hist.confirm_time)
        .text(R.id.tvStatus, hist.status_text)

    // Color.parseColor throws IllegalArgumentException unless rgb_code is a colour string it
    // accepts, such as "#FF0000".
    injector.findViewById<View>(R.id.viewStatus)
        .setBackgroundColor(Color.parseColor(hist.rgb_code))
  }

  private lateinit var onFromDateSetListener: OnDateSetListener
  private lateinit var onToDateSetListener: OnDateSetListener

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setIsPullToCollapse(false)
    setContentView(R.layout.activity_history_request)
    expandFromTop()
    setupView()
  }


  override fun showProgress(show: Boolean) {
    if (show) {
      progressDialog.show()
    } else {
      progressDialog.dismiss()
    }
  }

  private fun setupView() {
    btnBack.setOnClickListener {
      finish()
    }
    /**
    Setup chọn ngày
     **/
    fromDate.add(Calendar.DAY_OF_MONTH, -7)
    tvFromDate.text = fromDate.time.showDate()
    tvToDate.text = toDate.time.showDate()
    // Copies the picked year, month and day into fromDate and keeps its time of day; month arrives
    // zero-based, matching Calendar.MONTH. The label is then updated before reloading, because
    // getModelRequest reads the dates from the labels.
    onFromDateSetListener = OnDateSetListener { p0, year, month, day ->
      val mydate = java.util.Calendar.getInstance()
      mydate.set(Calendar.YEAR, year)
      mydate.set(Calendar.MONTH, month)
      mydate.set(Calendar.DAY_OF_MONTH, day)

      fromDate.set(Calendar.YEAR, year)
      fromDate.set(Calendar.MONTH, month)
      fromDate.set(Calendar.DAY_OF_MONTH, day)
      val maxDate = fromDate.time.showDate()
      tvFromDate.text =
          maxDate
      presenter.getMoreData(getModelRequest(), true)
    }

    onToDateSetListener = OnDateSetListener { p0, year, month, day ->
      val mydate = java.util.Calendar.getInstance()
      mydate.set(Calendar.YEAR, year)
      mydate.set(Calendar.MONTH, month)
      mydate.set(Calendar.DAY_OF_MONTH, day)

      toDate.set(Calendar.YEAR, year)
      toDate.set(Calendar.MONTH, month)
      toDate.set(Calendar.DAY_OF_MONTH, day)
      val minDate = toDate.time.showDate()
      tvToDate.text =
          minDate
      presenter.getMoreData(getModelRequest(), true)
    }

    tvToDate.setOnClickListener {
      val dialog = DatePickerDialog(this, onToDateSetListener, toDate.get(Calendar.YEAR),
          toDate.get(Calendar.MONTH),
          toDate.get(Calendar.DAY_OF_MONTH))
      // Stops the picker from offering a to-date before the current from-date.
      dialog.datePicker.minDate = fromDate.timeInMillis
      dialog.show()
    }

    tvFromDate.setOnClickListener {
      val dialog = DatePickerDialog(this, onFromDateSetListener,
          fromDate.get(Calendar.YEAR),
          fromDate.get(Calendar.MONTH),
          fromDate.get(Calendar.DAY_OF_MONTH))
      // Stops the picker from offering a from-date after the current to-date, so the two pickers
      // together keep from no later than to.
      dialog.datePicker.maxDate  = toDate.timeInMillis

      dialog.show()
    }

    // Descriptions are what dataType displays; getModelRequest maps the displayed text back to
    // these codes.
    listDataType = arrayListOf(BaseData("BOND", "Trái Phiếu"),
        BaseData("DEPOSIT", "Tiền gửi"))

    rvWait.layoutManager =
        LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

    adapterWait = SlimAdapter.create()
        .registerDefault(R.layout.item_hist_request_wait, bindingData)
        .register(R.layout.layout_item_error, bindingDataTmp)
        .attachTo(rvWait)

    // addLoadingListItem(false) means no extra loading row is appended while the next page loads.
    Paginate.with(rvWait, callbacks)
        .addLoadingListItem(false)
        .build()

    dataType.setOnClickListener {
      showDataType()
    }

    tvStatus.setOnClickListener {
      presenter.getAllStatus()
    }
    presenter.getMoreData(getModelRequest(), true)
    swipeRefreshLayout.setOnRefreshListener {
      // The swipe spinner is cleared at once; any progress shown afterwards comes from
      // showProgress.
      swipeRefreshLayout.isRefreshing = false
      presenter.getMoreData(getModelRequest(), true)
    }

  }

  private fun getModelRequest(): NbondRequestHistRequest {
    val request = NbondRequestHistRequest()
    // Filter codes are recovered by matching the displayed description. For example, dataType
    // showing "Tiền gửi" gives "DEPOSIT", and any unmatched type falls back to "BOND". An
    // unmatched status, or no status list yet, gives "". The dates are sent as the label text
    // produced by showDate.
    request.status = listStatus?.firstOrNull { it.description ==  tvStatus.text.toString() }?.code ?: ""
    request.data_type = listDataType.firstOrNull { it.description == dataType.text.toString() }?.code ?: "BOND"
    request.date_from = tvFromDate.text.toString()
    request.date_to = tvToDate.text.toString()
    return request
  }

  override fun updateList(status: String, list: List<Any>) {
    // Replaces the adapter's whole data set with list rather than appending to it.
    adapterWait.updateData(list).notifyDataSetChanged()
  }

  override fun updateCountSize(count: String) {
    tvCount.text = count
  }

  override fun showError(message: String) {
    // A single String item is bound by bindingDataTmp through the adapter's registered String
    // type, and the count label is cleared.
    val list = arrayListOf<Any>(message)
    adapterWait.updateData(list).notifyDataSetChanged()
    tvCount.text = ""
  }

  private fun showDataType() {
    // A new spinner is built on every tap; the selection writes the label first, since the reload
    // reads it back.
    val spinner = IfaSpinner(this, listDataType)
    spinner.showListMenu(dataType)
    spinner.onItemSelect { item, _ ->
      dataType.text = item.description
      presenter.getMoreData(getModelRequest(), true)
    }
  }

  override fun updateListStatus(listStatus: List<BaseData>) {
    // Stores the list for the lookup in getModelRequest, then opens the menu anchored to tvStatus
    // right away, so each tap on tvStatus fetches the statuses again before showing them.
    this.listStatus = listStatus
    val spinner = IfaSpinner(this, listStatus)
    spinner.showListMenu(tvStatus)
    spinner.onItemSelect { item, _ ->
      tvStatus.text = item.description
      presenter.getMoreData(getModelRequest(), true)
    }
  }
}
