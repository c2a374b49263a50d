package com.netflix.mediaclient.service.configuration.b;

import com.google.gson.JsonObject;
import com.netflix.mediaclient.service.configuration.c.ServerError;
import com.netflix.mediaclient.service.webclient.model.leafs.NgpConfigData;
import com.netflix.mediaclient.service.webclient.volley.ParsingException;
import com.netflix.mediaclient.util.Request;

import java.util.List;

/**
 * String parser for MasterConfig.
 */
public final class ConfigParser {
    /**
     * This produces the literal ["ngpConfig"], a JSON array naming the one requested leaf.
     */
    public static final String CONFIG_NAMES = String.format("[\"%s\"]", "ngpConfig");

    /**
     * Parses master config data received from internet.
     *
     * @param response JSON string object.
     * @return parsed server data object.
     * @throws ParsingException if object cannot be formed from JSON string.
     */
    public static ServerError parse(final String response) throws ParsingException {
        ServerError masterConfig = new ServerError();
        JsonObject jsonObj = com.netflix.mediaclient.service.webclient.volley.values.JSONException(response);
        // When the parsed object is rejected, the raw response goes into the exception message.
        if (Request.JSONException(jsonObj)) {
            throw new ParsingException("Empty response for configuration request: " + response);
        }
        // A response without ngpConfig is not an error. The field keeps its default value.
        if (jsonObj.has("ngpConfig")) {
            masterConfig.NetworkError = Request.JSONException(
                    jsonObj, "ngpConfig", NgpConfigData.class);
        }
        return masterConfig;
    }

    /**
     * Adds the encoded config name to the given list unless it is already there.
     *
     * @param masterConfigLeafs encoded names of master config leafs.
     * @return the given list.
     */
    public static List<String> addConfigName(List<String> masterConfigLeafs) {
        // Duplicates are skipped. The list is changed in place, so it must be mutable.
        if (!masterConfigLeafs.contains(CONFIG_NAMES)) {
            masterConfigLeafs.add(CONFIG_NAMES);
        }
        return masterConfigLeafs;
    }

}
