/*
 * Holds a policy code and name and converts them into a BaseData, code first.
 */
package com.peldatro.ifa.services.entity

import com.peldatro.ifa.widget.model.BaseData

class NbondPolicy {
    var policy_code: String = ""
    var policy_name: String = ""

    fun getBaseData(): BaseData {
        return BaseData(policy_code, policy_name)
    }
}
