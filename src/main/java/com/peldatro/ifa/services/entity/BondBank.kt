/*
 * Holds a bank code and name, both empty by default.
 */
package com.peldatro.ifa.services.entity

class BondBank {
    var c_bank_code = ""
    var c_bank_name = ""
}
