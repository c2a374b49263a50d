/*
 * Declares the NGPProfileSwitchOutcome union, whose members are the profile-switch success and
 * failure object types.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.UnionType

class NgpProfileSwitchOutcome {
  companion object {
    val type: UnionType = UnionType(
      "NGPProfileSwitchOutcome",
      NgpProfileSwitchSuccess.ngpProfileSwitchSuccess, NGPProfileSwitchFailure.type
    )
  }
}
