/*
 * Declares the logging calls made around cloud save reads, writes and conflict resolutions: one
 * call when a request goes out and one when its response comes back, the response form also taking
 * the response code name. Slot and body arguments default to null.
 */
package com.netflix.nfgsdk.internal.cloudsave.d

import com.netflix.android.api.cloudsave.CloudSaveResolution
import com.netflix.cl.model.game.CloudSaveReadType
import com.netflix.cl.model.game.CloudSaveWriteType

interface ClLogger {
    fun logClReadRequest(readType: CloudSaveReadType, slotId: String? = null, requestBody: ByteArray? = null)
    fun logClReadResponse(readType: CloudSaveReadType, slotId: String? = null, respCodeName: String, responseBody: String? = null)
    fun logClWriteResponse(
        writeType: CloudSaveWriteType,
        slotId: String? = null,
        respCodeName: String,
        responseBody: String? = null
    )
    fun logClWriteRequest(writeType: CloudSaveWriteType, slotId: String? = null, requestBody: ByteArray? = null)
    fun logClResolveResponse(
        resolution: CloudSaveResolution,
        slotId: String? = null,
        respCodeName: String,
        responseBody: String? = null
    )
    /**
     * Unlike the other request calls, this one takes no body.
     */
    fun logClResolveRequest(resolution: CloudSaveResolution, slotId: String?)
}
