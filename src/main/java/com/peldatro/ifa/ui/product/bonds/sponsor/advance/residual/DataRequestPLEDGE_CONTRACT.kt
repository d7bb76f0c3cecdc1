/*
 * Holds the pledge-contract search filters as nullable strings: opening, expiry and liquidation
 * date ranges plus status, account and contract number, with paging defaulting to 50 records on
 * page 1.
 */
package com.peldatro.ifa.ui.product.bonds.sponsor.advance.residual

class DataRequestPLEDGE_CONTRACT(
    var openFromDate: String? = "",
    var openToDate: String? = "",
    var expireFromDate: String? = "",
    var expireToDate: String? = "",
    var liquidFromDate: String? = "",
    var liquidToDate: String? = "",
    var status: String? = "",
    var account: String? = "",
    var contractNo: String? = "",
    var orderby: String? = "1",
    var isBalance: String? = "1",
    var record: String? = "50",
    var page: String? = "1",
)
