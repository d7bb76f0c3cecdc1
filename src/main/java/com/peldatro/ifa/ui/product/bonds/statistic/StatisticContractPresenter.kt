/*
 * Requests contract statistics for a data type and passes the first record of a successful reply
 * to the view.
 */
package com.peldatro.ifa.ui.product.bonds.statistic

import com.peldatro.ifa.app.ApiProvider
import com.peldatro.ifa.base.PresenterBase

class StatisticContractPresenter(val view: StatisticContractView) : PresenterBase() {
    fun getStatisticContract(dataType: String) {
        // Progress is hidden on any reply or error, before filtering, so replies with rc other
        // than 1 or with no data hide it without calling updateData.
        view.showProgress(true)
        ApiProvider.getNbondsController().getStatistic(dataType)
                .doOnNext { workMainThread { view.showProgress(false) } }
                .doOnError { workMainThread { view.showProgress(false) } }
                .filter { it.rc == 1 }
                .filter { it.data!!.isNotEmpty() }
                .map { it.data!![0] }
                .subscribe({
                    view.updateData(it)
                }, { it.printStackTrace() })
    }
}
