/*
 * Holds the list-type strings passed to MMRepository.getListWa.
 */
package com.peldatro.ifa.ui.product.mm

object   WaType{
        var WA_DIRECT="WA_DIRECT"
        var CTV_DIRECT="CTV_DIRECT"
    var SELF="SELF"
}
