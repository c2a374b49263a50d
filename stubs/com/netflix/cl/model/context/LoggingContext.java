/*
 * Stand-in for the maker's cl logging library, which cannot be had: written from its callers, with only
 * the members they use. Events and contexts go to com.netflix.cl.Logger, which records them.
 */
package com.netflix.cl.model.context;

import com.netflix.cl.model.Data;

/**
 * A fact about the device, app or session that the logger attaches to the events after it. The
 * logger keeps one of each class: adding another replaces it.
 */
public abstract class LoggingContext extends Data {
}
