package com.netflix.mediaclient.service.b;

public interface valueOf {
   /**
    * In values, true means queued; false means null, held back, or no resource location
    * configured.
    */
   boolean values(com.netflix.mediaclient.c.NetworkError request);
}
