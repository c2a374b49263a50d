/* Stand-in for the MSL library's platform interface (the maker's message-security library can't be
 * had): what the MSL client asks of the app. MslPlatform implements it. */
package com.netflix.msl.client.e;

public interface Request$ResourceLocationType {
    /** The device identity must change (ESN migration). */
    void JSONException();

    /** Handler of a DRM error code, or null for a code it does not know. */
    NetworkError AuthFailureError(String errorCode);

    /** The current profile id stored by the app. */
    String AuthFailureError();

    /** The URL to use for the given one. */
    String JSONException(String url);

    /** The current profile guid. */
    String NetworkError();

    /** The server handler. */
    ParseError NoConnectionError();

    /** The default DRM handler. */
    NetworkError ParseError();

    /** Drops the user's cookies. */
    void Request();

    /** The persistent store of the MSL data. */
    AuthFailureError Request$ResourceLocationType();

    /** The DRM key exchange context. */
    com.netflix.msl.c.ServerError ServerError();

    /** The current user id. */
    String valueOf();

    /** Reports an MSL error. */
    void valueOf(String message);

    /** The user must be logged out. */
    void values();

    /** Records a trace message. */
    void values(String traceMessage);
}
