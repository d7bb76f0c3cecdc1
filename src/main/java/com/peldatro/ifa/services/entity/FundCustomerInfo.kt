/*
 * Receiving method and bank account details for a customer, all text and starting empty.
 */
package com.peldatro.ifa.services.entity

class FundCustomerInfo {
    var receive_method: String = ""
    var account_no: String = ""

    var account_name: String = ""
    var bank_name: String = ""
    var branch_name: String = ""
}
