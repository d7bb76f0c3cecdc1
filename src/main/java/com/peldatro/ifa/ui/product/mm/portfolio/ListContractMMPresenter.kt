/*
 * Loads the filter dropdowns (collaborators, sort-by-date and sort-by-amount options) from
 * MMRepository and pages through the contract list for ListContractView. Each dropdown list is
 * kept in a field after it is fetched, and later lookups and empty-filter defaults read from those
 * fields. getMoreData fills any empty sort filter with the first option, resets paging on refresh,
 * then calls getAllContract. getAllContract requests page `page` with 50 items per page, appends
 * the results to `list` and advances `page`. String entries in `list` are placeholder rows that
 * are removed before each display or error.
 */
package com.peldatro.ifa.ui.product.mm.portfolio

import android.content.Context
import com.peldatro.ifa.base.PresenterBase
import com.peldatro.ifa.services.controller.MMRepository
import com.peldatro.ifa.services.entity.MmAppendixReq
import com.peldatro.ifa.ui.product.mm.WaType
import com.peldatro.ifa.utils.showToast
import com.peldatro.ifa.widget.model.BaseData
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ListContractMMPresenter(val view: ListContractView, val context: Context) : PresenterBase() {
    private var listCTV: List<BaseData>? = null
    private var listSortDate: List<BaseData>? = null
    private var listSortAtm: List<BaseData>? = null
    private var dispose: Disposable? = null
    var isLoading = false
    private var list: MutableList<Any> = mutableListOf()
    private var page = 1
    var loadMore = true
    fun init() {
    }

    /**
     * Returns listCTV when it is non-empty; otherwise it fetches SELF and CTV_DIRECT entries on
     * ioScope. Code is C_MKT_ID and the description is the id and name on two lines. Any rc other
     * than 1, or a null response, adds nothing, so the result is only the leading "all" entry.
     * Storing the result is left to the caller.
     */
    suspend fun getListCTV(): List<BaseData> = ArrayList<BaseData>().apply {
        if (!listCTV.isNullOrEmpty()) return listCTV as List<BaseData>

        ioScope.async {
            val response = MMRepository.getListWa("${WaType.SELF},${WaType.CTV_DIRECT}")
            addAll(response?.takeIf { it.rc == 1 }?.data?.map {
                BaseData(it.C_MKT_ID, "${it.C_MKT_ID}\n${it.C_NAME}")
            }?.toMutableList() ?: mutableListOf())
        }.await()
        // first entry selects every collaborator
        add(0, BaseData("", "Tất cả"))
    }

    fun showListCtv() {
        uiScope.launch {
            view.showProgress(true)
            listCTV = getListCTV()
            listCTV?.let { view.updateCTV(it) }
            view.showProgress(false)
        }
    }

    /**
     * lấy list dropdown sortDate
     */
    private  suspend fun getSortDate() : List<BaseData> = ArrayList<BaseData>().apply {
        // Uses the same cache rule as getListCTV but adds no extra entry. An rc other than 1 gives
        // an empty list, so the next call fetches again. A null code becomes "".
        if(!listSortDate.isNullOrEmpty()) return listSortDate as List<BaseData>


        withContext(ioContext){
            val response =  MMRepository.getAppendixSortDateList()
            addAll(response?.takeIf { it.rc == 1 }?.data?.map {
                BaseData(it.X_SORT_DATE_CODE ?: "", it.X_SORT_DATE_TXT)
            }?.toMutableList() ?: mutableListOf())
        }
    }

    fun getListSortDate(){
        // Progress is hidden before the dropdown is updated, and an empty list is still passed to
        // the view.
        uiScope.async {
            view.showProgress(true)
            listSortDate = getSortDate()
            view.showProgress(false)
            listSortDate?.let { view.updateSortDate(it) }
        }
    }

    /**
     * lấy list dropdown sortAmt
     */
    private suspend fun getSortAmt() : List<BaseData> =ArrayList<BaseData>().apply {
        if(!listSortAtm.isNullOrEmpty()) return listSortAtm as List<BaseData>

        withContext(ioContext){
            val response =  MMRepository.getAppendixSortAmtList()

            addAll(response?.takeIf { it.rc == 1 }?.data?.map {
                BaseData(it.X_SORT_AMT_CODE ?: "", it.X_SORT_AMT_TXT)
            }?.toMutableList() ?: mutableListOf())
        }
    }

    fun getListSortAmt(){
        uiScope.async {
            view.showProgress(true)
            listSortAtm = getSortAmt()
            view.showProgress(false)
            listSortAtm?.let { view.updateSortAmt(it) }
        }
    }

    fun destroy(){
        dispose?.dispose()
    }


    fun getMoreData(model: MmAppendixReq, isRefresh: Boolean = false) {
        // Sets PAGE_SIZE here, and getAllContract sets it again before the request.
        model.PAGE_SIZE = 50
        uiScope.async {
            isLoading = true
            // Fills an empty filter with the first option. For example, options [(D1, "x"), (D2,
            // "y")] set SORT_DATE to D1 and show "x". An empty option list leaves SORT_DATE as ""
            // and shows "".
            if (model.SORT_DATE.isEmpty()) {
                listSortDate = getSortDate()
                listSortDate?.let { sortDates ->
                    val first = sortDates.firstOrNull()
                    model.SORT_DATE = first?.code ?: ""
                    view.updateDateFilter(first?.description ?: "")
                }
            }
            if (model.SORT_AMT.isEmpty()) {
                listSortAtm = getSortAmt()
                listSortAtm?.let { sortAmts ->
                    val first = sortAmts.firstOrNull()
                    model.SORT_AMT = first?.code ?: ""
                    view.updateAmtFilter(first?.description ?: "")
                }
            }


            // Restarting at page 1 makes getAllContract clear `list` before adding the first page.
            if (isRefresh) {
                page = 1
                loadMore = true
                view.resetCardView()
                view.updateCountSize("0/0")
            }
            getAllContract(model)
        }

    }

    private fun showViewList(refresh: Boolean = false) {
        // Removes placeholder strings so they never sit beside contract rows. The not-found string
        // is added only when no contracts are left and this is not a refresh.
        list.removeAll { it is String }
        if(list.size == 0 && !refresh) {
            list.add("Không tìm thấy HĐ nào")
        }
        view.updateContractList(list)
        isLoading = false
    }

    private fun showError(messge : String){
        list.removeAll { it is String }
        messge.showToast(context)
        isLoading = false
    }

     /**
      * Maps a shown description back to its code and returns "" if nothing matches or the list is
      * not loaded yet.
      */
     fun getMktId(des : String) : String {
        return listCTV?.firstOrNull { des == it.description }?.code ?: ""
    }

    fun getSortDate(des : String) : String {
        return listSortDate?.firstOrNull { des == it.description }?.code ?: ""
    }

    fun getSortAmt(des : String) : String {
        return listSortAtm?.firstOrNull { des == it.description }?.code ?: ""
    }

    private fun getAllContract(model: MmAppendixReq) {
        // `page` holds the next page to request and only advances after a non-empty response.
        model.PAGE_NO = page
        model.PAGE_SIZE = 50
        uiScope.async {
            view.showProgress(true)
            withContext(ioContext){
                MMRepository.getAppendixList(model)
            }.apply {
                // On failure the rs text is shown as a toast, and the loaded contracts stay as
                // they were.
                if (rc != 1) showError(rs)
                else {
                    val data = data
                    data?.let {
                        // Page 1 replaces the list, while later pages append to it. For example,
                        // with TOTAL_COUNT 120, the first page of 50 sets page to 2 and the count
                        // text to "50/120".
                        if(page == 1) this@ListContractMMPresenter.list.clear()
                        this@ListContractMMPresenter.list.addAll(it)
                        data.firstOrNull()?.let {
                             page+=1
                             loadMore = this@ListContractMMPresenter.list.size == it.TOTAL_COUNT
                            view.updateCountSize("${this@ListContractMMPresenter.list.size}/${it.TOTAL_COUNT}")
                        } ?: let{ loadMore = true}
                    } ?: let{loadMore = true}

                    showViewList()
                }
                view.showProgress(false)
            }

        }
    }

}
