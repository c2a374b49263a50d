/*
 * Keeps Logger's connection context in step with the active network. When no ConnectivityManager
 * or no active network is available, all three connection contexts are removed. Otherwise the
 * network type picks one context, which is added if the network is connected or connecting and
 * removed if not, and the other two are always removed. WiMAX counts as mobile. Any other type
 * leaves the existing contexts unchanged.
 */
package com.netflix.mediaclient.service.e;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.netflix.cl.Logger;
import com.netflix.cl.model.context.MobileConnection;
import com.netflix.cl.model.context.WifiConnection;
import com.netflix.cl.model.context.WiredConnection;

/** Obtains updates for connection changes. */
final class Request {


    /**
     * Updates the connection context from the active network info.
     *
     * @param context context used to obtain the connectivity service
     */
    public final void JSONException(Context context) {

        // The connectivity service is looked up through the application context rather than the
        // caller's context.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the service, the connection state is unknown, so all three contexts are cleared.
        if (connectivityManager == null) {
            Logger.INSTANCE.removeExclusiveContext(WiredConnection.class);
            Logger.INSTANCE.removeExclusiveContext(WifiConnection.class);
            Logger.INSTANCE.removeExclusiveContext(MobileConnection.class);
            return;
        }

        final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        // No active network means offline, so all three contexts are cleared.
        if (activeNetwork == null) {
            Logger.INSTANCE.removeExclusiveContext(WiredConnection.class);
            Logger.INSTANCE.removeExclusiveContext(WifiConnection.class);
            Logger.INSTANCE.removeExclusiveContext(MobileConnection.class);
            return;
        }

        // Connecting counts as connected, so a network that is still coming up is already tagged.
        boolean toAdd = activeNetwork.isConnectedOrConnecting();
        switch (activeNetwork.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                if (toAdd) {
                    Logger.INSTANCE.addContext(new WiredConnection());
                } else {
                    Logger.INSTANCE.removeExclusiveContext(WiredConnection.class);
                }
                // The other two types are removed whether or not wired was added, so at most one
                // connection context remains.
                Logger.INSTANCE.removeExclusiveContext(WifiConnection.class);
                Logger.INSTANCE.removeExclusiveContext(MobileConnection.class);
                break;
            case ConnectivityManager.TYPE_MOBILE:
            // WiMAX shares the mobile branch and is logged as MobileConnection.
            case ConnectivityManager.TYPE_WIMAX:
                if (toAdd) {
                    Logger.INSTANCE.addContext(new MobileConnection());
                } else {
                    Logger.INSTANCE.removeExclusiveContext(MobileConnection.class);
                }
                Logger.INSTANCE.removeExclusiveContext(WiredConnection.class);
                Logger.INSTANCE.removeExclusiveContext(WifiConnection.class);
                break;
            case ConnectivityManager.TYPE_WIFI:
                if (toAdd) {
                    Logger.INSTANCE.addContext(new WifiConnection());
                } else {
                    Logger.INSTANCE.removeExclusiveContext(WifiConnection.class);
                }
                Logger.INSTANCE.removeExclusiveContext(WiredConnection.class);
                Logger.INSTANCE.removeExclusiveContext(MobileConnection.class);
                break;
            // Types such as Bluetooth leave whatever connection context was set before as it was.
            default:
                // Do nothing if cannot determine connection.
                break;
        }
    }

}
