/*
 * Builds the platform on each call, passing the agents in list order. The context is checked
 * first, and each agent gets one of the shared dependency-name arrays. One agent class is resolved
 * and constructed through reflection. The finished array goes to NetflixPlatformImpl. Any
 * throwable, checked ones included, reaches the caller unchanged through sneakyThrow.
 */
package com.netflix.mediaclient.service;

import android.content.Context;
import android.media.AudioTrack;
import android.view.ViewConfiguration;

import com.netflix.mediaclient.service.user.UserAgentImpl;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds every agent with its dependency names and wraps them, in list order, into one NetflixPlatformImpl.
 */
final class NetflixPlatformFactory {
    /**
     * BaseAgent stores these arrays without copying and getDependencies returns them as they are,
     * so every agent using one array shares it; changing an element affects all of them.
     */
    private static final String[] NO_DEPENDENCIES = new String[0];
    private static final String[] NETWORK_DEPENDENCIES = {"network"};
    private static final String[] CONFIG_DEPENDENCIES = {"config"};
    private static final String[] MSL_USER_DEPENDENCIES = {"msl", "user"};
    private static final String[] USER_DEPENDENCIES = {"user"};
    private static final String[] MSL_DEPENDENCIES = {"msl"};

    private NetflixPlatformFactory() {}

    /**
     * Static synchronized, so concurrent creations are serialized on the class.
     */
    static synchronized NetflixPlatformImpl create(PlatformClientContext platformClientContext) {
        try {
            if (platformClientContext == null) {
                throw new IllegalArgumentException("Application context can not be null!");
            }
            List<Agent> agentList = new ArrayList<>();
            Context appContext = platformClientContext.getContext();
            agentList.add(new com.netflix.mediaclient.service.e.NoConnectionError(platformClientContext,
                    com.netflix.mediaclient.service.e.AuthFailureError.NetworkError(appContext), NO_DEPENDENCIES));
            final com.netflix.mediaclient.net.DefaultTransportFactory networkErrorInitializer = new com.netflix.mediaclient.net.DefaultTransportFactory(appContext);
            agentList.add(new com.netflix.mediaclient.service.b.NetworkAgentImpl(platformClientContext, NO_DEPENDENCIES, networkErrorInitializer));
            // One instance is shared by the two agents constructed after it.
            final com.netflix.mediaclient.service.configuration.c.JSONException configServiceCreatorImpl = new com.netflix.mediaclient.service.configuration.c.JSONException();
            agentList.add(new com.netflix.mediaclient.service.configuration.AuthFailureError(platformClientContext, NETWORK_DEPENDENCIES, configServiceCreatorImpl));
            agentList.add(new getLogTag(platformClientContext, USER_DEPENDENCIES));
            agentList.add(new com.netflix.mediaclient.service.msl.AuthFailureError(platformClientContext, configServiceCreatorImpl, CONFIG_DEPENDENCIES));
            agentList.add(new UserAgentImpl(platformClientContext, MSL_DEPENDENCIES));
            Object reflectedAgent;
            // The agent class is resolved at runtime and created through its (context, dependencies) constructor
            try {
                // The resolved class must declare a (PlatformClientContext, String[]) constructor,
                // or getDeclaredConstructor throws NoSuchMethodException.
                Object[] ctorArgs = new Object[]{platformClientContext, MSL_USER_DEPENDENCIES};
                int first = (android.os.Process.myTid() >> 22) + 42;
                int second = 205 - (ViewConfiguration.getEdgeSlop() >> 16);
                float minVolume = AudioTrack.getMinVolume();
                reflectedAgent = ((Class<?>) com.netflix.mediaclient.d.NoConnectionError.valueOf(first, second,
                        (char) (6345 - (minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1)))))
                        .getDeclaredConstructor(PlatformClientContext.class, String[].class).newInstance(ctorArgs);
            } catch (Throwable th) {
                // Reflection wraps a constructor's own exception in InvocationTargetException, so
                // rethrowing the cause surfaces the agent's real error; throwables with no cause
                // are rethrown as they are.
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            // A class that does not implement Agent fails here with ClassCastException.
            agentList.add((Agent) reflectedAgent);
            agentList.add(new com.netflix.mediaclient.service.user.Request(platformClientContext, USER_DEPENDENCIES));
            return new NetflixPlatformImpl(platformClientContext, agentList.toArray(new Agent[0]), null);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The type parameter is erased, so the cast does nothing at runtime and a checked
        // throwable passes without being declared; the RuntimeException return type lets callers
        // write throw.
        throw (T) thrown;
    }
}
