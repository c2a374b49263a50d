/*
 * Builds the Apollo compiled selection set for the ngpPublicUsers root field, which takes the
 * userIds variable. Each outcome is matched on __typename against three branches. NGPPublicUser
 * selects an identifier field and publicIdentity down to handle.fullHandle.
 * NGPPublicUserNotFoundError and NGPPublicUserLookupError each select userId and
 * localizedDescription.value from separate but identically shaped lists. Lists are declared from
 * the leaves up, because each property references lists above it and object properties initialize
 * in declaration order.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledListType
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.netflix.nfgsdk.internal.graphql.data.a.Platform
import com.netflix.nfgsdk.internal.graphql.data.a.PublicIdentity
import com.netflix.nfgsdk.internal.graphql.data.a.NgpPublicUserOutcome

object TimeoutError {

  /**
   * This leaf selection sits under handle, and fullHandle is nullable, so a handle can come back
   * without it.
   */
  private val fullHandleSelections: List<CompiledSelection> = listOf(CompiledField.Builder(
      name = "fullHandle", type = com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar
  ).build())

  /**
   * handle is itself a nullable object, so the whole handle can be absent, not only fullHandle.
   */
  private val handleSelections: List<CompiledSelection> = listOf(CompiledField.Builder(
      name = "__typename",
      type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar)
  ).build(), CompiledField.Builder(
      name = "handle", type = Platform.PlatformImpl.type
  ).selections(fullHandleSelections).build())

  private val publicIdentitySelections: List<CompiledSelection> = listOf(CompiledField.Builder(
      name = "",
      type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.Request.ResourceLocationType.type)
  ).build(), CompiledField.Builder(
      name = "publicIdentity", type = PublicIdentity.type
  ).selections(handleSelections).build())

  private val valueSelections: List<CompiledSelection> = listOf(CompiledField.Builder(
      name = "value", type = com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar
  ).build())

  /**
   * Used by the NGPPublicUserNotFoundError branch. userSelections below has the same fields for
   * NGPPublicUserLookupError, so a field change meant for both error branches must be made in both
   * lists.
   */
  private val localizedSelections: List<CompiledSelection> =
    listOf(CompiledField.Builder(name = "__typename",
      type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar)).build(),
      CompiledField.Builder(name = "userId",
        type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.Request.ResourceLocationType.type)).build(),
      CompiledField.Builder(name = "localizedDescription",
        type = com.netflix.nfgsdk.internal.graphql.data.a.LocalizedString.localizedString).selections(valueSelections).build())

  /**
   * Has the same content as valueSelections but is kept as a separate list for the lookup-error
   * branch.
   */
  private val valueFieldSelections: List<CompiledSelection> = listOf(CompiledField.Builder(
      name = "value", type = com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar
  ).build())

  private val userSelections: List<CompiledSelection> = listOf(CompiledField.Builder(
      name = "__typename",
      type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar)
  ).build(), CompiledField.Builder(
      name = "userId",
      type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.Request.ResourceLocationType.type)
  ).build(), CompiledField.Builder(
      name = "localizedDescription", type = com.netflix.nfgsdk.internal.graphql.data.a.LocalizedString.localizedString
  ).selections(valueFieldSelections).build())

  /**
   * __typename drives the choice: only the fragment whose typeCondition equals the returned type
   * name contributes its fields.
   */
  private val publicUserSelections: List<CompiledSelection> = listOf(CompiledField.Builder(
      name = "__typename",
      type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar)
  ).build(), CompiledFragment.Builder(
      typeCondition = "NGPPublicUser", possibleTypes = listOf("NGPPublicUser")
  ).selections(publicIdentitySelections).build(),
    CompiledFragment.Builder(
      typeCondition = "NGPPublicUserNotFoundError",
      possibleTypes = listOf("NGPPublicUserNotFoundError")
    ).selections(localizedSelections).build(),
    CompiledFragment.Builder(
      typeCondition = "NGPPublicUserLookupError",
      possibleTypes = listOf("NGPPublicUserLookupError")
    ).selections(userSelections).build())

  /**
   * Only the elements are wrapped in NotNull, so the list itself may be null while each entry in
   * it must be present.
   */
  private val publicUsersSelections: List<CompiledSelection> = CompiledField.Builder(
      name = "ngpPublicUsers", type = CompiledListType(CompiledNotNullType(NgpPublicUserOutcome.ngpPublicUserOutcome))
  ).arguments(listOf(
    CompiledArgument(
      name = "userIds", value = CompiledVariable("userIds")
    )
  )
  ).selections(publicUserSelections).build().let { field ->
    listOf(field)
  }

  /**
   * Root field selections of the operation.
   */
  @JvmStatic
  fun selections(): List<CompiledSelection> {
    return publicUsersSelections
  }
}
