/*
 * Callbacks a statistics screen implements to show statistic data, the showWaType list, a chosen
 * type value and progress.
 */
package com.peldatro.ifa.ui.product.mm.statictic

import com.peldatro.ifa.services.entity.MmStatisticInfo
import com.peldatro.ifa.widget.model.BaseData

interface StatisticContractView {
  fun updateData(data: MmStatisticInfo)
  fun showWaType(data: List<BaseData>)
  fun updateTypeWa(value: String)
  fun showProgress(show: Boolean)

}
