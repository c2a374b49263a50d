/*
 * Declares the Apollo descriptor for the GraphQL object type NGPProfileSwitchSuccess.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

public class NgpProfileSwitchSuccess {
    public companion object {
        public val ngpProfileSwitchSuccess: ObjectType = ObjectType(
            name = "NGPProfileSwitchSuccess",
        )
    }
}
