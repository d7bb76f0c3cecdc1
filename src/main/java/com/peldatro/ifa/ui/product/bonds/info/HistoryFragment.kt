/*
 * Shows a contract's transfer history as a vertical list, or a notice text in its place.
 * onViewCreated builds the SlimAdapter on the recyclerView, so updateData must come after it,
 * since updateData reads both the adapter and requireView(). updateData tags each NbondHistory
 * with its list position, and the row binder reads that position to alternate row backgrounds.
 */
package com.peldatro.ifa.ui.product.bonds.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.peldatro.ifa.R
import com.peldatro.ifa.services.entity.NbondContractInfo
import com.peldatro.ifa.services.entity.NbondHistory
import com.peldatro.ifa.utils.toNumberFormat
import com.peldatro.ifa.widget.slimadapter.SlimAdapter
import com.peldatro.ifa.widget.slimadapter.SlimInjector

class HistoryFragment : Fragment() {


    /**
     * Assigned in onViewCreated; reading it earlier throws because it is lateinit.
     */
    private lateinit var adapter: SlimAdapter


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_contract_info_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        }
        adapter = SlimAdapter.create()
                .registerDefault(R.layout.layout_item_contract_info_more, bindingData)
                .attachTo(requireView().findViewById(R.id.recyclerView))

    }

    fun updateData(contract: NbondContractInfo) {

        // Only the flag value 1 shows the list; any other value hides the content and shows the
        // fixed unavailable message.
        if (contract.transferhis_available == 1) {
            requireView().findViewById<TextView>(R.id.tvNotify).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.viewContent).visibility = View.VISIBLE
            // mapIndexed with apply changes the same history objects in place, setting index to 0,
            // 1, 2 and so on, which bindingData reads for striping.
            adapter.updateData(contract.transfer_his.mapIndexed { index, cashFlow ->
                cashFlow.apply { this.index = index }
            }).notifyDataSetChanged()
            // An available but empty history still ends up with the notice shown and the list
            // hidden, overriding the visibility set just above.
            if (contract.transfer_his.isEmpty()) {
                requireView().findViewById<TextView>(R.id.tvNotify).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.viewContent).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvNotify).text = "Chưa phát sinh lịch sử chuyển giao"
            }
        } else {
            requireView().findViewById<TextView>(R.id.tvNotify).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.viewContent).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvNotify).text = "Dữ liệu lịch sử chuyển giao không khả dụng. Vui lòng liên hệ Đại lý đăng ký lưu ký chuyển nhượng tại Tổng đài 19001234 – nhấn số 1106"
        }

    }

    /**
     * Binds one row: the date as given and the amount through toNumberFormat. An even index (0, 2,
     * …) gets a transparent background and an odd index gets bg_item_info, so rows alternate.
     * activity!! throws if a row binds while the fragment is detached.
     */
    private val bindingData = SlimInjector<NbondHistory> { data, injector ->
        injector.text(R.id.tvDate, data.transfer_date)
                .text(R.id.tvValue, data.received_amt.toNumberFormat())
        if (data.index % 2 == 0) {
            injector.findViewById<View>(R.id.viewCashFlow)
                    .setBackgroundColor(ContextCompat.getColor(activity!!, R.color.transparent))
        } else
            injector.findViewById<View>(R.id.viewCashFlow)
                    .setBackgroundResource(R.drawable.bg_item_info)
    }

}
