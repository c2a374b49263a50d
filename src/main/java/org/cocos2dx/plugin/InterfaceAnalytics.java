/*
 * Declares the calls an analytics plug-in answers: developer setup, session control, plain,
 * parameterised and timed events, error logging, debug mode and the SDK and plug-in version
 * strings.
 */
package org.cocos2dx.plugin;

import java.util.Hashtable;

/**
 * The analytics plug-in protocol the engine calls: the members its plug-ins implement.
 */
public interface InterfaceAnalytics {
    void configDeveloperInfo(Hashtable<String, String> cpInfo);

    void startSession();

    void stopSession();

    void setSessionContinueMillis(int millis);

    void setCaptureUncaughtException(boolean enabled);

    void logEvent(String eventId);

    void logEvent(String eventId, Hashtable<String, String> paramMap);

    void logTimedEventBegin(String eventId);

    void logTimedEventEnd(String eventId);

    void logError(String errorId, String message);

    void setDebugMode(boolean debug);

    String getSDKVersion();

    String getPluginVersion();
}
