/*
 * Holds the parsed AlertFields fragment as immutable data classes. Each text part (title, message
 * and both action labels) pairs a non-null __typename with a nested localizedStringFields value,
 * while the fragment's own properties and each action's label are nullable. Label and Label1 have
 * the same shape but are separate classes, one per action.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

public data class AlertFields(
  val title: Title?,
  val message: Message?,
  val errorCode: String?,
  val dismissAction: DismissAction?,
  val secondaryAction: SecondaryAction?,
) : Fragment.Data {
  public data class Title(
    val __typename: String,
    val localizedStringFields: com.netflix.nfgsdk.internal.graphql.data.fragment.Request,
  )

  public data class Message(
    val __typename: String,
    val localizedStringFields: com.netflix.nfgsdk.internal.graphql.data.fragment.Request,
  )

  public data class DismissAction(
    val label: Label?,
  )

  public data class Label(
    val __typename: String,
    val localizedStringFields: com.netflix.nfgsdk.internal.graphql.data.fragment.Request,
  )

  public data class SecondaryAction(
    val label: Label1?,
  )

  public data class Label1(
    val __typename: String,
    val localizedStringFields: com.netflix.nfgsdk.internal.graphql.data.fragment.Request,
  )
}
