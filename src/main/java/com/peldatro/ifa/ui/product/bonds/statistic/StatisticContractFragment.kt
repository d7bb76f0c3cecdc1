/*
 * Shows contract statistics totals for a chosen data type, acting as the view side of a view and
 * presenter pair. On creation it requests totals with an empty type. Each pick from the search
 * box's spinner clears the three totals and requests them again with the picked code. The
 * presenter answers through showProgress and updateData. A non-empty DATA argument hides the
 * volume and amount rows and shows the customer row instead.
 */
package com.peldatro.ifa.ui.product.bonds.statistic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseFragment
import com.peldatro.ifa.services.entity.NbondStatisticContract
import com.peldatro.ifa.utils.toNumberFormat
import com.peldatro.ifa.widget.model.BaseData
import com.peldatro.ifa.widget.spinner.IfaSpinner

class StatisticContractFragment : BaseFragment(), StatisticContractView {
    private var presenter = StatisticContractPresenter(this)

    override fun showProgress(show: Boolean) {
        if (show) {
            progressDialog.show()
        } else {
            progressDialog.dismiss()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_statistic_contract, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments or a missing DATA entry fall back to empty, which keeps the layout's
        // default row visibility.
        val data = arguments?.getString(DATA) ?: ""

        if (data.isNotEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.viewVol).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.viewAmount).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.viewCustomer).visibility = View.VISIBLE
        }

        requireView().findViewById<EditText>(R.id.edSearch)
                .setOnClickListener {
                    // Options whose description equals the search box text are dropped, so the
                    // current choice is not offered again.
                    val listData = arrayListOf(
                            BaseData("", "Tất cả"),
                            BaseData("DIRECT", "Trực tiếp"),
                            BaseData("CTV", "Cộng tác viên"),
                            BaseData("WA", "Cấp dưới")
                    )
                            .filter { it.description != requireView().findViewById<EditText>(R.id.edSearch).text.toString() }
                    // activity!! throws if the fragment is detached when the box is clicked.
                    val spinner = IfaSpinner(activity!!, listData)
                    spinner.showListMenu(requireView().findViewById<RelativeLayout>(R.id.viewSearch))
                    spinner.onItemSelect { baseData, _ ->
                        requireView().findViewById<EditText>(R.id.edSearch).setText(baseData.description)
                        // Clearing first leaves the totals blank while the new request runs. They
                        // also stay blank if the reply has no usable record, since the presenter
                        // then never calls updateData.
                        clearData()
                        presenter.getStatisticContract(baseData.code)
                    }
                }

        // The first load uses the empty code, the same code as the first spinner option.
        presenter.getStatisticContract("")
    }

    private fun clearData() {
        requireView().findViewById<TextView>(R.id.tvCustomerSize).text = null
        requireView().findViewById<TextView>(R.id.tvContractSize).text = null
        requireView().findViewById<TextView>(R.id.tvAmtRemain).text = null
    }

    override fun updateData(data: NbondStatisticContract) {
        requireView().findViewById<TextView>(R.id.tvCustomerSize).text = data.cust_total.toNumberFormat()
        requireView().findViewById<TextView>(R.id.tvContractSize).text = data.contract_total.toNumberFormat()
        requireView().findViewById<TextView>(R.id.tvAmtRemain).text = data.amt_remain_total.toNumberFormat()
    }

    companion object {
        private const val DATA = "DATA"

        /**
         * The string is only checked for emptiness in onViewCreated; its content is otherwise
         * unused.
         */
        fun newInstance(data: String): StatisticContractFragment {
            val fragment = StatisticContractFragment()
            val bundle = Bundle()
            bundle.putString(DATA, data)
            fragment.arguments = bundle
            return fragment
        }
    }

}
