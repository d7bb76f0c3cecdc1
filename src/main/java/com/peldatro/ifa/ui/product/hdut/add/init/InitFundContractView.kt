/*
 * Declares the callbacks an implementing screen receives: progress and message display, several
 * lists of BaseData items, one name string, a cash balance, and a date paired with a flag.
 */
package com.peldatro.ifa.ui.product.hdut.add.init

import android.content.Context
import com.peldatro.ifa.services.entity.NbondCashBalance
import com.peldatro.ifa.widget.model.BaseData

interface InitFundContractView {

    /**
     * The return type is nullable, so callers must handle a missing Context.
     */
    fun getContextView(): Context?

    fun showProgress(show : Boolean)

    fun showMessage(msg : String)

    fun updateProduct(exprHoldingList : List<BaseData>)

    fun updateInterestRate(interestPaymentList: List<BaseData>)

    fun updateCTV(listCTV: List<BaseData>)

    fun showTrustType(productList: List<BaseData>)

    fun updateMarketingName(name: String)

    fun updateCashBalance(cash: NbondCashBalance)

    fun updateReferContract(policyList: List<BaseData>)

    /**
     * Takes a date as a String together with a Boolean, instead of one of the list types used
     * above.
     */
    fun dateHoliday(date: String, trust: Boolean)
}
