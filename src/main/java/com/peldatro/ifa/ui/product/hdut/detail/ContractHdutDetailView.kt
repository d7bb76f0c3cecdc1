/*
 * Callbacks through which the presenter drives the contract detail screen.
 */
package com.peldatro.ifa.ui.product.hdut.detail

import com.peldatro.ifa.services.entity.FundContractDetail

interface ContractHdutDetailView {
    fun showMessage(msg: String)
    fun showProgress(show: Boolean)
    fun updateContract(contract: FundContractDetail)
}
