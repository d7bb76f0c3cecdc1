/*
 * Pairs a dob filter code with its display name and converts them into a BaseData, code first.
 */
package com.peldatro.ifa.services.entity

import com.peldatro.ifa.widget.model.BaseData

class NbondDobFilter {
    var dob_filter_code: String = ""
    var dob_filter_name: String = ""

    fun getBasedata(): BaseData {
        return BaseData(dob_filter_code, dob_filter_name)
    }
}
