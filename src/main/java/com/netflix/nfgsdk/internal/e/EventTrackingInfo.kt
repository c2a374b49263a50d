/*
 * Parses an optional JSON string into a small tracking object that holds up to three ids:
 * trackingUuid, messageUuid and messageGuid. The constructor does all the work, and toJSONObject
 * and toString only expose the result, so any parse failure leaves fewer keys set, or none.
 */
package com.netflix.nfgsdk.internal.e

import com.netflix.cl.model.TrackingInfo
import org.json.JSONObject

class EventTrackingInfo(jsonData: String?) : TrackingInfo {
    private val trackingInfoKey = "trackingInfo"
    private val localTrackingKey = "localTrackingGuid"
    private val messageUuidKey = "messageUuid"
    private val trackingUuidKey = "trackingUuid"
    private val messageGuidKey = "messageGuid"

    /**
     * Filled only in init. toJSONObject hands out this same instance, so a caller's changes show
     * up in later calls and in toString.
     */
    private val jsonTrackingInfo = JSONObject()

    init {
        if (jsonData != null) {
            try {
                // If jsonData is not valid JSON, the outer catch leaves every key unset.
                var extracted = JSONObject(jsonData)
                // A local tracking id fills all three tracking keys
                if (extracted.has(localTrackingKey)) {
                    extracted.optString(localTrackingKey).also {
                        jsonTrackingInfo.putOpt(trackingUuidKey, it)
                        jsonTrackingInfo.putOpt(messageUuidKey, it)
                        jsonTrackingInfo.putOpt(messageGuidKey, it)
                    }
                }
                // Nested tracking info, when it parses, replaces the source object
                if (extracted.has(trackingInfoKey)) {
                    extracted.optString(trackingInfoKey).also {
                        // When the nested string cannot be parsed, the outer object is kept, so
                        // the explicit keys below are then read from the top level.
                        extracted = try {
                            JSONObject(it)
                        } catch (e: Exception) {
                            extracted
                        }
                    }
                }
                // Explicit keys override the local id. For a localTrackingGuid of a and a nested
                // trackingInfo holding only messageUuid b, the result is trackingUuid a,
                // messageUuid b and messageGuid a.
                extracted.apply {
                    try {
                        if (has(trackingUuidKey)) {
                            jsonTrackingInfo.putOpt(trackingUuidKey, extracted.optString(trackingUuidKey))
                        }
                    } catch (e: Exception) {
                        "can't parse " + trackingUuidKey
                    }
                    try {
                        if (has(messageUuidKey)) {
                            jsonTrackingInfo.putOpt(messageUuidKey, extracted.optString(messageUuidKey))
                        }
                    } catch (e: Exception) {
                        "can't parse " + messageUuidKey
                    }
                    try {
                        if (has(messageGuidKey)) {
                            jsonTrackingInfo.putOpt(messageGuidKey, extracted.optString(messageGuidKey))
                        }
                    } catch (e: Exception) {
                        "can't parse " + messageGuidKey
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun toJSONObject(): JSONObject {
        return jsonTrackingInfo
    }

    override fun toString(): String {
        return jsonTrackingInfo.toString()
    }

}
