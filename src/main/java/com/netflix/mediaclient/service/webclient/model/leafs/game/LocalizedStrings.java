package com.netflix.mediaclient.service.webclient.model.leafs.game;

import com.google.gson.annotations.SerializedName;

/**
 * A server text already localized for the asked locale.
 */
public final class LocalizedStrings {
    @SerializedName("value") public String value;
}
