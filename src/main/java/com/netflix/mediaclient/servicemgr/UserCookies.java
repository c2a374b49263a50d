package com.netflix.mediaclient.servicemgr;

/**
 * Store of the per-user cookies, looked up by user id.
 */
public interface UserCookies {
    com.netflix.nfgsdk.internal.graphql.data.c.AuthorizationCredentials getCredentials(String userId);
}
