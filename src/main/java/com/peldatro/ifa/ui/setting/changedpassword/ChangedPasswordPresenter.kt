/*
 * Runs the change-password request on ioContext, then reports success or the returned error
 * message to ChangedPasswordView from the uiScope coroutine.
 */
package com.peldatro.ifa.ui.setting.changedpassword

import com.peldatro.ifa.base.PresenterBase
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.NBondChangePasswordRequest
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class ChangedPasswordPresenter(val view: ChangedPasswordView): PresenterBase() {
    fun changedPassword(model: NBondChangePasswordRequest) {
        uiScope.async {
            val call = withContext(ioContext) {
                BondRepository.changedPassword(model)
            }

            // Only an rc of 1 counts as success; any other rc passes rs as the error message.
            if (call.rc != 1)
                view.updateChangedPass(false, call.rs)
            else
                view.updateChangedPass(true, "")
        }
    }
}
