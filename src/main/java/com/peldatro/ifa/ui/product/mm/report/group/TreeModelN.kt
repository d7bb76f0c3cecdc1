/*
 * Mutable tree item holder: a name, a position, a finish flag and an optional MmWaModel, null by
 * default.
 */
package com.peldatro.ifa.ui.product.mm.report.group

import com.peldatro.ifa.services.entity.MmWaModel

class TreeModelN(
        var name: String,
        var postion: Int,
        var finish: Boolean,
        var data: MmWaModel? =null

)
