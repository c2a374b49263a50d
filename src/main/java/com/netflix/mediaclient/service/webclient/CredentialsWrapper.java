/*
 * Wraps another UserCredentialRegistry. Id, email and secret are copied once in the constructor
 * and served from those copies. matches, getValue and getAuthValue are forwarded to the wrapped
 * instance on every call, so only those three reflect later changes in it.
 */
package com.netflix.mediaclient.service.webclient;

import com.netflix.nfgsdk.internal.graphql.data.c.AuthorizationCredentials;

public final class CredentialsWrapper implements UserCredentialRegistry {
   private String id;
   private String email;
   private UserCredentialRegistry credentials;
   private String secret;

   /**
    * A null argument is accepted and leaves the three copied fields null. Otherwise the copies are
    * a snapshot taken at construction.
    */
   public CredentialsWrapper(UserCredentialRegistry credentials) {
      this.credentials = credentials;
      if(this.credentials != null) {
         this.id = credentials.getId();
         this.email = credentials.getEmail();
         this.secret = credentials.getSecret();
      }

   }

   @Override
   public final String getId() {
      return this.id;
   }

   @Override
   public final String getEmail() {
      return this.email;
   }

   @Override
   public final String getSecret() {
      return this.secret;
   }

   @Override
   public final boolean matches(AuthorizationCredentials data) {
      return this.credentials.matches(data);
   }

   @Override
   public final String getValue() {
      return this.credentials.getValue();
   }

   @Override
   public final String getAuthValue() {
      return this.credentials.getAuthValue();
   }
}
