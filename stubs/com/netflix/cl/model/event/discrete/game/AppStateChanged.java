/*
 * Stand-in for the maker's cl logging library, which cannot be had: written from its callers, with only
 * the members they use. Events and contexts go to com.netflix.cl.Logger, which records them.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.event.discrete.DiscreteEvent;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppStateChanged extends DiscreteEvent {
    private final String gameTitle;
    private final com.netflix.cl.model.game.AppStateType appState;
    private final com.netflix.cl.model.game.AppStateType previousAppState;

    public AppStateChanged(String gameTitle, com.netflix.cl.model.game.AppStateType appState, com.netflix.cl.model.game.AppStateType previousAppState) {
        addContextType("game.AppStateChanged");
        this.gameTitle = gameTitle;
        this.appState = appState;
        this.previousAppState = previousAppState;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = super.toJSONObject();
        ExtCLUtils.addObjectToJson(json, "gameTitle", gameTitle);
        ExtCLUtils.addObjectToJson(json, "appState", appState);
        ExtCLUtils.addObjectToJson(json, "previousAppState", previousAppState);
        return json;
    }
}
