/* Stand-in for the MSL library's application info (the maker's message-security library can't be had):
 * application id and key version. */
package com.netflix.msl.j;

public final class values {
    private final String appId;
    private final int version;

    public values(String appId, int version) {
        this.appId = appId;
        this.version = version;
    }

    public String JSONException() {
        return appId;
    }

    public int AuthFailureError() {
        return version;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof values && ((values) obj).version == version && String.valueOf(appId).equals(String.valueOf(((values) obj).appId));
    }

    @Override
    public int hashCode() {
        return String.valueOf(appId).hashCode() ^ version;
    }
}
