/*
 * Declares the Apollo descriptor for the GraphQL object type NGPStat_SubmitStatValueSuccess.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

public class NgpStatSubmitStatValueSuccess {
    public companion object {
        public val ngpStatSubmitStatValueSuccess: ObjectType = ObjectType(
            name = "NGPStat_SubmitStatValueSuccess",
        )
    }
}
