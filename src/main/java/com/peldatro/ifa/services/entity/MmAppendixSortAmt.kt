/*
 * Holds one amount-sort option as a code with its display text.
 */
package com.peldatro.ifa.services.entity

class MmAppendixSortAmt {
    var X_SORT_AMT_CODE: String = ""
    var X_SORT_AMT_TXT: String = ""
}
