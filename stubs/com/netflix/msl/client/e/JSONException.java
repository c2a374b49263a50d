/* Stand-in for the MSL library's error data of an MSL error message (the maker's message-security
 * library can't be had): the entity identity, its encoded resource location, device unique id and
 * application info, read from the error message's "errordata" object. */
package com.netflix.msl.client.e;

import org.json.JSONObject;

public final class JSONException {
    private final JSONObject data;

    public JSONException(JSONObject data) {
        this.data = data;
    }

    /** The entity identity. */
    public String JSONException() {
        return data.optString("identity", null);
    }

    /** The Base64 resource location, or null. */
    public String Request$ResourceLocationType() {
        return data.optString("resourcelocation", null);
    }

    /** The device unique id. */
    public byte[] NoConnectionError() {
        String encoded = data.optString("devuniq", null);
        return encoded == null ? null : com.netflix.msl.i.valueOf.valueOf(encoded);
    }

    /** The application info. */
    public App ServerError() {
        JSONObject app = data.optJSONObject("app");
        return new App(app != null ? app : new JSONObject());
    }

    public static final class App {
        private final JSONObject app;

        App(JSONObject app) {
            this.app = app;
        }

        /** Application id. */
        public String valueOf() {
            return app.optString("appid", null);
        }

        /** Application key version. */
        public int NetworkError() {
            return app.optInt("appkeyversion");
        }

        /** Application key. */
        public byte[] values() {
            String encoded = app.optString("appkey", null);
            return encoded == null ? new byte[0] : com.netflix.msl.i.valueOf.valueOf(encoded);
        }
    }
}
