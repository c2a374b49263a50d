/*
 * Game error event. The constructor records the context type, an ErrorType and a game Error, and
 * toJSONObject adds the type under "errorType" and the error under a decoded key. decode copies a
 * slice of the class's character table and then transforms it in order: it unmasks it against a
 * bit string, rotates it, may reverse it and subtracts a shift. All of this runs under a lock on
 * ServerError.NetworkError because the loop index is a static field of ServerError.
 */
package com.netflix.cl.model.event.discrete.game;

import com.a.c.ServerError;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.model.game.ErrorType;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorOccurred extends DiscreteEvent {
    private static int counter;
    private static int counterMod = 1;
    /**
     * decode copies params[1] chars from params[0]; System.arraycopy throws
     * IndexOutOfBoundsException when that range runs past this table's end.
     */
    private static char[] encodedChars = {};
    private ErrorType errorType;
    private com.netflix.cl.model.game.Error error;

    public ErrorOccurred(ErrorType errorType, com.netflix.cl.model.game.Error error) {
        addContextType("game.ErrorOccurred");
        this.errorType = errorType;
        this.error = error;
    }

    // Decodes a string from the shared character table using a bit mask, rotation, reversal and shift.
    private static String decode(String mask, int[] params, boolean reverse) {
        try {
            // Each mask char becomes one byte, and the mask needs at least length entries. A null
            // mask skips unmasking.
            byte[] maskBytes = mask != null ? mask.getBytes("ISO-8859-1") : null;
            String decoded;
            synchronized (ServerError.NetworkError) {
                // params must hold at least four entries: offset, length, shift, rotation.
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
                        // Each output is twice the input char, plus 1 where the mask byte is 1,
                        // minus the previous output. For input 65, 66 with mask 1, 0, the outputs
                        // are 131, then 132 − 131 = 1.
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
                // Rotates left by rotation, which must not exceed length. For example, "abcde"
                // with rotation 2 gives "cdeab".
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
                // Subtraction wraps modulo 65536 because char is unsigned.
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
        int next = counter + 45;
        counterMod = next % 128;
        JSONObject result;
        String key;
        // The parity of counter + 45 picks a non-reversed or reversed decode of the key. For
        // example, counter 0 gives 45, which is odd, so the key is reversed.
        if (next % 2 == 0) {
            result = super.toJSONObject();
            ExtCLUtils.addObjectToJson(result, "errorType", errorType);
            key = decode("", new int[]{}, false);
        } else {
            result = super.toJSONObject();
            ExtCLUtils.addObjectToJson(result, "errorType", errorType);
            key = decode("", new int[]{}, true);
        }
        ExtCLUtils.addObjectToJson(result, key.intern(), error);
        return result;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged. The return type
        // only lets callers write throw.
        throw (T) thrown;
    }
}
