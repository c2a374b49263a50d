package com.netflix.mediaclient.service.msg;

import com.google.gson.annotations.SerializedName;

/**
 * Outcome for one device token of a push consent mutation.
 */
public final class PushDeviceInfoOutput {
    @SerializedName("success") public boolean success;
}
