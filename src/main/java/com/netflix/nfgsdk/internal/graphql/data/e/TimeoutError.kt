package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledListType
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.netflix.nfgsdk.internal.graphql.data.a.`Platform$PlatformImpl`
import com.netflix.nfgsdk.internal.graphql.data.a.error
import com.netflix.nfgsdk.internal.graphql.data.a.setEventSender

object TimeoutError {

  private val fullHandleSelections: List<CompiledSelection> = listOf(CompiledField.Builder(
      name = "fullHandle", type = com.netflix.nfgsdk.internal.graphql.data.a.logVx.NetworkError.JSONException()
  ).build())

  private val handleSelections: List<CompiledSelection> = listOf(CompiledField.Builder(
      name = "__typename",
      type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.logVx.NetworkError.JSONException())
  ).build(), CompiledField.Builder(
      name = "handle", type = `Platform$PlatformImpl`.AuthFailureError.values()
  ).selections(fullHandleSelections).build())

  private val publicIdentitySelections: List<CompiledSelection> = listOf(CompiledField.Builder(
      name = "",
      type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.`Request$ResourceLocationType`.values.values())
  ).build(), CompiledField.Builder(
      name = "publicIdentity", type = error.JSONException.AuthFailureError()
  ).selections(handleSelections).build())

  private val valueSelections: List<CompiledSelection> = listOf(CompiledField.Builder(
      name = "value", type = com.netflix.nfgsdk.internal.graphql.data.a.logVx.NetworkError.JSONException()
  ).build())

  private val localizedSelections: List<CompiledSelection> =
    listOf(CompiledField.Builder(name = "__typename",
      type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.logVx.NetworkError.JSONException())).build(),
      CompiledField.Builder(name = "userId",
        type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.`Request$ResourceLocationType`.values.values())).build(),
      CompiledField.Builder(name = "localizedDescription",
        type = com.netflix.nfgsdk.internal.graphql.data.a.logV.JSONException.AuthFailureError()).selections(valueSelections).build())

  private val valueFieldSelections: List<CompiledSelection> = listOf(CompiledField.Builder(
      name = "value", type = com.netflix.nfgsdk.internal.graphql.data.a.logVx.NetworkError.JSONException()
  ).build())

  private val userSelections: List<CompiledSelection> = listOf(CompiledField.Builder(
      name = "__typename",
      type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.logVx.NetworkError.JSONException())
  ).build(), CompiledField.Builder(
      name = "userId",
      type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.`Request$ResourceLocationType`.values.values())
  ).build(), CompiledField.Builder(
      name = "localizedDescription", type = com.netflix.nfgsdk.internal.graphql.data.a.logV.JSONException.AuthFailureError()
  ).selections(valueFieldSelections).build())

  private val publicUserSelections: List<CompiledSelection> = listOf(CompiledField.Builder(
      name = "__typename",
      type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.logVx.NetworkError.JSONException())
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

  private val publicUsersSelections: List<CompiledSelection> = CompiledField.Builder(
      name = "ngpPublicUsers", type = CompiledListType(CompiledNotNullType(setEventSender.valueOf.AuthFailureError()))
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
