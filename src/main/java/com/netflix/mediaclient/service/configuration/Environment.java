/*
 * Lists deployment environments, each with a fixed integer tag, and treats INT and TEST as
 * internal.
 */
package com.netflix.mediaclient.service.configuration;

public enum Environment {
    PROD(0),
    STAGING(1),
    INT(2),
    TEST(3);

    private final int value;

    Environment(final int value) {
        this.value = value;
    }

    public final boolean isInternal() {
        return (value == INT.value) || (value == TEST.value);
    }
}
