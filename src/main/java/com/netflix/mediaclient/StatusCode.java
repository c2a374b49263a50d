/*
 * Each constant pairs its int code with a private Kind, and the instance predicates compare only
 * that Kind, so whether an error is fatal, worth retrying or unsupported is set per constant, not
 * read from the number's range: MSL codes -60 to -64 are terminal while -69 in the same block is
 * recoverable. Callers holding only an int test its sign with JSONException(int) or look up the
 * constant with AuthFailureError(int) before asking the predicates.
 */
package com.netflix.mediaclient;

/**
 * The code every Status carries. OK is 0 and the only success; every other code is negative,
 * grouped by area, so a code received as an int (an intent extra, a CL error code) maps back to its
 * constant through AuthFailureError(int).
 */
public enum StatusCode {
    /**
     * The only SUCCESS constant, so isSuccess() is true for it alone, and JSONException(int)
     * treats its code 0 as no error.
     */
    OK(0, Kind.SUCCESS),

    // general
    UNKNOWN(-1, Kind.ERROR),
    /**
     * Codes -1 to -7 all have Kind ERROR, so the four predicates return false for them; only the
     * negative sign marks them as errors.
     */
    INTERNAL_ERROR(-2, Kind.ERROR),
    UNEXPECTED_INTERNAL_FAILURE(-3, Kind.ERROR),
    INIT_SERVICE_TIMEOUT(-4, Kind.ERROR),
    RESPONSE_PARSE_ERROR(-5, Kind.ERROR),
    SERVER_ERROR(-6, Kind.ERROR),
    SECURE_STORE_FAILED_TO_INIT(-7, Kind.ERROR),

    // network
    NETWORK_ERROR(-10, Kind.RECOVERABLE),
    /**
     * Codes -10 to -18 are all RECOVERABLE; -69 in the MSL block is the only other recoverable
     * code.
     */
    NO_CONNECTIVITY(-11, Kind.RECOVERABLE),
    NET_GENERAL_NETWORK_ERROR(-12, Kind.RECOVERABLE),
    NET_CONNECTION_EXCEPTION(-13, Kind.RECOVERABLE),
    NET_SOCKET_TIMEOUT_EXCEPTION(-14, Kind.RECOVERABLE),
    NET_UNKNOWN_HOST_EXCEPTION(-15, Kind.RECOVERABLE),
    NET_CRONET_HOSTNAME_NOT_RESOLVED(-16, Kind.RECOVERABLE),
    NET_CRONET_INTERNET_DISCONNECTED(-17, Kind.RECOVERABLE),
    ESN_MIGRATION_NO_CONNECTIVITY(-18, Kind.RECOVERABLE),

    // config
    FATAL_CONFIG_DOWNLOAD_FAILED(-30, Kind.TERMINAL),
    FATAL_CONFIG_BLACKLISTED(-31, Kind.TERMINAL),

    // drm
    DRM_FAILURE_GOOGLE_CDM_PROVISIONING_DENIED(-40, Kind.TERMINAL),
    DRM_FAILURE_GOOGLE_DECLINED_PROVISIONING(-41, Kind.TERMINAL),
    DRM_FAILURE_CDM_FAILED_TO_PROVIDE_PROVISION_RESPONSE(-42, Kind.TERMINAL),
    DRM_FAILURE_CDM_PROVISIONING_EMPTY(-43, Kind.TERMINAL),
    DRM_FAILURE_CDM_PROVISIONING(-44, Kind.TERMINAL),
    DRM_FAILURE_CDM_GENERIC_ERROR(-45, Kind.TERMINAL),
    DRM_FAILURE_MEDIADRM_STATE_EXCEPTION(-46, Kind.TERMINAL),
    WIDEVINE_L1_ALL_ZEROS_SIGNATURE_CHALLENGE(-47, Kind.TERMINAL),
    WIDEVINE_PLUGIN_IN_BAD_STATE(-48, Kind.TERMINAL),

    // msl
    MSL_FAILED_TO_CREATE_CLIENT(-60, Kind.TERMINAL),
    /**
     * This block mixes kinds: -60 to -64 are TERMINAL, -65 to -68 and -70 to -76 are ERROR, and
     * -69 is RECOVERABLE.
     */
    MSL_FAILED_TO_CREATE_CLIENT_ON_APPBOOT(-61, Kind.TERMINAL),
    MSL_FAILED_TO_CREATE_CLIENT_NOT_SUPPORTED_CRYPTO(-62, Kind.TERMINAL),
    MSL_APPBOOT_RETRY_MAX_REACHED(-63, Kind.TERMINAL),
    MSL_BLACKLISTED_DEVICE_FATAL(-64, Kind.TERMINAL),
    MSL_BAD_CHALLENGE(-65, Kind.ERROR),
    MSL_LEGACY_CRYPTO(-66, Kind.ERROR),
    MSL_LEGACY_CRYPTO_BUT_USED_WIDEVINE_BEFORE(-67, Kind.ERROR),
    MSL_WEA_ESN_MIGRATION_NEEDED(-68, Kind.ERROR),
    MSL_GENERIC_NETWORK_ERROR(-69, Kind.RECOVERABLE),
    MSL_SWITCH_PROFILE_FAILED(-70, Kind.ERROR),
    MSL_LOGOUT_FAILED(-71, Kind.ERROR),
    MSL_LOGOUT_USERAGENT_NOT_INITIALIZED(-72, Kind.ERROR),
    MSL_REFRESH_PROFILE_LIST(-73, Kind.ERROR),
    PASSPORT_INVALID(-74, Kind.ERROR),
    PASSPORT_NOT_AVAILABLE(-75, Kind.ERROR),
    FAILED_TO_SET_PASSPORT_IN_RESPONSE_HEADER(-76, Kind.ERROR),

    // profile
    PRIMARY_PROFILE_NOT_FOUND(-100, Kind.ERROR),
    PROFILE_ACCESS_PIN_INCORRECT(-101, Kind.ERROR),
    PROFILE_ACCESS_PIN_NOT_SUPPLIED(-102, Kind.ERROR),
    SWITCH_PROFILE_UNKNOWN_ID(-103, Kind.ERROR),
    SWITCH_PROFILE_OFFLINE_IDS_MISSING(-104, Kind.ERROR),
    SWITCH_PROFILE_OFFLINE_USERID_TOKEN_MISSING(-105, Kind.ERROR),
    CUSTOMER_NOT_FOUND(-106, Kind.ERROR),
    CUSTOMER_LOOKUP_FAILURE(-107, Kind.ERROR),
    GAMER_PROFILE_ID_CREATION_FAILURE(-108, Kind.ERROR),
    GAMER_PROFILE_GUID_MISSING_IN_SUBSCRIBER_RECORD(-109, Kind.ERROR),

    // signin
    USER_SIGNIN_THROTTLED(-120, Kind.ERROR),
    USER_SIGNIN_FAILURE_DEFAULT(-121, Kind.ERROR),
    USER_SIGNIN_FAILURE_INACTIVE_SUBSCRIPTION(-122, Kind.ERROR),
    USER_SIGNIN_FAILURE_INCORRECT_PASSWORD(-123, Kind.ERROR),
    USER_SIGNIN_FAILURE_INCORRECT_USER_LOGIN_ID(-124, Kind.ERROR),
    USER_SIGNIN_FAILURE_INELIGIBLE(-125, Kind.ERROR),
    USER_SIGNIN_AUI_DGS_BAD_RESPONSE(-126, Kind.ERROR),
    ERROR_UNRECOGNIZED_EMAIL(-127, Kind.ERROR),
    ERROR_UNRECOGNIZED_PHONE(-128, Kind.ERROR),
    ERROR_UNRECOGNIZED_CONSUMPTION(-129, Kind.ERROR),
    ERROR_UNRECOGNIZED_REDIRECT(-130, Kind.ERROR),
    ERROR_INCORRECT_PASSWORD(-131, Kind.ERROR),
    ERROR_ACCOUNT_PASSWORD_NOT_SET(-132, Kind.ERROR),

    // sso
    SIGNIN_NO_SSO_TOKEN(-140, Kind.ERROR),
    CREATE_SSO_TOKEN_FAILURE(-141, Kind.ERROR),
    RENEW_SSO_TOKEN_FAILURE(-142, Kind.ERROR),
    RENEW_SSO_TOKEN_INVALID(-143, Kind.ERROR),
    RENEW_SSO_TOKEN_ACTIVE(-144, Kind.ERROR),
    CONSUME_SSO_TOKEN_FAILURE(-145, Kind.ERROR),
    CONSUME_SSO_TOKEN_INVALID(-146, Kind.ERROR),

    // ngp
    NGP_PLATFORM_NOT_CREATED(-160, Kind.ERROR),
    NGP_OFFLINE_TOKEN_EXPIRED(-161, Kind.ERROR),
    NGP_LOGIN_INCORRECT_PHONE_NUMBER(-162, Kind.ERROR),
    NGP_LOGIN_UNKNOWN_ERROR(-163, Kind.ERROR),
    NGP_LOGIN_CONFIG_BAD_RESPONSE(-164, Kind.ERROR),
    NGP_LOGIN_CONFIG_RESPONSE_MISSING_DATA(-165, Kind.ERROR),
    NGP_PROFILE_SWITCH_AUTHENTICATION_ERROR(-166, Kind.ERROR),
    NGP_ACCESS_APP_UPDATE_REQUIRED(-167, Kind.ERROR),
    NGP_ACCESS_DENIED_UNKNOWN_ACTION(-168, Kind.ERROR),
    NGP_ACCESS_FORCE_LOGOUT(-169, Kind.ERROR),
    NGP_ACCESS_LOGOUT_SUGGESTED(-170, Kind.ERROR),
    NGP_LIMIT_ERROR_UNKNOWN_ACTION(-171, Kind.ERROR),
    NGP_LIMIT_NO_SLOTS_AVAILABLE(-172, Kind.ERROR),
    NGP_LIMIT_ONLINE_SLOTS_EXCEEDED(-173, Kind.ERROR),
    NGP_LIMIT_TOKENS_EXCEEDED(-174, Kind.ERROR),

    // recaptcha
    NGP_ACTIVITY_FINISHED(-190, Kind.NOT_SUPPORTED),
    /**
     * Kinds mix here too: -190 and -192 to -195 are NOT_SUPPORTED, the only such constants, while
     * -191 and -196 to -198 are ERROR.
     */
    NGP_NO_SITE_KEY(-191, Kind.ERROR),
    NGP_GPS_NOT_INSTALLED(-192, Kind.NOT_SUPPORTED),
    NGP_GPS_OLD_VERSION(-193, Kind.NOT_SUPPORTED),
    NGP_GPS_UPDATING(-194, Kind.NOT_SUPPORTED),
    NGP_GPS_INELIGIBLE_OTHER(-195, Kind.NOT_SUPPORTED),
    NGP_GPS_INIT_ERROR(-196, Kind.ERROR),
    NGP_GPS_EXECUTE_ERROR(-197, Kind.ERROR),
    NGP_GPS_TIME_OUT(-198, Kind.ERROR),

    // push
    PUSH_FAILED_TO_REGISTER_TOKEN(-210, Kind.ERROR),
    PUSH_FAILED_TO_REVOKE_TOKEN(-211, Kind.ERROR),

    // handle
    PUBLIC_HANDLE_REGEX_VALIDATION_ERROR(-220, Kind.ERROR),
    PUBLIC_HANDLE_MODERATION_ERROR(-221, Kind.ERROR),
    PUBLIC_HANDLE_UNAVAILABLE_ERROR(-222, Kind.ERROR);

    /**
     * Private, so callers reach a constant's Kind only through the four boolean methods.
     */
    private enum Kind {
        SUCCESS, ERROR, RECOVERABLE, TERMINAL, NOT_SUPPORTED
    }

    /**
     * Unique across all constants, so the lookup in AuthFailureError(int) finds at most one match.
     */
    private final int value;
    /**
     * Set once per constant; it alone decides the four predicates.
     */
    private final Kind kind;

    StatusCode(int value, Kind kind) {
        this.value = value;
        this.kind = kind;
    }

    /**
     * @return the numeric code
     */
    public int valueOf() {
        // AuthFailureError(int) matches against this same number, so AuthFailureError(c.valueOf())
        // gives c back for every constant.
        return value;
    }

    /**
     * @return true when the error ends the SDK's work on this device (fatal configuration, MSL
     * client or DRM failures)
     */
    public boolean AuthFailureError() {
        // True for -30, -31, -40 to -48 and -60 to -64; MSL_BAD_CHALLENGE at -65 gives false
        // despite its block.
        return kind == Kind.TERMINAL;
    }

    /**
     * @return true when the error comes from the network and a later try may succeed
     */
    public boolean NetworkError() {
        // True for -10 to -18 and for -69; false for every other constant, SERVER_ERROR at -6
        // included.
        return kind == Kind.RECOVERABLE;
    }

    public boolean isSuccess() {
        // True only for OK; every other constant gives false, whatever its Kind.
        return kind == Kind.SUCCESS;
    }

    /**
     * @return true when the device cannot run the feature at all (no usable Play services, the
     * activity already finishing)
     */
    public boolean isNotSupported() {
        // True for -190 and -192 to -195; the neighbouring codes -191 and -196 to -198 give false.
        return kind == Kind.NOT_SUPPORTED;
    }

    /**
     * @return true when the numeric code is an error code
     */
    public static boolean JSONException(int code) {
        // Tests only the sign, not whether a constant exists: -8 and -500 give true though no
        // constant has them, while 0 and positives give false.
        return code < 0;
    }

    /**
     * @return the constant with this numeric code, or null when no constant has it
     */
    public static StatusCode AuthFailureError(int code) {
        // Scans every constant in declaration order, comparing value; with unique codes the first
        // match is the only one, so -69 returns MSL_GENERIC_NETWORK_ERROR.
        for (StatusCode statusCode : values()) {
            if (statusCode.value == code) {
                return statusCode;
            }
        }
        // Reached for gaps between ranges, such as -8 or -19, and for positives; the result needs
        // a null check before any predicate is called.
        return null;
    }
}
