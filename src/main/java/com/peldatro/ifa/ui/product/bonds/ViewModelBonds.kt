/*
 * Holds the bond screen's state: a filter-open flag, a paged transaction history list and its
 * status colors. callTransactionHistory keeps the latest filter, resets the list on page 1,
 * fetches on ioContext, then appends results on uiScope once checkData accepts the response.
 * getListAccounts fetches suggested accounts the same way and hands them to a callback.
 */
package com.peldatro.ifa.ui.product.bonds

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.altatia.smartone.ui.view.base.BaseViewModel
import com.peldatro.ifa.common.showDate
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.HistoryRequest
import com.peldatro.ifa.services.entity.ItemHistory
import com.peldatro.ifa.services.entity.ListStatusColor
import com.peldatro.ifa.services.entity.NBondSugestedAccount
import com.peldatro.ifa.services.entity.NBondSugestedAccountRequest
import com.peldatro.ifa.utils.ALL
import com.peldatro.ifa.utils.checkData
import java.util.Date
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class ViewModelBonds : BaseViewModel() {

    private var checkOpenFilter = MutableLiveData(false)
    val statusFilter get() = checkOpenFilter

    var listItemHistory = MutableLiveData<ArrayList<ItemHistory>>()
        private set
    var ListStatusColor = MutableLiveData<List<ListStatusColor>>()
        private set

    fun setStatusFilter(check: Boolean) {
        checkOpenFilter.value = check
    }

    // Filter
    val dateString: String = showDate(Date(System.currentTimeMillis()))
    /**
     * 30L * 24 * 3600 * 1000 is 2,592,000,000 ms, beyond Int range, so the Long literal keeps the
     * product from overflowing.
     */
    val fromDay: String = showDate(Date(System.currentTimeMillis() - 30L * 24 * 3600 * 1000))
    var history = HistoryRequest(fromDay, dateString, ALL)
    fun callTransactionHistory(
        historyRequests: HistoryRequest?,
        context: Context,
        page: Int,
        status: String = "",
        onResult: (result: Boolean) -> Unit
    ) {
        // A null request keeps the stored filter, so later pages reuse the last one.
        if (historyRequests != null) {
            history = historyRequests
        }
        // Clearing happens before the fetch starts; any page other than 1 appends to what is
        // already shown.
        if (page == 1) {
            listItemHistory.value?.clear()
        }
        uiScope.async {
            val model = withContext(ioContext) {
                BondRepository.callTransactionHistory(history, page, status)
            }
            if (checkData(model.rc, model.rs, context)) {
                // The callback runs only when checkData passes.
                onResult(true)
                if (listItemHistory.value != null) {
                    // Assigning the mutated list back to value makes observers see the appended
                    // page.
                    listItemHistory.value = listItemHistory.value!!.apply {
                        addAll(model.data!!)
                    }
                } else {
                    listItemHistory.value = model.data!!
                }
                ListStatusColor.value = model.list

            }
        }
    }

    fun getListAccounts(context: Context, onResult: (result: List<NBondSugestedAccount>?) -> Unit) {
        val requestModel = NBondSugestedAccountRequest()
        // Always asks for the first page of up to 50 records with an empty account.
        requestModel.page = "1"
        requestModel.record = "50"
        requestModel.account = ""
        uiScope.async {
            withContext(ioContext) {
                BondRepository.getSuggestedAccount(requestModel)
            }.let { response ->
                if (checkData(response.rc, response.rs, context)) {
                    // onResult is invoked only when checkData passes and data is non-null.
                    response.data?.apply(onResult)
                }
            }
        }
    }

}
