package com.peldatro.ifa

import com.peldatro.ifa.app.Config
import standin.StandInServer

/**
 * The one stand-in server of the test JVM: RetrofitClient and Endpoint read Config once, so the port
 * stays fixed; each test resets the server's data instead.
 */
object TestServer {
    val server: StandInServer by lazy {
        StandInServer.start().also {
            Config.SERVICE_ENDPOINT_PRODUCT = it.baseUrl
            Config.SERVICE_ENDPOINT_NOTI_PRODUCT = it.baseUrl
        }
    }

    /** Fresh data and no sessions. */
    fun reset(): StandInServer = server.also { it.reset() }
}
