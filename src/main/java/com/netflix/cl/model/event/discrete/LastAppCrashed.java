/*
 * Builds the crash-report event. The constructor tags the context type and keeps an error string.
 * toJSONObject adds that string to the parent's JSON under a key that the local XOR decoder
 * produces.
 */
package com.netflix.cl.model.event.discrete;

import android.view.ViewConfiguration;

import com.a.c.logVx;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LastAppCrashed extends DiscreteEvent {
    private static long xorKey = -503259550168642815L;
    private static int counterMod = 1;
    private static int counter;
    private String error;

    public LastAppCrashed(String error) {
        addContextType("LastAppCrashed");
        this.error = error;
    }

    // Decodes a string by XOR-ing each character with its index times the step and the key.
    private static String decode(String encoded, int step) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String decoded;
        // The loop index and step live in static fields of logVx, so this lock keeps concurrent
        // decodes from overwriting each other's state.
        synchronized (logVx.JSONException) {
            logVx.AuthFailureError = step;
            char[] result = new char[chars.length];
            logVx.NetworkError = 0;
            while (logVx.NetworkError < chars.length) {
                // Only the low 16 bits survive the char cast. Each output is the input char XOR
                // (index × step) XOR the key's low 16 bits, and at index 0 the index term is zero.
                result[logVx.NetworkError] = (char) (int) (chars[logVx.NetworkError]
                        ^ logVx.NetworkError * logVx.AuthFailureError ^ xorKey);
                logVx.NetworkError++;
            }
            decoded = new String(result);
        }
        return decoded;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        int next = counter + 3;
        counterMod = next % 128;
        JSONObject result = super.toJSONObject();
        // A maximum fling velocity below 65536 shifts to 0, so the step stays 21211.
        ExtCLUtils.addStringToJson(result,
                decode("", 21211 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern(), error);
        int check = counter + 71;
        counterMod = check % 128;
        if (check % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }
}
