/* Stand-in for the MSL library's key request data provider type (the maker's message-security library
 * can't be had). */
package com.netflix.msl.client;

public interface Request {
    com.netflix.msl.c.AuthFailureError logDx();
}
