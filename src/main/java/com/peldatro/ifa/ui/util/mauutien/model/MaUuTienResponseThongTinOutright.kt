package com.peldatro.ifa.ui.util.mauutien.model

class MaUuTienResponseThongTinOutright {
    var SHARE_RATE_MAX: String = ""  //tỷ lệ chiết khấu
    var C_EFF_DATE: String = ""  //Ngày bắt đầu
    var C_EXP_DATE: String = ""  //Ngày kết thúc

    var LIST_CONTRACT_TYPE: List<content2> = emptyList()  //List LIST_CONTRACT_TYPE nằm dưới phần Loại giao dịch
    var LIST_LOT: List<content> = emptyList()  //List LIST_LOT nằm dưới phần Lô trái phiếu

    /**
     * Lot items (LOT_ID, LOT_CODE) differ from contract-type items (content2: CODE, NAME), so the
     * two lists use separate classes.
     */
    class content
    {
        var LOT_ID: String = ""
        var LOT_CODE: String = ""
    }
    class content2
    {
        var CODE: String = ""
        var NAME: String = ""
    }
}
