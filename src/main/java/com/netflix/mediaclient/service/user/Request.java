package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.service.BaseAgent;
import com.netflix.nfgsdk.internal.PlatformClientContext;

/**
 * The platform agent that follows the user agent; it is ready as soon as the user agent is.
 */
public final class Request extends BaseAgent {
    public Request(PlatformClientContext platformClientContext, String[] dependencies) {
        super(platformClientContext, dependencies);
    }

    @Override
    public String getName() {
        return "userRequest";
    }

    @Override
    protected void onInit() {
        updateStatus(com.netflix.mediaclient.android.app.StatusCodes.OK);
    }
}
