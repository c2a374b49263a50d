/*
 * Declares web-service settings on top of URL lookup: a settable base URL, header and property
 * lookups, and request parameters either for one ServiceType or all at once.
 */
package com.netflix.mediaclient.service.webclient;

import java.util.Map;

public interface ServiceConfig extends UrlProvider {
   void setBaseUrl(String baseUrl);

   String getHeader(String name);

   Map<String, String> getParams(ServiceConfig.ServiceType type);

   String getProperty(String key);

   Map<String, String> getAllParams();

   /**
    * Each constant carries a lowercase string in value; for example, GRAPH holds "graph".
    */
   public static enum ServiceType {
      GRAPH("graph"),
      HIERARCHICAL("hierarchical");

      public final String value;

      private ServiceType(String value) {
         this.value = value;
      }
   }
}
