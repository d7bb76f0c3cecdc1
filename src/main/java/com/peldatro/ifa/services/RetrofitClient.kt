/*
 * Builds one Retrofit service per API interface, each on first access and cached after that, all
 * sharing one HTTP client so the connection pool spans every service. Four services use the main
 * endpoint and the notification service uses its own, each chosen by Config.IS_TEST. The base URL
 * is read only when a property is first built.
 */
package com.peldatro.ifa.services

import com.google.gson.GsonBuilder
import com.peldatro.ifa.app.Config
import com.peldatro.ifa.services.api.BondService
import com.peldatro.ifa.services.api.FundService
import com.peldatro.ifa.services.api.MMService
import com.peldatro.ifa.services.api.NotificationService
import com.peldatro.ifa.services.api.PdfApiService
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    /**
     * Read once when this object initializes and handed to every builder below.
     */
    private val client = CustomOkHttp.instance

    /**
     * Uses a plain Gson converter with only Retrofit's built-in call adapters, so BondService
     * methods cannot return RxJava types; fundService and mmService follow the same setup.
     */
    val bondService: BondService by lazy {
        Retrofit.Builder().baseUrl(if (Config.IS_TEST) Config.SERVICE_ENDPOINT_TEST else Config.SERVICE_ENDPOINT_PRODUCT)
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder().create()
                )
            )
            .client(client).build()
            .create(BondService::class.java)
    }

    val fundService: FundService by lazy {
        Retrofit.Builder().baseUrl(if (Config.IS_TEST) Config.SERVICE_ENDPOINT_TEST else Config.SERVICE_ENDPOINT_PRODUCT)
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder().create()
                )
            )
            .client(client).build()
            .create(FundService::class.java)
    }

    val mmService: MMService by lazy {
        Retrofit.Builder().baseUrl(if (Config.IS_TEST) Config.SERVICE_ENDPOINT_TEST else Config.SERVICE_ENDPOINT_PRODUCT)
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder().create()
                )
            )
            .client(client).build()
            .create(MMService::class.java)
    }

    /**
     * Same endpoint and converter as the services above.
     */
    val pdfService: PdfApiService by lazy {
        Retrofit.Builder().baseUrl(if (Config.IS_TEST) Config.SERVICE_ENDPOINT_TEST else Config.SERVICE_ENDPOINT_PRODUCT)
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder().create()
                )
            )
            // Callbacks on the main thread, as Retrofit does by itself only on a Dalvik VM.
            .callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }
            .client(client).build()
            .create(PdfApiService::class.java)
    }

    /**
     * The only service here with an RxJava2 adapter, so its methods may return Observable, Single
     * and similar types; it is also the only one on the notification endpoint.
     */
    val notificationService: NotificationService by lazy {
        Retrofit.Builder().baseUrl(if (Config.IS_TEST) Config.SERVICE_ENDPOINT_NOTI_TEST else Config.SERVICE_ENDPOINT_NOTI_PRODUCT)
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder().create()
                )
            )
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client).build()
            .create(NotificationService::class.java)
    }
}
