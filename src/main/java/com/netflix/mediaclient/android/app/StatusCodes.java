/*
 * Holds shared NetflixImmutableStatus instances, one per StatusCode, created once when the
 * interface is initialized and reused by any code that reads them. Interface fields are implicitly
 * public static final and are set in textual order; the three factory methods used by initializers
 * refer only to StatusCode, so that order does not affect them. The wrappers override neither
 * equals nor hashCode, so two statuses are equal only when they are the same object; code that
 * needs to match a code rather than an instance should compare getStatusCode() results.
 */
package com.netflix.mediaclient.android.app;

import com.netflix.mediaclient.StatusCode;

public interface StatusCodes {
    /**
     * Every constant reports isFatal() false and a null message, because NetflixImmutableStatus
     * fixes both; whether it is an error, terminal or recoverable is decided entirely by the
     * wrapped StatusCode.
     */
    public final static NetflixImmutableStatus OK = new NetflixImmutableStatus(StatusCode.OK);
    public final static NetflixImmutableStatus UNKNOWN = new NetflixImmutableStatus(StatusCode.UNKNOWN);
    public final static NetflixImmutableStatus NO_CONNECTIVITY = new NetflixImmutableStatus(StatusCode.NO_CONNECTIVITY);
    public final static NetflixImmutableStatus INIT_SERVICE_TIMEOUT = new NetflixImmutableStatus(StatusCode.INIT_SERVICE_TIMEOUT);
    /**
     * Built through a factory method instead of the constructor; the result still wraps the
     * StatusCode of the same name.
     */
    public final static NetflixImmutableStatus MSL_FAILED_TO_CREATE_CLIENT_ON_APPBOOT = createMslAppbootError();
    public final static NetflixImmutableStatus MSL_FAILED_TO_CREATE_CLIENT = new NetflixImmutableStatus(StatusCode.MSL_FAILED_TO_CREATE_CLIENT);
    public final static NetflixImmutableStatus MSL_APPBOOT_RETRY_MAX_REACHED = new NetflixImmutableStatus(StatusCode.MSL_APPBOOT_RETRY_MAX_REACHED);
    /**
     * The DRM, MSL and Widevine codes here are wrapped one-to-one with no extra data; any detail
     * beyond the code, such as a message or a fatal flag, needs a NetflixStatus instead.
     */
    public final static NetflixImmutableStatus DRM_FAILURE_GOOGLE_CDM_PROVISIONING_DENIED = new NetflixImmutableStatus(StatusCode.DRM_FAILURE_GOOGLE_CDM_PROVISIONING_DENIED);
    public final static NetflixImmutableStatus DRM_FAILURE_GOOGLE_DECLINED_PROVISIONING = new NetflixImmutableStatus(StatusCode.DRM_FAILURE_GOOGLE_DECLINED_PROVISIONING);
    public final static NetflixImmutableStatus DRM_FAILURE_CDM_FAILED_TO_PROVIDE_PROVISION_RESPONSE = new NetflixImmutableStatus(StatusCode.DRM_FAILURE_CDM_FAILED_TO_PROVIDE_PROVISION_RESPONSE);
    public final static NetflixImmutableStatus DRM_FAILURE_CDM_PROVISIONING_EMPTY = new NetflixImmutableStatus(StatusCode.DRM_FAILURE_CDM_PROVISIONING_EMPTY);
    public final static NetflixImmutableStatus DRM_FAILURE_CDM_PROVISIONING = new NetflixImmutableStatus(StatusCode.DRM_FAILURE_CDM_PROVISIONING);
    public final static NetflixImmutableStatus DRM_FAILURE_CDM_GENERIC_ERROR = new NetflixImmutableStatus(StatusCode.DRM_FAILURE_CDM_GENERIC_ERROR);
    public final static NetflixImmutableStatus MSL_BLACKLISTED_DEVICE_FATAL = new NetflixImmutableStatus(StatusCode.MSL_BLACKLISTED_DEVICE_FATAL);
    public final static NetflixImmutableStatus MSL_BAD_CHALLENGE = new NetflixImmutableStatus(StatusCode.MSL_BAD_CHALLENGE);
    public final static NetflixImmutableStatus WIDEVINE_L1_ALL_ZEROS_SIGNATURE_CHALLENGE = new NetflixImmutableStatus(StatusCode.WIDEVINE_L1_ALL_ZEROS_SIGNATURE_CHALLENGE);
    public final static NetflixImmutableStatus DRM_FAILURE_MEDIADRM_STATE_EXCEPTION = new NetflixImmutableStatus(StatusCode.DRM_FAILURE_MEDIADRM_STATE_EXCEPTION);
    /**
     * Built by a factory method like the appboot constant; the instance wraps
     * StatusCode.INTERNAL_ERROR.
     */
    public final static NetflixImmutableStatus INTERNAL_ERROR = createInternalError();
    public final static NetflixImmutableStatus PRIMARY_PROFILE_NOT_FOUND = new NetflixImmutableStatus(StatusCode.PRIMARY_PROFILE_NOT_FOUND);
    /**
     * Built by a factory method; wraps StatusCode.ESN_MIGRATION_NO_CONNECTIVITY.
     */
    public final static NetflixImmutableStatus ESN_MIGRATION_NO_CONNECTIVITY = createEsnMigrationError();
    public final static NetflixImmutableStatus FATAL_CONFIG_DOWNLOAD_FAILED = new NetflixImmutableStatus(StatusCode.FATAL_CONFIG_DOWNLOAD_FAILED);
    public final static NetflixImmutableStatus FATAL_CONFIG_BLACKLISTED = new NetflixImmutableStatus(StatusCode.FATAL_CONFIG_BLACKLISTED);
    /**
     * Because the constant is shared, a caller that needs to attach a message to an incorrect-PIN
     * result must build a new NetflixStatus from its status code rather than change this one,
     * which has no setters.
     */
    public final static NetflixImmutableStatus PROFILE_ACCESS_PIN_INCORRECT = new NetflixImmutableStatus(StatusCode.PROFILE_ACCESS_PIN_INCORRECT);
    public final static NetflixImmutableStatus UNEXPECTED_INTERNAL_FAILURE = new NetflixImmutableStatus(StatusCode.UNEXPECTED_INTERNAL_FAILURE);
    public final static NetflixImmutableStatus MSL_SWITCH_PROFILE_FAILED = new NetflixImmutableStatus(StatusCode.MSL_SWITCH_PROFILE_FAILED);
    public final static NetflixImmutableStatus MSL_LOGOUT_FAILED = new NetflixImmutableStatus(StatusCode.MSL_LOGOUT_FAILED);
    public final static NetflixImmutableStatus MSL_LOGOUT_USERAGENT_NOT_INITIALIZED = new NetflixImmutableStatus(StatusCode.MSL_LOGOUT_USERAGENT_NOT_INITIALIZED);
    public final static NetflixImmutableStatus SECURE_STORE_FAILED_TO_INIT = new NetflixImmutableStatus(StatusCode.SECURE_STORE_FAILED_TO_INIT);
    public final static NetflixImmutableStatus SWITCH_PROFILE_UNKNOWN_ID = new NetflixImmutableStatus(StatusCode.SWITCH_PROFILE_UNKNOWN_ID);
    public final static NetflixImmutableStatus SWITCH_PROFILE_OFFLINE_IDS_MISSING = new NetflixImmutableStatus(StatusCode.SWITCH_PROFILE_OFFLINE_IDS_MISSING);
    public final static NetflixImmutableStatus SWITCH_PROFILE_OFFLINE_USERID_TOKEN_MISSING = new NetflixImmutableStatus(StatusCode.SWITCH_PROFILE_OFFLINE_USERID_TOKEN_MISSING);
    public final static NetflixImmutableStatus NGP_PLATFORM_NOT_CREATED = new NetflixImmutableStatus(StatusCode.NGP_PLATFORM_NOT_CREATED);
    /**
     * The sign-in failure constants differ only in the wrapped code; telling them apart means
     * comparing the instance or its getStatusCode().
     */
    public final static NetflixImmutableStatus USER_SIGNIN_THROTTLED = new NetflixImmutableStatus(StatusCode.USER_SIGNIN_THROTTLED);
    public final static NetflixImmutableStatus USER_SIGNIN_FAILURE_DEFAULT = new NetflixImmutableStatus(StatusCode.USER_SIGNIN_FAILURE_DEFAULT);
    public final static NetflixImmutableStatus USER_SIGNIN_FAILURE_INACTIVE_SUBSCRIPTION = new NetflixImmutableStatus(StatusCode.USER_SIGNIN_FAILURE_INACTIVE_SUBSCRIPTION);
    public final static NetflixImmutableStatus USER_SIGNIN_FAILURE_INCORRECT_PASSWORD = new NetflixImmutableStatus(StatusCode.USER_SIGNIN_FAILURE_INCORRECT_PASSWORD);
    public final static NetflixImmutableStatus USER_SIGNIN_FAILURE_INCORRECT_USER_LOGIN_ID = new NetflixImmutableStatus(StatusCode.USER_SIGNIN_FAILURE_INCORRECT_USER_LOGIN_ID);
    public final static NetflixImmutableStatus USER_SIGNIN_FAILURE_INELIGIBLE = new NetflixImmutableStatus(StatusCode.USER_SIGNIN_FAILURE_INELIGIBLE);
    public final static NetflixImmutableStatus NGP_LOGIN_INCORRECT_PHONE_NUMBER = new NetflixImmutableStatus(StatusCode.NGP_LOGIN_INCORRECT_PHONE_NUMBER);
    public final static NetflixImmutableStatus NGP_LOGIN_UNKNOWN_ERROR = new NetflixImmutableStatus(StatusCode.NGP_LOGIN_UNKNOWN_ERROR);
    public final static NetflixImmutableStatus NGP_OFFLINE_TOKEN_EXPIRED = new NetflixImmutableStatus(StatusCode.NGP_OFFLINE_TOKEN_EXPIRED);
    public final static NetflixImmutableStatus NGP_ACCESS_APP_UPDATE_REQUIRED = new NetflixImmutableStatus(StatusCode.NGP_ACCESS_APP_UPDATE_REQUIRED);
    public final static NetflixImmutableStatus CREATE_SSO_TOKEN_FAILURE = new NetflixImmutableStatus(StatusCode.CREATE_SSO_TOKEN_FAILURE);
    public final static NetflixImmutableStatus RENEW_SSO_TOKEN_FAILURE = new NetflixImmutableStatus(StatusCode.RENEW_SSO_TOKEN_FAILURE);
    public final static NetflixImmutableStatus SIGNIN_NO_SSO_TOKEN = new NetflixImmutableStatus(StatusCode.SIGNIN_NO_SSO_TOKEN);
    public final static NetflixImmutableStatus CONSUME_SSO_TOKEN_FAILURE = new NetflixImmutableStatus(StatusCode.CONSUME_SSO_TOKEN_FAILURE);
    public final static NetflixImmutableStatus NGP_LOGIN_CONFIG_RESPONSE_MISSING_DATA = new NetflixImmutableStatus(StatusCode.NGP_LOGIN_CONFIG_RESPONSE_MISSING_DATA);
    /**
     * The push token constants follow the same pattern: one immutable wrapper per code.
     */
    public final static NetflixImmutableStatus PUSH_FAILED_TO_REGISTER_TOKEN = new NetflixImmutableStatus(StatusCode.PUSH_FAILED_TO_REGISTER_TOKEN);
    public final static NetflixImmutableStatus PUSH_FAILED_TO_REVOKE_TOKEN = new NetflixImmutableStatus(StatusCode.PUSH_FAILED_TO_REVOKE_TOKEN);

    /**
     * Interface static methods are implicitly public, so any code may call this; each call returns
     * a new instance that wraps the same code as MSL_FAILED_TO_CREATE_CLIENT_ON_APPBOOT but is not
     * equal to that constant, since equality is by identity.
     */
    static NetflixImmutableStatus createMslAppbootError()
    {
        new NetflixImmutableStatus(StatusCode.MSL_FAILED_TO_CREATE_CLIENT_NOT_SUPPORTED_CRYPTO);
        return new NetflixImmutableStatus(StatusCode.MSL_FAILED_TO_CREATE_CLIENT_ON_APPBOOT);
    }

    /**
     * Returns a new status wrapping StatusCode.INTERNAL_ERROR; like the other factories it is
     * public by interface rules, and its result is a distinct object from INTERNAL_ERROR.
     */
    static NetflixImmutableStatus createInternalError()
    {
        new NetflixImmutableStatus(StatusCode.WIDEVINE_PLUGIN_IN_BAD_STATE);
        new NetflixImmutableStatus(StatusCode.MSL_LEGACY_CRYPTO);
        return new NetflixImmutableStatus(StatusCode.INTERNAL_ERROR);
    }

    /**
     * Returns a new status wrapping StatusCode.ESN_MIGRATION_NO_CONNECTIVITY, distinct by identity
     * from the constant that holds the first such result.
     */
    static NetflixImmutableStatus createEsnMigrationError()
    {
        new NetflixImmutableStatus(StatusCode.MSL_LEGACY_CRYPTO_BUT_USED_WIDEVINE_BEFORE);
        return new NetflixImmutableStatus(StatusCode.ESN_MIGRATION_NO_CONNECTIVITY);
    }
}
