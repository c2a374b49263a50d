package com.netflix.nfgsdk.internal.playeridentity

/**
 * The possible states of a playerIdentity request
 */
enum class PlayerIdentityStatus {
    /**
     * Declaration order fixes each constant's ordinal, so reordering changes those values.
     */
    Ok,
    Unknown,
    NetworkError,
    ModerationError,
    UnavailableError,
    ValidationError,
    ServerInternalError
}
