/*
 * Records a session ending because input validation was rejected, and stores the rejection
 * message. Its JSON adds that message under a key that decodeString builds on each call.
 * decodeString turns a table index, a length and a few keys into characters by walking backward
 * through byteTable, or through shortTable when byteTable is null. The walk uses Request's static
 * fields as shared state under a lock.
 */
package com.netflix.cl.model.event.session;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.a.c.Request;
import com.netflix.cl.model.event.session.action.ValidateInput;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateInputRejected extends SessionEnded {
    /**
     * Added to the caller's first argument to form the first output character.
     */
    private static int charBase = -970527003;
    private static short[] shortTable;
    private static int counter = 1;
    private static int counterSeed;
    private static byte[] byteTable = {};
    /**
     * Added to every caller index before any table access, so a caller that passes its negation
     * starts at the table's beginning.
     */
    private static int indexBase = -2077429825;
    /**
     * Added to the caller's length to get the character count. A sum of exactly -1 means the count
     * is read from the table instead.
     */
    private static int lengthBase = 122;
    private String error;

    public ValidateInputRejected(ValidateInput action, String error) {
        super(action);
        addContextType("ValidateInputRejected");
        this.error = error;
    }

    // Decodes an obfuscated string where each char is derived from the previous one and a table entry.
    private static String decodeString(byte key, int index, int length, short delta, int first) {
        String result;
        // Request's static fields hold the cursor, key and previous character for all callers, so
        // the lock keeps calls from interleaving.
        synchronized (Request.NoConnectionError) {
            StringBuilder stringBuilder = new StringBuilder();
            int lengthBase = ValidateInputRejected.lengthBase;
            int count = length + lengthBase;
            boolean fromTable = count == -1;
            if (fromTable) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    count = (byte) (bytes[indexBase + index] + lengthBase);
                } else {
                    count = (short) (shortTable[indexBase + index] + lengthBase);
                }
            }
            // A count of zero or less skips decoding and returns an empty string.
            if (count > 0) {
                // Reading starts at the last table entry of the run and moves backward by one
                // entry per character. It starts one entry further when the count itself came from
                // the table.
                Request.values = index + count - 2 + indexBase + (fromTable ? 1 : 0);
                Request.AuthFailureError = key;
                Request.JSONException = (char) (first + charBase);
                stringBuilder.append(Request.JSONException);
                Request.NetworkError = Request.JSONException;
                Request.valueOf = 1;
                while (Request.valueOf < count) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        byte b = bytes[Request.values--];
                        // Each character is the previous character plus the entry offset by delta
                        // and XOR-ed with the key, so one entry influences every character after
                        // it.
                        Request.JSONException = (char) (Request.NetworkError
                                + ((byte) (b + delta) ^ Request.AuthFailureError));
                    } else {
                        short s = shortTable[Request.values--];
                        Request.JSONException = (char) (Request.NetworkError
                                + ((short) (s + delta) ^ Request.AuthFailureError));
                    }
                    stringBuilder.append(Request.JSONException);
                    Request.NetworkError = Request.JSONException;
                    Request.valueOf++;
                }
            }
            result = stringBuilder.toString();
        }
        return result;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // counter holds (counterSeed + 13) modulo 128, and that value is shared across instances.
        int i = counterSeed + 13;
        counter = i % 128;
        int parity = i % 2;
        JSONObject jsonObject = super.toJSONObject();
        float minVolume = AudioTrack.getMinVolume();
        // The key byte is the sign of the minimum volume, and delta is the mode bits of a zero
        // measure spec.
        ExtCLUtils.addStringToJson(jsonObject,
                decodeString((byte) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                KeyEvent.keyCodeFromString("") + 2077429825, TextUtils.indexOf("", "") - 117,
                (short) View.MeasureSpec.getMode(0), TextUtils.indexOf("", '0', 0, 0) + 970527105).intern(), this.error);
        // The second update overwrites counter before the method returns.
        int i2 = counterSeed + 65;
        counter = i2 % 128;
        int parity2 = i2 % 2;
        return jsonObject;
    }
}
