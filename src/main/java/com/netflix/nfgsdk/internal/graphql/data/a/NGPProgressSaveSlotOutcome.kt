/*
 * Describes the GraphQL union NGPProgress_SaveSlotOutcome from the descriptors of its seven member
 * object types.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.UnionType

class NGPProgressSaveSlotOutcome {
  companion object {
    /**
     * Two members are read from properties named after their classes, not from type, so renaming
     * either property means updating this list.
     */
    val type: UnionType = UnionType(
      "NGPProgress_SaveSlotOutcome",
      NGPProgressSaveSlotSuccess.type, NGPProgressSlotLimitExceededError.type,
      NgpProgressSlotConflictError.ngpProgressSlotConflictError, NGPProgressSlotNotFoundError.type,
      NGPProgressSnapshotChecksumError.type, NgpProgressSizeLimitExceededError.ngpProgressSizeLimitExceededError,
      NGPProgressValidationError.type
    )
  }
}
