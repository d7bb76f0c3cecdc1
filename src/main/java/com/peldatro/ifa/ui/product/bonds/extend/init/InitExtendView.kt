package com.peldatro.ifa.ui.product.bonds.extend.init

import android.content.Context

import com.peldatro.ifa.services.entity.NbondContractBeforeAdd
import com.peldatro.ifa.services.entity.NbondContractDetail
import com.peldatro.ifa.services.entity.NbondPolicyDetail
import com.peldatro.ifa.widget.model.BaseData

/**
 * Screen contract for the extension setup flow. Each update method hands the screen data to
 * display. The List<BaseData> ones take option lists.
 */
interface InitExtendView {
    fun showProgress(show: Boolean)
    fun showMessage(msg: String?)
    val contextView: Context?
    fun updateContract(contract: NbondContractDetail)
    fun updateContractTemp(contractTmp: List<NbondContractBeforeAdd>)
    fun updateCTV(listCTV: List<BaseData>)
    fun updateExprHolding(exprHoldingList: List<BaseData>)
    fun updateInterestPayment(interestPaymentList: List<BaseData>)
    fun updatePolicy(policyList: List<BaseData>)
    fun updateMakeketingName(name: String)
    fun updatePolicyDetail(contractTmp: List<NbondPolicyDetail>)
}
