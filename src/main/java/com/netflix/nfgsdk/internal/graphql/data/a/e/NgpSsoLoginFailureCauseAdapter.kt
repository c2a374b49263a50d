/*
 * Reads and writes NetflixAppPlatform.NetflixAppPlatformImpl values as plain JSON strings.
 * fromJson passes the string to fromRawValue, and toJson writes rawValue.
 */
package com.netflix.nfgsdk.internal.graphql.data.a.e

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.a.NetflixAppPlatform

object NgpSsoLoginFailureCauseAdapter : Adapter<NetflixAppPlatform.NetflixAppPlatformImpl> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NetflixAppPlatform.NetflixAppPlatformImpl {
    // The !! makes a JSON null fail with NullPointerException before fromRawValue is reached.
    val rawValue = reader.nextString()!!
    return NetflixAppPlatform.NetflixAppPlatformImpl.fromRawValue(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: NetflixAppPlatform.NetflixAppPlatformImpl) {
    writer.value(value.rawValue)
  }
}
