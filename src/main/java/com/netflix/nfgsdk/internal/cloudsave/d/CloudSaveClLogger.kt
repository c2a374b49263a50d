/*
 * Turns cloud save read, write and resolve calls into Logger events, one event per call. Requests
 * are logged with status sent and a size taken from the encoded request body; responses are logged
 * with status received, the response string length and the response code name. Resolve calls have
 * no event type of their own and go through the write methods with a resolve write type. The
 * companion object is the ClLogger implementation, so callers use the class name directly.
 */
package com.netflix.nfgsdk.internal.cloudsave.d

import com.netflix.android.api.cloudsave.CloudSaveResolution
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.CloudSaveReadRequest
import com.netflix.cl.model.event.discrete.game.CloudSaveWriteRequest
import com.netflix.cl.model.game.CloudSaveReadType
import com.netflix.cl.model.game.CloudSaveRequestStatus
import com.netflix.cl.model.game.CloudSaveWriteType
import com.netflix.nfgsdk.internal.cloudsave.e.ServerError

internal class CloudSaveClLogger {
    companion object : ClLogger {
        override fun logClWriteRequest(
            writeType: CloudSaveWriteType,
            slotId: String?,
            requestBody: ByteArray?
        ) {
            // Size is the length of the string ServerError.toBase64 returns for the body, not the
            // byte count, and a null result leaves it null; the response code slot is null because
            // nothing has come back yet.
            val clWriteRequestSent = CloudSaveWriteRequest(
                ServerError.toBase64(requestBody)?.length?.toDouble(),
                CloudSaveRequestStatus.sent,
                writeType,
                slotId,
                null
            )
            Logger.logEvent(clWriteRequestSent)
        }

        override fun logClReadRequest(
            readType: CloudSaveReadType,
            slotId: String?,
            requestBody: ByteArray?
        ) {
            val clReadRequestSent = CloudSaveReadRequest(
                ServerError.toBase64(requestBody)?.length?.toDouble(),
                CloudSaveRequestStatus.sent,
                readType,
                slotId,
                null
            )
            Logger.logEvent(clReadRequestSent)
        }

        override fun logClWriteResponse(
            writeType: CloudSaveWriteType,
            slotId: String?,
            respCodeName: String,
            responseBody: String?
        ) {
            // Response size is the plain string length of the body, without the encoding applied
            // to request bodies.
            val clWriteRequestReceived = CloudSaveWriteRequest(
                responseBody?.length?.toDouble(),
                CloudSaveRequestStatus.received,
                writeType,
                slotId,
                respCodeName
            )
            Logger.logEvent(clWriteRequestReceived)
        }

        // Resolutions are logged as write events of the matching resolve type
        override fun logClResolveResponse(
            resolution: CloudSaveResolution,
            slotId: String?,
            respCodeName: String,
            responseBody: String?
        ) {
            // Every resolution other than KEEP_REMOTE is logged as a local resolve.
            val type = if (resolution == CloudSaveResolution.KEEP_REMOTE) {
                CloudSaveWriteType.resolveSlotRemote
            } else {
                CloudSaveWriteType.resolveSlotLocal
            }
            logClWriteResponse(type, slotId, respCodeName, responseBody)
        }

        override fun logClReadResponse(
            readType: CloudSaveReadType,
            slotId: String?,
            respCodeName: String,
            responseBody: String?
        ) {
            val clReadRequestReceived = CloudSaveReadRequest(
                responseBody?.length?.toDouble(),
                CloudSaveRequestStatus.received,
                readType,
                slotId,
                respCodeName
            )
            Logger.logEvent(clReadRequestReceived)
        }

        override fun logClResolveRequest(
            resolution: CloudSaveResolution,
            slotId: String?
        ) {
            // Uses the same KEEP_REMOTE test as logClResolveResponse; no body is passed, so the
            // size comes from toBase64(null).
            logClWriteRequest(
                if (resolution == CloudSaveResolution.KEEP_REMOTE) {
                    CloudSaveWriteType.resolveSlotRemote
                } else {
                    CloudSaveWriteType.resolveSlotLocal
                }, slotId, null
            )
        }
    }
}
