/*
 * Fetches policy details on ioContext between progress calls, hands the list to the view and keeps
 * its first entry in policyDetail.
 */
package com.peldatro.ifa.ui.product.bonds.add.init

import com.peldatro.ifa.services.entity.NbondPolicyDetail
import com.peldatro.ifa.services.entity.NbondPolicyDetailRequest
import kotlinx.coroutines.withContext

internal suspend fun InitContractPresenter.getPolicyDetailCoroutine(
    request: NbondPolicyDetailRequest
) {
    view.showProgress(true)
    val model = withContext(ioContext) {
        fetchPolicyDetail(request)
    }
    view.showProgress(false)
    // Any rc but 1 shows model.rs and changes nothing else.
    if (model.rc != 1) {
        view.showMessage(model.rs)
        return
    }
    val data = (model.data as List<NbondPolicyDetail>?)
    if (data != null) {
        view.updatePolicyDetail(data)
    }
    // A null or empty list keeps the earlier policyDetail and shows a message.
    val policyDetail = data?.firstOrNull()
    if (policyDetail != null) {
        this.policyDetail = policyDetail
    } else {
        view.showMessage(
            "Không tìm thấy trái phiếu phù hợp. Vui lòng liên hệ DVTC để được hỗ trợ",
        )
    }
}
