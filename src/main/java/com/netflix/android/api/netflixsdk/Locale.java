package com.netflix.android.api.netflixsdk;

/**
 * A language with optional country and variant, as the profile or the game sets it.
 */
public final class Locale {
    public String language;
    public String country;
    public String variant;
}
