/*
 * Holds an expr_holding code and its name and converts them into a BaseData, code first.
 */
package com.peldatro.ifa.services.entity

import com.peldatro.ifa.widget.model.BaseData

class NbondExprHolding {
    var expr_holding: String = ""
    var expr_holding_name: String = ""

    fun getBaseData(): BaseData {
        return BaseData(expr_holding, expr_holding_name)
    }
}
