/*
 * Shows an AUM report for a date range picked with two date dialogs. The view model's aum value is
 * observed from attach time, and each emission reveals the result panel with the received text.
 * Opening the view sets a default range and fetches once. Every date pick updates the matching
 * Calendar and its label, then fetches again, hiding the old result until a new one arrives.
 * Requests take the dates from the label text, so the labels must be written before each fetch.
 */
package com.peldatro.ifa.ui.product.mm.statictic

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.Toast

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.peldatro.ifa.R
import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.common.observe
import com.peldatro.ifa.common.showDate
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.ui.product.mm.report.aum.AumViewModel

import kotlinx.android.synthetic.main.fragment_aum.view.*

import java.util.Calendar

class AumFragment : Fragment(R.layout.fragment_aum) {
  private val viewModel: AumViewModel by viewModels()
  private var mkId: String = ""
  private var fromDate: Calendar = Calendar.getInstance()
  private var toDate: Calendar = Calendar.getInstance()
  private lateinit var onFromDateSetListener: DatePickerDialog.OnDateSetListener
  private lateinit var onToDateSetListener: DatePickerDialog.OnDateSetListener

  override fun onAttach(context: Context) {
    super.onAttach(context)
    observe(viewModel.aum, ::showReportAum)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Defaults to a range from 31 days ago to yesterday; opened on 10 March of a non-leap year,
    // that is 7 February to 9 March.
    toDate.add(Calendar.DAY_OF_MONTH, -1)
    fromDate.add(Calendar.DAY_OF_MONTH, -31)
    requireView().tvFromDate.text = fromDate.time.showDate()
    requireView().tvToDate.text = toDate.time.showDate()

    onFromDateSetListener =
      object : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
          val date = Calendar.getInstance()
          date.set(year, month, dayOfMonth)
          fromDate.set(year, month, dayOfMonth)
          // The label is set before callData because the request reads dates from the label text,
          // not from the Calendar.
          requireView().tvFromDate.text = fromDate.time.showDate()
          callData()
        }
      }

    onToDateSetListener =
      object : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
          val date = Calendar.getInstance()
          date.set(year, month, dayOfMonth)
          toDate.set(year, month, dayOfMonth)
          requireView().tvToDate.text = toDate.time.showDate()
          callData()
        }
      }

    requireView().tvToDate.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        val datePickerDialog = DatePickerDialog(requireActivity(), onToDateSetListener, toDate.get(Calendar.YEAR), toDate.get(Calendar.MONTH), toDate.get(Calendar.DAY_OF_MONTH))
        val todayCalendar = Calendar.getInstance()
        todayCalendar.add(Calendar.DAY_OF_MONTH, -1);
        // Keeps the to-date between the current from-date and yesterday, so the range cannot be
        // inverted and cannot reach today.
        datePickerDialog.datePicker.minDate = fromDate.timeInMillis
        datePickerDialog.datePicker.maxDate = todayCalendar.timeInMillis
        datePickerDialog.show()
      }
    })

    requireView().tvFromDate.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        val datePickerDialog = DatePickerDialog(requireActivity(), onFromDateSetListener, fromDate.get(Calendar.YEAR), fromDate.get(Calendar.MONTH), fromDate.get(Calendar.DAY_OF_MONTH))
        val todayCalendar = Calendar.getInstance()
        // The from-date may go back at most 120 days from today and no later than the current
        // to-date.
        todayCalendar.add(Calendar.DAY_OF_MONTH, -120);
        datePickerDialog.datePicker.minDate = todayCalendar.timeInMillis
        datePickerDialog.datePicker.maxDate = toDate.timeInMillis
        datePickerDialog.show()
      }
    })

    callData()
  }

  private fun showReportAum(value: String) {
    requireView().viewResult.isVisible = true
    requireView().tvAumValue.text = value
  }

  private fun callData() {
    // Requires a stored USER_INFO object; if none is saved, the !! throws before any request is
    // made.
    val mktID = PreferenceHelper.getObjectValue("USER_INFO", NBondLogin::class.java)!!.mkt_id
    // Clears the previous value so a stale figure is not shown while the new request runs;
    // showReportAum reveals the panel again.
    requireView().viewResult.isGone = true
    requireView().tvAumValue.text = null
    // SELF is passed as a fixed last argument; the lambda shows whatever message the view model
    // hands back as a long toast.
    viewModel.getReportAum(mktID, requireView().tvFromDate.text.toString(), requireView().tvToDate.text.toString(), "SELF") {
      Toast.makeText(activity, it, Toast.LENGTH_LONG).show()
    }
  }
}
