/*
 * Declares lookups of a URL for a path, of a secure URL for a path, and of the base URL.
 */
package com.netflix.mediaclient.service.webclient;

import java.net.URL;

public interface UrlProvider {
   URL getUrl(String path);

   URL getSecureUrl(String path);

   URL getBaseUrl();
}
