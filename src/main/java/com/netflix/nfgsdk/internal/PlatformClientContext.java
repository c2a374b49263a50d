/*
 * A read-only view of the shared SDK context: the Android context, Gson, SDK UI, creation time and
 * unique id.
 */
package com.netflix.nfgsdk.internal;

import android.content.Context;

import com.google.gson.Gson;
import com.netflix.mediaclient.ui.api.SdkUiApi;

public interface PlatformClientContext {
    Context getContext();
    Gson getGson();
    SdkUiApi getSdkUi();
    long getCreationTime();
    String getUniqueId();
}
