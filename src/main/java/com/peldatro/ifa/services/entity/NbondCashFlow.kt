/*
 * Holds one cash-flow entry: a date, expected amount and index.
 */
package com.peldatro.ifa.services.entity

class NbondCashFlow {
    var date: String = ""
    var expected_amt: String = ""
    var index: Int = 0
}
