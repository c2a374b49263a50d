/*
 * Checks, for some authentication schemes, that an entity identity equals a stored device
 * identifier, and also holds unrelated static helpers: a random non-negative 53-bit long, a locale
 * default for a Configuration, and a byte array comparison. The identifier checked in
 * JSONException comes from the one-argument constructor. The helpers share no state with it.
 */
package com.netflix.mediaclient.util.l10n;

import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import com.netflix.msl.MslEntityAuthException;
import com.netflix.msl.d.NoConnectionError;
import com.netflix.msl.d.ServerError;

import java.util.Locale;
import java.util.Random;

public final class EsnAuthenticator implements com.netflix.msl.i.AuthFailureError {
    private String esn = null;

    public EsnAuthenticator() {
    }

    public EsnAuthenticator(String esn) {
        // Blank or whitespace-only values are rejected, though a value that is kept keeps its
        // original padding.
        if (esn != null && !"".equals(esn.trim())) {
            this.esn = esn;
        } else {
            throw new IllegalArgumentException("ESN missing!");
        }
    }

    // Random non-negative long that fits into 53 bits
    public static long randomSafeLong(com.netflix.msl.i.values randomGenerator) {
        Random random = randomGenerator.ServerError();
        long bits;
        do {
            // The mask keeps only the low 53 bits, so the result lies between 0 and
            // 9007199254740991.
            bits = random.nextLong() & 9007199254740991L;
        } while (!(0L <= bits && 9007199254740992L >= bits));

        return bits;
    }

    public static Configuration setLocale(Configuration configuration, Locale language) {
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList locales = configuration.getLocales();
            // On API 24 and later, only an empty locale list leads to a change, and the change is
            // still made through the locale field below.
            if (!locales.isEmpty()) {
                return configuration;
            }
        } else {
            Locale current = configuration.locale;
            if (current != null) {
                return configuration;
            }
        }

        // A null language leaves the configuration unchanged.
        if (language != null) {
            configuration.locale = language;
        }

        return configuration;
    }

    // Compares without returning early so the timing doesn't reveal where the arrays differ
    public static boolean constantTimeEquals(byte[] a, byte[] b) {
        // Different lengths return at once; a null array throws NullPointerException.
        if (a.length != b.length) {
            return false;
        } else {
            int result = 0;

            for (int index = 0; index < a.length; ++index) {
                result |= a[index] ^ b[index];
            }

            return result == 0;
        }
    }

    @Override
    public final void JSONException(String identity, ServerError scheme) throws MslEntityAuthException {
        // For ServerError.valueOf or NoConnectionError.ServerError, the identity must equal the
        // stored value. Other schemes pass only if they are NoConnectionError.values or
        // NoConnectionError.NoConnectionError; otherwise this throws.
        if (scheme != ServerError.valueOf && scheme != NoConnectionError.ServerError
                ? scheme != NoConnectionError.values && scheme != NoConnectionError.NoConnectionError
                : !esn.equals(identity)) {
            throw new MslEntityAuthException(com.netflix.msl.AuthFailureError.isDisabled, "Authentication Scheme for Device Type Not Supported " + identity + ":" + scheme.valueOf());
        }
    }
}
