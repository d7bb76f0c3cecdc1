/*
 * Loads ad report data for an mkId from MMRepository and publishes it through LiveData. Each
 * loader runs the repository call on ioContext inside uiScope, then sets the LiveData back in
 * uiScope. A response counts as success only when rc is 1; otherwise rs goes to an error callback
 * or a toast.
 */
package com.peldatro.ifa.ui.product.mm.report.overview

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.altatia.smartone.ui.view.base.BaseViewModel
import com.peldatro.ifa.services.controller.MMRepository
import com.peldatro.ifa.services.entity.AdReportOverview
import com.peldatro.ifa.services.entity.MmWaModel
import com.peldatro.ifa.utils.showToast
import com.peldatro.ifa.widget.model.BaseData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class MMReportOverViewModel : BaseViewModel() {
    val liveOverView = MutableLiveData<List<AdReportOverview>>()
    val liveTreeView = MutableLiveData<List<MmWaModel>>()
    val liveFilterReport = MutableLiveData<List<BaseData>>()

    fun getOverView(mkId: String, error: (String) -> Unit) {
        uiScope.async {
            val model = withContext(ioContext) { MMRepository.getAdReportOverview(mkId) }
            // Failure leaves liveOverView unchanged, as does success with null data.
            if (model.rc != 1) error(model.rs)
            if (model.rc == 1) model.data?.let { liveOverView.value = it }
        }
    }

    fun getWaTreeView(type: String, mkId: String) {
        uiScope.async {
            val model = withContext(ioContext) {
                MMRepository.getListWa(type, mkId)
            }
            // Failure here is silent: nothing is published and no callback runs.
            if (model.rc == 1) model.data?.let { liveTreeView.value = it }
        }
    }

    suspend fun getChildWa(mkId: String, self: Int, context: Context): AdReportOverview {
        // The repository call runs on the caller's dispatcher; only the toast switches to Main.
        val model = MMRepository.getChildAdReportOverview(mkId, self)
        if (model.rc != 1) {
            withContext(Dispatchers.Main) {
                showToast(model.rs, context)
            }
        }
        // Failure or an empty list (e.g. rc 1 with no rows) yields a default AdReportOverview,
        // never null.
        return model.takeIf { it.rc == 1 }?.data?.firstOrNull() ?: AdReportOverview()
    }

    fun getListFiter(mkId: String, err: (String) -> Unit) {
        uiScope.async {
            val model = withContext(ioContext) { MMRepository.getFilterReport(mkId) }
            if (model.rc != 1) {
                err(model.rs)
                // Returning early keeps a failed response from touching liveFilterReport.
                return@async
            }
            model.data?.map {
                BaseData(it.X_FILTER_CODE, it.X_FILTER_VALUE)
            }?.let {
                liveFilterReport.value = it
            }
        }
    }
}
