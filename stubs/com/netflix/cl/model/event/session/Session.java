/*
 * Stand-in for the maker's cl logging library, which cannot be had: written from its callers, with only
 * the members they use. Events and contexts go to com.netflix.cl.Logger, which records them.
 */
package com.netflix.cl.model.event.session;

import com.netflix.cl.model.event.Event;

/**
 * Something that lasts: the logger starts it and later ends or cancels it.
 */
public abstract class Session extends Event {
    protected Session() {
        addContextType("Session");
    }
}
