/*
 * Wraps the JSON reply to a register-push-consent request. The constructor passes the raw string
 * to fromJson on Request.valueOf() with RootResponse as the target type. The nested types follow
 * the keys data, registerPushConsent and infos down to a list of PushDeviceInfoOutput.
 */
package com.netflix.mediaclient.service.msg;

import com.google.gson.annotations.SerializedName;
import com.netflix.mediaclient.util.Request;

import java.util.List;

/**
 * Response type for register push consent.
 */
public final class RegisterPushConsentResponse {
    @SuppressWarnings("unused")
    public RegisterPushConsentResponse(String response) {
        this.response = Request.valueOf().fromJson(response, RootResponse.class);
    }

    public RootResponse response;

    public static class RootResponse {
        @SerializedName("data")
        public Data data;
    }

    public static class Data {
        /**
         * The Gson SerializedName value is the JSON key, so renaming this field does not change
         * parsing.
         */
        @SerializedName("registerPushConsent")
        RegisterPushConsent registerPushConsent;
    }

    @SuppressWarnings("unused")
    public class RegisterPushConsent {
        @SerializedName("infos")
        List<PushDeviceInfoOutput> pushDeviceInfos;
        RegisterPushConsentResponse owner;
    }

}
