/*
 * Loads contract records page by page, 50 per request, and passes them to a ListContractEndView.
 * getMoreData can reset the paging state, then getAllContract runs the repository call on
 * ioContext from uiScope and, on success, appends the results to list. list holds both records and
 * a String placeholder, and showViewList and showError strip that placeholder before reuse.
 * isLoading is set on entry and cleared in showViewList or showError, so callers can check it to
 * avoid overlapping requests.
 */
package com.peldatro.ifa.ui.product.mm.portfolio

import android.content.Context

import com.peldatro.ifa.base.PresenterBase
import com.peldatro.ifa.services.controller.MMRepository
import com.peldatro.ifa.services.entity.MmAppendixReq
import com.peldatro.ifa.utils.showToast

import io.reactivex.disposables.Disposable

import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class ListContractEndMMPresenter(val view: ListContractEndView, val context: Context) : PresenterBase() {

    private var dispose: Disposable? = null
    var isLoading: Boolean = false
    /**
     * Typed Any so it can hold the records plus at most one String placeholder message.
     */
    internal var list: MutableList<Any> = mutableListOf()
    /**
     * Next page to request; it only advances when a non-empty page arrives.
     */
    internal var page: Int = 1
    var loadMore = true

    /**
     * On refresh the count label shows "0/0" at once, but old records stay in list until page 1
     * succeeds and clears it.
     */
    fun getMoreData(model: MmAppendixReq, isRefresh: Boolean = false) {
        isLoading = true
        if (isRefresh) {
            page = 1
            loadMore = true
            view.resetCardView()
            view.updateCountSize("0/0")
        }
        getAllContract(model)
    }

    private fun showViewList(refresh: Boolean = false) {

        // Drop any placeholder message left from an earlier load
        list.removeAll { it is String }
        if (list.size == 0 && !refresh) {
            list.add("Không tìm thấy HĐ nào")
        }
        view.updateContractList(list)
        isLoading = false
    }


    /**
     * Leaves page untouched, so the next call asks for the same page again.
     */
    internal fun showError(messge: String) {

        list.removeAll { it is String }
        showToast(messge, context)
        isLoading = false
    }

    private fun getAllContract(model: MmAppendixReq) {
        uiScope.async {
            view.showProgress(true)

            model.PAGE_SIZE = 50
            model.PAGE_NO = page

            val response = withContext(ioContext) { MMRepository.getAppendixMaturityList(model) }

            // Only rc 1 counts as success; otherwise rs is shown as a toast and the list view is
            // not refreshed.
            if (response.rc != 1) {
                showError(response.rs)
            } else {
                val data = response.data
                if (data != null) {
                    if (page == 1) {
                        list.clear()
                    }
                    list.addAll(data)
                    if (data != null) {
                        val res = data.firstOrNull()
                        if (res != null) {
                            page += 1
                            // TOTAL_COUNT is read from the first record, e.g. 50 loaded of 120
                            // shows "50/120".
                            loadMore = list.size == res.TOTAL_COUNT
                            view.updateCountSize("${list.size}/${res.TOTAL_COUNT}")
                        } else {
                            loadMore = true
                        }
                    } else {
                        loadMore = true
                    }
                } else {
                    loadMore = false
                }
                showViewList()
            }
            // Runs on both the success and error paths.
            view.showProgress(false)
        }
    }
}
