/*
 * Fills a fixed grid of label/value rows from one NbondContractInfo and picks the layout by
 * contract type. OUTRIGHT contracts relabel rows 2 to 9 in code and hide rows 10 and 11. Every
 * other type keeps the layout's own labels and fills value rows 1 to 11. In both branches, the
 * host activity's fromRequest flag hides extra rows.
 */
package com.peldatro.ifa.ui.product.bonds.info

import android.annotation.SuppressLint
import android.view.View

import androidx.fragment.app.Fragment

import com.peldatro.ifa.R
import com.peldatro.ifa.services.entity.NbondContractInfo
import com.peldatro.ifa.utils.toNumberFormat

import kotlinx.android.synthetic.main.fragment_contract_info.view.*

@SuppressLint("SetTextI18n")
class ContractInfoFragment : Fragment(R.layout.fragment_contract_info) {


    // Call this only after the fragment's view exists, because every access goes through view!!.
    // It first makes the whole info block visible.
    fun updateData(contract: NbondContractInfo) {
        view!!.viewContractInfo.visibility = View.VISIBLE
        view!!.tvProductName.text = contract.C_PRODUCT_NAME
        // An empty service type leaves whatever text the layout already shows.
        if (contract.C_SERVICE_TYPE.isNotEmpty())
            view!!.tvServiceType.text = contract.C_SERVICE_TYPE


        // This is an exact, case-sensitive match, and any other contract type takes the generic
        // layout below.
        if (contract.contract_type == "OUTRIGHT") {
            view!!.tvValueRow1.text = contract.bond_code
            view!!.tvRow2.text = "Ng\u00e0y n\u1ed9p ti\u1ec1n"
            view!!.tvValueRow2.text = contract.due_date
            view!!.tvRow3.text = "Ng\u00e0y \u0111\u00e1o h\u1ea1n"
            view!!.tvValueRow3.text = contract.maturity_date

            view!!.tvRow4.text = "M\u1ec7nh gi\u00e1"
            view!!.tvValueRow4.text = contract.par_value.toNumberFormat()

            // The host must be a ContractInfoActivity or this cast throws. In request mode, rows 3
            // and 8 are hidden and row 5 gets a different label.
            if ((activity as ContractInfoActivity).fromRequest) {
                view!!.viewRow3.visibility = View.GONE
                view!!.viewRow8.visibility = View.GONE
                view!!.tvRow5.text = "MSL (%/N\u0103m)"
            } else {
                view!!.tvRow5.text = "L\u00e3i su\u1ea5t tr\u00e1i phi\u1ebfu (%/N\u0103m)"
            }
            // The rate is shown through toString, without the number formatting used for the
            // amounts.
            view!!.tvValueRow5.text = contract.rate.toString()

            view!!.tvRow6.text = "Kh\u1ed1i l\u01b0\u1ee3ng tr\u00e1i phi\u1ebfu"
            view!!.tvValueRow6.text = contract.unit_remain.toNumberFormat()

            view!!.tvRow7.text = "Gi\u00e1 tr\u1ecb ban \u0111\u1ea7u (VND)"
            view!!.tvValueRow7.text = contract.amt.toNumberFormat()

            view!!.tvRow8.text = "Gi\u00e1 tr\u1ecb duy tr\u00ec (VND)"
            view!!.tvValueRow8.text = contract.amt_remain.toNumberFormat()


            view!!.tvRow9.text = "T\u00e0i kho\u1ea3n nh\u1eadn g\u1ed1c/l\u00e3i"
            view!!.tvValueRow9.text = contract.received_money_remark

            view!!.viewRow10.visibility = View.GONE
            view!!.viewRow11.visibility = View.GONE

        } else {
            // Labels for rows 1 to 11 come from the layout, and only the values are set here.
            view!!.tvValueRow1.text = contract.bond_code
            view!!.tvValueRow2.text = contract.rate.toString()
            view!!.tvValueRow3.text = contract.amt.toNumberFormat()
            view!!.tvValueRow4.text = contract.amt_remain.toNumberFormat()
            view!!.tvValueRow5.text = contract.unit_remain.toNumberFormat()
            view!!.tvValueRow6.text = contract.interest_payment
            view!!.tvValueRow7.text = contract.maturity_date
            view!!.tvValueRow8.text = contract.total_amt.toNumberFormat()
            view!!.tvValueRow9.text = contract.tax.toNumberFormat()
            view!!.tvValueRow10.text = contract.received_amt.toNumberFormat()
            view!!.tvValueRow11.text = contract.received_money_remark

            // In request mode, row 4, which holds amt_remain, is hidden.
            if ((activity as ContractInfoActivity).fromRequest) {
                view!!.viewRow4.visibility = View.GONE
            }
        }
    }
}
