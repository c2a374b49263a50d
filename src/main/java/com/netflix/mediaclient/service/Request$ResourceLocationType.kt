/*
 * Maps each debug event kind to the type string that NoConnectionError writes.
 */
package com.netflix.mediaclient.service

enum class `Request$ResourceLocationType`(private val type: String) {
    SdkInit("sdkinit"),
    Logout("logout");

    fun NetworkError(): String {
        return type
    }
}
