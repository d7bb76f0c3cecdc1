/*
 * Pages through request history from BondRepository and keeps the rows collected so far in one
 * list that is shared with the view. getMoreData resets paging on refresh and then calls
 * getHistRequest, which fetches on ioContext, appends the rows, moves to the next page and updates
 * the count. String rows act as messages: each update removes them first, and then either
 * showViewList or showError adds one. isLoading is set when a request starts and cleared once the
 * list is pushed.
 */
package com.peldatro.ifa.ui.util.history

import com.peldatro.ifa.base.PresenterBase
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.NbondRequestHistRequest
import com.peldatro.ifa.widget.model.BaseData
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class HistoryRequestPresenter(private val view: HistoryRequestView) : PresenterBase() {
    /**
     * Next page to request. It starts at 1, a refresh resets it, and it only advances when a
     * non-empty page arrives.
     */
    private var page = 1
    /**
     * Cached status options. The value stays null until the first fetch returns data.
     */
    private var listStatus: MutableList<BaseData>? = null
    var loadMore = true
    /**
     * Fetched items plus at most one String message row.
     */
    private val list: MutableList<Any> = mutableListOf()
    var isLoading = false

    fun getMoreData(model: NbondRequestHistRequest, isRefresh: Boolean = false) {
        isLoading = true
        // A refresh shows an empty list and "0/0" before fetching, so old rows don't stay on
        // screen.
        if (isRefresh) {
            page = 1
            loadMore = true
            list.clear()
            view.updateList("", list)
            view.updateCountSize("0/0")
        }
        getHistRequest(model)
    }

    private fun getHistRequest(model: NbondRequestHistRequest) {
        // The page number is written into the caller's model itself.
        model.page = "$page"
        uiScope.async {
            view.showProgress(true)
            val response = withContext(ioContext) { BondRepository.getRequestHistList(model) }
            view.showProgress(false)
            if (response.rc != 1)
                showError(response.rs)
            else {
                response.data?.let {
                    // Any message row is dropped before appending, e.g. [a, b, "error"] plus [c]
                    // becomes [a, b, c].
                    list.removeAll { row -> row is String }
                    list.addAll(it)
                    // The total comes from the first item's total_record, e.g. 20 loaded of 45
                    // shows "20/45". An empty page leaves the page and count unchanged.
                    it.firstOrNull()?.let { quote ->
                        page++
                        loadMore = list.size == quote.total_record.toInt()
                        view.updateCountSize("${list.size}/${quote.total_record}")
                    }
                }
                showViewList()
            }
        }
    }

    private fun showViewList(refresh: Boolean = false) {
        list.removeAll { it is String }
        // The fixed text row is added only when nothing is loaded and refresh is false.
        if (list.size == 0 && !refresh)
            list.add("Không có thông tin lịch sử")
        view.updateList("", list)
        isLoading = false
    }

    /**
     * This keeps the loaded rows and replaces any earlier message row with this text.
     */
    internal fun showError(messge: String) {
        list.removeAll { it is String }
        list.add(messge)
        view.updateList("", list)
        isLoading = false
    }

    fun getAllStatus() {
        // Only a call with no cache fetches. If the response has no data, the view gets nothing.
        if (listStatus == null)
            uiScope.async {
                val response = withContext(ioContext) { BondRepository.getAllStatusHist() }
                response.data?.let {
                    listStatus = it.map { quote ->
                        BaseData(quote.status, quote.status_text)
                    } as MutableList<BaseData>
                    view.updateListStatus(listStatus!!)
                }
            } else view.updateListStatus(listStatus!!)
    }


}
