/*
 * Contract the confirm-request screen implements, so its presenter can push list rows, page-count
 * text, status data and progress state to it.
 */
package com.peldatro.ifa.ui.util.confirm

import com.peldatro.ifa.widget.model.BaseData

interface ConfrimRequestView {

    fun updateList(list : List<Any>)
    fun updateCountSize(count : String)
    fun updateListStatus(listStatus : List<BaseData>)
    fun showProgress(show : Boolean)
}
