package com.netflix.mediaclient.service.webclient;

import com.netflix.nfgsdk.internal.graphql.data.c.valueOf;

/**
 * CredentialsWrapper implements this and captures id, email and secret when it is built.
 */
public interface UserCredentialRegistry {
   String getId();

   String getEmail();

   String getSecret();

   boolean matches(valueOf data);

   String getValue();

   String getAuthValue();
}
