package com.peldatro.ifa.ui.product.bonds.sponsor.advance.residual

/**
 * Every field is a string. The defaults ask for page 1 of 50 records with empty filters.
 */
class DataRequestPLEDGE_CONTRACT(
    var OpenFromDate: String? = "",
    var OpenToDate: String? = "",
    var ExpireFromDate: String? = "",
    var ExpireToDate: String? = "",
    var LiquidFromDate: String? = "",
    var LiquidToDate: String? = "",
    var status: String? = "",
    var account: String? = "",
    var ContractNo: String? = "",
    var Orderby: String? = "1",
    var isBalance: String? = "1",
    var record: String? = "50",
    var page: String? = "1",
)
