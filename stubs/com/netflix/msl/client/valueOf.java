/* Stand-in for the MSL library's client (the maker's message-security library can't be had). It does
 * no cryptography and no MSL encoding: an exchange writes the message's application data (the edge
 * envelope the first commit's client code builds) as the body of one connection and reads the reply
 * body back as the received message. It keeps the token state the app asks about: a master token
 * issued with the first exchange and a user id token for each user an exchange was made for (an
 * exchange without a user keeps its token for whoever signs in next), saved as JSON through the
 * platform's store. */
package com.netflix.msl.client;

import com.netflix.msl.client.c.MslUrlConnection;
import com.netflix.msl.client.c.ResponseHeaderListener;
import com.netflix.msl.e.TimeoutError;
import com.netflix.msl.j.AuthFailureError;
import com.netflix.msl.j.NoConnectionError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public final class valueOf {
    /** Key of the tokens an exchange without a user received. */
    private static final String NO_USER = "";

    private final com.netflix.msl.client.e.Request$ResourceLocationType platform;
    private final com.netflix.msl.client.e.values serverKey;
    private final ResponseHeaderListener headerListener;
    private final com.netflix.msl.i.values context = new com.netflix.msl.i.values() {
    };
    private final TokenStore store;
    private final Control control = new Control();
    private volatile String identity;
    private volatile com.netflix.msl.client.e.JSONException lastErrorData;

    public valueOf(com.netflix.msl.client.e.Request$ResourceLocationType platform, String identity,
            com.netflix.msl.client.e.values serverKey, ResponseHeaderListener headerListener) {
        this.platform = platform;
        this.identity = identity;
        this.serverKey = serverKey;
        this.headerListener = headerListener;
        this.store = new TokenStore(platform.Request$ResourceLocationType());
    }

    /** The platform. */
    public com.netflix.msl.client.e.Request$ResourceLocationType logV() {
        return platform;
    }

    /** The token store. */
    public com.netflix.msl.i.Request$ResourceLocationType logVx() {
        return store;
    }

    /** The exchange control. */
    public Control logI() {
        return control;
    }

    /** The MSL context. */
    public com.netflix.msl.i.values getLogTag() {
        return context;
    }

    /** Listener of response headers, may be null. */
    public ResponseHeaderListener logD() {
        return headerListener;
    }

    /** Debug context: the stand-in sends none. */
    public com.netflix.msl.e.Request logIx() {
        return null;
    }

    /** Error data of the last MSL error message received, or null. */
    public com.netflix.msl.client.e.JSONException TimeoutError() {
        return lastErrorData;
    }

    /** Format of serialized error data. */
    public com.netflix.msl.d.valueOf VolleyError() {
        return com.netflix.msl.d.valueOf.JSON;
    }

    /** The server key. */
    public com.netflix.msl.client.e.values ParseError() {
        return serverKey;
    }

    /** The entity identity (ESN). */
    public String AuthFailureError() {
        return identity;
    }

    /** The exchange cannot go on for this device: the user is logged out. */
    public void values() {
        platform.values();
    }

    /** The user's credentials were refused: user id tokens and cookies are dropped. */
    public void Request() {
        store.dropUserIdTokens();
        platform.Request();
    }

    /** The entity was re-authenticated under a new identity. */
    public void JSONException(com.netflix.msl.client.g.JSONException entityData) {
        identity = entityData.identity();
    }

    /** URL of an endpoint. */
    public URL valueOf(String endpoint, Object target) {
        try {
            return new URL(endpoint);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(endpoint, e);
        }
    }

    /** The message context of one request. */
    public com.netflix.msl.e.valueOf JSONException(byte[] body, String userId, com.netflix.msl.g.JSONException userAuthData,
            Boolean nonReplayable, boolean encrypted, boolean integrityProtected) {
        return ClientRequestMessageContext.builder().payload(body).userId(userId).userAuthData(userAuthData)
                .nonReplayable(nonReplayable).build();
    }

    /** True when the store holds a user id token for the user, bound to the master token. */
    public boolean hasUserIdToken(String userId) {
        NoConnectionError token = store.valueOf(userId);
        return token != null && token.JSONException(store.JSONException());
    }

    /** The user id token an exchange without a user received now serves the user. */
    public void moveUserIdToken(String toUserId) {
        store.move(NO_USER, toUserId, true);
    }

    /** The user id token of one user serves another as well. */
    public void copyUserIdToken(String fromUserId, String toUserId) {
        store.move(fromUserId, toUserId, false);
    }

    /** Drops every token and the backup (logout). */
    public void clearUserIdTokens() {
        store.clear();
    }

    /** The last user's credentials, kept when their user id token is dropped; null when none. */
    public com.netflix.mediaclient.util.TimeoutError backup() {
        return store.backup();
    }

    /** A request that was sent: its connection and the exchange's outcome. */
    public static final class NetworkError {
        public MslUrlConnection NetworkError;
        public Future<TimeoutError.ParseError> valueOf;
    }

    /** Runs exchanges on the calling thread. */
    public final class Control {
        public Future<TimeoutError.ParseError> NetworkError(com.netflix.msl.i.values context, com.netflix.msl.e.valueOf message,
                com.netflix.msl.io.logWx connection) {
            FutureTask<TimeoutError.ParseError> task = new FutureTask<>(() -> exchange(message, connection));
            task.run();
            return task;
        }

        public Future<TimeoutError.ParseError> NetworkError(com.netflix.msl.i.values context, com.netflix.msl.client.NoConnectionError params,
                com.netflix.msl.io.logWx connection) {
            return NetworkError(context, ClientRequestMessageContext.builder().payload(params.requestData)
                    .userAuthData(params.userAuthData).debugContext(params.debugContext)
                    .nonReplayable(params.nonReplayable).build(), connection);
        }

        private TimeoutError.ParseError exchange(com.netflix.msl.e.valueOf message, com.netflix.msl.io.logWx connection)
                throws IOException {
            com.netflix.msl.io.logWx.NetworkError channel = connection.NetworkError();
            OutputStream out = channel.valueOf();
            message.JSONException(new com.netflix.msl.e.ServerError(out));
            out.close();
            com.netflix.msl.e.NoConnectionError received = new com.netflix.msl.e.NoConnectionError(channel.JSONException());
            if (received.values() != null) {
                lastErrorData = received.values().AuthFailureError();
            } else {
                store.exchanged(message.VolleyError() == null ? NO_USER : message.VolleyError(), context);
            }
            return new TimeoutError.ParseError(received);
        }
    }

    /** Token state, saved as JSON in the platform's store. */
    private static final class TokenStore implements com.netflix.msl.i.Request$ResourceLocationType {
        private final com.netflix.msl.client.e.AuthFailureError saved;
        private final Map<String, NoConnectionError> userIdTokens = new HashMap<>();
        private AuthFailureError masterToken;
        private com.netflix.msl.a.ParseError cryptoContext;
        private long nonReplayableId;
        private String backupUserId;
        private NoConnectionError backupToken;

        TokenStore(com.netflix.msl.client.e.AuthFailureError saved) {
            this.saved = saved;
            load();
        }

        private synchronized void load() {
            String json = saved.values();
            if (json == null) {
                return;
            }
            try {
                JSONObject state = new JSONObject(json);
                if (state.has("mt")) {
                    masterToken = new AuthFailureError(state.getLong("mt"));
                }
                JSONObject users = state.optJSONObject("users");
                if (users != null) {
                    for (Iterator<String> ids = users.keys(); ids.hasNext(); ) {
                        String id = ids.next();
                        userIdTokens.put(id, token(users.getJSONArray(id)));
                    }
                }
                if (state.has("backupUser")) {
                    backupUserId = state.getString("backupUser");
                    backupToken = token(state.getJSONArray("backupToken"));
                }
            } catch (org.json.JSONException e) {
                // Unreadable state counts as none: the next exchange starts over.
                masterToken = null;
                userIdTokens.clear();
            }
        }

        private static NoConnectionError token(JSONArray serials) throws org.json.JSONException {
            return new NoConnectionError(serials.getLong(0), serials.getLong(1));
        }

        private static JSONArray serials(NoConnectionError token) {
            return new JSONArray().put(token.ServerError()).put(token.values());
        }

        private synchronized void save() {
            try {
                JSONObject state = new JSONObject();
                if (masterToken != null) {
                    state.put("mt", masterToken.ParseError());
                }
                JSONObject users = new JSONObject();
                for (Map.Entry<String, NoConnectionError> entry : userIdTokens.entrySet()) {
                    users.put(entry.getKey(), serials(entry.getValue()));
                }
                state.put("users", users);
                if (backupUserId != null) {
                    state.put("backupUser", backupUserId);
                    state.put("backupToken", serials(backupToken));
                }
                saved.AuthFailureError(state.toString());
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        /** An exchange for the user succeeded: the master token and the user's user id token exist after it. */
        synchronized void exchanged(String userId, com.netflix.msl.i.values context) {
            boolean changed = false;
            if (masterToken == null) {
                masterToken = new AuthFailureError(context.ServerError().nextLong() & Long.MAX_VALUE);
                changed = true;
            }
            NoConnectionError token = userIdTokens.get(userId);
            if (token == null || !token.JSONException(masterToken)) {
                token = new NoConnectionError(masterToken.ParseError(), context.ServerError().nextLong() & Long.MAX_VALUE);
                userIdTokens.put(userId, token);
                changed = true;
            }
            if (!NO_USER.equals(userId) && token != backupToken) {
                backupUserId = userId;
                backupToken = token;
                changed = true;
            }
            if (changed) {
                save();
            }
        }

        synchronized void move(String fromUserId, String toUserId, boolean remove) {
            NoConnectionError token = remove ? userIdTokens.remove(fromUserId) : userIdTokens.get(fromUserId);
            if (token != null) {
                userIdTokens.put(toUserId, token);
                backupUserId = toUserId;
                backupToken = token;
                save();
            }
        }

        synchronized void dropUserIdTokens() {
            userIdTokens.clear();
            save();
        }

        synchronized void clear() {
            userIdTokens.clear();
            masterToken = null;
            cryptoContext = null;
            backupUserId = null;
            backupToken = null;
            save();
        }

        synchronized com.netflix.mediaclient.util.TimeoutError backup() {
            return backupUserId == null ? null : new com.netflix.mediaclient.util.TimeoutError(backupUserId, masterToken, backupToken);
        }

        @Override
        public synchronized AuthFailureError JSONException() {
            return masterToken;
        }

        @Override
        public synchronized void JSONException(AuthFailureError token) {
            if (token != null && masterToken != null && token.ParseError() == masterToken.ParseError()) {
                masterToken = null;
                cryptoContext = null;
                save();
            }
        }

        @Override
        public synchronized long values(AuthFailureError token) {
            return ++nonReplayableId;
        }

        @Override
        public synchronized void JSONException(NoConnectionError token) {
            if (userIdTokens.values().remove(token)) {
                save();
            }
        }

        @Override
        public synchronized com.netflix.msl.a.ParseError NetworkError(AuthFailureError token) {
            return token == masterToken ? cryptoContext : null;
        }

        @Override
        public synchronized void values(AuthFailureError token, com.netflix.msl.a.ParseError context) {
            masterToken = token;
            cryptoContext = context;
            save();
        }

        @Override
        public Set<com.netflix.msl.j.valueOf> NetworkError(AuthFailureError token, NoConnectionError userIdToken) {
            return Collections.emptySet();
        }

        @Override
        public void AuthFailureError(String name, AuthFailureError token, NoConnectionError userIdToken) {
        }

        @Override
        public synchronized void NetworkError(String userId, NoConnectionError userIdToken) {
            userIdTokens.put(userId, userIdToken);
            save();
        }

        @Override
        public synchronized NoConnectionError valueOf(String userId) {
            return userIdTokens.get(userId);
        }

        @Override
        public void valueOf(Set<com.netflix.msl.j.valueOf> serviceTokens) {
        }
    }
}
