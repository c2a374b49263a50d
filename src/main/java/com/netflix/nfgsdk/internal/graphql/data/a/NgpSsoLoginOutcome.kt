/*
 * Declares the GraphQL union NGPSSOLoginOutcome, whose two members are Logger.State.type and
 * Platform.type.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.UnionType

public class NgpSsoLoginOutcome {
    public companion object {
        public val ngpSsoLoginOutcome: UnionType = UnionType(
            "NGPSSOLoginOutcome",
            Logger.State.type,
            Platform.type,
        )
    }
}
