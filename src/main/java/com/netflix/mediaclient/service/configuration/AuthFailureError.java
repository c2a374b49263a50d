package com.netflix.mediaclient.service.configuration;

import android.content.res.Configuration;

import com.netflix.mediaclient.android.app.StatusCodes;
import com.netflix.mediaclient.service.BaseAgent;
import com.netflix.mediaclient.service.configuration.b.ConfigParser;
import com.netflix.mediaclient.service.configuration.b.ConfigRequestFactory;
import com.netflix.mediaclient.service.configuration.c.getLogTag;
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.service.webclient.model.leafs.ConsolidatedLoggingSessionSpecification;
import com.netflix.mediaclient.service.webclient.model.leafs.NgpConfigData;
import com.netflix.mediaclient.util.ParseError;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The configuration agent ("config"): the endpoint every request goes to, the device identity, and
 * the master config, fetched when the agent starts and again when a user's session asks for it.
 */
public final class AuthFailureError extends BaseAgent implements ConfigurationAgent {
    private final com.netflix.mediaclient.service.configuration.c.JSONException creator;
    private com.netflix.mediaclient.service.configuration.esn.AuthFailureError esn;
    private volatile NgpConfigData config = NgpConfigData.parse(null);

    public AuthFailureError(PlatformClientContext context, String[] dependencies,
            com.netflix.mediaclient.service.configuration.c.JSONException creator) {
        super(context, dependencies);
        this.creator = creator;
    }

    @Override
    public String getName() {
        return "config";
    }

    /**
     * Builds the device identity, then fetches the master config; the agent is ready once the
     * config arrives and the device is not blacklisted.
     */
    @Override
    protected void onInit() {
        esn = new com.netflix.mediaclient.service.configuration.esn.NetworkError(appContext, TimeoutError(), creator.NetworkError(appContext)).JSONException();
        values(null, false, (response, status) -> {
            if (status.isError()) {
                updateStatus(StatusCodes.FATAL_CONFIG_DOWNLOAD_FAILED);
            } else if (config.isBlacklisted) {
                updateStatus(StatusCodes.FATAL_CONFIG_BLACKLISTED);
            } else {
                updateStatus(StatusCodes.OK);
            }
        });
    }

    /**
     * Fetches the master config; with a user (hasUser and a registry) it goes through MSL with that
     * user's credentials, otherwise as a plain web request. The callback may be null.
     */
    @Override
    public void values(MSLUserCredentialRegistry registry, boolean hasUser, getLogTag callback) {
        java.util.List<String> names = ConfigParser.addConfigName(new ArrayList<>());
        com.netflix.mediaclient.c.NetworkError request = new ConfigRequestFactory(appContext, this)
                .create(hasUser ? registry : null, names, (response, status) -> {
                    if (response != null && response.NetworkError != null) {
                        config = response.NetworkError;
                    }
                    if (callback != null) {
                        callback.JSONException(response, status);
                    }
                });
        reportNetworkError(request);
    }

    /** The logging spec of a session type, or null. */
    @Override
    public ConsolidatedLoggingSessionSpecification AuthFailureError(String key) {
        for (ConsolidatedLoggingSessionSpecification spec : config.consolidatedLoggingSpecification) {
            if (spec != null && key != null && key.equals(spec.session)) {
                return spec;
            }
        }
        return null;
    }

    @Override
    public JSONException EventSender() {
        return null;
    }

    @Override
    public com.netflix.mediaclient.service.configuration.esn.AuthFailureError NoConnectionError() {
        return esn;
    }

    /** True when the config turns the device id off. */
    @Override
    public boolean ParseError() {
        return config.disableDeviceId;
    }

    @Override
    public com.netflix.mediaclient.service.webclient.JSONException Request$ResourceLocationType() {
        return Endpoint.fromSetting();
    }

    /** Tablet when the smallest screen width is 600dp or more, otherwise phone. */
    @Override
    public ParseError TimeoutError() {
        Configuration configuration = appContext.getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600 ? ParseError.TABLET : ParseError.PHONE;
    }

    /** The country the config places the device in. */
    @Override
    public String VolleyError() {
        return config.geoCountryCode;
    }

    @Override
    public values getLogTag() {
        return null;
    }

    /** The SSO settings. */
    @Override
    public com.netflix.mediaclient.service.configuration.ParseError logD() {
        return new com.netflix.mediaclient.service.configuration.ParseError();
    }

    @Override
    public String logDx() {
        return null;
    }

    /** True when shared logout is disabled. */
    @Override
    public boolean logI() {
        return config.disableSharedLogout;
    }

    /** True when SSO is disabled. */
    @Override
    public boolean logIx() {
        return config.disableSso;
    }

    @Override
    public String logV() {
        return null;
    }

    /** Packages whose stored data is not to be trusted. */
    @Override
    public Collection<String> logVDump() {
        return config.revokedPkgList;
    }

    @Override
    public String logVx() {
        return null;
    }

    @Override
    public String logW() {
        return null;
    }

    @Override
    public void valueOf(String value) {
    }

    @Override
    public void values(String value) {
    }
}
