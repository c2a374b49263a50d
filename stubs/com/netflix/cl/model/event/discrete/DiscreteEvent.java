/*
 * Stand-in for the maker's cl logging library, which cannot be had: written from its callers, with only
 * the members they use. Events and contexts go to com.netflix.cl.Logger, which records them.
 */
package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.event.Event;

/**
 * An event that happens at one moment.
 */
public abstract class DiscreteEvent extends Event {
    protected DiscreteEvent() {
        addContextType("DiscreteEvent");
    }
}
