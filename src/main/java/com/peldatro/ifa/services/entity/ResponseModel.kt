/*
 * Wraps a server reply: result code rc, text rs, identifiers and an optional typed payload, with
 * list settable only inside this class. Both methods post MessageEvent.EXPIRE on the default
 * EventBus when rc is -1611, then return the same instance.
 */
package com.peldatro.ifa.services.entity

import com.peldatro.ifa.base.MessageEvent

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import org.greenrobot.eventbus.EventBus

class ResponseModel<T> {
    var rc: Int = 0
    var oID: String? = ""
    var rs: String = ""
    var cmd: String? = ""
    var data: T? = null
    var list: List<ListStatusColor>? = null
        private set

    /**
     * rc is checked before it is overwritten, so expiry depends on the code held when the error
     * arrived; a network failure sets rc to -1986, and any other failure sets -1985 with "---"
     * when the message is null.
     */
    fun getModelError(error: Throwable): ResponseModel<T> {
        // -1611: session expired
        when (this.rc) {
            -1611 -> EventBus.getDefault().post(MessageEvent.EXPIRE)
        }
        when (error) {
            is SocketTimeoutException, is UnknownHostException, is ConnectException -> {
                this.rs = "Không tìm thấy máy chủ! Vui lòng kiểm tra kết nối mạng"
                this.rc = -1986
            }
            else -> {
                this.rc = -1985
                this.rs = error.message ?: "---"
            }
        }
        return this
    }
    fun flat():ResponseModel<T>{
        when (this.rc) {
            -1611 -> EventBus.getDefault().post(MessageEvent.EXPIRE)
        }
        return this
    }
}
