/*
 * Stand-in for the deltaDNA analytics SDK (not served): one instance, set up once from a
 * configuration, started for a user and stopped. While started it keeps each event recorded (the
 * real SDK uploads them to the collect address); clearPersistentData wipes the user and the events.
 */
package com.deltadna.android.sdk;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared instance holds all state: initialise keeps only the first configuration and warns on
 * later calls, instance() throws until then, and recordEvent adds events to the list only between
 * startSdk and stopSdk, dropping them with a warning otherwise.
 */
public class DDNA {
    private static DDNA instance;

    public final Configuration configuration;
    public String userId;
    public boolean started;
    public boolean dataUseConsent;
    public boolean dataExportConsent;
    public final List<Event> events = new ArrayList<>();

    public static class Configuration {
        public final Application application;
        public final String environmentKey;
        public final String collectUrl;
        public final String engageUrl;
        public String clientVersion;

        public Configuration(Application application, String environmentKey, String collectUrl, String engageUrl) {
            this.application = application;
            this.environmentKey = environmentKey;
            this.collectUrl = collectUrl;
            this.engageUrl = engageUrl;
        }

        public Configuration clientVersion(String version) {
            clientVersion = version;
            return this;
        }
    }

    private DDNA(Configuration configuration) {
        this.configuration = configuration;
    }

    public static void initialise(Configuration configuration) {
        if (instance == null) {
            instance = new DDNA(configuration);
        } else {
            Log.w("DDNA", "already initialised");
        }
    }

    public static DDNA instance() {
        if (instance == null) {
            throw new IllegalStateException("DDNA has not been initialised");
        }
        return instance;
    }

    public void startSdk(String userId) {
        this.userId = userId;
        started = true;
    }

    public void setPiplConsent(boolean dataUse, boolean dataExport) {
        dataUseConsent = dataUse;
        dataExportConsent = dataExport;
    }

    public void stopSdk() {
        started = false;
    }

    public void clearPersistentData() {
        userId = null;
        events.clear();
    }

    public void recordEvent(Event event) {
        if (started) {
            events.add(event);
        } else {
            Log.w("DDNA", "not started, event " + event.name + " dropped");
        }
    }
}
