/*
 * Holds one paged row of an id, name and manager id, with active defaulting to 1.
 */
package com.peldatro.ifa.services.entity

class NbondCTV {
    var rowid = 0
    var total_record = 0
    var mkt_id: String = ""
    var mkt_name: String = ""
    var mkt_id_manager: String = ""
    var active: Int = 1
}
