/*
 * Declares the GraphQL union LoginOutcome, whose members are the LoginSuccess and LoginFailure
 * descriptors plus NGPSignupRequired.type.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.UnionType

public class LoginOutcome {
    public companion object {
        public val loginOutcome: UnionType = UnionType(
            "LoginOutcome",
            LoginSuccess.loginSuccess,
            LoginFailure.loginFailure,
            NGPSignupRequired.type,
        )
    }
}
