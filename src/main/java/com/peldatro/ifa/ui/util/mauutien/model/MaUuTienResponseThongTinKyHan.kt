package com.peldatro.ifa.ui.util.mauutien.model

class MaUuTienResponseThongTinKyHan {
    var SHARE_RATE_MAX: String = "" // tỷ lệ chiết khấu


    var C_EFF_DATE: String = ""// thời gian bắt đầu

    var C_EXP_DATE: String = ""// thời gian kết thúc

    var LIST_TERM: List<content> = emptyList()  // Danh sách từng kỳ hạn
    var LIST_CONTRACT_TYPE: List<content> = emptyList()  // Loại giao dịch
    var LIST_IPT: List<content> = emptyList() // danh sách trái phiếu theo kỳ hạn
    /**
     * One item class serves all three lists above, so each list holds CODE and NAME pairs.
     */
    class content {
        var CODE: String = ""
        var NAME: String = ""
    }
}
