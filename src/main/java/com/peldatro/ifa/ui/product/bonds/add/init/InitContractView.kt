/*
 * Defines the screen operations a presenter calls: progress and messages, pickers filled with
 * BaseData lists, and cash balance, policy-detail and contract-template data.
 */
package com.peldatro.ifa.ui.product.bonds.add.init

import android.content.Context
import com.peldatro.ifa.services.entity.NbondCashBalance
import com.peldatro.ifa.services.entity.NbondContractBeforeAdd
import com.peldatro.ifa.services.entity.NbondPolicyDetail
import com.peldatro.ifa.widget.model.BaseData

interface InitContractView {
    /**
     * Nullable, so callers must handle a view that has no Context.
     */
    val contextView: Context?

    fun showProgress(show: Boolean)
    fun showMessage(msg: String)

    fun updateMarketingName(name: String)

    fun updateProductList(productList: List<BaseData>)
    /**
     * The String overload takes one sell-type description, which getSellType passes when show is
     * true; the list overload below takes every sell type.
     */
    fun updateSellType(name:String)
    fun updateSellType(sellTypeList: List<BaseData>)

    fun updateCTV(listCTV: List<BaseData>)
    fun updatePolicy(policyList: List<BaseData>)
    fun updateInterestPayment(interestPaymentList: List<BaseData>)
    fun updateExprHolding(exprHoldingList: List<BaseData>)
    fun updateCashBalance(cash: NbondCashBalance)
    fun updatePolicyDetail(contractTmp: List<NbondPolicyDetail>)
    fun updateContractTemp(contractTmp: List<NbondContractBeforeAdd>)
}
