/*
 * Stand-in for the maker's cl logging library, which cannot be had: written from its callers, with only
 * the members they use. Events and contexts go to com.netflix.cl.Logger, which records them.
 */
package com.netflix.cl

import com.netflix.cl.model.context.LoggingContext
import com.netflix.cl.model.event.Event
import com.netflix.cl.model.event.session.Session
import com.netflix.cl.model.event.session.SessionEnded

/**
 * Records what the program logs. There is no logging server here: every logged event, started
 * session and session end stays in [events], in order, for a run to read; [contexts] holds the
 * contexts in force.
 */
object Logger {
    private val logged = ArrayList<Event>()
    private val activeContexts = LinkedHashMap<Class<*>, LoggingContext>()
    private val sessions = LinkedHashMap<Long, Session>()
    private var nextSessionId = 1L
    private var platform: NetflixAppPlatform.NetflixAppPlatformImpl? = null

    /** Every event, session start and session end logged so far, oldest first. */
    val events: List<Event>
        @Synchronized get() = ArrayList(logged)

    /** The contexts in force, one of each class. */
    val contexts: List<LoggingContext>
        @Synchronized get() = ArrayList(activeContexts.values)

    @Synchronized
    fun start(platform: NetflixAppPlatform.NetflixAppPlatformImpl?) {
        this.platform = platform
        platform?.localLogger?.debug("logger started for " + platform.loggingSource)
    }

    @Synchronized
    fun addContext(context: LoggingContext?) {
        if (context != null) {
            activeContexts[context.javaClass] = context
        }
    }

    @Synchronized
    fun removeExclusiveContext(type: Class<out LoggingContext>?) {
        if (type != null) {
            activeContexts.remove(type)
        }
    }

    @Synchronized
    fun logEvent(event: Event?) {
        if (event != null) {
            logged.add(event)
        }
    }

    /**
     * @return the new session's id, or null when there is no session
     */
    @Synchronized
    fun startSession(session: Session?): Long? {
        if (session == null) {
            return null
        }
        val id = nextSessionId++
        sessions[id] = session
        logged.add(session)
        return id
    }

    /**
     * Ends the session with this id without saying how; unknown ids are ignored.
     */
    @Synchronized
    fun endSession(sessionId: Long?) {
        val session = sessions.remove(sessionId) ?: return
        logged.add(SessionEnded(session))
    }

    /**
     * Ends the session the event names, recording the event.
     */
    @Synchronized
    fun endSession(ended: SessionEnded?) {
        if (ended == null) {
            return
        }
        sessions.entries.removeAll { it.value === ended.session }
        logged.add(ended)
    }

    /**
     * Drops the session with this id, recording nothing.
     */
    @Synchronized
    fun cancelSession(sessionId: Long?) {
        sessions.remove(sessionId)
    }

    /**
     * Nothing to send: the events stay in [events].
     */
    fun flush() {
    }
}
