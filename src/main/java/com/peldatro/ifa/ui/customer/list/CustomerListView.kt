/*
 * Declares what a customer list screen must render: filter entries, accounts, a count text,
 * progress, a card reset and one account's detail card.
 */
package com.peldatro.ifa.ui.customer.list

import com.peldatro.ifa.services.entity.NBondCustomerAccount
import com.peldatro.ifa.widget.model.BaseData

interface CustomerListView {
    fun updateCTV(list: List<BaseData>)
    fun updateCustomerList(accountList: List<Any>)
    fun updateCountSize(count: String)
    fun restCardView()
    fun showProgress(show: Boolean)
    fun showDetailCard(account: NBondCustomerAccount, balance: String?)

}
