/*
 * Holds descriptors for the NGPProfile object type and, in the nested State class, for the
 * NGPSSOLoginSuccess object type.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

internal class Logger {
  companion object {
    val type: ObjectType = ObjectType("NGPProfile")
  }
  
  internal class State {
    companion object {
      val type: ObjectType = ObjectType("NGPSSOLoginSuccess")
    }
  }
}
