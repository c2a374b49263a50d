/* Stand-in for the MSL library's exception for a failed change of the device identity (the maker's
 * message-security library can't be had). */
package com.netflix.msl;

public class EsnMigrationFailedException extends MslException {
    public EsnMigrationFailedException() {
        super("ESN migration failed");
    }
}
