/*
 * Holds one date-sort option as a code with its display text.
 */
package com.peldatro.ifa.services.entity

class MmAppendixSortDate {
    var X_SORT_DATE_CODE: String = ""
    var X_SORT_DATE_TXT: String = ""
}
