/*
 * Mutable holder for new-contract inputs, all strings except a nested bank account object created
 * up front.
 */
package com.peldatro.ifa.services.entity

class FundCreateContractInfo {
    var amount: String = ""
    var depositDate: String = ""
    var trustType: String = ""
    var product: String = ""
    var term: String = ""
    var rate: String = ""
    var mkId: String = ""
    /**
     * Defaults to a fixed non-empty label.
     */
    var sign: String = "Ký hồ sơ"
    var accountReceiver: String = ""
    var customerName: String = ""
    var cusCode: String = ""
    var bankAccount: NbondBank = NbondBank()
}
