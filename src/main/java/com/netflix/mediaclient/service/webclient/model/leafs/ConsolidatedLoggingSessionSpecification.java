package com.netflix.mediaclient.service.webclient.model.leafs;

import com.google.gson.annotations.SerializedName;

/**
 * How often one kind of logging event is dropped: per user session and per event, in percent.
 */
public class ConsolidatedLoggingSessionSpecification {
    @SerializedName("session") public String session;

    @SerializedName("disableChancePercentagePerUserSession") public int disableChancePercentagePerUserSession;

    @SerializedName("suppressPercentagePerEvent") public int suppressPercentagePerEvent;
}
