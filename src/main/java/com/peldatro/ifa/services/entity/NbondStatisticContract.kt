/*
 * Holds three totals as strings, each starting at "0" rather than empty.
 */
package com.peldatro.ifa.services.entity

class NbondStatisticContract
{
    var cust_total = "0"
    var contract_total = "0"
    var amt_remain_total = "0"
}
