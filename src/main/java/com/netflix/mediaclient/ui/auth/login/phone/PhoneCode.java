package com.netflix.mediaclient.ui.auth.login.phone;

import java.io.Serializable;

/**
 * A country of the phone-number picker: its country code (id, e.g. "US"), its dialling prefix
 * (code, as the login configuration gives it) and its display name.
 */
public final class PhoneCode implements Serializable {
    private final String id;
    private final String code;
    private final String name;

    public PhoneCode(String id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * The dialling prefix with its leading "+", as sent with a phone-number login.
     */
    public String getFormattedCountryCode() {
        return code.startsWith("+") ? code : "+" + code;
    }

    @Override
    public String toString() {
        return "PhoneCode{id='" + id + "', code='" + code + "', name='" + name + "'}";
    }
}
