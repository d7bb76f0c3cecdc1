/*
 * Shows a dialog with a line chart of a remaining-total amount history for one mkId and a filter
 * picked from a list. setListData supplies mkId and the filters before the dialog is shown.
 * onViewCreated builds the chart adapter, wires the close button and a filter spinner, and loads
 * the first filter. getData fetches report rows off the main thread and turns them into entries
 * indexed from 0. It picks a millions or billions divisor from the largest amount and passes both
 * rows and entries to the adapter.
 */
package com.peldatro.ifa.ui.product.mm.report.dialog

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.github.mikephil.charting.data.Entry
import com.peldatro.ifa.R
import com.peldatro.ifa.services.controller.MMRepository
import com.peldatro.ifa.widget.model.BaseData
import com.peldatro.ifa.widget.spinner.IfaSpinner2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyMmChartFragment : DialogFragment() {

    private lateinit var mkId: String
    private lateinit var listFitter: List<BaseData>
    private lateinit var adapter: MultipleLineChartAdapter
    /**
     * A new Job is created in onViewCreated and cancelled in onDestroyView, so every getData
     * coroutine belongs to the view that existed when it started.
     */
    private var viewJob: Job = Job()

    /**
     * Must be called before the view is created. onViewCreated reads listFitter, which must be
     * non-empty, and getData reads mkId; a dialog restored without them dismisses itself.
     */
    fun setListData(mkId: String, listFitter: List<BaseData>) {
        this.mkId = mkId
        this.listFitter = listFitter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is here and not in
        // onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.StyleDialog2)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_mm_report_chart, container, false)
    }

    override fun onDestroyView() {
        viewJob.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::listFitter.isInitialized || !::mkId.isInitialized) {
            dismiss()
            return
        }
        // A Job cancelled by an earlier onDestroyView cannot start new coroutines, so each new
        // view gets a fresh one.
        viewJob = Job()
        val spnCtv = requireView().findViewById<TextView>(R.id.spnCtv)
        spnCtv.text = listFitter.first().description
        val activity = requireActivity()
        adapter = MultipleLineChartAdapter(activity, requireView().findViewById(R.id.chart))
        requireView().findViewById<ImageView>(R.id.btnClose).setOnClickListener {
            this.dismiss()
        }
        requireView().findViewById<TextView>(R.id.spnCtv).setOnClickListener {
            val spinner =
                IfaSpinner2(requireActivity(), listFitter)
            spinner.setBackgroundDrawable(
                resources.getDrawable(R.drawable.ic_rectangle_772)
            )
            spinner.onItemSelect { data, _ ->
                requireView().findViewById<TextView>(R.id.spnCtv).text =
                    data.description
                // Each selection starts a new load for that filter's code. An earlier load that is
                // still running is not cancelled, so the chart shows whichever result finishes
                // last.
                getData(data.code)
            }
            spinner.showListMenu(requireView().findViewById<TextView>(R.id.spnCtv))
        }
        val data = listFitter.firstOrNull()
        if (data != null) {
            getData(data.code)
        }
    }

    fun getData(filterCode: String) {
        // Fetches on IO and applies the result on Main. viewJob is cancelled in onDestroyView, so
        // the result is applied only while the view exists.
        CoroutineScope(Dispatchers.Main + viewJob).launch {

            val res = withContext(Dispatchers.IO) {
                MMRepository.getReportHist(mkId, filterCode)
            }

            // Rows are used only when rc is 1. Any other rc makes dataList null, so the chart
            // keeps its previous contents.
            val model = res.takeIf { it.rc == 1 }

            // Each entry uses the row index as x and C_AMT_REMAIN_TOTAL as y, and carries the row
            // itself as data. The index matches the adapter's label lookup.
            val dataList = model?.data?.mapIndexed { index, mmReportHist ->
                Entry(
                    index.toFloat(),
                    mmReportHist.C_AMT_REMAIN_TOTAL.toFloat(),
                    mmReportHist
                )
            }

            if (dataList != null) {

                val list = model?.data ?: mutableListOf()

                val array = list.map { it.C_AMT_REMAIN_TOTAL.toFloat() }

                // With no rows, max gives null, so max becomes 0 and the millions unit is chosen.
                // For example, a max of 950,000,000 selects a divisor of 1,000,000, while
                // 2,500,000,000 selects 1,000,000,000.
                val max = array.max() ?: 0f

                // Amounts are shown in millions below one billion, otherwise in billions
                val div = if (max < 1_000_000_000f) 1_000_000 else 1_000_000_000

                // The suffix text shown follows the same threshold as div, so the label always
                // matches the scale applied to the axis.
                if (max < 1_000_000_000f) {
                    requireView().findViewById<TextView>(R.id.tvSuffix).text =
                        "Triệu đồng"
                } else {
                    requireView().findViewById<TextView>(R.id.tvSuffix).text =
                        "Tỉ đồng"
                }

                // The rows are assigned before updateData, so the x-axis formatter reads the new
                // rows when the chart redraws.
                adapter.dataList = list
                adapter.updateData(dataList, div.toFloat())

                Log.e("Ok", "render success")
            }

        }
    }
}
