/*
 * Stand-in for the maker's cl logging library, which cannot be had: written from its callers, with only
 * the members they use. Events and contexts go to com.netflix.cl.Logger, which records them.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.model.game.StatItem;
import com.netflix.cl.model.game.StatsService;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StatEventStarted extends DiscreteEvent {
    private final StatItem statItem;
    private final StatsService service;

    public StatEventStarted(StatItem statItem, StatsService service) {
        addContextType("game.StatEventStarted");
        this.statItem = statItem;
        this.service = service;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = super.toJSONObject();
        ExtCLUtils.addObjectToJson(json, "statItem", statItem);
        ExtCLUtils.addObjectToJson(json, "service", service);
        return json;
    }
}
