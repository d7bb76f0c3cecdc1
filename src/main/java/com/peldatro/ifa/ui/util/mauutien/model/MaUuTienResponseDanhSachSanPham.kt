/*
 * Mutable record of four string fields, each empty by default.
 */
package com.peldatro.ifa.ui.util.mauutien.model

class MaUuTienResponseDanhSachSanPham {
    var product: String = ""
    var product_name: String = ""
    var interest_payment: String = ""
    var sell_type: String = ""
}
