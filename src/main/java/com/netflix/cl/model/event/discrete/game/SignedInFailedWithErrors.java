package com.netflix.cl.model.event.discrete.game;

import android.view.KeyEvent;
import android.view.View;

import com.a.c.logV;
import com.netflix.cl.model.game.AuthType;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SignedInFailedWithErrors extends SignInFailed {
    private static int counterMod;
    private static int counter = 1;
    private static char[] table = {};
    private static char tableWidth = '\u0002';
    private com.netflix.cl.model.game.Error error;

    public SignedInFailedWithErrors(com.netflix.cl.model.game.Error error, AuthType authType) {
        super(authType);
        addContextType("game.SignedInFailedWithErrors");
        this.error = error;
    }

    // Decodes a string pairwise through a square character table, then XORs every character.
    private static String decode(String encoded, byte shift, int length) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String decoded;
        synchronized (logV.NoConnectionError) {
            char[] lookup = table;
            char width = tableWidth;
            char[] result = new char[length];
            int pairedLength;
            if (length % 2 != 0) {
                pairedLength = length - 1;
                result[pairedLength] = (char) (chars[pairedLength] - shift);
            } else {
                pairedLength = length;
            }
            int index = 0;
            if (pairedLength > 1) {
                logV.values = 0;
                while (logV.values < pairedLength) {
                    logV.valueOf = chars[logV.values];
                    logV.AuthFailureError = chars[logV.values + 1];
                    if (logV.valueOf == logV.AuthFailureError) {
                        result[logV.values] = (char) (logV.valueOf - shift);
                        result[logV.values + 1] = (char) (logV.AuthFailureError - shift);
                    } else {
                        logV.NetworkError = logV.valueOf / width;
                        logV.Request$ResourceLocationType = logV.valueOf % width;
                        logV.JSONException = logV.AuthFailureError / width;
                        logV.Request = logV.AuthFailureError % width;
                        if (logV.Request$ResourceLocationType == logV.Request) {
                            logV.NetworkError = (logV.NetworkError + width - 1) % width;
                            logV.JSONException = (logV.JSONException + width - 1) % width;
                            int first = logV.NetworkError * width + logV.Request$ResourceLocationType;
                            int second = logV.JSONException * width + logV.Request;
                            result[logV.values] = lookup[first];
                            result[logV.values + 1] = lookup[second];
                        } else if (logV.NetworkError == logV.JSONException) {
                            logV.Request$ResourceLocationType = (logV.Request$ResourceLocationType + width - 1) % width;
                            logV.Request = (logV.Request + width - 1) % width;
                            int first = logV.NetworkError * width + logV.Request$ResourceLocationType;
                            int second = logV.JSONException * width + logV.Request;
                            result[logV.values] = lookup[first];
                            result[logV.values + 1] = lookup[second];
                        } else {
                            int first = logV.NetworkError * width + logV.Request;
                            int second = logV.JSONException * width + logV.Request$ResourceLocationType;
                            result[logV.values] = lookup[first];
                            result[logV.values + 1] = lookup[second];
                        }
                    }
                    logV.values += 2;
                }
            }
            for (; index < length; index++) {
                result[index] ^= 0x359a;
            }
            decoded = new String(result);
        }
        return decoded;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        int next = counter + 79;
        counterMod = next % 128;
        JSONObject result;
        byte shift;
        int length;
        if (next % 2 != 0) {
            result = super.toJSONObject();
            shift = (byte) ((byte) KeyEvent.getModifierMetaStateMask() * 19);
            length = 3 / View.MeasureSpec.makeMeasureSpec(1, 0);
        } else {
            result = super.toJSONObject();
            shift = (byte) (93 - (byte) KeyEvent.getModifierMetaStateMask());
            length = View.MeasureSpec.makeMeasureSpec(0, 0) + 5;
        }
        ExtCLUtils.addObjectToJson(result, decode("", shift, length).intern(), error);
        int check = counterMod + 109;
        counter = check % 128;
        if (check % 2 == 0) {
            int quotient = 71 / 0;
        }
        return result;
    }
}
