/*
 * Holds the length bounds and pattern for a handle; isHandleRequired defaults to false.
 */
package com.netflix.mediaclient.servicemgr.interface_.user

data class HandleConfiguration(
    val minLength: Int,
    val maxLength: Int,
    val pattern: String,
    val isHandleRequired: Boolean = false,
)
