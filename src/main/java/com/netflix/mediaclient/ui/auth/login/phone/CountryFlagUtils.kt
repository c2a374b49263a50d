package com.netflix.mediaclient.ui.auth.login.phone

import java.util.Locale

/**
 * Flag images are looked up among the app's assets by lower-case country code
 * (flags/us.png); a missing one leaves the picker's image empty.
 */
object CountryFlagUtils {
    fun getCountryFlagAssetUrl(countryCode: String): String =
        "file:///android_asset/flags/${countryCode.lowercase(Locale.ROOT)}.png"
}
