/* Stand-in for the MSL library's message context (the maker's message-security library can't be had):
 * what a message to send asks of its sender. ClientRequestMessageContext implements it. */
package com.netflix.msl.e;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

public interface valueOf {
    /** Encrypted. */
    boolean Request$ResourceLocationType();

    /** Integrity protected. */
    boolean Request();

    /** Non-replayable. */
    boolean logV();

    boolean values();

    boolean ServerError();

    boolean NoConnectionError();

    /** Remote entity identity. */
    String NetworkError();

    /** Debug context. */
    Request TimeoutError();

    /** User id. */
    String VolleyError();

    /** Service token crypto contexts. */
    Map<String, com.netflix.msl.a.ParseError> AuthFailureError();

    /** User authentication data for the given scheme. */
    com.netflix.msl.g.JSONException valueOf(NetworkError scheme, boolean decrypting, boolean request);

    /** Handed the payloads of a received message. */
    void AuthFailureError(com.netflix.msl.io.logWx connection, InputStream payloads);

    /** Writes the application data of the message. */
    void JSONException(ServerError output) throws IOException;

    /** Told of a new master token. */
    void JSONException(VolleyError newMaster, boolean timeout) throws com.netflix.msl.MslException;

    com.netflix.msl.valueOf valueOf();

    /** Key request data. */
    Set<com.netflix.msl.c.AuthFailureError> JSONException() throws com.netflix.msl.MslKeyExchangeException;

    /** User authentication scheme. */
    final class NetworkError {
    }
}
