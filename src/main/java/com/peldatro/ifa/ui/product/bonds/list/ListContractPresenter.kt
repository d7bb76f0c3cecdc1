/*
 * Loads bond contracts page by page into one shared list for a ListContractView, and also loads a
 * cached collaborator filter list and single-contract details. The shared list holds contract
 * records and String placeholder messages, and each update strips the old Strings before the view
 * redraws. getMoreData resets paging on refresh and then calls getAllContract, which numbers each
 * request so that only the newest response is applied. Every network call runs on ioContext inside
 * uiScope, and the view's progress indicator is shown around it.
 */
package com.peldatro.ifa.ui.product.bonds.list

import android.content.Context
import com.peldatro.ifa.base.PresenterBase
import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.services.entity.NbondContractInfo
import com.peldatro.ifa.services.entity.NbondContractRequest
import com.peldatro.ifa.services.entity.ResponseGetApendix
import com.peldatro.ifa.utils.checkData
import com.peldatro.ifa.widget.model.BaseData
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class ListContractPresenter(val view: ListContractView) : PresenterBase() {
    private var dispose: Disposable? = null
    internal var list: MutableList<Any> = mutableListOf()
    internal var page = 1
    var loadMore = true
    var isLoading: Boolean = false
    /**
     * Incremented for each contract request, so a response whose number no longer matches belongs
     * to a superseded request.
     */
    private var requestSeq = 0
    private var listCTV: List<BaseData>? = null

    fun init() {}


    fun getListCTV() {
        // After the first successful load the cached list is reused with no network call.
        listCTV?.also { view.updateCTV(it) } ?: run {
            uiScope.async {
                view.showProgress(true)
                val data = withContext(ioContext) { BondRepository.getListCTV() }
                view.showProgress(false)
                this@ListContractPresenter.listCTV = withContext(defaultContext) {
                    data.data?.filter { it.active == 1 }
                        ?.map { BaseData(it.mkt_id, "${it.mkt_id}\n${it.mkt_name}") }?.toMutableList()?.also {
                            // The stored USER_INFO object must exist, because the non-null
                            // assertion throws if it is missing.
                            val ctv = PreferenceHelper.getObjectValue("USER_INFO", NBondLogin::class.java)!!
                            // The order is the "-1" entry at index 0, the logged-in user's own
                            // entry at index 1, and then the active entries.
                            it.add(0, BaseData("-1", "Tất cả"))
                            it.add(1, BaseData(ctv.mkt_id, "${ctv.mkt_id}\n${ctv.mkt_name}"))
                        }
                }
                // If the response had no data, listCTV stays null, the view is not updated, and
                // the next call fetches again.
                listCTV?.run { view.updateCTV(this) }
            }
        }
    }

    fun destroy() {
        dispose?.dispose()
    }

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
        // Strings in the list are only placeholder messages, so they are removed before the list
        // is shown.
        val number = list.filterIsInstance<String>()
        list.removeAll(number)
        // An empty list gets a single placeholder message, except during a refresh.
        if (list.size == 0 && !refresh) list.add("Không tìm thấy HĐ nào")
        view.updateContractList(list)
        isLoading = false
    }

    private fun showError(messge: String) {
        val number = list.filterIsInstance<String>()
        list.removeAll(number)
        list.add(messge)
        view.updateContractList(list)
        isLoading = false
    }

    private fun getAllContract(model: NbondContractRequest) {
        model.page = page.toString()
        val request = ++requestSeq
        uiScope.async {
            view.showProgress(true)
            val data = withContext(ioContext) {
                BondRepository.getListContract(model)
            }
            // A stale response is discarded, which also skips the progress hiding at the end.
            if (request != requestSeq) return@async

            when (data.rc) {
                1 -> {
                    data.data?.let {
                        // Page 1 replaces the list, and later pages append to it.
                        if (page == 1) list.clear()
                        list.removeAll { it is String }
                        list.addAll(it)
                        val temp = it.firstOrNull()
                        if (temp != null) {
                            page++
                            loadMore = (list.size == temp.total_record)
                            view.updateCountSize("${list.size}/${temp.total_record}")
                        } else loadMore = true
                    } ?: run { loadMore = true }
                    showViewList(false)
                }
                else -> {
                    // The server message replaces any placeholders, and contracts that are already
                    // loaded stay in the list.
                    showError(data.rs)
                }
            }
            view.showProgress(false)
        }

    }

    fun getContractAccountInfo(context: Context, apendixId: String, result: (NbondContractInfo)->Unit) {
        uiScope.async {
            view.showProgress(true)
            val data = withContext(ioContext) {
                BondRepository.getContractInfo(apendixId)
            }
            // The callback runs only when checkData accepts rc, and it receives only the first
            // record.
            if (data.rc.checkData(data.rs, context)) {
                data.data?.firstOrNull()?.let { result.invoke(it) }
            }
            view.showProgress(false)
        }
    }

    fun getAppendixDetail(context: Context, appendixId: String, result: (ResponseGetApendix)->Unit) {
        uiScope.async {
            view.showProgress(true)
            val data = withContext(ioContext) {
                BondRepository.getAppendixDetail(appendixId)
            }
            view.showProgress(false)
            if (data.rc.checkData(data.rs, context)) {
                data.data?.apply {
                    // An empty result returns without invoking the callback.
                    if (this.isNullOrEmpty() || this.size == 0) return@apply
                    result.invoke(this[0])
                }
            }
        }
    }
}
