/*
 * Fetches policies on ioContext between progress calls, maps each to BaseData, stores them in
 * policyList and passes them to the view.
 */
package com.peldatro.ifa.ui.product.bonds.add.init

import com.peldatro.ifa.services.entity.NbondPolicy
import com.peldatro.ifa.services.entity.NbondPolicyRequest
import kotlinx.coroutines.withContext

internal suspend fun InitContractPresenter.getPolicyListCoroutine(
    request: NbondPolicyRequest
) {
    view.showProgress(true)
    val model = withContext(ioContext) {
        fetchPolicyList(request)
    }
    view.showProgress(false)
    // Any rc but 1 shows model.rs and leaves policyList untouched.
    if (model.rc != 1) {
        view.showMessage(model.rs)
        return
    }
    // Null data becomes an empty list, which still reaches view.updatePolicy after the message.
    val data = (model.data as List<NbondPolicy>?)
        ?.map { it.getBaseData() }
        ?: emptyList()
    policyList = data.toMutableList()
    if (policyList.isEmpty()) {
        view.showMessage(
            "Không có chính sách phù hợp. Vui lòng liên hệ DVKH để được hỗ trợ",
        )
    }
    view.updatePolicy(policyList)
}
