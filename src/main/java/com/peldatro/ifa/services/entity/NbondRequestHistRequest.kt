/*
 * Holds filter and paging fields as strings; page starts at "1" and record at "50".
 */
package com.peldatro.ifa.services.entity

class NbondRequestHistRequest
{
    var data_type = ""
    var status = ""
    var date_from = ""
    var date_to = ""
    var page = "1"
    var record = "50"

}
