/*
 * Declares two identical streaming POSTs to the shared route. @Streaming hands back the body
 * unbuffered, so callers must read the stream and close it themselves.
 */
package com.peldatro.ifa.services.api

import com.peldatro.ifa.services.api.RouteMM.route
import com.peldatro.ifa.services.entity.RequestModel

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Streaming

interface PdfApiService {
    @Streaming
    @POST("/$route")
    fun downloadFileMM(
        @Body request: RequestModel
    ): Call<ResponseBody>

    @Streaming
    @POST("/$route")
    fun downloadFileWithFixedUrl(
        @Body request: RequestModel
    ): Call<ResponseBody>
}
