/*
 * Registers a Firebase token for notifications as a form-encoded POST with OS type, login account
 * and language. It returns a raw Call<ResponseBody>, which the caller must execute or enqueue and
 * then close.
 */
package com.peldatro.ifa.services.api

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface NotificationService {
    @FormUrlEncoded
    @POST("/regMapNotificationIFA")
    fun regMapNotificationIFA(
        @Field("tokenfirebase") token: String,
        @Field("mobi_type") os: String,
        @Field("accountlogin") user: String,
        @Field("lang") lang: String
    ): Call<ResponseBody>

}
