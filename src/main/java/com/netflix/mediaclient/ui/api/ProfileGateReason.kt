package com.netflix.mediaclient.ui.api

/**
 * Why the profiles gate is shown; travels by name in the launching intent.
 */
enum class ProfileGateReason {
  ssoTokenSignIn,
  currentProfilePinLocked,
  currentProfileDeletedElsewhere,
  signedInForceSelectProfile,
}
