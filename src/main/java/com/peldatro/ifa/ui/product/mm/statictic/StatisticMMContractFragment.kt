/*
 * Shows contract statistics through a presenter that calls back showProgress, showWaType,
 * updateTypeWa and updateData to drive the views. On view creation it requests statistics with an
 * empty type. Tapping the search field requests the type list. Choosing an item writes its
 * description into the field, clears the totals and reloads with the item's code. Pull-to-refresh
 * reloads with presenter.getType applied to the field's current text. A non-empty DATA argument
 * hides the volume and amount blocks and shows the customer block.
 */
package com.peldatro.ifa.ui.product.mm.statictic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseFragment
import com.peldatro.ifa.services.entity.MmStatisticInfo
import com.peldatro.ifa.utils.toNumberFormat
import com.peldatro.ifa.widget.model.BaseData
import com.peldatro.ifa.widget.spinner.IfaSpinner
import kotlinx.android.synthetic.main.fragment_statistic_mm_contract.*
import kotlinx.android.synthetic.main.fragment_statistic_mm_contract.view.*

class StatisticMMContractFragment : BaseFragment(), StatisticContractView {

    companion object {

        private const val DATA = "DATA"

        /**
         * Stores the string under DATA; onViewCreated only checks whether it is empty.
         */
        fun newInstance(data: String): StatisticMMContractFragment {
            val fragment = StatisticMMContractFragment()
            val bundle = Bundle()
            bundle.putString(DATA, data)
            fragment.arguments = bundle
            return fragment
        }
    }


    // Built by the field initializer, so the presenter holds this fragment from construction,
    // before any view exists.
    private var presenter = StatisticMMContractPresenter(this)

    override fun showProgress(show: Boolean) {
        if (show) {
            swipeRefreshLayout?.isRefreshing = true
        } else {
            swipeRefreshLayout?.isRefreshing = false
        }
    }

    override fun showWaType(data: List<BaseData>) {
        // activity!! throws if the fragment is detached when the presenter delivers the list.
        val spinner = IfaSpinner(activity!!, data)
        spinner.showListMenu(viewSearch)

        spinner.onItemSelect { item, _ ->
            edSearch.setText(item.description)
            clearData()
            presenter.getStatisticContract(item.code)
        }
    }

    override fun updateTypeWa(value: String) {
        edSearch.setText(value)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_statistic_mm_contract, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val data = arguments?.getString(DATA).orEmpty()

        // With data passed in, only the customer block is shown
        if (data.isNotEmpty()) {
            view.viewVol.visibility = View.GONE
            view.viewAmount.visibility = View.GONE
            view.viewCustomer.visibility = View.VISIBLE
        }

        view.edSearch.setOnClickListener {
            presenter.getWaType()
        }

        view.swipeRefreshLayout.setOnRefreshListener {
            view.edSearch.let {
                presenter.getStatisticContract(presenter.getType(edSearch.text.toString()))
            }
        }

        presenter.getStatisticContract("")
    }

    // Blanks the three totals so old numbers don't stay on screen while a new type loads.
    private fun clearData() {
        tvCustomerSize.text = null
        tvContractSize.text = null
        tvAmtRemain.text = null
    }

    override fun updateData(data: MmStatisticInfo) {
        tvCustomerSize.text = data.X_CUST_TOTAL?.toNumberFormat()
        tvContractSize.text = data.X_APPENDIX_TOTAL?.toNumberFormat()
        // A null remaining amount shows "0", while null customer and contract totals leave the
        // text empty.
        tvAmtRemain.text = data.X_AMT_REMAIN_TOTAL?.toNumberFormat() ?: "0"
    }

}
