/*
 * Shows a contract's cash-flow schedule as a striped list. onViewCreated builds the SlimAdapter on
 * the RecyclerView. Later the host calls updateData with a NbondContractInfo, which numbers each
 * entry, feeds the adapter and switches between the list and a notice text. bindingData uses that
 * number to stripe rows, and greys any entry dated at or before timeNow. updateData needs the view
 * and adapter to exist, so it must only run after onViewCreated.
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
import com.peldatro.ifa.common.toDateEx
import com.peldatro.ifa.services.entity.NbondCashFlow
import com.peldatro.ifa.services.entity.NbondContractInfo
import com.peldatro.ifa.utils.toNumberFormat
import com.peldatro.ifa.widget.slimadapter.SlimAdapter
import com.peldatro.ifa.widget.slimadapter.SlimInjector
import com.peldatro.ifa.widget.slimadapter.viewinjector.IViewInjector

import java.util.Date

class CashFlowFragment : Fragment() {

    /**
     * Assigned in onViewCreated; calling updateData before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: SlimAdapter

    private val bindingData = object : SlimInjector<NbondCashFlow> {
        override fun onInject(item: NbondCashFlow, injector: IViewInjector<*>) {
            injector.text(R.id.tvDate, item.date)
                .text(R.id.tvValue, item.expected_amt.toNumberFormat())
            // The index is the position stamped in updateData. Rows 0, 2, 4 are transparent and
            // rows 1, 3 get bg_item_info.
            if (item.index % 2 == 0) {
                // activity!! requires the fragment to be attached whenever rows are bound.
                injector.findViewById<View>(R.id.viewCashFlow).setBackgroundColor(ContextCompat.getColor(activity!!, R.color.transparent))
            } else {
                injector.findViewById<View>(R.id.viewCashFlow).setBackgroundResource(R.drawable.bg_item_info)
            }
            // Past (or undated) cash flows are shown greyed out
            val date = item.date.toDateEx()?.time ?: timeNow
            // A date equal to timeNow also counts as past.
            if (date <= timeNow) {
                injector.textColor(
                    R.id.tvDate,
                    ContextCompat.getColor(activity!!, R.color.gray_border)
                )
                injector.textColor(
                    R.id.tvValue,
                    ContextCompat.getColor(activity!!, R.color.gray_border)
                )
            } else {
                // Both branches set a colour explicitly because RecyclerView reuses row views,
                // which would otherwise keep a grey from an earlier bind.
                injector.textColor(R.id.tvDate, ContextCompat.getColor(activity!!, R.color.black))
                injector.textColor(R.id.tvValue, ContextCompat.getColor(activity!!, R.color.black))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(
            R.layout.fragment_contract_info_cashflow,
            container, false
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(activity)
        adapter = SlimAdapter.create()
            .registerDefault(
                R.layout.layout_item_contract_info_more,
                bindingData
            )
            .attachTo(requireView().findViewById(R.id.recyclerView))
    }

    fun updateData(contract: NbondContractInfo) {
        // Only the value 1 shows the list; any other value takes the "not data" branch.
        if (contract.cashflow_available == 1) {
            requireView().findViewById<TextView>(R.id.tvNotify).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.viewContent).visibility = View.VISIBLE
            // mapIndexed writes the position into each existing item and hands back those same
            // objects, so the indices persist on the contract's entries.
            adapter.updateData(contract.cash_flow.mapIndexed { index, data ->
                data.index = index
                data
            }).notifyDataSetChanged()
            // For OUTRIGHT contracts the list stays visible and a notice is shown alongside it.
            if (contract.contract_type == "OUTRIGHT") {
                requireView().findViewById<TextView>(R.id.tvNotify).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvNotify).text =
                    getString(R.string.txt_notifiation_cashflow_outright)
            }
            // This check runs last, so for an empty list it hides the content and replaces any
            // OUTRIGHT notice text.
            if (contract.cash_flow.isEmpty()) {
                requireView().findViewById<TextView>(R.id.tvNotify).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.viewContent).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvNotify).text = getString(R.string.txt_cash_flow_not_available)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tvNotify).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.viewContent).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvNotify).text = getString(R.string.txt_cash_flow_not_data)
        }
    }

    /**
     * Read once when the fragment object is constructed and never refreshed. It is declared after
     * bindingData, but onInject reads it only at bind time, when it is already set.
     */
    private val timeNow = Date().time
}
