package com.peldatro.ifa.ui.util.mauutien.model

class Request {
    var user: String = ""
    var session: String = ""
    var group: String = ""
    /**
     * Must be assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var data: DataRequest

    class DataRequest {
        class DataP1Request {
            var account: String? = null
            var channel: String? = null
            var lang: String? = null
            var requestid: String? = null
            var user: String? = null
        }

        /**
         * Every field is nullable and starts null, so a request sets only the filters it uses.
         */
        class DataP2Request {
            class listAccount {
                var c_account_code: String? = null
            }

            /**
             * Amounts and dates are held as strings; no numeric or date format is checked here.
             */
            var amt_max: String? = null //Số tiền đến
            var amt_min: String? = null //Số tiền từ
            var date_from: String? = null //từ ngày  - hiện tại
            var date_to: String? = null //đến ngày - hiện tại
            var c_list_account: List<listAccount>? = null //phần dưới loại giao dịch

            var c_trans_date: String? = null //Lấy lịch sử giao dịch  - hiện tại
            var c_share_rate: String? = null  //tỷ lệ chiết khấu - hiện tại
            var c_amt_max: String? = null //Số tiền đến - hiện tại
            var c_amt_min: String? = null //Số tiền từ -  hiện tại
            var dob_filter_code: String? = null //Khách hàng - hiện tại
            var c_seller: String? = null //Người phụ trách - hiện tại
            var c_term: String? = null //Kỳ hạn -  hiện tại
            var c_contract_type: String? = null //Loại giao dịch -  hiện tại
            var c_ipt_code: String? = null //Mã chứng khoán -  hiện tại
            var c_lot_id: String? = null //Lô trái phiếu -  hiện tại
            var c_unit_per_cust: String? = null  //deal t.tin - hiện tại
            var trans_date: String? = null  //Lấy lịch sử giao dịch  - hiện tại
            var share_rate: String? = null //tỷ lệ chiết khấu  - hiện tại
            var c_eff_date: String? = null //S.bắt đầu  - hiện tại
            var c_exp_date: String? = null //S.kết thúc -  hiện tại
            var c_lot_code: String? = null //Lô trái phiếu code -  hiện tại


            /**
             * The fields below belong to the old queue; several repeat a c_-prefixed field above,
             * such as term and c_term.
             */
            var exp_date_to: String? = null //ĐẾN NGÀY - h.đợi cũ
            var exp_date_from: String? = null //TỪ NGÀY - h.đợi cũ
            var eff_date_to: String? = null //ĐẾN NGÀY -  h.đợi cũ
            var eff_date_from: String? = null //TỪ NGÀY - h.đợi cũ
            var term: String? = null //Kỳ hạn - h.đợi cũ
            var seller: String? = null //Người phụ trách -  h.đợi cũ
            var used: String? = null //chưa sử dụng -  h.đợi cũ
            var lot_code: String? = null //Lô trái phiếu -  h.đợi cũ
            var lot_id: String? = null
            var eff: String? = null
            var pk_prio_code: String? = null
            var ipt_code: String? = null //Mã chứng khoán -  h.đợi cũ
            var contract_type: String? = null //loại giao dịch
            var account: String? = null //Số tài khoản
            var record: String? = null //bản ghi
            var page: String? = null // Trang
            var priority_id: String? = null //lấy trong bản ghi maUuTien
        }

        var cmd: String = ""
        var type: String = ""
        /**
         * p1 and p2 follow the same lateinit rule as data, so set both before reading.
         */
        lateinit var p1: DataP1Request
        lateinit var p2: DataP2Request
    }
}
