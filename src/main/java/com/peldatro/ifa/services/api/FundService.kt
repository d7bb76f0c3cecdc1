/*
 * Declares Retrofit suspend calls that each POST a RequestModel to /api/ifa and decode the reply
 * into a ResponseModel. Unlike the other service interfaces, most payloads here are a single
 * object; only getContractStatus returns a list, and checkHoliday returns a bare Boolean. Callers
 * must build the body for each operation, since path and verb are the same for all.
 */
package com.peldatro.ifa.services.api

import com.peldatro.ifa.services.entity.FundContractAppendix
import com.peldatro.ifa.services.entity.FundContractConfig
import com.peldatro.ifa.services.entity.FundContractDetail
import com.peldatro.ifa.services.entity.FundCreateContract
import com.peldatro.ifa.services.entity.FundListContractModel
import com.peldatro.ifa.services.entity.FundProductConfig
import com.peldatro.ifa.services.entity.FundStatus
import com.peldatro.ifa.services.entity.FundWaStatictis
import com.peldatro.ifa.services.entity.RequestModel
import com.peldatro.ifa.services.entity.ResponseModel

import retrofit2.http.Body
import retrofit2.http.POST

interface FundService {

    /**
     * Payload decodes as a single Boolean, so the reply must carry true or false there rather than
     * an object or list.
     */
    @POST("/api/ifa")
    suspend fun checkHoliday(@Body request: RequestModel): ResponseModel<Boolean>


    @POST("/api/ifa")
    suspend fun getContractList(@Body request: RequestModel): ResponseModel<FundListContractModel>


    @POST("/api/ifa")
    suspend fun getContractDetail(@Body request: RequestModel): ResponseModel<FundContractDetail>

    @POST("/api/ifa")
    suspend fun getContractStatus(@Body request: RequestModel): ResponseModel<List<FundStatus>>

    @POST("/api/ifa")
    suspend fun getProductConfig(@Body request: RequestModel): ResponseModel<FundProductConfig>

    @POST("/api/ifa")
    suspend fun getContractConfig(@Body request: RequestModel): ResponseModel<FundContractConfig>

    @POST("/api/ifa")
    suspend fun createContract(@Body request: RequestModel): ResponseModel<FundCreateContract>

    @POST("/api/ifa")
    suspend fun getContractAppendix(@Body request: RequestModel): ResponseModel<FundContractAppendix>


    @POST("/api/ifa")
    suspend fun getStatictisContract(@Body request: RequestModel): ResponseModel<FundWaStatictis>

}
