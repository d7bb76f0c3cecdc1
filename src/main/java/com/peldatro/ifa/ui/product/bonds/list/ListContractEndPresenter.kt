/*
 * Loads the contract list one page at a time. getMoreData marks a load as running and, on refresh,
 * resets paging and the view before calling getAllContract. getAllContract fetches the current
 * page on ioContext and merges it into the shared list. That list holds contracts plus at most one
 * String status row. showViewList or showError then pushes the list to the view and clears
 * isLoading.
 */
package com.peldatro.ifa.ui.product.bonds.list

import com.peldatro.ifa.base.PresenterBase
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.NbondContract
import com.peldatro.ifa.services.entity.NbondContractRequest

import io.reactivex.disposables.Disposable

import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class ListContractEndPresenter(val view: ListContractEndView) : PresenterBase() {
    var page = 1
    var isLoading = false
    var loadMore = true
    /**
     * Holds contract items mixed with String rows used as messages, and each update strips old
     * Strings before adding new content.
     */
    var list = mutableListOf<Any>()
    private var dispose: Disposable? = null
    private var job: Job? = null

    fun getMoreData(model: NbondContractRequest, isRefresh: Boolean = false) {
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
        list.removeAll { it is String }

        // A refresh with no results leaves the list empty, while other empty loads show a
        // placeholder message row instead.
        if (list.size == 0 && !refresh) list.add("Không tìm thấy HĐ nào")

        view.updateContractList(list)
        isLoading = false
    }

    fun showError(messge: String) {
        list.removeAll { it is String }
        list.add(messge)

        view.updateContractList(list)
        isLoading = false
    }


    private fun getAllContract(model: NbondContractRequest) {
        // Cancelling the previous job means only the newest request can change list, page and
        // loadMore.
        job?.cancel()
        job = uiScope.async {
            view.showProgress(true)
            model.page = page.toString()
            val response = withContext(ioContext) {
                BondRepository.getListMaturityContract(model)
            }
            // On an rc other than 1, the rs message replaces any status row and page is not
            // advanced.
            if (response.rc != 1) {
                showError(response.rs)
            } else {
                response.data?.run {
                    // Page 1 replaces the list, so a refresh does not append to stale results.
                    if (page == 1) {
                        list.clear()
                    }
                    list.removeAll { it is String }
                    list.addAll(this)
                    firstOrNull()?.run {
                        page++
                        loadMore = (list.size == (this.total_record))
                        view.updateCountSize("${list.size}/${this.total_record}")
                    } ?: run {
                        loadMore = true
                    }

                } ?: run {
                    loadMore = true
                }
                showViewList()
            }
            view.showProgress(false)
        }
    }

}
