/*
 * Holds a contract number and appendix number pair as strings.
 */
package com.peldatro.ifa.services.entity

class FundCreateContract {
    var contract_no: String = ""
    var appendix_no: String = ""
}
