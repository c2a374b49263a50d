/*
 * Store-read callback that casts the raw response to a device id blob, validates it through
 * isResponseValid, and forwards the blob to the ParseError.NetworkError callback supplied at
 * construction.
 */
package com.netflix.mediaclient.service.configuration;

import com.netflix.mediaclient.util.EventSender;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

/**
 * Device-id counterpart of the SSO read in ParseError; valid only with a non-null blob whose
 * deviceIdToken passes EventSender.isNotBlank.
 */
class DeviceIdReader implements NgpStoreApi.valueOf {
   final ParseError.NetworkError callback;

   DeviceIdReader(ParseError.NetworkError callback) {
      this.callback = callback;
   }

   private boolean isValid(NgpStoreApi.NgpDeviceIdStoreBlob blob) {
      return blob != null && EventSender.isNotBlank(blob.deviceIdToken);
   }

   public boolean isResponseValid(Object response) {
      return this.isValid((NgpStoreApi.NgpDeviceIdStoreBlob)response);
   }

   public void onDeviceIdRead(NgpStoreApi.NgpDeviceIdStoreBlob blob) {
      this.callback.NetworkError(blob);
   }

   /**
    * The cast is unchecked, so a response of any other type throws ClassCastException here instead
    * of reaching the callback.
    */
   public void onNgpStoreReadDone(Object response) {
      this.onDeviceIdRead((NgpStoreApi.NgpDeviceIdStoreBlob)response);
   }
}
