/*
 * Paged contract list result with status and customer lists. The lists start empty, totalrecord
 * starts at 0 and the paging fields start at 1.
 */
package com.peldatro.ifa.services.entity

class FundListContractModel {
    var totalrecord: Int = 0
    var contracts: List<FundContract> = ArrayList()
    var status: List<FundStatus> = ArrayList()
    var customers: List<FundCustomer> = ArrayList()
    var page: Int = 1
    var pagesize: Int = 1
    var totalpage: Int = 1
    var beginindex: Int = 1
}
