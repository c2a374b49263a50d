/*
 * Declares a user credential set: id, email and secret strings, a match test against
 * AuthorizationCredentials, and two further string values.
 */
package com.netflix.mediaclient.service.webclient;

import com.netflix.nfgsdk.internal.graphql.data.c.AuthorizationCredentials;

public interface UserCredentialRegistry {
   String getId();

   String getEmail();

   String getSecret();

   boolean matches(AuthorizationCredentials data);

   String getValue();

   String getAuthValue();
}
