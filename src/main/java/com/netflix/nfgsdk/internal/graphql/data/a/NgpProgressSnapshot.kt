/*
 * Declares the Apollo descriptor for the GraphQL object type NGPProgress_Snapshot.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

public class NgpProgressSnapshot {
    public companion object {
        public val ngpProgressSnapshot: ObjectType = ObjectType(
            name = "NGPProgress_Snapshot",
        )
    }
}
