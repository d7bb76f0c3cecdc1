/*
 * Callbacks the presenter uses to drive the statistics screen: toggling progress and showing one
 * statistics record.
 */
package com.peldatro.ifa.ui.product.bonds.statistic

import com.peldatro.ifa.services.entity.NbondStatisticContract

interface StatisticContractView {
    fun showProgress(show: Boolean)
    fun updateData(data: NbondStatisticContract)
}
