/*
 * Callbacks the presenter uses to push contract data, messages and progress state.
 */
package com.peldatro.ifa.ui.product.bonds.info

import com.peldatro.ifa.services.entity.NbondContractInfo

interface ContractInfoView {
    fun updateContract(contract: NbondContractInfo)
    fun showMessage(msg: String)
    fun showProgress(show: Boolean)
}
