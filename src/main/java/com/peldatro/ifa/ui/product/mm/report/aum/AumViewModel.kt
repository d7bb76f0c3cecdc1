/*
 * Loads a list of WA entries and an AUM report from MMRepository on the IO context, then publishes
 * the results to LiveData from the UI scope. getAllWA fills listWA, which getMkId searches, so
 * getMkId returns "" until that load has succeeded.
 */
package com.peldatro.ifa.ui.product.mm.report.aum

import androidx.lifecycle.MutableLiveData
import com.altatia.smartone.ui.view.base.BaseViewModel
import com.peldatro.ifa.services.controller.MMRepository
import com.peldatro.ifa.utils.toNumberFormat
import com.peldatro.ifa.widget.model.BaseData
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AumViewModel: BaseViewModel() {

    val listWA = MutableLiveData<List<BaseData>>()
    val aum = MutableLiveData<String>()

    fun getAllWA(mkId: String,error: (String) -> Unit) {
        uiScope.launch {
            val res = withContext(ioContext) {
                MMRepository.getListWa("SELF,WA_ALL,CTV_DIRECT")
            }
            // A non-1 rc passes rs to error and keeps the old list. Otherwise each row becomes
            // code C_MKT_ID and description "name - id", e.g. C_NAME "A" with C_MKT_ID "7" gives
            // "A - 7".
            res.also {
                if (it.rc != 1)
                    error(it.rs)
            }.takeIf { it.rc == 1 }?.data?.let { data ->
                listWA.value = data.map { BaseData(it.C_MKT_ID, it.C_NAME + " - " + it.C_MKT_ID) }
            }
        }
    }

    fun getMkId(value: String): String {
        // The description must match exactly. If two entries share it, the first one's code wins.
        return listWA.value?.find { it.description == value }?.code ?: ""
    }

    fun getReportAum(mkIdValue: String, startDate: String, endDate: String, selfType: String, error: (String) -> Unit) {
        uiScope.launch {
            val res = withContext(ioContext) {
                MMRepository.getReportAum(mkIdValue, startDate, endDate, selfType)
            }
            // Any rc other than 1 goes to error and leaves aum unchanged. On success only the
            // first row is read, and a missing X_AUM shows as "0".
            res.also {
                if (it.rc != 1)
                    error(it.rs)
            }.takeIf { it.rc == 1 }?.data?.firstOrNull()?.let {
                aum.value = it.X_AUM?.toNumberFormat() ?: "0"
            }
        }
    }

}
