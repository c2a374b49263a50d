/*
 * Declares the Apollo descriptor for the GraphQL object type NGPAccessToken.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

public class NgpAccessToken {
    public companion object {
        public val ngpAccessToken: ObjectType = ObjectType(
            name = "NGPAccessToken",
        )
    }
}
