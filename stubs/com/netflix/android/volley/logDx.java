/*
 * Stand-in for the maker's fork of Volley (com.netflix.android.volley), which cannot be had. It keeps
 * the fork's names, which the program calls, and hands the work to the served Volley
 * (com.android.volley:volley).
 */
package com.netflix.android.volley;

/**
 * Hands responses and errors to the requests (Volley's ResponseDelivery).
 */
public interface logDx extends com.android.volley.ResponseDelivery {
}
