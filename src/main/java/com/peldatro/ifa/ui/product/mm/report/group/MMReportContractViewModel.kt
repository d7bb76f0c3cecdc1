/*
 * Loads a sales-network tree, an agent list for a picker, two sort-option lists and pages of
 * contract records from MMRepository, and publishes them through LiveData. Repository calls run
 * under ioContext, while LiveData writes happen in uiScope. getMoreData first fills any empty sort
 * code on the request from the first sort option and can reset paging. It then calls
 * getAllContract, which fetches a page of 50, merges it into the private list and updates page,
 * loadMore and countSize. String entries in that list are status messages, and showViewList and
 * showError remove them.
 */
package com.peldatro.ifa.ui.product.mm.report.group

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.altatia.smartone.ui.view.base.BaseViewModel
import com.peldatro.ifa.services.controller.MMRepository
import com.peldatro.ifa.services.entity.AdReportOverview
import com.peldatro.ifa.services.entity.MmAppendixReq
import com.peldatro.ifa.services.entity.MmWaModel
import com.peldatro.ifa.utils.showToast
import com.peldatro.ifa.widget.model.BaseData

import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MMReportContractViewModel : BaseViewModel() {

    val liveTreeView: MutableLiveData<List<MmWaModel>> = MutableLiveData()
    var listCTV: MutableLiveData<List<BaseData>> = MutableLiveData()
    var listSortDate = listOf<BaseData>()
    var listSortAtm = listOf<BaseData>()
    var fiterDate: MutableLiveData<BaseData> = MutableLiveData()
    var fiterAmt: MutableLiveData<BaseData> = MutableLiveData()
    var countSize: MutableLiveData<String> = MutableLiveData()
    var listContract: MutableLiveData<List<Any>> = MutableLiveData()
    private var list: MutableList<Any> = mutableListOf()
    private var page = 1
    var loadMore = true
    var isLoading = false
    private var showProcess: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * liveTreeView is written only when rc is 1 and data is non-null; otherwise it keeps its
     * previous value.
     */
    fun getWaTreeView(type: String, mkId: String) {
        uiScope.async {
            val res = withContext(ioContext) {
                MMRepository.getListWa(type, mkId)
            }
            res
                    .takeIf { it.rc == 1 }
                    .let {
                        it?.data?.let { data ->
                            liveTreeView.value = data
                        }
                    }
        }
    }

    /**
     * Runs on the caller's dispatcher and falls back to a default AdReportOverview when rc is not
     * 1 or the data is null or empty.
     */
    suspend fun getChildWa(mkId: String, self: Int): AdReportOverview {
        return MMRepository.getChildAdReportOverview(mkId, self)
                .takeIf { it.rc == 1 }
                .let {
                    it?.data?.firstOrNull() ?: AdReportOverview()
                }
    }

    suspend fun getListCTV(mkId: String, self: Int): MutableList<BaseData> {
        var list = mutableListOf<BaseData>()
        // Once loaded, the agent list is served from listCTV as a new list, which already holds
        // the leading all-agents entry.
        if (!listCTV.value.isNullOrEmpty()) {
            list.addAll(listCTV.value ?: arrayListOf())
            return list
        }
        // self 1 selects "SELF,CTV_DIRECT"; any other value selects "SELF,WA_ALL".
        val strType = if (self == 1) "SELF,CTV_DIRECT" else "SELF,WA_ALL"
        list = ioScope.async {
            MMRepository.getListWa(strType, mkId)
                    .takeIf { it.rc == 1 }
                    .let {
                        val tmp = mutableListOf<BaseData>()
                        // Each code is C_MKT_ID and each description is "id - name", so getMktId
                        // can map a picked description back to its id.
                        it?.data?.forEach { mm ->
                            tmp.add(BaseData(mm.C_MKT_ID, "${mm.C_MKT_ID} - ${mm.C_NAME}"))
                        }
                        tmp
                    }
        }.await()
        // The blank-code entry is inserted even when the fetch fails, so the result always has at
        // least one item.
        list.add(0, BaseData("", "Tất cả"))
        return list
    }

    fun showListCtv(mkId: String, self: Int) {
        uiScope.launch {
            showProcess.value = true
            listCTV.value = getListCTV(mkId, self)
            showProcess.value = false
        }
    }

    /**
     * The stored listSortDate is reused only when non-empty; a failed fetch yields an empty list,
     * and a null code becomes "".
     */
    private suspend fun getSortDate(): List<BaseData> {
        if (listSortDate.isNotEmpty())
            return listSortDate
        return withContext(ioContext) {
            MMRepository.getAppendixSortDateList()
                    .takeIf { it.rc == 1 }.let {
                        val list = arrayListOf<BaseData>()
                        it?.data?.forEach { sort ->
                            list.add(BaseData(sort.X_SORT_DATE_CODE ?: "", sort.X_SORT_DATE_TXT))
                        }
                        list
                    }
        }
    }

    private suspend fun getSortAmt(): List<BaseData> {
        if (listSortAtm.isNotEmpty())
            return listSortAtm
        return withContext(ioContext) {
            MMRepository.getAppendixSortAmtList()
                    .takeIf { it.rc == 1 }.let {
                        val list = arrayListOf<BaseData>()
                        it?.data?.forEach { sort ->
                            list.add(BaseData(sort.X_SORT_AMT_CODE ?: "", sort.X_SORT_AMT_TXT))
                        }
                        list
                    }
        }
    }

    /**
     * The callback runs on uiScope after the list is ready, with showProcess set true before and
     * false after.
     */
    fun getListSortAmt(data: (List<BaseData>) -> Unit) {
        uiScope.async {
            showProcess.value = true
            data.invoke(getSortAmt())
            showProcess.value = false
        }
    }

    fun getListSortDate(data: (List<BaseData>) -> Unit) {
        uiScope.async {
            showProcess.value = true
            data.invoke(getSortDate())
            showProcess.value = false
        }
    }

    fun getMoreData(
            model: MmAppendixReq, context: Context,
            isRefresh: Boolean = false
    ) {
        model.apply { PAGE_SIZE = 50 }
        uiScope.async {
            isLoading = true
            // An empty SORT_DATE defaults to the first option's code, or "" when no options came
            // back; the chosen option is also published as the active filter.
            if (model.SORT_DATE.isEmpty()) {
                listSortDate = getSortDate()
                fiterDate.value = listSortDate.firstOrNull()
                model.SORT_DATE = listSortDate.firstOrNull()?.code ?: ""
                fiterDate.value = listSortDate.firstOrNull()
            }
            if (model.SORT_AMT.isEmpty()) {
                listSortAtm = getSortAmt()
                fiterAmt.value = listSortAtm.firstOrNull()
                model.SORT_AMT = listSortAtm.firstOrNull()?.code ?: ""
                fiterAmt.value = listSortAtm.firstOrNull()
            }
            // Resetting page to 1 makes getAllContract clear the list before adding the new first
            // page.
            if (isRefresh) {
                page = 1
                loadMore = true
                countSize.value = "0/0"
            }
            getAllContract(model) {
                showToast(it, context)
            }
        }
    }

    private fun showViewList(refresh: Boolean) {
        // Status strings are removed before publishing, so at most one message stays in the list.
        list.removeAll { it is String }
        // The not-found message is added only for an empty result on a non-refresh call, and
        // getAllContract always passes false.
        if (list.size == 0 && !refresh)
            list.add("Không tìm thấy HĐ nào")
        listContract.value = list
        isLoading = false
    }

    /**
     * Removes status strings and clears isLoading without republishing the list.
     */
    private fun showError(messge: String) {
        list.removeAll { it is String }
        isLoading = false
    }

    /**
     * Looks up a description and returns its code; no match gives "", which is also the all-agents
     * code.
     */
    fun getMktId(des: String): String {
        return listCTV.value?.firstOrNull { it.description == des }?.code ?: ""
    }

    fun getSortDate(des: String): String {
        return listSortDate.firstOrNull { it.description == des }
                ?.code ?: ""
    }

    fun getSortAmt(des: String): String {
        return listSortAtm.firstOrNull { it.description == des }
                ?.code ?: ""
    }

    private fun getAllContract(
            req: MmAppendixReq,
            error: (String) -> Unit
    ) {
        req.apply {
            // PAGE_NO comes from the page counter, which advances only after a non-empty page.
            PAGE_NO = page
            PAGE_SIZE = 50
        }
        uiScope.async {
            showProcess.value = true
            withContext(ioContext) {
                MMRepository.getAppendixList(req)
            }.apply {
                if (rc != 1) {
                    showError(this.rs)
                    error.invoke(this.rs)
                } else {
                    data?.apply {
                        // Page 1 replaces the list contents, and later pages append to them.
                        if (page == 1)
                            this@MMReportContractViewModel.list.clear()
                        this@MMReportContractViewModel.list.addAll(this)
                        // TOTAL_COUNT is read from the page's first record; e.g. 50 records loaded
                        // with TOTAL_COUNT 120 gives loadMore false, countSize "50/120" and page
                        // 2.
                        this.firstOrNull()?.apply {
                            page++
                            loadMore = this@MMReportContractViewModel.list.size == TOTAL_COUNT
                            countSize.value = "${this@MMReportContractViewModel.list.size}/$TOTAL_COUNT"
                        } ?: run {
                            // An empty page leaves page unchanged and sets loadMore true.
                            loadMore = true
                        }
                    } ?: run {
                        loadMore = true
                    }
                    showViewList(false)
                }
            }
            // showProcess is reset after both the success and the error branch.
            showProcess.value = false
        }
    }
}
