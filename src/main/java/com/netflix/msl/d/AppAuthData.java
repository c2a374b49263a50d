/*
 * Holds one entity's stored authentication data (identity, optional device unique ID, application
 * string and version, optional device token) with an HMAC over those fields. One constructor
 * builds it from plain values and computes the HMAC by passing serializeForHmac's bytes to the
 * given signer. The other rebuilds it from an encoded object and keeps the HMAC exactly as read.
 * The encoding method writes the same six keys that constructor reads, so an instance round-trips.
 * equals and hashCode cover every field together with the superclass state.
 */
package com.netflix.msl.d;

import com.netflix.msl.MslCryptoException;
import com.netflix.msl.MslEncodingException;
import com.netflix.msl.MslEntityAuthException;
import com.netflix.msl.MslInternalException;
import com.netflix.msl.io.MslEncoderException;
import com.netflix.msl.io.Request$ResourceLocationType;
import com.netflix.msl.io.TimeoutError;
import com.netflix.msl.io.logVx;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Objects;

public final class AppAuthData extends JSONException {
    // Identity.
    private static final String KEY_IDENTITY = "identity";
    // Device unique ID.
    private static final String KEY_DEVICE_UNIQUE_ID = "devuniq";
    // Application Info.
    private static final String KEY_APP_INFO = "appid";
    private static final String KEY_APP_VERSION = "appkeyversion";
    //Device token
    private static final String KEY_DEVICE_TOKEN = "devicetoken";
    // Application HMAC.
    private static final String KEY_APP_HMAC = "apphmac";

    /**
     * Create stored entity authentication data and compute its HMAC
     * with the provided signer.
     *
     * @param identity entity identity.
     * @param deviceUniqueId device unique ID.
     * @param appInfo application ID and key version.
     * @param signer signer used to compute the application HMAC.
     * @param deviceToken device token.
     */
    public AppAuthData(String identity, String deviceUniqueId, com.netflix.msl.j.values appInfo, com.netflix.msl.client.a.NetworkError signer, byte[] deviceToken) throws MslEntityAuthException, MslCryptoException {
        super(NoConnectionError.ServerError);
        this.identity = identity;
        this.deviceUniqueId = deviceUniqueId;
        this.appInfo = appInfo;
        this.deviceToken = deviceToken;
        try {
            // Must run after all four fields are assigned, since serializeForHmac reads them;
            // crypto failures are rethrown with an error code and the original cause.
            this.appHmac = signer.values(serializeForHmac()).JSONException();
        } catch (final MslCryptoException ex) {
            throw new MslCryptoException(com.netflix.msl.NetworkError.CLContext, ex);
        }
    }

    /**
     * Construct a new stored entity authentication data instance from the
     * provided MSL object.
     *
     * @param encoding MSL object encoding.
     * @throws MslEncodingException if there is a problem parsing the data.
     */
    AppAuthData(final logVx encoding) throws MslEncodingException {
        super(NoConnectionError.ServerError);
        try {
            identity = encoding.ServerError(KEY_IDENTITY);
            // A missing device unique ID becomes "" rather than null; both add no bytes to the
            // HMAC input, but equals treats them as different.
            deviceUniqueId =encoding.JSONException(KEY_DEVICE_UNIQUE_ID,"");
            final String app_name = encoding.ServerError(KEY_APP_INFO);
            final int app_version = encoding.JSONException(KEY_APP_VERSION);
            appInfo = new com.netflix.msl.j.values(app_name,app_version);
            // The device token is optional and stays null when the key is absent.
            deviceToken = encoding.AuthFailureError(KEY_DEVICE_TOKEN, null);
            // The HMAC is taken as encoded; nothing here recomputes or checks it against the other
            // fields.
            appHmac = encoding.AuthFailureError(KEY_APP_HMAC);
        } catch (final MslEncoderException e) {
            // Any encoder failure, such as a missing required key, becomes an encoding exception
            // whose message includes the encoding's text.
            throw new MslEncodingException(com.netflix.msl.AuthFailureError.AuthFailureError, "unauthenticated authdata " + encoding, e);
        }
    }

    /**
     * Fields are concatenated with no separators or lengths; identity "dev1", no unique ID, app
     * string "app", version 3 and no token give the UTF-8 bytes of "dev1app3".
     */
    private byte[] serializeForHmac() throws MslEntityAuthException {

        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(identity.getBytes(StandardCharsets.UTF_8));
            if (deviceUniqueId != null) {
                out.write(deviceUniqueId.getBytes(StandardCharsets.UTF_8));
            }
            out.write(appInfo.JSONException().getBytes(StandardCharsets.UTF_8));
            // The version is added as decimal text, so 12 adds the two bytes "12".
            out.write(String.valueOf(appInfo.AuthFailureError()).getBytes(StandardCharsets.UTF_8));
            if (deviceToken != null) {
                out.write(deviceToken);
            }
            return out.toByteArray();
        }
        catch (IOException __giveup__) {
            // OutputStream.write declares IOException, so this catch is required; an in-memory
            // stream does not throw it in practice.
            throw new MslInternalException("Failed to serialize authdata for appid  hmac");
        }
    }

    @Override
    public final logVx AuthFailureError(final Request$ResourceLocationType format, final TimeoutError encoder) {
        // Keys match those read by the decoding constructor; null unique ID or token values are
        // passed straight to the encoder.
        final logVx encoded = format.valueOf();
        encoded.NetworkError(KEY_IDENTITY, identity);
        encoded.NetworkError(KEY_DEVICE_UNIQUE_ID, deviceUniqueId);
        encoded.NetworkError(KEY_APP_INFO, appInfo.JSONException());
        encoded.NetworkError(KEY_APP_VERSION, appInfo.AuthFailureError());
        encoded.NetworkError(KEY_DEVICE_TOKEN, deviceToken);
        encoded.NetworkError(KEY_APP_HMAC, appHmac);
        return encoded;
    }

    @Override
    public final String NetworkError() {
        // StoredAuthenticationFactory checks the value returned here against its entity store.
        return identity;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public final boolean equals(final Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof AppAuthData)) return false;
        final AppAuthData that = (AppAuthData)obj;
        // Byte arrays are compared by content; identity must be non-null, while the unique ID and
        // token may be null.
        return super.equals(obj) && this.identity.equals(that.identity) && Objects.equals(this.deviceUniqueId, that.deviceUniqueId) && Arrays.equals(this.deviceToken, that.deviceToken) && Arrays.equals(this.appHmac, that.appHmac) && this.appInfo.equals(that.appInfo);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public final int hashCode() {
        // XOR of the same fields equals compares, so equal instances hash alike.
        return super.hashCode() ^ identity.hashCode() ^ Objects.hashCode(deviceUniqueId) ^ appInfo.hashCode() ^ Arrays.hashCode(appHmac) ^ Arrays.hashCode(deviceToken);
    }

    // The entity identity.
    private final String identity;
    private final String deviceUniqueId;
    private final byte[] deviceToken;

    private final com.netflix.msl.j.values appInfo;
    /**
     * Computed by the signer in the first constructor, or copied from the encoding in the second.
     */
    private final byte[] appHmac;

}
