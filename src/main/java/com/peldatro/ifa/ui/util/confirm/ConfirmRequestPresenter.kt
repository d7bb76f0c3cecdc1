/*
 * Loads pending requests page by page into one list that mixes data rows with message strings, and
 * fetches a status list and single contract or liquidation details for the view. getMoreData
 * resets paging when refreshing, then getHistRequest writes the current page into the request
 * model, fetches it on the IO context and merges the rows back on the UI scope. The list, page,
 * isLoading and loadMore are shared between calls; isLoading is set when a load starts and cleared
 * by showViewList or showError.
 */
package com.peldatro.ifa.ui.util.confirm

import android.content.Context
import com.peldatro.ifa.app.ApiProvider
import com.peldatro.ifa.base.PresenterBase
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.NbondPendingRequest
import com.peldatro.ifa.services.entity.ResponseContractDetail
import com.peldatro.ifa.services.entity.ResponseLiquidDetail
import com.peldatro.ifa.utils.checkData
import com.peldatro.ifa.widget.model.BaseData
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class ConfirmRequestPresenter(private val view: ConfrimRequestView) : PresenterBase() {

    var isLoading = false
    private var listStatus: List<BaseData>? = null
    /**
     * Holds result rows plus at most one message String, and this same instance is handed to the
     * view on every update.
     */
    private var list = mutableListOf<Any>()
    private var page = 1
    var loadMore = true

    fun getMoreData(model: NbondPendingRequest, isRefresh: Boolean = false) {
        isLoading = true
        if (isRefresh) {
            page = 1
            loadMore = true
            list.clear()
            view.updateList(list)
            view.updateCountSize("0/0")
        }
        getHistRequest(model)
    }

    private fun getHistRequest(model: NbondPendingRequest) {
        // The model itself is changed so the repository request carries the page number.
        model.page = page.toString()
        uiScope.async {
            view.showProgress(true)
            val res = withContext(ioContext) {
                BondRepository.getPendingList(model)
            }
            view.showProgress(false)
            if (res.rc != 1) {
                showError(res.rs)
            } else {
                res.data?.apply {
                    // Drops any earlier error or empty message before the new page is appended.
                    list.removeAll { it is String }
                    list.addAll(this)
                    // Only the first row's total_record is read: with 20 rows now held and
                    // total_record "45", the count shows "20/45" and page moves on by one.
                    firstOrNull()?.apply {
                        page += 1
                        loadMore = list.size == total_record.toInt()
                        view.updateCountSize("${list.size}/${total_record}")
                    }
                }
                showViewList()
            }
        }
    }

    // Status messages are kept in the list as plain strings; drop old ones before showing new data.
    private fun showViewList(isRefresh: Boolean = false) {
        list.removeAll { it is String }
        if (list.size == 0 && !isRefresh) list.add("Không tìm yêu cầu nào")
        view.updateList(list)
        isLoading = false
    }

    private fun showError(messge: String) {
        list.removeAll { it is String }
        list.add(messge)
        view.updateList(list)
        isLoading = false

    }

    fun getAllStatus() {
            // A stored status list is reused; otherwise it is fetched, only responses with rc == 1
            // pass, and each item becomes a BaseData of status and status_text.
            listStatus?.let {
                view.updateListStatus(listStatus!!)
            } ?: ApiProvider.getNbondsController().getAllStatusHist()
                    .filter { rp -> rp.rc == 1 }
                    .map { rp -> rp.data }
                    .map { list -> list.map { BaseData(it.status, it.status_text) } }
                    .subscribe({ list ->
                        listStatus = list
                        view.updateListStatus(listStatus!!)
                    }, {
                        // Failures are only printed, and listStatus stays null, so the next call
                        // fetches again.
                        it.printStackTrace()
                    })
    }

    fun getUT_CONTRACT_DETAIL(context: Context, id: String, result: (ResponseContractDetail) -> Unit) {
        uiScope.async {
            view.showProgress(true)
            val res = withContext(ioContext) {
                BondRepository.getUT_CONTRACT_DETAIL(id)
            }
            view.showProgress(false)
            // The callback runs only when checkData accepts rc and the data holds at least one
            // element, and it gets just the first element.
            if (res.rc.checkData(res.rs, context)) {
                res.data?.run {
                    if (isNotEmpty()) {
                        result(get(0))
                    }
                }
            }
        }
    }

    fun getUT_LIQUID_DETAIL(context: Context, id: String, result: (ResponseLiquidDetail) -> Unit) {
        // Follows the same flow as getUT_CONTRACT_DETAIL, but for liquidation detail.
        uiScope.async {
            view.showProgress(true)
            val res = withContext(ioContext) {
                BondRepository.getUT_LIQUID_DETAIL(id)
            }
            view.showProgress(false)
            if (res.rc.checkData(res.rs, context)) {
                res.data?.run {
                    if (isNotEmpty()) {
                        result(get(0))
                    }
                }
            }
        }
    }
}
