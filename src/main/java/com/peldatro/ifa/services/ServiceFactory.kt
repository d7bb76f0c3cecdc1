/*
 * Builds a Retrofit service for the base URL given at construction, with Gson conversion and
 * RxJava2 call adapters. Each call creates a new OkHttpClient with a 50-second read timeout, so
 * clients and connection pools are not shared between calls.
 */
package com.peldatro.ifa.services

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ServiceFactory(val url: String) {
    fun <T> createRetrofitService(clazz: Class<T>): T {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // With NONE, the interceptor passes every request through without logging.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        val client: OkHttpClient = OkHttpClient.Builder().apply {
            readTimeout(50, TimeUnit.SECONDS)
            addInterceptor(httpLoggingInterceptor)
        }.build()
        val retrofit = Retrofit.Builder().apply {
            // Retrofit rejects a base URL whose path does not end in a slash, throwing
            // IllegalArgumentException here.
            baseUrl(url)
            addConverterFactory(GsonConverterFactory.create())
            addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            client(client)
        }.build()
        return retrofit.create(clazz)
    }
}
