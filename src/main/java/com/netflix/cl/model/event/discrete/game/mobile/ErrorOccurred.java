/*
 * Represents a mobile game error as a discrete event whose JSON form adds the error type and the
 * error object to whatever the parent event serializes. The constructor tags the event with its
 * context type and stores both values. On each serialization, toJSONObject writes the error type
 * under a literal key and the error under a key that unscramble builds at runtime from values
 * returned by Android platform calls. The static counter fields are shared by every instance and
 * are recomputed from counterSeed on each call.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import android.media.AudioTrack;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.a.c.ParseError;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.model.game.mobile.Error;
import com.netflix.cl.model.game.mobile.ErrorType;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorOccurred extends DiscreteEvent {
    /**
     * Subtracted from every character after the shift is added, so each input character moves by
     * shift minus this value.
     */
    private static int charOffset = 11;
    private static int counterSeed = 1;
    private static int counter;
    private Error error;
    private ErrorType errorType;

    /**
     * Both arguments are stored as given and are not checked for null.
     */
    public ErrorOccurred(ErrorType errorType, Error error) {
        addContextType("game.mobile.ErrorOccurred");
        this.errorType = errorType;
        this.error = error;
    }

    // Decodes an obfuscated string: shifts each char, then optionally rotates and reverses the result.
    private static String unscramble(String str, int rotation, int length, boolean reverse, int shift) {
        char[] charArray = str != null ? str.toCharArray() : null;
        String result;
        // ParseError's static fields serve as the loop index and scratch storage for every caller,
        // so holding this lock keeps concurrent calls from overwriting each other's index.
        synchronized (ParseError.AuthFailureError) {
            char[] chars = new char[length];
            ParseError.valueOf = 0;
            while (ParseError.valueOf < length) {
                ParseError.values = charArray[ParseError.valueOf];
                chars[ParseError.valueOf] = (char) (ParseError.values + shift);
                chars[ParseError.valueOf] -= charOffset;
                ParseError.valueOf++;
            }
            // This rotates left by rotation places, so it needs rotation to be no greater than
            // length. For example, with length 5 and rotation 1, "abcde" becomes "bcdea": the
            // first copy puts 'a' at the end and the second shifts the rest down.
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

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // With the initial counterSeed of 1 this gives 96, and the result is kept modulo 128.
        int i = counterSeed + 95;
        counter = i % 128;
        int parity = i % 2;
        JSONObject jsonObject = super.toJSONObject();
        ExtCLUtils.addObjectToJson(jsonObject, "errorType", this.errorType);
        // The packed position 0L is a group position, so the type is 0 and rotation is 1. The
        // length is 5 whenever the tap timeout is below 65536.
        int rotation = 1 - ExpandableListView.getPackedPositionType(0L);
        int length = (ViewConfiguration.getTapTimeout() >> 16) + 5;
        float maxVolume = AudioTrack.getMaxVolume();
        // The key is rebuilt and interned on every call. The shift is 120 plus the sign of the
        // maximum volume (-1, 0 or 1).
        ExtCLUtils.addObjectToJson(jsonObject,
                unscramble("", rotation, length, false,
                (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 120).intern(), this.error);
        int i2 = counterSeed + 99;
        counter = i2 % 128;
        // With counterSeed at 1, i2 is 100 and even, so the comparison picks 68 and the method
        // returns here.
        if ((i2 % 2 != 0 ? 78 : 68) != 78) {
            return jsonObject;
        }
        try {
            int unused = ((Object[]) null).length;
            return jsonObject;
        } catch (Throwable th) {
            throw th;
        }
    }
}
