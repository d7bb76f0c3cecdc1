/*
 * Holds two nullable lists of FundAsset that both start empty.
 */
package com.peldatro.ifa.services.entity

class TmpAsset {
    var bonds: MutableList<FundAsset>? = mutableListOf()
    var purchase_agreements: MutableList<FundAsset>? = mutableListOf()
}
