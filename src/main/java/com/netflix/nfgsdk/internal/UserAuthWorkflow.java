package com.netflix.nfgsdk.internal;

import android.content.Context;

import com.netflix.mediaclient.service.NetflixPlatform;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.nfgsdk.internal.g.GameSessionHandler;

/**
 * The step checkUserAuth runs once the platform has a user agent. It calls the callback once the
 * user's state is settled without a screen; while the sign-in or profile screens are shown, the
 * user status listener reports the changes instead.
 */
abstract class UserAuthWorkflow {

    interface Callback {
        void onComplete(String message);
    }

    final Context context;
    final GameAppContext appContext;
    final NetflixPlatform platform;
    final UserAgent userAgent;
    // Null when the platform has no game session agent
    final GameSessionHandler session;

    UserAuthWorkflow(Context context, GameAppContext appContext, NetflixPlatform platform, UserAgent userAgent,
                     GameSessionHandler session) {
        this.context = context;
        this.appContext = appContext;
        this.platform = platform;
        this.userAgent = userAgent;
        this.session = session;
    }

    abstract void start(Callback callback);
}
