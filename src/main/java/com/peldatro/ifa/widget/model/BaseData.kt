package com.peldatro.ifa.widget.model

/**
 * A code with its description, as the pickers and filter chips list them; isSelect marks the chosen one.
 */
open class BaseData(var code: String = "", var description: String = "") {
    var isSelect: Boolean = false
}
