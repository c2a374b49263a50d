/*
 * Pairs a PhoneCode with a flag marking the current-location country.
 */
package com.netflix.mediaclient.ui.auth.login.phone

import java.io.Serializable

data class PhoneCodeListWrapper(
    val phoneCode: PhoneCode, val currentLocation: Boolean
) : Serializable
