/*
 * A dialog that shows summary figures for one mkId. When its view is created, it fetches the child
 * ad report overview on the IO dispatcher and fills four text views from the first record. mkId
 * must be set through setListData before the view is created, or restored from saved state after
 * recreation. Because mkId is lateinit, reading it earlier throws. The close button dismisses the
 * dialog, and the report button opens GroupReportMmOverviewActivity with the same id. The fetch
 * job is cancelled in onDestroyView.
 */
package com.peldatro.ifa.ui.product.mm.report.treeview

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.peldatro.ifa.R
import com.peldatro.ifa.services.controller.MMRepository
import com.peldatro.ifa.services.entity.AdReportOverview
import com.peldatro.ifa.ui.product.mm.report.group.GroupReportMmOverviewActivity
import com.peldatro.ifa.utils.showToast
import com.peldatro.ifa.utils.toNumberFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PopupReportGroup : DialogFragment() {
    /**
     * Read by getData and by the report button, so it must be set before onViewCreated runs.
     */
    private lateinit var mkId: String
    /**
     * Holds the fetch coroutine so onDestroyView can cancel it.
     */
    private var job: Job? = null

    fun setListData(mkId: String) {
        this.mkId = mkId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the fragment is recreated, setListData is not called again, so the id comes back
        // from the bundle written in onSaveInstanceState.
        savedInstanceState?.getString("MK_ID")?.let { mkId = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The guard avoids reading an unset lateinit, which would throw.
        if (::mkId.isInitialized) outState.putString("MK_ID", mkId)
    }

    override fun onDestroyView() {
        // Cancels before the view is torn down, so a late response cannot reach requireView or
        // dismiss on a destroyed view.
        job?.cancel()
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.popup_report_mm_group, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        requireView().findViewById<ImageView>(R.id.btnClose).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.btnReport).setOnClickListener {
            startActivity(
                Intent(
                    requireActivity(),
                    GroupReportMmOverviewActivity::class.java
                ).apply {
                    // Passes the id under the same "MK_ID" key that the saved state uses.
                    putExtra("MK_ID", mkId)

                })
        }
        // Runs every time the view is created, including after recreation.
        getData()
    }

    private fun getData() {
        // This scope is not tied to the fragment lifecycle, so the job is stored and cancelled by
        // hand.
        job = CoroutineScope(Dispatchers.Main).launch {
            val response = withContext(Dispatchers.IO) {
                MMRepository.getChildAdReportOverview(mkId, 0)
            }
            if (response.rc == 1) {
                if (response.rc == 1) {
                    val list = response.data
                    // A null or empty list leaves the text views showing their layout defaults.
                    list?.firstOrNull()?.let {
                        updateData(it)
                    }
                }
            } else {
                // On failure, the dialog shows the repository message and closes instead of
                // showing empty fields.
                showToast(response.rs, requireActivity())
                dismiss()
            }
        }
    }

    /**
     * Needs a live view, because each field is looked up through requireView.
     */
    fun updateData(data: AdReportOverview) {
        requireView().findViewById<TextView>(R.id.tvWaName).text = "${data.C_NAME} (${data.C_MKT_ID})"
        requireView().findViewById<TextView>(R.id.tvMember).text =
            data.C_APP_CUST_TOTAL.toNumberFormat()
        requireView().findViewById<TextView>(R.id.tvAmt).text =
            data.C_AMT_REMAIN_TOTAL.toNumberFormat()
        // The percentage is wrapped as written: a value of 12.5 is shown as "%   12.5%".
        requireView().findViewById<TextView>(R.id.tvPercent).text =
            "%   ${data.C_AMT_REMAIN_PERCENTAGE}%"

    }

}
