/*
 * Loads the collaborator list once and caches it. It also pages through suggested accounts, adding
 * them to one mixed list of records and status strings for CustomerSugestedView. getMoreData
 * starts each load, and a refresh first resets the page, the list and the counter. Only one
 * account request is live at a time, because each new one disposes the previous one. String
 * entries are placeholders or errors and are removed before each render. destroy releases both the
 * account request and the composite subscriptions.
 */
package com.peldatro.ifa.ui.product.bonds.add

import com.peldatro.ifa.app.ApiProvider
import com.peldatro.ifa.base.PresenterBase
import com.peldatro.ifa.services.entity.NBondSugestedAccountRequest
import com.peldatro.ifa.widget.model.BaseData
import io.reactivex.disposables.Disposable

class CustomerSugestedPresenter(val view: CustomerSugestedView) : PresenterBase() {
    private var dispose: Disposable? = null
    private var listCTV: List<BaseData>? = null
    private var list = mutableListOf<Any>()
    private var page = 1
    var loadMore = true
    fun init() {

    }

    /**
     * Returns the cached list when there is one. Otherwise it fetches the list, caches it and
     * calls itself once, so the cached branch updates the view. Responses whose rc is not 1 are
     * dropped, which leaves the cache null, so a later call fetches again.
     */
    fun getListCTV() {
        if (listCTV != null) {
            view.updateCTV(listCTV!!)
        } else {
            val subcriber = ApiProvider.getNbondsController().getListCTV()
                    .filter { it.rc == 1 }
                    .map { it.data }
                    .subscribe({
                        val data = it?.map {
                            BaseData(it.mkt_id, it.mkt_name)
                        }?.toMutableList()
                        if (data != null) {
                            // "All" entry appended after the loaded collaborators
                            data.add(BaseData("-1", "Tất cả"))
                            listCTV = data
                            getListCTV()
                        }
                    }, {
                        it.printStackTrace()
                    })
            addComposite(subcriber)
        }
    }

    fun destroy() {
        dispose?.dispose()
        disposeAll()
    }

    fun getMoreData(model: NBondSugestedAccountRequest, isRefresh: Boolean = false) {
        isLoading = true
        if (isRefresh) {
            page = 1
            loadMore = true
            list.clear()
            view.updateCountSize("0/0")
        }
        getAllCustomer(model)
    }

    private fun showViewList(isOnlyLoad: Boolean = false) {
        list.filterIsInstance<String>().forEach {
            list.remove(it)
        }
        // The placeholder string is added only when the list is empty and isOnlyLoad is false.
        if (list.count() == 0 && !isOnlyLoad) {
            list.add("Không tìm thấy KH nào")
        }
        view.updateCustomerList(list)
        isLoading = false
    }

    private fun showError(messge: String) {
        list.filterIsInstance<String>().forEach {
            list.remove(it)
        }
        list.add(messge)
        view.updateCustomerList(list)
        isLoading = false
    }

    var isLoading = false

    private fun getAllCustomer(model: NBondSugestedAccountRequest) {
        // Disposing the previous request stops a stale page from being added after a refresh.
        dispose?.dispose()

        model.page = page.toString()
        view.showProgress(true)
         dispose = ApiProvider.getNbondsController().getSuggestedAccount(model)
                .doOnNext {
                    // A response whose rc is not 1 shows rs as an error entry and is then filtered
                    // out below.
                    workMainThread {
                        view.showProgress(false)
                        if (it.rc != 1) showError(it.rs)
                    }
                }
                .doOnError {
                    workMainThread {
                        view.showProgress(false)
                    }
                }
                .filter { it.rc == 1 }
                .map { it.data!! }
                .subscribe({
                    list.addAll(it)
                    // Each item carries total_record, so 20 loaded out of 45 shows "20/45". page
                    // only advances when a response is not empty.
                    if (it.isNotEmpty()) {
                        page++
                        val item = it[0]
                        loadMore = list.size == item.total_record
                        view.updateCountSize("${list.size}/${item.total_record}")
                    }
                    showViewList()
                }, {
                    it.printStackTrace()
                })
    }
}
