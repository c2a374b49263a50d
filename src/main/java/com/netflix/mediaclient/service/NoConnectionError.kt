/*
 * Holds three optional values, each set by its own setter, and uses them to build debug events for
 * the Logger. valueOf packs device and install details and the init status code into a JSON
 * object. It adds the device-id blob, dev mod and user state only when they have been set, then
 * logs and flushes the event. values sends a shorter logout event with a reason. In both, any
 * Exception thrown while building or logging is dropped.
 */
package com.netflix.mediaclient.service

import android.content.Context
import android.os.Build

import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.DebugEvent
import com.netflix.mediaclient.android.app.Status
import com.netflix.nfgsdk.internal.storage.NgpStoreApi

import org.json.JSONObject

object NoConnectionError {
    /**
     * Plain vars with no synchronization; whatever the setters last stored is what valueOf
     * reports.
     */
    private var deviceIdStore: NgpStoreApi.NgpDeviceIdStoreBlob? = null
    private var userState: String? = null
    private var devMod: String? = null

    @JvmStatic
    fun AuthFailureError(blob: NgpStoreApi.NgpDeviceIdStoreBlob?) {
        deviceIdStore = blob
    }

    @JvmStatic
    fun AuthFailureError(mod: String?) {
        devMod = mod
    }

    @JvmStatic
    fun NetworkError(state: String?) {
        userState = state
    }

    @JvmStatic
    fun valueOf(context: Context, initStatus: Status) {
        try {
            val extras = JSONObject()
            extras.put("type", `Request$ResourceLocationType`.SdkInit.NetworkError())
            if (deviceIdStore != null) {
                // The blob is serialized to JSON text by the instance that Request.valueOf()
                // returns.
                extras.put("deviceIdStore", com.netflix.mediaclient.util.Request.valueOf().toJson(deviceIdStore))
            }
            extras.put("ngpUserVer", "0.8.3+607.634835bd")
            devMod?.let {
                extras.put("devmod", it)
            }
            extras.put("packageName", context.packageName)
            extras.put("fingerPrint", Build.FINGERPRINT)
            extras.put("android_api_level", Build.VERSION.SDK_INT)
            extras.put("firstInstallTime", com.netflix.mediaclient.util.HkdfGenerator.getFirstInstallTime(context))
            extras.put("upgradeTime", com.netflix.mediaclient.util.HkdfGenerator.getLastUpdateTime(context))
            // The status code is written through its valueOf() rather than its name.
            extras.put("statusCode", initStatus.getStatusCode().valueOf())
            if (userState != null) {
                extras.put("userState", userState)
            }
            Logger.logEvent(DebugEvent(extras))
            Logger.flush()
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun values(reason: String) {
        try {
            val extras = JSONObject()
            extras.put("type", `Request$ResourceLocationType`.Logout.NetworkError())
            extras.put("reason", reason)
            Logger.logEvent(DebugEvent(extras))
            Logger.flush()
        } catch (e: Exception) {
        }
    }

}
