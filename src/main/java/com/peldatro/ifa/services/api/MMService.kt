/*
 * Declares Retrofit suspend calls that each POST a RequestModel and decode the reply into a
 * ResponseModel list, except getToken, which decodes a single TokenResource. All of them use the
 * same path text, written both with and without a leading slash, so where each request lands
 * depends on the base URL that Retrofit is built with.
 */
package com.peldatro.ifa.services.api

import com.peldatro.ifa.services.entity.AdReportOverview
import com.peldatro.ifa.services.entity.MMFilterReport
import com.peldatro.ifa.services.entity.MMReportHist
import com.peldatro.ifa.services.entity.MmAppendixRes
import com.peldatro.ifa.services.entity.MmAppendixSortAmt
import com.peldatro.ifa.services.entity.MmAppendixSortDate
import com.peldatro.ifa.services.entity.MmAppendixStatus
import com.peldatro.ifa.services.entity.MmAum
import com.peldatro.ifa.services.entity.MmStatisticInfo
import com.peldatro.ifa.services.entity.MmWaModel
import com.peldatro.ifa.services.entity.MmWaType
import com.peldatro.ifa.services.entity.RequestModel
import com.peldatro.ifa.services.entity.ResponseModel
import com.peldatro.ifa.services.entity.TokenResource

import retrofit2.http.Body
import retrofit2.http.POST

interface MMService {

    /**
     * This path has no leading slash, so Retrofit appends it to the base URL's path: a base path
     * of /v1/ gives /v1/api/ifa, while getToken's /api/ifa keeps only the host and gives /api/ifa.
     * The two agree only when the base URL has no path.
     */
    @POST("api/ifa")
    suspend fun getStatisticInfo(@Body request: RequestModel): ResponseModel<List<MmStatisticInfo>>

    @POST("api/ifa")
    suspend fun getWaList(@Body request: RequestModel): ResponseModel<List<MmWaModel>>

    @POST("api/ifa")
    suspend fun getWaTypeList(@Body request: RequestModel): ResponseModel<List<MmWaType>>


    // danh sách các token đang có của app
    @POST("/api/ifa")
    suspend fun getToken(@Body request: RequestModel): ResponseModel<TokenResource>


    @POST("api/ifa")
    suspend fun getAppendixStatus(@Body request: RequestModel): ResponseModel<List<MmAppendixStatus>>

    /**
     * This call and the two sort calls below send the same kind of body to the same path; only the
     * element type they decode into differs.
     */
    @POST("api/ifa")
    suspend fun getAppendixList(@Body request: RequestModel): ResponseModel<List<MmAppendixRes>>

    @POST("api/ifa")
    suspend fun getAppendixSortDateList(@Body request: RequestModel): ResponseModel<List<MmAppendixSortDate>>

    @POST("api/ifa")
    suspend fun getAppendixSortAmtList(@Body request: RequestModel): ResponseModel<List<MmAppendixSortAmt>>

    @POST("api/ifa")
    suspend fun getFilterReport(@Body request: RequestModel): ResponseModel<List<MMFilterReport>>

    @POST("api/ifa")
    suspend fun getReportAum(@Body request: RequestModel): ResponseModel<List<MmAum>>

    @POST("api/ifa")
    suspend fun getAdReportOverview(@Body request: RequestModel): ResponseModel<List<AdReportOverview>>

    @POST("api/ifa")
    suspend fun getReportHist(@Body request: RequestModel): ResponseModel<List<MMReportHist>>

}
