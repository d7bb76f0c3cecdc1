package com.peldatro.ifa.ui.product.bonds.add.init

import android.content.Context
import com.peldatro.ifa.services.entity.NbondCashBalance
import com.peldatro.ifa.services.entity.NbondContractBeforeAdd
import com.peldatro.ifa.services.entity.NbondPolicyDetail
import com.peldatro.ifa.widget.model.BaseData

interface InitContractView {
    /**
     * Nullable, so callers must handle a missing context.
     */
    val contextView: Context?

    fun showProgress(show: Boolean)
    fun showMessage(msg: String)

    fun updateMarketingName(name: String?)

    fun updateProductList(productList: MutableList<BaseData>?)
    /**
     * Two overloads: this one takes a single description, the other takes the full list.
     * getSellType passes "" here, not null, when the list is empty.
     */
    fun updateSellType(name:String?)
    fun updateSellType(sellTypeList: MutableList<BaseData>?)

    fun updateCTV(listCTV: MutableList<BaseData>?)
    fun updatePolicy(policyList: MutableList<BaseData>?)
    fun updateInterestPayment(interestPaymentList: MutableList<BaseData>?)
    fun updateExprHolding(exprHoldingList: MutableList<BaseData>?)
    fun updateCashBalance(cash: NbondCashBalance?)
    fun updatePolicyDetail(contractTmp: MutableList<NbondPolicyDetail>?)
    fun updateContractTemp(contractTmp: MutableList<NbondContractBeforeAdd>?)
}
