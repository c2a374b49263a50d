/*
 * Holds configuration values (an enabled flag, refreshHours 24, expiryHours 72, and two getters
 * that return false) and a static helper that reads the SSO blob from NgpStoreApi. The helper
 * records the time before starting the read and, when the read completes, logs the tag, the
 * elapsed milliseconds and the blob before passing the blob to a values callback.
 */
package com.netflix.mediaclient.service.configuration;

import com.netflix.mediaclient.util.EventSender;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

public final class ParseError {
   private boolean enabled = true;
   private int refreshHours = 24;
   private int expiryHours = 72;

   /**
    * Reads the SSO blob asynchronously. A blob counts as valid only if it is non-null and its
    * ssoToken passes EventSender.isNotBlank.
    */
   public static void AuthFailureError(final String tag, final NgpStoreApi storeApi, final ParseError.values callback) {
      // Captured before the read starts, so elapsed covers the whole asynchronous wait; it is
      // final so the anonymous callback can use it.
      final long startTime = System.currentTimeMillis();
      storeApi.readSsoStore(new NgpStoreApi.valueOf() {
         private boolean isValid(NgpStoreApi.NgpSsoStoreBlob blob) {
            return blob != null && EventSender.isNotBlank(blob.ssoToken);
         }

         public boolean isResponseValid(Object response) {
            return this.isValid((NgpStoreApi.NgpSsoStoreBlob)response);
         }

         public void onNgpStoreReadDone(Object response) {
            this.onSsoStoreRead((NgpStoreApi.NgpSsoStoreBlob)response);
         }

         public void onSsoStoreRead(NgpStoreApi.NgpSsoStoreBlob blob) {
            long elapsed = System.currentTimeMillis() - startTime;
            com.netflix.mediaclient.b.ErrorUtils.logVerbose("sharedStorageUtils", "%s ngp_store read done. Took: %d, data: %s", tag, elapsed, blob);
            // The callback gets the blob exactly as cast, and this method does not check it
            // against isResponseValid.
            callback.JSONException(blob);
         }
      });
   }

   public final boolean AuthFailureError() {
      return false;
   }

   public final int JSONException() {
      return this.refreshHours;
   }

   public final boolean NetworkError() {
      return false;
   }

   public final int valueOf() {
      return this.expiryHours;
   }

   public final boolean values() {
      return this.enabled;
   }

   /**
    * Receives the device id blob forwarded by DeviceIdReader.
    */
   public interface NetworkError {
      void NetworkError(NgpStoreApi.NgpDeviceIdStoreBlob blob);
   }

   /**
    * Receives the SSO blob delivered by the static AuthFailureError read.
    */
   public interface values {
      void JSONException(NgpStoreApi.NgpSsoStoreBlob blob);
   }
}
