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

public class StatEventCompleted extends DiscreteEvent {
    private final StatItem statItem;
    private final StatsService service;
    private final Long retries;
    private final String status;

    public StatEventCompleted(StatItem statItem, StatsService service, Long retries, String status) {
        addContextType("game.StatEventCompleted");
        this.statItem = statItem;
        this.service = service;
        this.retries = retries;
        this.status = status;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = super.toJSONObject();
        ExtCLUtils.addObjectToJson(json, "statItem", statItem);
        ExtCLUtils.addObjectToJson(json, "service", service);
        ExtCLUtils.addObjectToJson(json, "retries", retries);
        ExtCLUtils.addObjectToJson(json, "status", status);
        return json;
    }
}
