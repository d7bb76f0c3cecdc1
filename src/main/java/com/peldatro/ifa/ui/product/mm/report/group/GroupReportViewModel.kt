/*
 * Loads the group tree list for a type and mkId on the IO context and publishes it through
 * liveTreeView for observers.
 */
package com.peldatro.ifa.ui.product.mm.report.group

import androidx.lifecycle.MutableLiveData

import com.altatia.smartone.ui.view.base.BaseViewModel
import com.peldatro.ifa.services.controller.MMRepository
import com.peldatro.ifa.services.entity.MmWaModel

import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class GroupReportViewModel : BaseViewModel(){
    val liveTreeView = MutableLiveData<List<MmWaModel>>()

    /**
     * A response whose rc is not 1, or whose data is null, leaves liveTreeView unchanged, so
     * observers keep the previous list.
     */
    fun getWaTreeView(type:String,mkId:String) {
        uiScope.async {
            val res = withContext(ioContext) {
                MMRepository.getListWa(type,mkId)
            }
            res.takeIf { it.rc == 1 }
                ?.data
                ?.let {
                    liveTreeView.value = it
                }
        }
    }
}
