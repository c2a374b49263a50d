/*
 * Stand-in for the maker's cl logging library, which cannot be had: written from its callers, with only
 * the members they use. Events and contexts go to com.netflix.cl.Logger, which records them.
 */
package com.netflix.cl.model.event.discrete.game

import com.netflix.cl.model.event.discrete.DiscreteEvent
import com.netflix.cl.model.game.LeaderboardService
import com.netflix.cl.util.ExtCLUtils
import org.json.JSONObject

open class LeaderboardEventStarted(
    private val leaderboardName: String?,
    private val requestType: LeaderboardService?
) : DiscreteEvent() {
    init {
        addContextType("game.LeaderboardEventStarted")
    }

    override fun toJSONObject(): JSONObject {
        val json = super.toJSONObject()
        ExtCLUtils.addStringToJson(json, "leaderboardName", leaderboardName)
        ExtCLUtils.addObjectToJson(json, "requestType", requestType)
        return json
    }
}
