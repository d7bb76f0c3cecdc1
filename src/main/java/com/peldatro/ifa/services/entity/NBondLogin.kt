/*
 * Holds the fields returned by a login as a data class, so equals, copy and toString cover every
 * field.
 */
package com.peldatro.ifa.services.entity

/**
 * Account and session fields default to empty strings, while contact, channel and version fields
 * default to null, so callers must null-check those.
 */
data class NBondLogin(
        var mkt_id_manager: String = "",
        var sale_channel: String = "",
        var mkt_id: String = "",
        var username: String = "",
        var mkt_name: String? = null,
        var card_id: String? = null,
        var address: String? = null,
        var email: String? = null,
        var phone: String? = null,
        var authen_type: String? = null,
        var channel: String? = null,
        var ios_min_version: String? = null,
        var ios_current_version: String? = null,
        var anroid_min_version: String? = null,
        var anroid_current_version: String? = null,
        var sys_date: String = "",
        var sid: String = "")
