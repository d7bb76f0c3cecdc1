/*
 * Loads bank data for the bond payment step and pushes it to a PaymentView. Bank lists for each
 * account are fetched on the IO context and cached in accountCache, so a repeat request for the
 * same account reuses them and getDataIsCheck can read the current selection. A separate bank
 * directory from getBanks is kept in banks so that getBankCode can turn displayed names back into
 * codes; until that load has finished, names pass through unchanged.
 */
package com.peldatro.ifa.ui.product.bonds.add.payment

import com.peldatro.ifa.base.PresenterBase
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.NbondBank
import com.peldatro.ifa.widget.model.BaseData
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaymentPresenter(private val view: PaymentView) : PresenterBase() {

    private val list: MutableList<Any> = mutableListOf()

    /**
     * Holds the last account whose fetch returned a non-empty list; the second element stays null
     * until then, which forces a fetch.
     */
    private var accountCache: Pair<String, List<NbondBank>?> = Pair("null", null)
    private var banks :List<BaseData> = mutableListOf()

    fun getBankList(account: String) {
        if (accountCache.first == account && accountCache.second != null) {
            list.clear()
            view.updateBankListRadioGroup(accountCache.second ?: listOf())
        } else {
            // A cache miss, or an account whose last fetch came back empty, fetches again; the
            // view still receives the empty list.
            uiScope.async {
                view.showProgress(true)
                val model = withContext(ioContext) { BondRepository.getBankList(account) }
                view.showProgress(false)
                val lists = model.data ?: listOf()
                // Preselect the first bank and cache the result for this account
                if (lists.isNotEmpty()) {
                    lists.first().isCheck = true
                    accountCache = Pair(account, lists)
                }
                view.updateBankListRadioGroup(lists)
            }
        }
    }

    fun getDataIsCheck(account: String): NbondBank? {
        return if (accountCache.first == account && accountCache.second != null) {
            // Answers only for the cached account and yields the first bank whose isCheck is set,
            // which starts as the first bank.
            accountCache.second?.firstOrNull() {it.isCheck}
        }else null
    }

    fun getBanks(){
        uiScope.launch {
            view.showProgress(true)
            // A response whose rc is not 1 is dropped and leaves banks unchanged, but progress is
            // still hidden afterwards.
            val model = withContext(ioContext){ BondRepository.getBanks() }.takeIf { it.rc == 1}
            model?.let {
                val data = model.data
                data?.let {
                    val banks = arrayListOf<BaseData>()
                    for (bank in data){
                        banks.add(BaseData(bank.c_bank_code, bank.c_bank_name))
                    }
                    this@PaymentPresenter.banks = banks
                    view.updateBank(banks)
                }
            }
            view.showProgress(false)
        }
    }

    fun getBankCode(name: String) : String{
        val data = this.banks.firstOrNull{it.description == name}
        // Returns the input name itself when no bank description matches, for example before
        // getBanks has loaded.
        return data?.code ?: name
    }


}
