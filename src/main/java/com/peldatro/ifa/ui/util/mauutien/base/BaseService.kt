package com.peldatro.ifa.ui.util.mauutien.base

import com.peldatro.ifa.services.CustomOkHttp
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Base of the priority-code services: builds the Retrofit (Gson) for MaUuTienInterface on URL. */
open class BaseService {
    /** Base URL of the server; set before initAPI(). */
    var URL: String = ""
    lateinit var retrofit: Retrofit

    fun initAPI() {
        retrofit = Retrofit.Builder()
            .baseUrl(URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(CustomOkHttp.instance)
            .build()
    }
}
