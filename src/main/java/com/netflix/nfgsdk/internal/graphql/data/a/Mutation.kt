/*
 * Declares the Apollo descriptor for the schema's root GraphQL object type named Mutation.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

public class Mutation {
    public companion object {
        public val mutation: ObjectType = ObjectType(
            name = "Mutation",
        )
    }
}
