/*
 * Mutable holder that links an index and an end flag to an optional MmWaModel.
 */
package com.peldatro.ifa.ui.product.mm.report.group

import com.peldatro.ifa.services.entity.MmWaModel

class Node(
    var index: Int,
    var end :Boolean,
    var data: MmWaModel? =null
)
