/*
 * Holds customers and status as two text values, both starting empty.
 */
package com.peldatro.ifa.services.entity

class FundMoreParams {
    var customers: String = ""
    var status: String = ""
}
