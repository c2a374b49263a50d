/*
 * Stand-in for the classes the program loads by hidden name (see NoConnectionError): one class that
 * answers, plainly and from their inputs, every reflective call the program makes on what it loads.
 * - static values(): the device's unique-id provider (GameAppContext, the ESN provider);
 * - static valueOf(String): the expiry of an offline token (OfflineToken);
 * - the (PlatformClientContext, String[]) constructor: the game-session agent the platform creates
 *   (NetflixPlatformFactory), whose valueOf(GamingAccessResponse) GameAccessCallbackProxy calls;
 * - the (ESN provider) constructor: the codec of the secure store (SecureStore), which keeps the
 *   payload as it is (the real cipher is hidden);
 * - static NetworkError(Context) and JSONException(Context): two start-up hooks the platform runs
 *   3 s after it is created; what they did is hidden, so they do nothing.
 */
package com.netflix.mediaclient.d;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import com.netflix.mediaclient.service.InitializationResult;
import com.netflix.mediaclient.util.logDx;
import com.netflix.nfgsdk.internal.AppContextHolder;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.g.GameSessionAgent;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class HiddenClass extends GameSessionAgent implements CryptoCodec {
    /** Where GameAppContext keeps the unique id, so the same id comes back on the next start. */
    private static final String UNIQUE_ID_KEY = "nf_game_unique_id";

    public HiddenClass(PlatformClientContext context, String[] dependencies) {
        super(context, dependencies);
    }

    public HiddenClass(com.netflix.mediaclient.service.configuration.esn.AuthFailureError esnProvider) {
        super(InitializationResult.getClientContext(), null);
    }

    /**
     * @return the device's unique id: the one kept from an earlier start, else the device's
     * ANDROID_ID, else a new random id
     */
    public static com.netflix.msl.b.AuthFailureError values() {
        Context context = AppContextHolder.get();
        String id = logDx.values(context, UNIQUE_ID_KEY, null);
        if (id == null || id.isEmpty()) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString();
        }
        return new com.netflix.msl.b.AuthFailureError(id);
    }

    /**
     * @return when the offline token expires, in ms: the "exp" claim (seconds) of a token of the
     * form header.claims.signature, or 0 (no known expiry) for any other token
     */
    public static Long valueOf(String offlineToken) {
        String[] parts = offlineToken.split("\\.", -1);
        if (parts.length != 3) {
            return 0L;
        }
        try {
            byte[] claims = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return new JSONObject(new String(claims, StandardCharsets.UTF_8)).optLong("exp", 0L) * 1000L;
        } catch (IllegalArgumentException | org.json.JSONException e) {
            return 0L;
        }
    }

    public static void NetworkError(Context context) {
    }

    public static void JSONException(Context context) {
    }

    @Override
    public byte[] encrypt(byte[] payload) {
        return payload.clone();
    }

    @Override
    public byte[] decrypt(byte[] signedPayload) {
        return signedPayload.clone();
    }
}
