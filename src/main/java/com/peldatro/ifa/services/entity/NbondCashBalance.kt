/*
 * Pairs an account code with its cash balance, both kept as strings.
 */
package com.peldatro.ifa.services.entity

class NbondCashBalance {
    var accCode: String = ""
    var cashBalance: String = ""
}
