/*
 * Describes a product, with baseData as its code and name paired for widget use.
 */
package com.peldatro.ifa.services.entity

import com.peldatro.ifa.widget.model.BaseData

class NBondProduct {
    var product: String = ""
    var product_name: String = ""
    var interest_payment: String = ""
    var sell_type: String = ""
    /**
     * Builds a new BaseData from product and product_name on each read.
     */
    val baseData:BaseData
        get(){
            return  BaseData(product,product_name)
        }
}
