package com.netflix.android.api.common;

/**
 * What the crash reporter was started with: its project id and the guid it reports the user as.
 */
public final class CrashReporterConfig {
    public final String projectId;
    public final String crashGuid;

    public CrashReporterConfig(String projectId, String crashGuid) {
        this.projectId = projectId;
        this.crashGuid = crashGuid;
    }
}
