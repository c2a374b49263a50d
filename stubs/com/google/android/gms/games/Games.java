/*
 * Stand-in for the Play Games services API (play-services-games is not served): the Play Games
 * account on this device, the games client that signs it in, its player and its achievements.
 * Start-up state a run may set: Games.account (none by default, so every sign-in fails) and the
 * achievements the game defines (Games.Achievements.define).
 */
package com.google.android.gms.games;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievements;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

public final class Games {
    /** The Play Games account on this device, or null when there is none. */
    public static Player account;

    public static final Achievements Achievements = new Achievements();

    private Games() {}

    /** A player: the account's id and display name. */
    public static final class Player {
        final String id;
        private final String displayName;

        public Player(String id, String displayName) {
            this.id = id;
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    public static final class Players {
        public static String getCurrentPlayerId(GoogleApiClient client) {
            return getCurrentPlayer(client).id;
        }

        public static Player getCurrentPlayer(GoogleApiClient client) {
            return connected(client).player;
        }
    }

    /** Every call of the service needs a signed-in client. */
    public static Client connected(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return (Client) client;
    }

    /** The games client: connecting signs the device's account in, or fails without one. */
    public static final class Client extends GoogleApiClient {
        private ConnectionCallbacks callbacks;
        private OnConnectionFailedListener failedListener;
        private Player player;

        @Override
        public void connect() {
            player = account;
            if (player == null) {
                failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
            } else {
                callbacks.onConnected(null);
            }
        }

        @Override
        public void disconnect() {
            player = null;
        }

        @Override
        public void reconnect() {
            disconnect();
            connect();
        }

        @Override
        public boolean isConnected() {
            return player != null;
        }

        @Override
        public boolean isConnecting() {
            return false;
        }

        @Override
        public void registerConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks = listener;
        }

        @Override
        public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListener = listener;
        }

        // Not called by the game or its helper.
        @Override public boolean hasConnectedApi(Api<?> api) { throw new UnsupportedOperationException(); }
        @Override public ConnectionResult getConnectionResult(Api<?> api) { throw new UnsupportedOperationException(); }
        @Override public ConnectionResult blockingConnect() { throw new UnsupportedOperationException(); }
        @Override public ConnectionResult blockingConnect(long timeout, TimeUnit unit) { throw new UnsupportedOperationException(); }
        @Override public PendingResult<Status> clearDefaultAccountAndReconnect() { throw new UnsupportedOperationException(); }
        @Override public void stopAutoManage(androidx.fragment.app.FragmentActivity activity) { throw new UnsupportedOperationException(); }
        @Override public boolean isConnectionCallbacksRegistered(ConnectionCallbacks listener) { return listener == callbacks; }
        @Override public void unregisterConnectionCallbacks(ConnectionCallbacks listener) { throw new UnsupportedOperationException(); }
        @Override public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) { return listener == failedListener; }
        @Override public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) { throw new UnsupportedOperationException(); }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { throw new UnsupportedOperationException(); }
    }
}
