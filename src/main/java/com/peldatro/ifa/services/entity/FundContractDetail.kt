/*
 * Mutable holder for one appendix's full detail: mostly strings, plus nested asset, receive-info
 * and status objects.
 */
package com.peldatro.ifa.services.entity

class FundContractDetail {
    /**
     * Only assets may be null, because the receive info and appendix status are created eagerly,
     * so readers can use those two without null checks.
     */
    var assets: TmpAsset? = null
    var contract_no: String = ""
    var appendix_no: String = ""
    var appendix_seq: String = ""
    var appendix_name: String = ""
    var contract_name: String = ""
    var cust_code: String = ""
    var customer_name: String = ""
    var type: String = ""
    var status: String = ""
    var amount: String = ""
    var remain_amount: String = ""
    var trust_type: String = ""
    var trust_type_text: String = ""
    var start_date: String = ""
    var end_date: String = ""
    var customer_receive_info: FundCustomerInfo = FundCustomerInfo()
    var appendix_status: AppendixStatus = AppendixStatus()
    var wa_name: String = ""
    var wa_code: String = ""
}
