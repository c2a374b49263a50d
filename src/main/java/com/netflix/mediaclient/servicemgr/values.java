package com.netflix.mediaclient.servicemgr;

/**
 * Store of the per-user cookies, looked up by user id.
 */
public interface values {
    com.netflix.nfgsdk.internal.graphql.data.c.AuthorizationCredentials NetworkError(String userId);
}
