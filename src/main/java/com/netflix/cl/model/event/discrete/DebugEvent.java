package com.netflix.cl.model.event.discrete;

import com.a.c.ServerError;
import com.netflix.cl.util.ExtCLUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event for generic debugging.
 */
public class DebugEvent extends DiscreteEvent {
    private static int counterMod = 1;
    private static int counter;
    private static char[] encodedChars = {};

    private JSONObject data;

    private Map<String,Object> additionalProperties = new HashMap<>();

    public DebugEvent(JSONObject data) {
        addContextType("DebugEvent");
        this.data = data;
    }

    // Decodes a string from the shared character table using a bit mask, rotation, reversal and shift.
    private static String decode(boolean reverse, String mask, int[] params) {
        try {
            byte[] maskBytes = mask != null ? mask.getBytes("ISO-8859-1") : null;
            String decoded;
            synchronized (ServerError.NetworkError) {
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] chars = new char[length];
                System.arraycopy(encodedChars, offset, chars, 0, length);
                if (maskBytes != null) {
                    char[] unmasked = new char[length];
                    ServerError.values = 0;
                    char previous = '\0';
                    while (ServerError.values < length) {
                        if (maskBytes[ServerError.values] == 1) {
                            unmasked[ServerError.values] = (char) ((chars[ServerError.values] << 1) + 1 - previous);
                        } else {
                            unmasked[ServerError.values] = (char) ((chars[ServerError.values] << 1) - previous);
                        }
                        previous = unmasked[ServerError.values];
                        ServerError.values++;
                    }
                    chars = unmasked;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int rest = length - rotation;
                    System.arraycopy(copy, 0, chars, rest, rotation);
                    System.arraycopy(copy, rotation, chars, 0, rest);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    ServerError.values = 0;
                    while (ServerError.values < length) {
                        reversed[ServerError.values] = chars[length - ServerError.values - 1];
                        ServerError.values++;
                    }
                    chars = reversed;
                }
                if (shift > 0) {
                    ServerError.values = 0;
                    while (ServerError.values < length) {
                        chars[ServerError.values] = (char) (chars[ServerError.values] - params[2]);
                        ServerError.values++;
                    }
                }
                decoded = new String(chars);
            }
            return decoded;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject result = super.toJSONObject();

        // Add data
        JSONObject resultData = new JSONObject();
        if ((data != null ? (char) 14 : (char) 'C') != 'C') {
            resultData.put(decode(true, "\u0001\u0001\u0001\u0001", new int[]{}).intern(), data);
            int next = counter + 115;
            counterMod = next % 128;
        }
        for (Iterator<Map.Entry<String,Object>> iterator = additionalProperties.entrySet().iterator();
                (iterator.hasNext() ? 'B' : '+') == 'B';) {
            int next = counter + 27;
            counterMod = next % 128;
            Map.Entry<String,Object> entry = iterator.next();
            ExtCLUtils.addObjectToJson(resultData, entry.getKey(), entry.getValue());
        }
        result.put(decode(false, "", new int[]{}).intern(), resultData.toString());

        return result;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
