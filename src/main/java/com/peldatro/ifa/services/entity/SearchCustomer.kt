/*
 * Holds a customer search result with an existence flag.
 */
package com.peldatro.ifa.services.entity

/**
 * Plain class without data-class value equality.
 */
class SearchCustomer {
    var C_EXIST_FLAG: Int = 0
    var C_CARD_ID: String = ""
    var C_PHONE_NO: String = ""
}
