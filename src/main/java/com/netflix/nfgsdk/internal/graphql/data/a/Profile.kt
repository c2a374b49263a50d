/*
 * Declares the descriptor for the GraphQL object type Profile, recorded as implementing the
 * interface held in Node.type.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

public class Profile {
    public companion object {
        public val profile: ObjectType = ObjectType(
            name = "Profile",
            implements = listOf(
                Node.type
            )
        )
    }
}
