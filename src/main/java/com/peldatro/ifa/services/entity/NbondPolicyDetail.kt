/*
 * Holds one policy record as string fields, with both confirmation flags starting at 1.
 */
package com.peldatro.ifa.services.entity

class NbondPolicyDetail
{
    var bond_code = ""
    var lot_id = ""
    var rate = ""
    var ceiling_cost = ""
    var post_date = ""
    var need_confirm_buy = 1
    var need_confirm_sell = 1
}
