/*
 * Holds a configuration response that Gson maps from JSON keys such as nrmLanguages, revokedPkgs
 * and consolidated_logging_specification into public fields. parse falls back to an instance read
 * from an empty JSON object when the body is blank or cannot be read.
 */
package com.netflix.mediaclient.service.webclient.model.leafs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.netflix.mediaclient.util.EventSender;
import com.netflix.mediaclient.util.Request;

import java.util.ArrayList;
import java.util.List;

public class NgpConfigData {

    private static final String TAG = NgpConfigData.class.getSimpleName();

    @SerializedName("nrmLanguages")
    public NrmLanguagesData nrmLanguagesData;

    @SerializedName("geoCountryCode")
    public String geoCountryCode;

    /**
     * Starts as an empty list, so it stays non-null when the key is absent from the JSON.
     */
    @SerializedName("revokedPkgs")
    public List<String> revokedPkgList = new ArrayList<>();

    @SerializedName("disableSso")
    public boolean disableSso;

    @SerializedName("disableSharedLogout")
    public boolean disableSharedLogout;

    @SerializedName("disableDeviceId")
    public boolean disableDeviceId;

    @SerializedName("isBlacklisted")
    public boolean isBlacklisted;

    @SerializedName("consolidated_logging_specification")
    public List<ConsolidatedLoggingSessionSpecification> consolidatedLoggingSpecification = new ArrayList<>();

    public static NgpConfigData parse(String networkResponseBody) {
        NgpConfigData response = null;
        Gson gson = Request.valueOf();

        // A blank body skips Gson entirely. A parse exception leaves response null, so the
        // fallback below applies.
        if (!EventSender.isBlank(networkResponseBody)) {
            try {
                response = gson.fromJson(networkResponseBody, NgpConfigData.class);
            } catch (Exception e) {
                // falls back to an empty instance below
            }
        }

        // This branch also catches a body that Gson maps to null, such as the literal JSON null.
        // Parsing an empty object gives default values: false booleans, null strings, and the two
        // empty lists from the field initializers.
        if (response == null) {
            JsonObject object = new JsonObject();
            response = gson.fromJson(object, NgpConfigData.class);
        }

        return response;
    }
}
