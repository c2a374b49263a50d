/*
 * Converts a profile record between JSON and ProfileFields objects, reading through a JsonReader
 * and writing through a JsonWriter. TimeoutErrorAdapter handles the top level and passes each
 * nested object to a smaller adapter. It does this through obj(), which opens and closes that JSON
 * object, and nullable(), which maps a JSON null to a null value. At two levels the object carries
 * a __typename and is read from a buffered reader, so the same object can be rewound and read once
 * for each type-specific fragment. The adapters keep no mutable state of their own and work only
 * on the reader or writer they are given.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

/**
 * Serves only as a namespace: the adapters are nested singleton objects reached as
 * logVx.TimeoutErrorAdapter and so on, and the class itself holds nothing.
 */
public class logVx {
  /**
   * Reads and writes the whole profile; guid and userId are read with the non-nullable
   * StringAdapter, while every other field accepts null.
   */
  public object TimeoutErrorAdapter : Adapter<ProfileFields> {
    /**
     * The position of each name is the index selectName returns, so the when branches depend on
     * this order; for example "avatar" sits at index 7 and lands in branch 7, and inserting a name
     * earlier in the list would shift every later branch.
     */
    private val RESPONSE_NAMES: List<String> = listOf("guid", "userId", "name", "isAccountOwner",
        "isKids", "isPinLocked", "primaryLanguage", "avatar", "publicIdentity",
        "publicIdentityConfiguration")

    /**
     * Fields may arrive in any order; each value goes into its local variable as its name is met,
     * and a repeated name overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProfileFields {
      var guid: String? = null
      var userId: String? = null
      var name: String? = null
      var isAccountOwner: Boolean? = null
      var isKids: Boolean? = null
      var isPinLocked: Boolean? = null
      var primaryLanguage: String? = null
      var avatar: ProfileFields.Avatar? = null
      var publicIdentity: ProfileFields.PublicIdentity? = null
      var publicIdentityConfiguration: ProfileFields.PublicIdentityConfiguration? = null
      // The else branch ends the loop once selectName gives a value outside 0..9, after which the
      // collected values are assembled into the result.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> guid = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> userId = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> isAccountOwner = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> isKids = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> isPinLocked = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> primaryLanguage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // avatar and publicIdentity use obj() without buffering because their adapters read
          // straight through and never rewind.
          7 -> avatar = ValuesAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          8 -> publicIdentity = ResourceLocationTypeAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          // obj(true) hands ServerErrorAdapter a buffered reader whose rewind() can replay the
          // object for each type fragment; nullable() returns null for a JSON null without calling
          // the inner adapter.
          9 -> publicIdentityConfiguration = ServerErrorAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // guid and userId must both have been read. If either name never appears, the !! throws
      // NullPointerException and no ProfileFields is built.
      return ProfileFields(
          guid = guid!!,
          userId = userId!!,
          name = name,
          isAccountOwner = isAccountOwner,
          isKids = isKids,
          isPinLocked = isPinLocked,
          primaryLanguage = primaryLanguage,
          avatar = avatar,
          publicIdentity = publicIdentity,
          publicIdentityConfiguration = publicIdentityConfiguration
      )
    }

    /**
     * Writes only name/value pairs, in the same order as RESPONSE_NAMES; the enclosing JSON object
     * must already be open and is closed by the caller. Null optional fields are written through
     * the nullable adapters rather than being skipped.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProfileFields
    ) {
      writer.name("guid")
      StringAdapter.toJson(writer, customScalarAdapters, value.guid)
      writer.name("userId")
      StringAdapter.toJson(writer, customScalarAdapters, value.userId)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("isAccountOwner")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isAccountOwner)
      writer.name("isKids")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isKids)
      writer.name("isPinLocked")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isPinLocked)
      writer.name("primaryLanguage")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.primaryLanguage)
      writer.name("avatar")
      // Uses the same adapter chains as fromJson, so a value written here reads back through the
      // matching branch there.
      ValuesAdapter.obj().nullable().toJson(writer, customScalarAdapters,
          value.avatar)
      writer.name("publicIdentity")
      ResourceLocationTypeAdapter.obj().nullable().toJson(writer,
          customScalarAdapters, value.publicIdentity)
      writer.name("publicIdentityConfiguration")
      ServerErrorAdapter.obj(true).nullable().toJson(writer,
          customScalarAdapters, value.publicIdentityConfiguration)
    }
  }

  /**
   * Holds a single optional url; an object without "url" yields Avatar(url = null).
   */
  public object ValuesAdapter : Adapter<ProfileFields.Avatar> {
    private val RESPONSE_NAMES: List<String> = listOf("url")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProfileFields.Avatar {
      var url: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProfileFields.Avatar(
          url = url
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProfileFields.Avatar
    ) {
      writer.name("url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }

  /**
   * Adds one level of nesting: the handle object goes to FullHandleAdapter, and a missing or null
   * handle gives PublicIdentity(handle = null).
   */
  public object ResourceLocationTypeAdapter : Adapter<ProfileFields.PublicIdentity> {
    private val RESPONSE_NAMES: List<String> = listOf("handle")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProfileFields.PublicIdentity {
      var handle: ProfileFields.Handle? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(false) reads the handle object directly without buffering, since FullHandleAdapter
          // never rewinds.
          0 -> handle = FullHandleAdapter.obj(false).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return ProfileFields.PublicIdentity(
          handle = handle
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProfileFields.PublicIdentity
    ) {
      writer.name("handle")
      FullHandleAdapter.obj(false).nullable().toJson(writer,
          customScalarAdapters, value.handle)
    }
  }

  /**
   * Reads or writes the single optional fullHandle string, which stays null when the name is
   * absent.
   */
  public object FullHandleAdapter : Adapter<ProfileFields.Handle> {
    private val RESPONSE_NAMES: List<String> = listOf("fullHandle")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProfileFields.Handle {
      var fullHandle: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> fullHandle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProfileFields.Handle(
          fullHandle = fullHandle
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProfileFields.Handle
    ) {
      writer.name("fullHandle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.fullHandle)
    }
  }

  /**
   * Handles a polymorphic object: it first finds __typename, then rewinds and tries each fragment
   * type in turn. Because each possibleTypes set names a single type, one __typename matches at
   * most one set. For example, "FeatureUnavailable" fills onFeatureUnavailable and leaves
   * onUPIConfiguration null, and an unlisted type leaves both fields null.
   */
  public object ServerErrorAdapter : Adapter<ProfileFields.PublicIdentityConfiguration> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProfileFields.PublicIdentityConfiguration {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Throws IllegalStateException with this message when the object has no __typename, because
      // the fragment choice below depends on it.
      check(__typename != null) {
        "__typename was not found"
      }
      // Each matching inline fragment reads the same buffered object again
      reader.rewind()
      // RequestAdapter runs only when __typename is UPIConfiguration; it scans the rewound object
      // from the start and takes just the names it knows.
      val request = if (possibleTypes("UPIConfiguration").evaluate(
          customScalarAdapters.variables(), __typename)) RequestAdapter.fromJson(reader, customScalarAdapters) else null
      reader.rewind()
      // This second rewind is needed because the previous fragment read may already have advanced
      // to the end of the object.
      val featureUnavailable = if (possibleTypes("FeatureUnavailable").evaluate(
          customScalarAdapters.variables(), __typename)) AuthFailureErrorAdapter.fromJson(reader, customScalarAdapters) else null
      return ProfileFields.PublicIdentityConfiguration(
          __typename = __typename,
          onUPIConfiguration = request,
          onFeatureUnavailable = featureUnavailable
      )
    }

    /**
     * Writes __typename and then the fields of whichever fragment is set, all into the same JSON
     * object, so the output is flat rather than nested per fragment; fromJson relies on that flat
     * shape when it rewinds.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProfileFields.PublicIdentityConfiguration
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      if (value.onUPIConfiguration != null) {
        RequestAdapter.toJson(writer, customScalarAdapters, value.onUPIConfiguration)
      }
      if (value.onFeatureUnavailable != null) {
        AuthFailureErrorAdapter.toJson(writer, customScalarAdapters, value.onFeatureUnavailable)
      }
    }
  }

  /**
   * Holds the fields present when the configuration type is UPIConfiguration; its
   * handleConfiguration is itself polymorphic.
   */
  public object RequestAdapter : Adapter<ProfileFields.OnUPIConfiguration> {
    private val RESPONSE_NAMES: List<String> = listOf("handleConfiguration")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProfileFields.OnUPIConfiguration {
      var handleConfiguration: ProfileFields.HandleConfiguration? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Uses buffering again with obj(true), because NetworkErrorAdapter rewinds to read its
          // own type fragments.
          0 -> handleConfiguration = NetworkErrorAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProfileFields.OnUPIConfiguration(
          handleConfiguration = handleConfiguration
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProfileFields.OnUPIConfiguration
    ) {
      writer.name("handleConfiguration")
      NetworkErrorAdapter.obj(true).nullable().toJson(writer,
          customScalarAdapters, value.handleConfiguration)
    }
  }

  /**
   * Follows the same read-typename-then-rewind scheme as ServerErrorAdapter, here choosing between
   * UPIHandleConfiguration and FeatureConfigurationUnavailable. For example, __typename
   * "UPIHandleConfiguration" fills onUPIHandleConfiguration through NoConnectionErrorAdapter and
   * leaves the other field null.
   */
  public object NetworkErrorAdapter : Adapter<ProfileFields.HandleConfiguration> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProfileFields.HandleConfiguration {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing __typename throws here, before any rewind or fragment read takes place.
      check(__typename != null) {
        "__typename was not found"
      }
      // Each matching inline fragment reads the same buffered object again
      reader.rewind()
      val noConnectionError = if (possibleTypes("UPIHandleConfiguration").evaluate(
          customScalarAdapters.variables(), __typename)) NoConnectionErrorAdapter.fromJson(reader, customScalarAdapters) else null
      reader.rewind()
      // The object is replayed from its start again so that JSONExceptionAdapter can find "reason"
      // no matter what the earlier fragment consumed.
      val jsonException = if (possibleTypes("FeatureConfigurationUnavailable").evaluate(
          customScalarAdapters.variables(), __typename)) JSONExceptionAdapter.fromJson(reader, customScalarAdapters) else null
      return ProfileFields.HandleConfiguration(
          __typename = __typename,
          onUPIHandleConfiguration = noConnectionError,
          onFeatureConfigurationUnavailable = jsonException
      )
    }

    /**
     * Produces the same flat output as ServerErrorAdapter.toJson; a value whose two fragment
     * fields are both null writes only __typename.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProfileFields.HandleConfiguration
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      if (value.onUPIHandleConfiguration != null) {
        NoConnectionErrorAdapter.toJson(writer, customScalarAdapters, value.onUPIHandleConfiguration)
      }
      if (value.onFeatureConfigurationUnavailable != null) {
        JSONExceptionAdapter.toJson(writer, customScalarAdapters, value.onFeatureConfigurationUnavailable)
      }
    }
  }

  /**
   * Describes handle rules: the two length bounds and the pattern may be null, but
   * isHandleRequired must be present.
   */
  public object NoConnectionErrorAdapter : Adapter<ProfileFields.OnUPIHandleConfiguration> {
    private val RESPONSE_NAMES: List<String> = listOf("handleMinLength", "handleMaxLength",
        "handlePattern", "isHandleRequired")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProfileFields.OnUPIHandleConfiguration {
      var handleMinLength: Int? = null
      var handleMaxLength: Int? = null
      var handlePattern: String? = null
      var isHandleRequired: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> handleMinLength = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          1 -> handleMaxLength = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> handlePattern = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Unlike the three optional fields, isHandleRequired is read with the non-nullable
          // BooleanAdapter.
          3 -> isHandleRequired = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If "isHandleRequired" never appears, the !! throws NullPointerException and no object is
      // built; handleMinLength and handleMaxLength are passed on unchecked, so nothing here
      // enforces min <= max.
      return ProfileFields.OnUPIHandleConfiguration(
          handleMinLength = handleMinLength,
          handleMaxLength = handleMaxLength,
          handlePattern = handlePattern,
          isHandleRequired = isHandleRequired!!
      )
    }

    /**
     * Writes the four pairs in list order, with the three optional values passed through the
     * nullable adapters.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProfileFields.OnUPIHandleConfiguration
    ) {
      writer.name("handleMinLength")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.handleMinLength)
      writer.name("handleMaxLength")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.handleMaxLength)
      writer.name("handlePattern")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.handlePattern)
      writer.name("isHandleRequired")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isHandleRequired)
    }
  }

  /**
   * Reads the optional reason when the handle configuration type is
   * FeatureConfigurationUnavailable; its shape matches AuthFailureErrorAdapter, but it builds a
   * different result type.
   */
  public object JSONExceptionAdapter : Adapter<ProfileFields.OnFeatureConfigurationUnavailable> {
    private val RESPONSE_NAMES: List<String> = listOf("reason")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProfileFields.OnFeatureConfigurationUnavailable {
      var reason: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> reason = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProfileFields.OnFeatureConfigurationUnavailable(
          reason = reason
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProfileFields.OnFeatureConfigurationUnavailable
    ) {
      writer.name("reason")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.reason)
    }
  }

  /**
   * Reads the optional reason when the configuration type is FeatureUnavailable; a missing
   * "reason" gives null.
   */
  public object AuthFailureErrorAdapter : Adapter<ProfileFields.OnFeatureUnavailable> {
    private val RESPONSE_NAMES: List<String> = listOf("reason")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProfileFields.OnFeatureUnavailable {
      var reason: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> reason = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProfileFields.OnFeatureUnavailable(
          reason = reason
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProfileFields.OnFeatureUnavailable
    ) {
      writer.name("reason")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.reason)
    }
  }
}
