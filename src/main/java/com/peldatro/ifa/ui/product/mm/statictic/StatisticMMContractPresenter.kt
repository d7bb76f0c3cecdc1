/*
 * Loads the WA type list and a statistic record from MMRepository and passes them to the view.
 * listType caches the types; getType reads that cache, so it returns an empty string until a load
 * has finished. Each screen action runs on uiScope between showProgress(true) and
 * showProgress(false), with repository calls off the UI thread.
 */
package com.peldatro.ifa.ui.product.mm.statictic

import com.peldatro.ifa.base.PresenterBase
import com.peldatro.ifa.services.controller.MMRepository
import com.peldatro.ifa.widget.model.BaseData
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class StatisticMMContractPresenter(val view: StatisticContractView) : PresenterBase() {
    var listType: List<BaseData> = mutableListOf<BaseData>()

    // Returns the cached types, loading them from the repository when none are cached yet
    suspend fun getListWaType(): List<BaseData> {
        if (listType.isNotEmpty()) return listType
        return ioScope.async {
            val data = MMRepository.getWaTypeList()
            // Only rc == 1 counts as success; other results give an empty list, which the cache
            // check treats as not loaded, so the next call queries again.
            val listData = if (data != null && data.rc == 1) data.data else null
            if (listData != null) listData.map { BaseData(it.X_WA_TYPE_CODE, it.X_WA_TYPE_TXT) }
                    .toMutableList()
            else mutableListOf<BaseData>()
        }.await()
    }

    fun getWaType() {
        uiScope.async {
            view.showProgress(true)
            listType = getListWaType()
            view.showWaType(listType)
            view.showProgress(false)
        }
    }

    fun getType(des: String): String {
        return listType.find { it.description == des }?.code ?: ""
    }

    fun getStatisticContract(dataType: String) {
        // An empty request is replaced by the first type's code; with no types it stays empty.
        var type = dataType
        uiScope.async {
            view.showProgress(true)
            if (dataType.isEmpty()) {
                listType = getListWaType()
                val data = listType.firstOrNull()
                if (data != null) {
                    type = data.code
                    view.updateTypeWa(data.description)
                }
            }
            val res = withContext(ioContext) { MMRepository.getStatisticInfo(type) }
            if (res != null && res.rc == 1) {
                // Only the first row of a successful response reaches the view.
                val data = res.data?.firstOrNull()
                if (data != null) view.updateData(data)
            }
            view.showProgress(false)
        }
    }
}
