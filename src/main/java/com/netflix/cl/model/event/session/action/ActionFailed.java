/*
 * Records a session ending because an action failed, and keeps the error message. In serialization
 * the parent's JSON is extended with that message under a key produced by unscramble. unscramble
 * XORs each character with its position times a caller key and with the static xorKey, using
 * logVx's static fields as the index and key storage.
 */
package com.netflix.cl.model.event.session.action;

import android.view.View;

import com.a.c.logVx;
import com.netflix.cl.model.event.session.Session;
import com.netflix.cl.model.event.session.SessionEnded;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionFailed extends SessionEnded {
    private static int counterSeed;
    private static int counter = 1;
    /**
     * XOR with this long is truncated by the char cast, so only its low 16 bits affect the output.
     */
    private static long xorKey = 4976869294430622899L;
    private String error;

    public ActionFailed(Session session, String error) {
        super(session);
        addContextType("");
        this.error = error;
    }

    // Decodes an obfuscated string by XOR-ing each char with its position times the key and a fixed mask.
    private static String unscramble(String str, int magicKey) {
        char[] charArray = str != null ? str.toCharArray() : null;
        String result;
        // The logVx static fields hold the key and loop index for every caller, so the lock stops
        // concurrent calls from mixing them.
        synchronized (logVx.JSONException) {
            logVx.AuthFailureError = magicKey;
            char[] chars = new char[charArray.length];
            logVx.NetworkError = 0;
            while (logVx.NetworkError < charArray.length) {
                // At position 0 the key term is zero, so the first character depends only on
                // xorKey.
                chars[logVx.NetworkError] = (char) (int) (charArray[logVx.NetworkError]
                        ^ logVx.NetworkError * logVx.AuthFailureError ^ xorKey);
                logVx.NetworkError++;
            }
            result = new String(chars);
        }
        return result;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // With counterSeed at its initial 0, i is 5 and odd, so the first branch runs with key
        // 59557 plus the mode of a zero measure spec.
        int i = counterSeed + 5;
        counter = i % 128;
        JSONObject toJSONObject;
        String unscramble;
        if ((i % 2 == 0 ? 39 : 19) != 39) {
            toJSONObject = super.toJSONObject();
            unscramble = unscramble("", View.MeasureSpec.getMode(0) + 59557);
        } else {
            toJSONObject = super.toJSONObject();
            unscramble = unscramble("", 59557 % View.MeasureSpec.getMode(1));
        }
        // The inherited helper stores the error text in the JSON object.
        addStringToJson(toJSONObject, unscramble.intern(), this.error);
        return toJSONObject;
    }
}
