/*
 * Declares one Retrofit suspend call that POSTs a RequestModel to /api/ifa and decodes the reply
 * as a list of NBondCustomerAccount.
 */
package com.peldatro.ifa.services.api

import com.peldatro.ifa.services.entity.NBondCustomerAccount
import com.peldatro.ifa.services.entity.RequestModel
import com.peldatro.ifa.services.entity.ResponseModel

import retrofit2.http.Body
import retrofit2.http.POST

interface CustomerService {

    @POST("/api/ifa")
    suspend fun getListAccount(@Body request: RequestModel): ResponseModel<List<NBondCustomerAccount>>

}
