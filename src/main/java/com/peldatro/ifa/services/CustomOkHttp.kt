/*
 * Supplies one shared OkHttpClient, built on first access, whose pool keeps up to five idle
 * connections alive for five seconds each; callers use the companion's instance.
 */
package com.peldatro.ifa.services

import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class CustomOkHttp : OkHttpClient() {
    companion object {
        val instance: OkHttpClient by lazy {
            Holder.INSTANCE
        }
    }

    private object Holder {
        val interceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
        val client =
            OkHttpClient.Builder()
                .connectionPool(ConnectionPool(5, 5, TimeUnit.SECONDS))
        val INSTANCE = client.build()
    }
}
