/*
 * Declares a shared Apollo descriptor for the GraphQL object type LoginFailure, a LoginOutcome
 * member.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

public class LoginFailure {
    public companion object {
        public val loginFailure: ObjectType = ObjectType(
            name = "LoginFailure",
        )
    }
}
