/*
 * Holds product and trust-type lists, both starting empty.
 */
package com.peldatro.ifa.services.entity

class FundContractConfig {
    var products: MutableList<FundProduct> = arrayListOf()
    var trust_types: MutableList<FundPart> = arrayListOf()
}
