package com.peldatro.ifa.services.entity

class MmWaModel {
    /**
     * Each model gets its own AdReportOverview, so childModel is never null.
     */
    var childModel = AdReportOverview()
    var expand = false
    var isParent = false
    var C_MKT_ID = "" // Mã CB USR
    var C_NAME = "" // tên CB ADM
    var C_LEVER = "" // level
    var C_MKT_ID_PARENT = ""
    var X_RGB_CODE = "#FFFFFF"
}
