/*
 * Records one entry of a contract's transfer history: its index, date and received amount as text.
 */
package com.peldatro.ifa.services.entity

class NbondHistory {
    var index: Int = 0
    var transfer_date: String = ""
    var received_amt: String = ""
}
