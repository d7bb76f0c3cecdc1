/*
 * Screen callbacks through which the presenter pushes list rows, status options, count text and
 * progress.
 */
package com.peldatro.ifa.ui.util.history

import com.peldatro.ifa.widget.model.BaseData

interface HistoryRequestView{
    fun updateList(status: String, list: List<Any>)
    fun updateListStatus(listStatus: List<BaseData>)
    fun updateCountSize(size: String)
    fun showError(message: String)
    fun showProgress(isShow: Boolean)
}
