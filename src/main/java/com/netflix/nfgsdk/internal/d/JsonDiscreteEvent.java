package com.netflix.nfgsdk.internal.d;

import android.text.TextUtils;

import com.a.c.ParseError;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.util.ExtCLUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An implementation of a <code>DiscreteEvent</code> backed by an org.json JSONObject
 */
public final class JsonDiscreteEvent extends DiscreteEvent {
    private static int primaryCounter = 1;
    private static int secondaryCounter = 0;
    private static int charOffset = 66;
    private final JSONObject mData;
    private boolean mParsed = true;

    public JsonDiscreteEvent(String str, String str2) {
        this.mData = parseData(str, str2);
        if (this.mParsed) {
            addContextType(str);
        } else {
            addContextType("ExceptionOccurred");
        }
    }

    private JSONObject parseData(String str, String str2) {
        JSONObject jSONObject;
        try {
            jSONObject = new JSONObject(str2);
            this.mParsed = true;
        } catch (JSONException e) {
            String concat = String.format("Error parsing event json for type %s. ", str);
            HashMap hashMap = new HashMap();
            hashMap.put(decode(5 - TextUtils.indexOf("", "", 0), android.os.Process.getGidForName("") + 177, true,
                    -TextUtils.indexOf("", '0', 0), "\ufff7\u0004\u0001\u0004\u0004").intern(), concat + e.getMessage());
            this.mParsed = false;
            return new JSONObject(hashMap);
        }
        int i = secondaryCounter + 59;
        primaryCounter = i % 128;
        if (i % 2 == 0) {
            throw new NullPointerException();
        }
        return jSONObject;
    }

    @Override
    public final JSONObject toJSONObject() throws JSONException {
        JSONObject jSONObject = super.toJSONObject();
        Iterator<String> keys = this.mData.keys();
        while (keys.hasNext()) {
            secondaryCounter = (primaryCounter + 83) % 128;
            String next = keys.next();
            Object obj = this.mData.get(next);
            if (obj instanceof JSONObject) {
                ExtCLUtils.addJsonToJson(jSONObject, next, (JSONObject) obj);
            } else if (!(obj instanceof JSONArray)) {
                ExtCLUtils.addObjectToJson(jSONObject, next, obj);
            } else {
                int i = secondaryCounter + 45;
                primaryCounter = i % 128;
                ExtCLUtils.addJsonArrayToJson(jSONObject, next, (JSONArray) obj);
                if (i % 2 == 0) {
                    throw new NullPointerException();
                }
            }
        }
        return jSONObject;
    }

    /**
     * Decodes an encoded string literal by shifting each character, rotating the result
     * and optionally reversing it.
     */
    private static String decode(int length, int shift, boolean reverse, int rotation, String encoded) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        String result;
        synchronized (ParseError.AuthFailureError) {
            char[] chars = new char[length];
            ParseError.valueOf = 0;
            while (ParseError.valueOf < length) {
                ParseError.values = source[ParseError.valueOf];
                chars[ParseError.valueOf] = (char) (ParseError.values + shift);
                chars[ParseError.valueOf] -= charOffset;
                ParseError.valueOf++;
            }
            if (rotation > 0) {
                ParseError.NetworkError = rotation;
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - ParseError.NetworkError, ParseError.NetworkError);
                System.arraycopy(copy, ParseError.NetworkError, chars, 0, length - ParseError.NetworkError);
            }
            if (reverse) {
                char[] reversed = new char[length];
                ParseError.valueOf = 0;
                while (ParseError.valueOf < length) {
                    reversed[ParseError.valueOf] = chars[length - ParseError.valueOf - 1];
                    ParseError.valueOf++;
                }
                chars = reversed;
            }
            result = new String(chars);
        }
        return result;
    }
}
