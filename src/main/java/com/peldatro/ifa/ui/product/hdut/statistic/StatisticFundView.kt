package com.peldatro.ifa.ui.product.hdut.statistic

import com.peldatro.ifa.services.entity.FundWaStatictis

/**
 * Callbacks the presenter uses for loading state and statistics results.
 */
interface StatisticFundView {

    fun showProgress(show: Boolean)
    fun updateData(data: FundWaStatictis)
}
