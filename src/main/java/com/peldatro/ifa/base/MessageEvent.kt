package com.peldatro.ifa.base

/**
 * Events posted on EventBus; EXPIRE is posted when the server answers rc -1611 (session expired).
 */
enum class MessageEvent {
    EXPIRE
}
