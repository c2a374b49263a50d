/*
 * Holds the three HKDF inputs that HkdfGenerator.init reads through the getters: input keying
 * material, salt and info. The arrays are copied on the way in and again on each get, so neither
 * side can change the other's bytes. The class also has static helpers that query the active
 * network through ConnectivityManager and fill request header maps for the client.
 */
package com.netflix.mediaclient.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Map;

public final class HkdfParameters implements org.bouncycastle.crypto.NetworkError {
    private byte[] ikm;
    private boolean flag;
    private byte[] salt;
    private byte[] info;

    public HkdfParameters() {

    }

    public enum NetworkType {
        wifi,

        mobile,

        wired
    }

    public static boolean isConnectedOrConnecting(Context context) {
        if(context == null) {
            return false;
        }
        // "connectivity" is the system service name for ConnectivityManager. A null context, a
        // missing manager or null network info each give false.
        ConnectivityManager connManager = (ConnectivityManager)context.getApplicationContext().getSystemService("connectivity");
        if(connManager == null) {
            return false;
        }
        NetworkInfo networkInfo = getActiveNetworkInfo(connManager);
        if(networkInfo == null) {
            return false;
        }
        // Unlike isConnected below, this also returns true while a connection is still being set
        // up.
        return networkInfo.isConnectedOrConnecting();
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        if(context == null) {
            return null;
        }
        ConnectivityManager connManager = (ConnectivityManager)context.getApplicationContext().getSystemService("connectivity");
        return connManager == null ? null : getActiveNetworkInfo(connManager);
    }

    private static NetworkInfo getActiveNetworkInfo(ConnectivityManager connManager){
        NetworkInfo info=null;
        try {
            info = connManager.getActiveNetworkInfo();
        }catch (SecurityException se){
        }
        return info;
    }

    public static void addDeviceHeaders(Context context, Map<String, String> headers) {

        headers.put("X-Netflix.appVer", "0.8.3");
        headers.put("X-Netflix.androidApi", valueOf.ParseError());
        headers.put("X-Netflix.deviceFormFactor", logI.NetworkError(context) ? "TABLET" : "PHONE");
        headers.put("X-Netflix.ngpSdkVer", "0.8.3+607.634835bd");

        headers.put("X-Netflix.deviceMemoryLevel", valueOf.values());
    }

    public static Map<String, String> addRequestHeaders(Context context, Map<String, String> headers, String esnPrefix) {
        // The client type header falls back to "gamingSdk" when the client context has no unique
        // id. The given map is filled in place and returned.
        String clientType = com.netflix.mediaclient.service.InitializationResult.getClientContext().getUniqueId();
        headers.put("X-Netflix.esnPrefix", esnPrefix);
        headers.put("X-Netflix.clientType", clientType == null ? "gamingSdk" : clientType);
        addDeviceHeaders(context, headers);
        return headers;
    }

    public HkdfParameters(byte[] ikm, byte[] salt, byte[] info) {
        this(ikm, salt, info, (byte) 0);
    }

    private HkdfParameters(byte[] ikm, byte[] salt, byte[] info, byte b) {
        // ikm is the only required input, and null throws before any field is set.
        if(ikm == null) {
            throw new IllegalArgumentException("IKM (input keying material) should not be null");
        } else {
            byte[] copy;
            if(ikm == null) {
                copy = null;
            } else {
                copy = new byte[ikm.length];
                System.arraycopy(ikm, 0, copy, 0, ikm.length);
            }

            this.ikm = copy;
            this.flag = false;
            // An empty salt is stored as null, the same as no salt. getSalt then returns null, and
            // HkdfGenerator.init uses its own hashLen-byte key.
            if(salt != null && salt.length != 0) {
                if(salt == null) {
                    copy = null;
                } else {
                    copy = new byte[salt.length];
                    System.arraycopy(salt, 0, copy, 0, salt.length);
                }
            } else {
                copy = null;
            }

            this.salt = copy;
            // Null info becomes an empty array, so the generator's expand can read info.length
            // without a null check.
            if(info == null) {
                copy = new byte[0];
            } else {
                copy = new byte[info.length];
                System.arraycopy(info, 0, copy, 0, info.length);
            }

            this.info = copy;
        }
    }

    /**
     * Returns null whenever the salt was absent or empty; any non-null result is a fresh copy.
     */
    public final byte[] getSalt() {
        if(this.salt == null) {
            return null;
        } else {
            byte[] copy = new byte[this.salt.length];
            System.arraycopy(this.salt, 0, copy, 0, this.salt.length);
            return copy;
        }
    }

    public final byte[] getInfo() {
        if(this.info == null) {
            return null;
        } else {
            byte[] copy = new byte[this.info.length];
            System.arraycopy(this.info, 0, copy, 0, this.info.length);
            return copy;
        }
    }

    public final byte[] getIkm() {
        if(this.ikm == null) {
            return null;
        } else {
            byte[] copy = new byte[this.ikm.length];
            System.arraycopy(this.ikm, 0, copy, 0, this.ikm.length);
            return copy;
        }
    }

    /**
     * Requires a fully established connection. A null context, a missing manager or no active
     * network gives false.
     */
    public  static  boolean isConnected(Context context) {
        if (context == null) {
            return false;
        } else {
            ConnectivityManager connManager = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
            if (connManager == null) {
                return false;
            } else {
                NetworkInfo networkInfo = getActiveNetworkInfo(connManager);
                if (networkInfo == null) {
                    return false;
                } else {
                    return networkInfo.isConnected();
                }
            }
        }
    }


}
