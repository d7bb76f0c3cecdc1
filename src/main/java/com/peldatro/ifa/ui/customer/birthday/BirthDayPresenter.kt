/*
 * Loads a paged customer list and two cached pick lists, a staff list and a birthday filter list,
 * from BondRepository and pushes them to a BirthDayView. Each load runs as a coroutine on uiScope,
 * fetches on ioContext, reshapes data on defaultContext, then updates the view. Customer pages
 * build up in one shared list that holds customer items plus at most one String message row. The
 * page, loadMore, isLoading and requestSeq fields track paging, and a refresh through getMoreData
 * restarts at page 1.
 */
package com.peldatro.ifa.ui.customer.birthday

import com.peldatro.ifa.base.PresenterBase
import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.AccountListModelRequest
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.widget.model.BaseData
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class BirthDayPresenter(private val view: BirthDayView) : PresenterBase() {

    /**
     * Every update first strips String rows, so a message row never stays next to fresh customers.
     */
    private var list = mutableListOf<Any>()

    var isLoading = false
    var loadMore = true
    /**
     * Incremented on every fetch; a response whose seq no longer matches is dropped, so only the
     * newest request reaches the view.
     */
    private var requestSeq = 0
    private var listCTV: List<BaseData>? = null
    private var filterList: List<BaseData>? = null
    private var page = 1

    fun getListCTV() {
        // Once loaded, the staff list is reused and no new request is made.
        if (listCTV != null) {
            view.updateCTV(listCTV!!)
            return
        }
        uiScope.async {
            view.showProgress(true)
            val data = withContext(ioContext) {
                BondRepository.getListCTV()
            }
            view.showProgress(false)
            listCTV = withContext(defaultContext) {
                data.data?.let {
                    it.filter { item -> item.active == 1 }.map { ctv ->
                        BaseData(ctv.mkt_id, "${ctv.mkt_id}\n${ctv.mkt_name}")
                    }.toMutableList().also { data ->
                        val userInfo =
                            PreferenceHelper.getObjectValue("USER_INFO", NBondLogin::class.java)
                        // Index 0 is the "Tất cả" entry with code "-1", and index 1 is the
                        // signed-in user read from the USER_INFO preference; active staff follow.
                        data.add(0, BaseData("-1", "Tất cả"))
                        data.add(1, BaseData(userInfo!!.mkt_id, "${userInfo.mkt_id}\n${userInfo.mkt_name}"))
                    }
                }
            }
            listCTV?.also { view.updateCTV(it) }
        }
    }

    fun getMoreData(model: AccountListModelRequest, isRefresh: Boolean = false) {
        isLoading = true
        // Setting page back to 1 makes the next response clear the list instead of appending to
        // it.
        if (isRefresh) {
            page = 1
            loadMore = true
            view.resetCardView()
            view.updateCountSize("")
        }
        getAllCustomer(model)
    }

    private fun showViewList(refresh: Boolean = false) {
        list.apply {
            removeAll { it is String }
            // The "not found" row appears only when the list is empty and this is not a refresh.
            if (this.size == 0 && !refresh) {
                add("Không tìm thấy KH nào")
            }
        }
        view.updateCustomerList(list)
        isLoading = false
    }

    private fun showError(message: String) {
        list = list.filter { it !is String }.toMutableList()
        list.add(message)
        view.updateCustomerList(list)
        isLoading = false
    }

    private fun getAllCustomer(model: AccountListModelRequest) {
        model.page = page.toString()
        val seq = ++requestSeq
        uiScope.async {
            view.showProgress(true)
            val data = withContext(ioContext) {
                BondRepository.getListAccount(model)
            }
            if (seq != requestSeq) return@async
            view.showProgress(false)
            if (data.rc != 1) {
                showError(data.rs)
            } else {
                data.data?.let {
                    if (page == 1) {
                        list.clear()
                    }
                    list.removeAll { it is String }
                    list.addAll(it)
                    // Paging data comes from the first item: after 40 of 57 records, the count
                    // reads "40/57" and page moves to the next value.
                    it.firstOrNull()?.run {
                        page++
                        loadMore = list.size == this.total_record
                        view.updateCountSize("${list.size}/${this.total_record}")
                    } ?: let {
                        loadMore = true
                    }
                } ?: let {
                    loadMore = true
                }
                showViewList()
            }
        }
    }

    /**
     * Returns null if the filters have not loaded yet or no description matches.
     */
    fun getFilterCode(name: String): String? {
        return filterList?.find { it.description == name }?.code
    }

    fun getFilter(isFirst: Boolean = false) {
        if (filterList != null) {
            view.updateDobFilter(filterList!!, isFirst)
            return
        }
        uiScope.async {
            view.showProgress(true)
            val data = BondRepository.getDobFilter()
            // An "all" entry is inserted at index 0 before the filters are cached.
            filterList = withContext(defaultContext) {
                data.data?.let {
                    it.map { data ->
                        data.getBasedata()
                    }.toMutableList().also { list ->
                        list.add(0, BaseData("", "Tất cả"))
                    }
                }
            }
            filterList?.let { view.updateDobFilter(it, isFirst) }
            view.showProgress(false)
        }
    }
}
