/*
 * Holds the Apollo schema descriptor for the NGPLeaderboard_EntryEdge object type.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

internal class ExtLogger {
  companion object {
    val type: ObjectType = ObjectType("NGPLeaderboard_EntryEdge")
  }
}
