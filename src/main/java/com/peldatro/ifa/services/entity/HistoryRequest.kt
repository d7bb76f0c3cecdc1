/*
 * Date range with an optional status filter defaulting to ALL and an account defaulting to empty.
 */
package com.peldatro.ifa.services.entity

import com.peldatro.ifa.utils.ALL

data class HistoryRequest(var dateFrom:String,var dateTo:String,var statusFilter:Int? = ALL, var account:String?="")
