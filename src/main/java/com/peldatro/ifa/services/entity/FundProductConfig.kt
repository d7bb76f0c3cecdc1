/*
 * Interest rate list and related contract key-value pairs, both starting empty.
 */
package com.peldatro.ifa.services.entity

class FundProductConfig {
    var interest_rates: List<InterestRate> = ArrayList()
    var ref_contracts: List<FundPart> = ArrayList()
}
