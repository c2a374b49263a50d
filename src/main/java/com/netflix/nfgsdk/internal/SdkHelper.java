/*
 * Static helpers for SdkImpl. toSdkState reads the user agent's current profile and app language
 * and produces a NetflixSdkState pairing that profile with the previous state's current profile.
 * handleIntent rebuilds a deep-link URL from a launching intent, adding a source parameter, and
 * records it and any shared-link uuid as logging context.
 */
package com.netflix.nfgsdk.internal;

import android.content.Intent;
import android.net.Uri;

import com.netflix.android.api.netflixsdk.Locale;
import com.netflix.android.api.netflixsdk.NetflixProfile;
import com.netflix.android.api.netflixsdk.NetflixSdkState;
import com.netflix.cl.Logger;
import com.netflix.cl.model.context.DeepLinkInput;
import com.netflix.cl.model.context.DeepLinkSharedContext;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.util.EventSender;

import java.util.List;

final class SdkHelper {

    /**
     * Precondition: previous must be non-null because its currentProfile is read. With no current
     * profile the new state has a null current profile and the old one as previous.
     */
    static NetflixSdkState toSdkState(final UserAgent userAgent, final NetflixSdkState previous) {
        final UserProfile currentProfile = userAgent.getCurrentProfile();
        final NetflixProfile profile;
        if (currentProfile != null) {
            profile = new NetflixProfile();
            profile.gamerProfileId = currentProfile.getGamerProfileId();
            profile.loggingId = currentProfile.getLoggingId();
            profile.netflixAccessToken = currentProfile.getGamerAccessToken();

            // Set language and country
            final String currentAppLanguage = userAgent.getCurrentAppLanguage();
            Locale locale = new Locale();
            if (currentAppLanguage != null) {
                // Positional split on hyphens: "pt-BR" gives language pt and country BR; a third
                // part becomes the variant; four or more parts leave the locale empty.
                final String[] split = currentAppLanguage.split("-");
                if (split.length == 1)  {
                    locale.language = split[0];
                } else if (split.length == 2)  {
                    locale.language = split[0];
                    locale.country = split[1];
                } else if (split.length == 3)  {
                    locale.language = split[0];
                    locale.country = split[1];
                    locale.variant = split[2];
                }
            }

            // Chinese needs the script chosen by country
            if (locale.language != null
                    && (locale.language.equalsIgnoreCase("zh") || locale.language.equalsIgnoreCase("yue"))) {

                // A null country becomes "" and falls to the default, so plain "zh" becomes
                // "zh-Hans"; "zh-tw" is upper-cased to TW and becomes "zh-Hant", and "yue-HK"
                // becomes "yue-Hant".
                switch (locale.country == null ? "" : locale.country.toUpperCase()) {
                    case "AU": // Australia
                    case "BN": // Brunei
                    case "HK": // Hong Kong
                    case "ID": // Indonesia
                    case "MO": // Macau
                    case "TW": // Taiwan
                    case "US": // United States
                    case "VN": // Vietnam
                        // TC
                        locale.language = locale.language + "-Hant";
                        break;
                    default:
                        // SC
                        locale.language = locale.language + "-Hans";

                }
            }

            profile.locale = locale;
        } else {
            profile = null;
        }
        // The previous state's current profile becomes the new state's second value, so each state
        // carries the profile before and after the change.
        return new NetflixSdkState(profile, previous.currentProfile);
    }

    private static void appendSource(StringBuilder path, final Uri data, final String source) {
        if (EventSender.isNotBlank(source)) {
            if (data != null) {
                if (EventSender.isBlank(data.getQuery())) {
                    path.append("?");
                } else {
                    path.append("&");
                }
            }
            path.append("source=").append(source);
        }
    }

    /**
     * Null intents are ignored, and an intent with neither data nor source logs no deep link.
     */
    static void handleIntent(final Intent intent) {
        if (intent == null)
            return;

        final com.netflix.msl.io.JSONException netflixApp = com.netflix.msl.io.JSONException.fromIntent(intent);
        final Uri data = intent.getData();
        StringBuilder path;
        if (data != null) {
            path = new StringBuilder(String.valueOf(data));
        } else {
            path = new StringBuilder();
        }
        // The source from the parsed intent object wins; only when it is absent or blank is the
        // first "source" query parameter of the data URI used.
        if (netflixApp == null || !EventSender.isNotBlank(netflixApp.source)) {
            final List<String> sourceParam = getSourceParams(data);
            if (sourceParam != null && sourceParam.size() > 0) {
                appendSource(path, data, sourceParam.get(0));
            }
        } else {
            appendSource(path, data, netflixApp.source);
        }

        final String url = path.toString();
        // A blank URL is not logged as deep-link input.
        if (EventSender.isNotBlank(url))
            Logger.INSTANCE.addContext(new DeepLinkInput(url, 1.0));

        // The shared-link uuid is recorded whenever the parsed object exists, whether or not a URL
        // was logged.
        if (netflixApp != null) {
            Logger.INSTANCE.addContext(new DeepLinkSharedContext(netflixApp.uuid));
        }
    }

    /**
     * Any throwable, such as the UnsupportedOperationException Uri.getQueryParameters throws for a
     * non-hierarchical URI, yields null, treated the same as having no URI.
     */
    private static List<String> getSourceParams(final Uri data) {
        try {
            return data == null ? null : data.getQueryParameters("source");
        } catch (Throwable ignore) {
        }
        return null;
    }
}
