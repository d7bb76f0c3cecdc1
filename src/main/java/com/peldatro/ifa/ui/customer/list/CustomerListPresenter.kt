/*
 * Loads data for a customer list screen and pushes the results to its view. It fetches a selection
 * list, per-account cash balances and paged customer accounts from BondRepository, running each
 * request on ioContext inside uiScope. The customer list mixes account entries with at most one
 * String message row, which showViewList and showError replace. getMoreData starts paging: a
 * refresh resets page to 1, then getAllCustomer loads that page and moves page forward. A sequence
 * counter discards responses from list requests that a newer request has replaced.
 */
package com.peldatro.ifa.ui.customer.list

import com.peldatro.ifa.base.PresenterBase
import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.AccountListModelRequest
import com.peldatro.ifa.services.entity.NBondCustomerAccount
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.utils.toNumberFormat
import com.peldatro.ifa.widget.model.BaseData
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class CustomerListPresenter(val view: CustomerListView) : PresenterBase() {

    /**
     * Set when a page load starts and cleared by showViewList or showError.
     */
    var isLoading = false
    /**
     * Cached after a fetch that returns data, so later getListCTV calls reuse it without a
     * request.
     */
    private var listCTV: List<BaseData>? = null
    /**
     * Account entries plus possibly one trailing String message; page 1 replaces the list, later
     * pages append to it.
     */
    internal var list: MutableList<Any> = arrayListOf()

    /**
     * Next page to request; it advances only after a non-empty page arrives.
     */
    internal var page = 1
    var loadMore = true
    /**
     * Incremented on each getAllCustomer call; if calls 1 and 2 overlap and call 1 returns last,
     * its seq 1 no longer equals requestSeq 2, so its result is dropped.
     */
    private var requestSeq = 0

    fun init() {

    }

    fun getListCTV() {
        listCTV?.let {
            view.updateCTV(it)
        } ?: kotlin.run {
            uiScope.async {
                view.showProgress(true)
                val res = withContext(ioContext) {
                    BondRepository.getListCTV()
                }
                view.showProgress(false)

                // Only entries with active == 1 are kept, each labelled with its id and name on
                // two lines.
                listCTV = withContext(defaultContext) {
                    res.data?.filter { it.active == 1 }?.map {
                        BaseData(it.mkt_id, "${it.mkt_id}\n${it.mkt_name}")
                    }?.toMutableList()?.apply {
                        // "All" entry first, then the logged-in user
                        PreferenceHelper.getObjectValue("USER_INFO", NBondLogin::class.java)!!.run {
                            this@apply.add(0, BaseData("-1", "Tất cả"))
                            this@apply.add(1, BaseData(mkt_id, "${mkt_id}\n${mkt_name}"))
                        }
                    }
                }

                // listCTV stays null when the response has no data, so the view is not updated and
                // the next call fetches again.
                listCTV?.apply {
                    view.updateCTV(this)
                }
            }
        }
    }

    fun getBalance(account: NBondCustomerAccount) {
        uiScope.async {
            view.showProgress(true)
            val response = withContext(ioContext) {
                BondRepository.getCashBalance(account.cust_code + "1")
            }
            // A balance is shown only when rc is 1; otherwise the detail card receives null.
            val totalAvaiable = if (response.rc == 1) response.data?.cashBalance?.toNumberFormat() else null
            view.showDetailCard(account, totalAvaiable)
            view.showProgress(false)
        }
    }

    fun getMoreData(model: AccountListModelRequest, isRefresh: Boolean = false) {
        isLoading = true
        if (isRefresh) {
            page = 1
            loadMore = true
            view.apply {
                restCardView()
                updateCountSize("0/0")
            }
        }
        getAllCustomer(model)
    }


    private fun showViewList(refresh: Boolean = false) {
        // Removes any old message before deciding whether the empty-result placeholder is needed.
        list.removeAll { it is String }

        if (list.size == 0 && !refresh) {
            list.add("Không tìm thấy KH nào")
        }

        view.updateCustomerList(list)
        isLoading = false
    }

    internal fun showError(messge: String) {
        list.removeAll { it is String }
        list.add(messge)
        view.updateCustomerList(list)
        isLoading = false
    }

    private fun getAllCustomer(model: AccountListModelRequest) {

        // The shared request model is mutated to carry the current page number.
        model.page = "$page"
        val seq = ++requestSeq
        uiScope.async {
            view.showProgress(true)
            val res = withContext(ioContext) {
                BondRepository.getListAccount(model)
            }
            if (seq != requestSeq) return@async
            view.showProgress(false)
            if (res.rc == 1) {

                res.data?.let { listAccount ->
                    if (page == 1) {
                        // Page 1 replaces the whole list, which drops old rows and any message.
                        list = listAccount.toMutableList<Any>()

                    } else {
                        list.removeAll { it is String }
                        list.addAll(listAccount)
                    }
                    res.data?.apply {
                        if (this.isNotEmpty()) {
                            res.data?.first()?.let {
                                page += 1
                                // The counter uses the first row's total_record; for example, 20
                                // loaded rows with total_record 45 show "20/45", and page becomes
                                // 2.
                                loadMore = list.size == it.total_record
                                view.updateCountSize("${list.size}/${it.total_record}")
                            } ?: run {
                                loadMore = true
                            }
                        } else {
                            loadMore = true
                        }
                    } ?: run {
                        loadMore = true
                    }
                } ?: run {
                    loadMore = true
                }

                showViewList()
            } else {
                // When rc is not 1, the response's rs text is shown as the message row.
                showError(res.rs)
            }
        }

    }
}
