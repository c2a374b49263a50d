package com.netflix.mediaclient.a.a.b.c;

/**
 * Priority of a GraphQL request; its name travels as the X-Netflix-Internal-Volley-Priority header.
 */
public enum AuthFailureError {
    NORMAL
}
