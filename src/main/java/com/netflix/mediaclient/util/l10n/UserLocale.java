package com.netflix.mediaclient.util.l10n;

import java.util.Locale;

/**
 * A user's language, kept as its BCP 47 tag (for example "pt-BR").
 */
public final class UserLocale {
    private final String languageTag;
    private final Locale locale;

    public UserLocale(String languageTag) {
        this.languageTag = languageTag;
        this.locale = Locale.forLanguageTag(languageTag);
    }

    /**
     * @return the language tag
     */
    public final String valueOf() {
        return languageTag;
    }

    public final Locale JSONException() {
        return locale;
    }

    /**
     * @return the country code, or null when the tag names none
     */
    public final String AuthFailureError() {
        String country = locale.getCountry();
        return country.isEmpty() ? null : country;
    }

    @Override
    public final String toString() {
        return languageTag;
    }
}
