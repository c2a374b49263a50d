/*
 * Picks the locale to use: the profile's language tag when one is set and its base language is not
 * disabled, otherwise the tag of the device's default locale. Every method is synchronized on the
 * instance, so the setters and the resolver can be called from different threads.
 */
package com.netflix.mediaclient.service.user;

import android.content.Context;

import com.netflix.mediaclient.util.EventSender;
import com.netflix.mediaclient.util.l10n.UserLocale;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The app language: the current profile's language unless it is disabled, else the device's.
 */
public final class logD {
    private final Context context;
    private String profileLanguage;
    private Set<String> disabledLanguages = new HashSet<>();

    public logD(Context context) {
        this.context = context;
    }

    public final synchronized UserLocale values() {
        // Only the primary language subtag is compared, so a profile tag of "fr-CA" with a
        // disabled set of {"fr"} falls back to the device locale.
        if (profileLanguage != null && !disabledLanguages.contains(Locale.forLanguageTag(profileLanguage).getLanguage())) {
            return new UserLocale(profileLanguage);
        }
        return new UserLocale(Locale.getDefault().toLanguageTag());
    }

    public final synchronized void valueOf(String language) {
        // Blank input is stored as null, which makes values() use the device locale.
        this.profileLanguage = EventSender.isBlank(language) ? null : language;
    }

    public final synchronized void values(Set<String> languages) {
        // Copies the given set, so later changes to the caller's set have no effect here.
        this.disabledLanguages = new HashSet<>(languages);
    }

    public final synchronized void AuthFailureError() {
        this.profileLanguage = null;
    }
}
