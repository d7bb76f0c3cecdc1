/*
 * Loads bank data through BondRepository on the IO context and hands results to PaymentFundView,
 * showing progress while each request runs. An account's bank list is cached with its first entry
 * marked checked, so repeat requests skip the repository and getDataIsCheck reads the selection
 * from that cache. getBanks stores code/name pairs that getBankCode later searches.
 */
package com.peldatro.ifa.ui.product.hdut.add.payment

import com.peldatro.ifa.base.PresenterBase
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.NbondBank
import com.peldatro.ifa.widget.model.BaseData
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaymentFundPresenter(val view: PaymentFundView) : PresenterBase() {
    private val list = mutableListOf<Any>()
    /**
     * The second value is null until a non-empty load succeeds, so the first request for any
     * account goes to the repository.
     */
    private var accountCache: Pair<String, List<NbondBank>?> = Pair("null", null)
    private var banks: List<BaseData> = arrayListOf()

    fun getBankList(account: String) {
        val dataCache = accountCache.second
        if (accountCache.first == account && dataCache != null) {
            list.clear()
            view.updateBankListRadioGroup(dataCache)
        } else
            uiScope.async {
                view.showProgress(true)
                val model =
                    withContext(ioContext) { BondRepository.getBankList(account) }
                view.showProgress(false)
                val data = model.data ?: emptyList()
                // Empty results are not cached, so the next call for that account requests again.
                if (data.isNotEmpty()) {
                    data.first().apply { isCheck = true }
                    accountCache = Pair(account, data)
                }
                view.updateBankListRadioGroup(data)
            }
    }

    fun getDataIsCheck(account: String): NbondBank? {
        return if (accountCache.first == account) accountCache.second?.firstOrNull { it.isCheck } else null
    }

    fun getBanks() {
        uiScope.launch {
            view.showProgress(true)
            val model = withContext(ioContext) { BondRepository.getBanks() }
            if (model.rc == 1) {
                model.data?.map {
                    BaseData(
                        code = it.c_bank_code,
                        description = it.c_bank_name
                    )
                }?.also {
                    banks = it
                    view.updateBank(it)
                }
            }
            view.showProgress(false)
        }
    }

    /**
     * Returns the given name itself when no loaded bank matches, such as before getBanks
     * completes.
     */
    fun getBankCode(name: String): String =
        banks.firstOrNull { it.description == name }?.code ?: name
}
