/*
 * Shows the view a paged, filterable list of fund contracts and a list of markets keyed by mkt_id.
 * getListCTV builds and caches the market list. getAllContract reuses that cache to fill mkt_ids
 * when the request has no mkt_id. getMoreData starts each page: on refresh it resets the page
 * counter and the view, then getAllContract fetches 20 contracts, fills in their display fields,
 * appends them to list and passes list to the view. The page, loadMore and isLoading state lasts
 * across calls, and String items in list are messages rather than contracts.
 */
package com.peldatro.ifa.ui.product.hdut.detail

import com.peldatro.ifa.base.PresenterBase
import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.controller.FundRepository
import com.peldatro.ifa.services.entity.FundListContractRequest
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.widget.model.BaseData
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class ListContractFundPresenter(val view: ListContractFundView) : PresenterBase() {
    private var dispose: Disposable? = null
    /**
     * Set by getMoreData and cleared once showViewList or showError has passed the list to the
     * view.
     */
    var isLoading = false
    fun init() {
    }

    fun destroy() {
        dispose?.dispose()
    }

    /**
     * Cached market list: the active markets from the repository, preceded by a "-1" entry and the
     * logged-in user's own market. Null until loaded.
     */
    private var listCTV: List<BaseData>? = null

    fun getListCTV() {
        // Fetches only once; later calls resend the cache. If the response has no data the cache
        // stays null, so the next call fetches again.
        if (listCTV == null) {
            uiScope.async {
                view.showProgress(true)
                val to = withContext(ioContext) {
                    BondRepository.getListCTV()
                }
                view.showProgress(false)
                listCTV = withContext(defaultContext) {
                    to.data?.filter { it.active == 1 }?.map {
                        BaseData(it.mkt_id, "${it.mkt_id}\n${it.mkt_name}")
                    }?.toMutableList()?.apply {
                        // Requires a stored USER_INFO profile; the !! throws if none is saved.
                        val profile = PreferenceHelper.getObjectValue("USER_INFO", NBondLogin::class.java)!!
                        // Index 0 is the "-1" entry that getAllContract filters out. Index 1 is
                        // the user's own market, which is added even if it already appears among
                        // the active ones.
                        add(0, BaseData("-1", "Tất cả"))
                        add(1, BaseData(profile.mkt_id, "${profile.mkt_id}\n${profile.mkt_name}"))
                    }
                }
                listCTV?.apply {
                    view.updateCTV(this)
                }
                listCTV
            }
        } else {
            listCTV?.apply { view.updateCTV(this) }
        }
    }

    var list = mutableListOf<Any>()
    var page = 1
    var loadMore = true
    fun getMoreData(model: FundListContractRequest, isRefresh: Boolean = false) {
        isLoading = true
        // A refresh restarts paging at page 1 and clears the card and the count text before
        // fetching.
        if (isRefresh) {
            page = 1
            loadMore = true
            view.resetCardView()
            view.updateCountSize("0/0")
        }
        getAllContract(model)
    }

    private fun showViewList(refresh: Boolean = false) {

        // Drops any earlier message so that at most one String sits in the list.
        list.removeAll { it is String }
        // An empty list on a non-refresh call gets a not-found line, for example when page 1
        // returns no contracts.
        if (list.size == 0 && !refresh) {
            list.add("Không tìm thấy HĐ nào")
        }
        view.updateContractList(list)
        isLoading = false
    }

    fun showError(messge: String) {
        // Replaces any earlier message with the error text and keeps the contracts already loaded
        // above it.
        list.removeAll { it is String }
        list.add(messge)
        view.updateContractList(list)
        isLoading = false
    }

    fun getAllStatus() {
        uiScope.async {
            val response = withContext(ioContext) {
                FundRepository.getContractStatus()
            }
            // Only rc == 1 responses update the view; any other response is ignored.
            response.takeIf { it.rc == 1 }?.data?.map {
                BaseData(it.code, it.text)
            }?.apply {
                view.updateStatus(this)
            }
        }
    }

    private fun getAllContract(model: FundListContractRequest) {
        // Page comes from shared state, so successive calls without a refresh request pages 1, 2,
        // 3 and so on.
        model.page = page
        model.parts = arrayListOf("customers", "status")
        model.pageSize = 20
        uiScope.async {
            view.showProgress(true)

            // An explicit mkt_id limits the query to that market. Otherwise every cached market
            // except "-1" is sent, and the cache is loaded first if it is null or empty.
            if (model.mkt_id.isNotEmpty()){
                model.mkt_ids = arrayListOf(model.mkt_id)
            }else {
                val login =
                    PreferenceHelper.getObjectValue("USER_INFO", NBondLogin::class.java)!!
                if (listCTV.isNullOrEmpty()) {
                    val from = withContext(ioContext) {
                        BondRepository.getListCTV()
                    }
                    view.showProgress(false)
                    listCTV = withContext(defaultContext) {
                        from.data?.filter { it.active == 1 }?.map {
                            BaseData(it.mkt_id, "${it.mkt_id}\n${it.mkt_name}")
                        }?.toMutableList()?.apply {
                        add(0, BaseData("-1", "Tất cả"))
                            add(1, BaseData(login.mkt_id, "${login.mkt_id}\n${login.mkt_name}"))
                        }
                    }
                }
                // If the cache is still null, an empty list is sent.
                model.mkt_ids = listCTV?.filter { it.code != "-1" }?.map { it.code } ?: mutableListOf()
            }

            val response = withContext(ioContext) {
                FundRepository.getContractList(model)
            }
            // When rc is not 1, the server text rs is shown as the error and page is not advanced.
            if (response.rc != 1) {
                showError(response.rs)
                view.showProgress(false)
                return@async
            }
            response.data.let {
                // Null data leaves page unchanged and shows the list as it already was.
                if (it == null) {
                    loadMore = true
                    showViewList()
                    view.showProgress(false)

                    return@async
                }
                // Page 1 replaces earlier results; later pages are appended.
                if (page == 1) {
                    list.clear()
                }
                val status = it.status
                // Fill in status text/color and customer name for each contract
                val contracts = withContext(defaultContext) {
                    it.contracts.map { cont ->
                        val stat = status.first { stat -> stat.code == cont.status }
                        cont.status_text = stat.text
                        cont.color_status = stat.color
                        cont.name = it.customers.first { cust -> cust.key == cont.cust_code }.value
                        cont
                    }
                }
                list.addAll(contracts)
                page++
                loadMore = list.size == it.totalrecord
                // For example, with totalrecord 45 and pages of 20, the count shows 20/45, then
                // 40/45, then 45/45.
                view.updateCountSize("${list.size}/${it.totalrecord}")
            } ?: run {
                loadMore = false
            }
            showViewList()
            view.showProgress(false)
        }

    }
}
