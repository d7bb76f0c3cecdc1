/*
 * Loads a flat list of MmWaModel records for a given type and serves them as a tree. The first
 * record is the root, and a node's children are the records whose parent id matches it.
 * getWaTreeView must succeed, which sets hasData to true, before getRootNode, getNodeWa or
 * listTree return anything. Until then they see an empty list.
 */
package com.peldatro.ifa.ui.product.mm.report.treeview

import androidx.lifecycle.MutableLiveData
import com.altatia.smartone.ui.view.base.BaseViewModel
import com.peldatro.ifa.services.controller.MMRepository
import com.peldatro.ifa.services.entity.MmWaModel
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class GraphViewModel : BaseViewModel() {
    private var listTreeWa: List<MmWaModel> = mutableListOf()
    var hasData = MutableLiveData<Boolean>()

    /**
     * Runs the repository call in ioContext and handles the result in uiScope. If rc is not 1, rs
     * is passed to error. If rc is 1 but data is null, nothing changes and hasData is not set.
     */
    fun getWaTreeView(type: String, error: (String) -> Unit) {
        uiScope.async {
            val response = withContext(ioContext) { MMRepository.getListWa(type) }
            if (response.rc == 1) {
                if (response.rc == 1) {
                    val list = response.data
                    if (list != null) {
                        listTreeWa = list
                        hasData.value = true
                    }
                }
            } else {
                error.invoke(response.rs)
            }
        }
    }

    fun getRootNode(): MmWaModel? {
        // Returns null while no data has loaded or when the loaded list is empty.
        return listTreeWa.firstOrNull()
    }

    fun getNodeWa(parentMkId:String) : List<MmWaModel>{
        // Scans the whole list on every call and returns the records in their loaded order.
        return listTreeWa.filter { it.C_MKT_ID_PARENT == parentMkId }
    }

    val listTree: List<MmWaModel> get() = listTreeWa
}
