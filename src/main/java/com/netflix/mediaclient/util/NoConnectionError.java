/*
 * Wraps a key set id, kept both as a Base64 string and as its decoded bytes, and separately keeps
 * a process-wide estimate of server time. setServerTime records a server time together with the
 * device time at which it was received, and persists both through logDx. getCorrectedTimeMillis
 * adds the device time elapsed since then to that server time; HkdfGenerator.getRandomId uses the
 * result.
 */
package com.netflix.mediaclient.util;

import android.content.Context;
import android.util.Base64;

public final class NoConnectionError{
    private static long deviceTimeMillis=0;
    private static long serverTimeMillis=0;
    private byte[] keySetBytes;
    private String keySetId;

    public NoConnectionError() {
    }

    public NoConnectionError(String keySetId) {
        // A blank string and a string that decodes to no bytes are both rejected with
        // IllegalStateException.
        if((keySetId == null || "".equals(keySetId.trim()))){
            throw new IllegalStateException("Key Set ID can not be empty!");
        }
        this.keySetId = keySetId;
        this.keySetBytes = Base64.decode(keySetId, 0);
        if(this.keySetBytes == null || this.keySetBytes.length == 0) {
            throw new IllegalStateException("Key Set ID can not be empty!");
        }
    }

    public NoConnectionError(byte[] bytes) {
        this.keySetBytes = bytes;
        if(bytes == null || bytes.length == 0) {
            throw new IllegalStateException("Key Set ID can not be empty!");
        }
        // Flag 2 is Base64.NO_WRAP, so the stored id contains no line breaks.
        this.keySetId = Base64.encodeToString(bytes, 2);
    }

    public static void setServerTime(Context context, long serverTime) {
        NoConnectionError.serverTimeMillis = serverTime;
        NoConnectionError.deviceTimeMillis = System.currentTimeMillis();
        logDx.AuthFailureError(context, "netflix_server_time_ms", NoConnectionError.serverTimeMillis);
        logDx.AuthFailureError(context, "netflix_device_time_ms", NoConnectionError.deviceTimeMillis);
    }

    public static long getCorrectedTimeMillis() {
        // Zero means the time is not yet set in this process, so the stored pair is read back
        // through logDx.JSONException with the current time as the third argument. If neither was
        // ever set and there is no context, both stay 0 and the result is just the device clock.
        if(NoConnectionError.serverTimeMillis == 0) {
            Context context = com.netflix.mediaclient.service.InitializationResult.getClientContext().getContext();
            long currentTimeMillis = System.currentTimeMillis();
            if(context != null) {
                NoConnectionError.serverTimeMillis = logDx.JSONException(context, "netflix_server_time_ms", currentTimeMillis);
                NoConnectionError.deviceTimeMillis = logDx.JSONException(context, "netflix_device_time_ms", currentTimeMillis);
            }
        }
        // Example: a server time of 1,000,000 recorded at device time 990,000, with now at
        // 990,500, gives elapsed 500 and a result of 1,000,500.
        long elapsed = System.currentTimeMillis() - NoConnectionError.deviceTimeMillis;
        if(elapsed >= 0) {
            long serverTime = NoConnectionError.serverTimeMillis;
            return serverTime + elapsed;
        }
        // Device clock moved backwards; measure from the service's reference time instead
        elapsed = System.currentTimeMillis() - com.netflix.mediaclient.service.InitializationResult.getClientContext().getCreationTime();
        long serverTime = NoConnectionError.serverTimeMillis;
        return serverTime + elapsed;
    }

    public final byte[] getKeySetBytes() {
        return this.keySetBytes;
    }

    public final String getKeySetId() {
        return this.keySetId;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("KeyId{");
        sb.append(this.keySetId).append('}');
        return sb.toString();
    }
}
