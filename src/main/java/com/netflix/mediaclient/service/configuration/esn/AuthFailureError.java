/*
 * Declares five parameterless accessors, four returning strings and one a byte array.
 */
package com.netflix.mediaclient.service.configuration.esn;

public interface AuthFailureError {
    String Request();

    String ServerError();

    byte[] NoConnectionError();

    String ParseError();

    String logV();
}
