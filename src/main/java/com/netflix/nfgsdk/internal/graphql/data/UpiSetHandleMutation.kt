/*
 * Describes the upiSetHandle mutation, which sets a handle and gets back either the new full
 * handle or one of three error types. serializeVariables writes the single handle variable through
 * UpiSetHandleMutationVariablesAdapter. UpiSetHandleAdapters.DataAdapter parses the reply into
 * Data, following the selections from UpiSetHandleSelections. Each error type carries an alert
 * built from the alertFields and localizedStringFields fragments, which travel in the same
 * document string.
 */
package com.netflix.nfgsdk.internal.graphql.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.c.UpiSetHandleAdapters
import com.netflix.nfgsdk.internal.graphql.data.c.UpiSetHandleMutationVariablesAdapter
import com.netflix.nfgsdk.internal.graphql.data.e.UpiSetHandleSelections
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields

/**
 * handle is non-null to match String! in the document.
 */
data class UpiSetHandleMutation(val handle: String) : Mutation<UpiSetHandleMutation.Data> {
  override fun id(): String = ""

  override fun name(): String = "upiSetHandle"

  /**
   * The moderation, unavailable and validation errors select the same alert fields. Each maps to
   * its own class that wraps the same Alert shape.
   */
  override fun document(): String =
      "mutation upiSetHandle(\$handle: String!) { upiSetHandle(handle: \$handle) { __typename ... on UPISetHandleSuccess { handle { fullHandle } } ... on UPIHandleModerationError { alert { __typename ...alertFields } } ... on UPIHandleUnavailableError { alert { __typename ...alertFields } } ... on UPIHandleValidationError { alert { __typename ...alertFields } } } }  fragment localizedStringFields on LocalizedString { __typename value }  fragment alertFields on AlertDialog { title { __typename ...localizedStringFields } message { __typename ...localizedStringFields } errorCode dismissAction { label { __typename ...localizedStringFields } } secondaryAction { label { __typename ...localizedStringFields } } }"

  override fun adapter(): Adapter<Data> = UpiSetHandleAdapters.DataAdapter.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder("data", com.netflix.nfgsdk.internal.graphql.data.a.Mutation.mutation)
          .selections(UpiSetHandleSelections.selections())
          .build()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UpiSetHandleMutationVariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  data class Data(
    val upiSetHandle: UpiSetHandle?
  ) : Mutation.Data

  /**
   * Only the holder whose fragment matches __typename applies; the other three do not match that
   * type.
   */
  data class UpiSetHandle(
    val __typename: String,
    val onUPISetHandleSuccess: OnUPISetHandleSuccess?,
    val onUPIHandleModerationError: OnUPIHandleModerationError?,
    val onUPIHandleUnavailableError: OnUPIHandleUnavailableError?,
    val onUPIHandleValidationError: OnUPIHandleValidationError?
  )

  /**
   * handle and fullHandle are both nullable, so a success may arrive without a readable handle.
   */
  data class OnUPISetHandleSuccess(
    val handle: Handle?
  )

  data class Handle(
    val fullHandle: String?
  )

  data class OnUPIHandleModerationError(
    val alert: Alert?
  )

  data class OnUPIHandleUnavailableError(
    val alert: Alert?
  )

  data class OnUPIHandleValidationError(
    val alert: Alert?
  )

  /**
   * alertFields is taken from the same JSON object as __typename, not from a nested key.
   */
  data class Alert(
    val __typename: String,
    val alertFields: AlertFields
  )
}
