/*
 * Stand-in for the maker's cl logging library, which cannot be had: written from its callers, with only
 * the members they use. Events and contexts go to com.netflix.cl.Logger, which records them.
 */
package com.netflix.cl.model.game.mobile

import com.netflix.cl.model.Data
import com.netflix.cl.util.ExtCLUtils
import org.json.JSONObject

/**
 * An error of the SDK's game services (leaderboards, stats), as an error event carries it.
 */
open class Error(
    private val errorName: String?,
    private val errorCode: String?,
    private val hasFatalBeenReported: Boolean?,
    private val exception: Data?
) : Data() {
    override fun toJSONObject(): JSONObject {
        val json = JSONObject()
        ExtCLUtils.addStringToJson(json, "errorName", errorName)
        ExtCLUtils.addStringToJson(json, "errorCode", errorCode)
        ExtCLUtils.addObjectToJson(json, "hasFatalBeenReported", hasFatalBeenReported)
        ExtCLUtils.addObjectToJson(json, "exception", exception)
        return json
    }
}
