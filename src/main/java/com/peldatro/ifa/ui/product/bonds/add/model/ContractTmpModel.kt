/*
 * Holds what is chosen for a temporary contract: the contract data, the customer account and the
 * bank account, each null until set.
 */
package com.peldatro.ifa.ui.product.bonds.add.model

import com.peldatro.ifa.services.entity.NBondSugestedAccount
import com.peldatro.ifa.services.entity.NbondBank
import com.peldatro.ifa.services.entity.NbondContractBeforeAdd

class ContractTmpModel{
    var contract: NbondContractBeforeAdd? = null
    var customer: NBondSugestedAccount? = null
    var bankAccount: NbondBank? = null
}
