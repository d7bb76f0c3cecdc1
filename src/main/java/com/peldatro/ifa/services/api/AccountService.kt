/*
 * Declares two Retrofit suspend calls that each POST a RequestModel to /api/ifa and decode the
 * reply as a ResponseModel list; login also closes its connection afterwards.
 */
package com.peldatro.ifa.services.api

import com.peldatro.ifa.services.entity.NBondCustomerAccount
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.services.entity.RequestModel
import com.peldatro.ifa.services.entity.ResponseModel

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface AccountService {

    /**
     * Connection:close asks for the socket to be dropped after this reply instead of kept for
     * reuse.
     */
    @Headers("Connection:close")
    @POST("/api/ifa")
    suspend fun login(@Body request: RequestModel): ResponseModel<List<NBondLogin>>

    @POST("/api/ifa")
    suspend fun getListAccount(@Body request: RequestModel): ResponseModel<List<NBondCustomerAccount>>

}
