/*
 * Chooses the service base address once, from Config's test flag.
 */
package com.peldatro.ifa.services.adapter

import com.peldatro.ifa.app.Config

object Endpoint{
    val URL_LIVE = if(Config.IS_TEST) Config.SERVICE_ENDPOINT_TEST else Config.SERVICE_ENDPOINT_PRODUCT
}
