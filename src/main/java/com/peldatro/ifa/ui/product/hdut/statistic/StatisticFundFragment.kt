/*
 * Shows a fund statistics screen whose figures come from StatisticFundPresenter: one load with an
 * empty filter code once the view exists, then another each time a filter is picked from a popup
 * list anchored under the search field. The presenter calls showProgress around each request and
 * updateData with the result, and the fragment writes the formatted numbers into the layout's text
 * views.
 */
package com.peldatro.ifa.ui.product.hdut.statistic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseFragment
import com.peldatro.ifa.services.entity.FundWaStatictis
import com.peldatro.ifa.utils.toNumberFormat
import com.peldatro.ifa.widget.model.BaseData
import com.peldatro.ifa.widget.spinner.IfaSpinner
import kotlinx.android.synthetic.main.fragment_statistic_contract.*

class StatisticFundFragment : BaseFragment(), StatisticFundView {

    // Created with the fragment and holds this fragment as its view, so presenter callbacks land
    // here.
    private var presenter = StatisticFundPresenter(this)

    override fun showProgress(show: Boolean) {
        if (show)
            progressDialog.show()
        else progressDialog.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_statistic_contract, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relabels two captions of the shared contract-statistics layout for this screen.
        requireView().findViewById<TextView>(R.id.lblAmount).text = "Số lượng PLHĐ"
        requireView().findViewById<TextView>(R.id.lblContractVol).text = "Số dư PLHĐ"

        requireView().findViewById<EditText>(R.id.edSearch).setOnClickListener {
            var items = arrayListOf(
                    BaseData("", "Tất cả"), BaseData("DIRECT", "Trực tiếp"), BaseData("CTV", "Cộng tác viên"), BaseData("INFERIORITY", "Cấp dưới")
            )

            // xóa các phần tử trùng thông tin chọn
            var other = arrayListOf<BaseData>()
            // Drops the option whose description matches the field's current text, so the active
            // filter isn't offered again; with the "DIRECT" option's description shown, only the
            // other three are listed.
            items.forEach {
                if (it.description != edSearch.text.toString()) other.add(it)
            }
            // activity!! throws if the fragment is no longer attached when the field is clicked.
            var menu = IfaSpinner(activity!!, other)
            menu.showListMenu(viewSearch)
            // Shows the choice, blanks the old figures, then reloads by code; the first option's
            // empty code becomes "ALL" in the presenter.
            menu.onItemSelect { data, i ->
                edSearch.setText(data.description)
                // clear data
                clearData()
                // thuc hien load data ve
                presenter.getStatisticContract(data.code)

            }
        }

        presenter.getStatisticContract("")
    }

    // If the request fails or returns rc other than 1, updateData is never called, so these fields
    // stay blank instead of showing the previous filter's numbers.
    fun clearData() {
        tvCustomerSize.text = null
        tvContractSize.text = null
        tvAmtRemain.text = null
    }


    companion object {
        private const val DATA = "DATA"
        fun newInstance(data: String): StatisticFundFragment {
            val f = StatisticFundFragment()
            val args = Bundle()
            args.putString(DATA, data)
            f.arguments = args
            return f
        }
    }

    override fun updateData(data: FundWaStatictis) {
        // Both values go through toNumberFormat before display.
        tvContractSize.text = data.total_appendix.toNumberFormat()
        tvAmtRemain.text = data.available_amount.toNumberFormat()
    }


}
