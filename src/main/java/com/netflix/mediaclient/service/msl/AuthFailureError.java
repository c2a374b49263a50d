package com.netflix.mediaclient.service.msl;

import com.netflix.mediaclient.android.app.NetflixStatus;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.android.app.StatusCodes;
import com.netflix.mediaclient.service.BaseAgent;
import com.netflix.mediaclient.service.configuration.ConfigurationAgent;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.util.TimeoutError;
import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;
import com.netflix.nfgsdk.internal.PlatformClientContext;

/**
 * The MSL agent ("msl"): owns the MSL client the requests are sent through, and the user tokens it
 * keeps. A request given to it goes to the network agent, which hands it back (reportError) to get
 * the client and credentials attached before queueing it.
 */
public final class AuthFailureError extends BaseAgent implements MslAgent {
    private final com.netflix.mediaclient.service.configuration.c.JSONException creator;
    private volatile com.netflix.msl.client.valueOf mslClient;

    public AuthFailureError(PlatformClientContext context, com.netflix.mediaclient.service.configuration.c.JSONException creator, String[] dependencies) {
        super(context, dependencies);
        this.creator = creator;
    }

    @Override
    public String getName() {
        return "msl";
    }

    /**
     * Creates the MSL client for the device's identity.
     */
    @Override
    protected void onInit() {
        ConfigurationAgent config = serviceProvider.getAgent(ConfigurationAgent.class);
        MslPlatform platform = new MslPlatform(appContext, config, serviceProvider.getAgent(UserAgent.class),
                serviceProvider.getAgent(com.netflix.mediaclient.service.b.NetworkAgent.class),
                statusCode -> com.netflix.mediaclient.service.e.ParseError.NetworkError(new Throwable("MSL status " + statusCode)),
                serviceProvider.getAppStatusTracker());
        if (config.NoConnectionError() == null) {
            updateStatus(StatusCodes.MSL_FAILED_TO_CREATE_CLIENT);
            return;
        }
        mslClient = new com.netflix.msl.client.valueOf(platform, config.NoConnectionError().ParseError(), MslKeys.getKey(false), null);
        updateStatus(StatusCodes.OK);
    }

    /**
     * Sends a request: through the network agent, which queues it.
     */
    @Override
    public boolean handleError(com.netflix.mediaclient.c.NetworkError request) {
        reportNetworkError(request);
        return true;
    }

    /**
     * True when the MSL client holds a user id token for the user.
     */
    @Override
    public boolean handleError(String userId) {
        com.netflix.msl.client.valueOf client = mslClient;
        return client != null && userId != null && client.hasUserIdToken(userId);
    }

    /**
     * Makes the user id token of one user serve another user as well; with no user (null), the
     * token a request without user credentials got passes to the user.
     */
    @Override
    public boolean checkToken(String fromUserId, String toUserId) {
        com.netflix.msl.client.valueOf client = mslClient;
        if (client == null || toUserId == null) {
            return false;
        }
        if (fromUserId == null) {
            client.moveUserIdToken(toUserId);
        } else {
            client.copyUserIdToken(fromUserId, toUserId);
        }
        return client.hasUserIdToken(toUserId);
    }

    @Override
    public void saveCredentials(String fromUserId, String toUserId) throws MslException {
        if (!checkToken(fromUserId, toUserId)) {
            throw new MslException("No user id token to keep for " + toUserId);
        }
    }

    /**
     * Drops every token the MSL client holds (logout).
     */
    @Override
    public void reset() {
        com.netflix.msl.client.valueOf client = mslClient;
        if (client != null) {
            client.clearUserIdTokens();
        }
    }

    @Override
    public Status convertError(MslErrorException e) {
        NetflixStatus status = new NetflixStatus(com.netflix.mediaclient.StatusCode.MSL_GENERIC_NETWORK_ERROR);
        status.setMessage(e.getMessage());
        return status;
    }

    /**
     * Readies a request for sending: attaches the MSL client, and the current user's credentials
     * unless the request has its own or is sent without.
     */
    @Override
    public void reportError(com.netflix.mediaclient.c.NetworkError request) {
        com.netflix.mediaclient.service.msl.a.JSONException<?> mslRequest = (com.netflix.mediaclient.service.msl.a.JSONException<?>) request;
        boolean anonymous = request instanceof com.netflix.mediaclient.service.msl.a.NetworkError
                && ((com.netflix.mediaclient.service.msl.a.NetworkError) request).addContext();
        if (mslRequest.getCredentials() == null && !anonymous) {
            UserAgent userAgent = serviceProvider.getAgent(UserAgent.class);
            if (userAgent != null && userAgent.isUserLoggedIn()) {
                mslRequest.valueOf(userAgent.getMSLUserCredentialRegistry());
            }
        }
        mslRequest.attach(mslClient, serviceProvider.getAgent(ConfigurationAgent.class), appContext);
    }

    /**
     * The last user's credentials, kept when their user id token was dropped; null when none are.
     */
    public TimeoutError ParseError() {
        com.netflix.msl.client.valueOf client = mslClient;
        return client == null ? null : client.backup();
    }
}
