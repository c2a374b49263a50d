/*
 * Declares a shared Apollo descriptor for the GraphQL object type LoginSuccess, a LoginOutcome
 * member.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

public class LoginSuccess {
    public companion object {
        public val loginSuccess: ObjectType = ObjectType(
            name = "LoginSuccess",
        )
    }
}
