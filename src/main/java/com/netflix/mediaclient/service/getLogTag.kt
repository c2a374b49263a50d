/*
 * An agent that fetches remote SDK config and turns it into a set of disabled languages. onInit
 * launches the fetch on the IO dispatcher and reports OK at once, so the agent counts as ready
 * before the fetch ends, and a failed fetch only logs a warning.
 */
package com.netflix.mediaclient.service

import android.util.ArraySet

import com.netflix.nfgsdk.internal.PlatformClientContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class getLogTag(
    clientContext: PlatformClientContext,
    dependencies: Array<String>
) : BaseAgent(clientContext, dependencies) {
    override fun getName(): String {
        return "SDK config"
    }

    override fun onInit() {
        // A new scope is created on each call and not kept, so nothing here can cancel the fetch.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                com.netflix.mediaclient.b.ErrorUtils.logInfo("nf_sdk_config_agent", "Starting to fetch SDK Config")

                val start = System.currentTimeMillis()
                val graphQl = getGraphQlRepository()
                val config = com.netflix.nfgsdk.internal.b.GraphQLFetcher(graphQl).values()
                val millis = System.currentTimeMillis() - start
                com.netflix.mediaclient.b.ErrorUtils.logInfo("nf_sdk_config_agent", "Config fetch took $millis millis.")

                val tempDisabledLanguages: MutableSet<String> = ArraySet()
                // Comparing with == true treats a null flag as not disabled.
                if (config.isFilipinoSupportDisabled == true) {
                    com.netflix.mediaclient.b.ErrorUtils.logInfo(
                        "nf_sdk_config_agent",
                        "Disabling Filipino Language support."
                    )
                    tempDisabledLanguages.add("fil")
                }

                // The set is passed even when it is empty.
                com.netflix.mediaclient.b.ErrorUtils.getLogD(appContext).values(tempDisabledLanguages)
            } catch (e: Exception) {
                com.netflix.mediaclient.b.ErrorUtils.logWarning(
                    "nf_sdk_config_agent", "Failed to fetch SDK Config"
                )
            }
        }
        updateStatus(com.netflix.mediaclient.android.app.StatusCodes.OK)
    }
}
