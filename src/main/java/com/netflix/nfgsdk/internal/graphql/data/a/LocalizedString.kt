/*
 * Declares a shared Apollo descriptor naming the GraphQL interface type LocalizedString.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.InterfaceType

public class LocalizedString {
    public companion object {
        public val localizedString: InterfaceType = InterfaceType(
            name = "LocalizedString",
        )
    }
}
