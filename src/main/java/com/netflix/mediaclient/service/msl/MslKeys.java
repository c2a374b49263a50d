package com.netflix.mediaclient.service.msl;

/**
 * The MSL service keys.
 */
public final class MslKeys {
    /** The production MSL key. */
    private static final com.netflix.msl.client.e.values PRODUCTION_KEY = new com.netflix.msl.client.e.values(com.netflix.msl.client.e.values.values_2.ECC, "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAE4mXYZP8delt7ZUr1sL/h8/Uwg+KrKi65YsfLuWpV/Z6hUQ5t45c7BQpNQZ1+JfMh9vUTdZHeiJf2dk/0rR+1Ug==", com.netflix.msl.client.e.values.JSONException.SHARKBOOT);

    /** The test MSL key. */
    private static final com.netflix.msl.client.e.values TEST_KEY = new com.netflix.msl.client.e.values(com.netflix.msl.client.e.values.values_2.ECC, "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEKX2J2nMFuFJOGlFEWikMsSMW5Eiy3/JlLIE61a9/qwRPaU44XN8/PykRgneT6h3KNrjSmSstr7bGzYYUSK6WVg==", com.netflix.msl.client.e.values.JSONException.SHARKBOOT_TEST);
    
    /**
     * Return the appropriate MSL key based on whether we are testing or not.
     * 
     * @param server the test server flag.
     * @return the appropriate MSL key.
     */
    public static com.netflix.msl.client.e.values getKey(final boolean server) {
        // true selects the test key (SHARKBOOT_TEST) and false the production key (SHARKBOOT).
        // Both are ECC keys created once, when the class loads.
        return (server) ? TEST_KEY : PRODUCTION_KEY;
    }
}
