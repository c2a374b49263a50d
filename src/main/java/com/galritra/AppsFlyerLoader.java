/*
 * Offers a Load method that accepts the PlatformApplication and does nothing with it.
 */
package com.galritra;

public class AppsFlyerLoader {
    public void Load(PlatformApplication app){}
}
