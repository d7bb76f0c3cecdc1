/*
 * Loads contract statistics for a filter code on ioContext inside uiScope and hands the result to
 * the view, toggling its progress indicator around the call.
 */
package com.peldatro.ifa.ui.product.hdut.statistic

import com.peldatro.ifa.base.PresenterBase
import com.peldatro.ifa.services.controller.FundRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class StatisticFundPresenter(val view: StatisticFundView) : PresenterBase() {

    fun getStatisticContract(dataType: String) {

        uiScope.async {
            view.showProgress(true)

            // A blank or whitespace-only code is sent as "ALL"; the response counts only when rc
            // is 1.
            val userStatictis = withContext(ioContext) { FundRepository.getStatictisContract(if (dataType.trim().isEmpty()) "ALL" else dataType) }.let {
                if (it.rc == 1) it else null
            }

            userStatictis?.let {
                it.data?.run { view.updateData(this) }
            }
            // Runs even when nothing was delivered, so the indicator is always hidden after a
            // completed request.
            view.showProgress(false)
        }
    }
}
