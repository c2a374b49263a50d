/*
 * Groups Apollo descriptors for several schema types. The NGPSSOLoginFailure object type sits at
 * the top level. The nested classes hold the stat-submission outcome union and the PageInfo and
 * UPIHandle object types.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.UnionType

internal class Platform {
  companion object {
    val type: ObjectType = ObjectType("NGPSSOLoginFailure")
  }
  
  internal class ErrorReporter {
    companion object {
      /**
       * The union has one success member and two error members, for unknown and for archived stat
       * definitions, so a submission result is always one of these three.
       */
      val type: UnionType = UnionType("NGPStat_SubmitStatValueOutcome", NgpStatSubmitStatValueSuccess.ngpStatSubmitStatValueSuccess,
          NGPStatUnknownStatDefinitionError.type, NGPStatArchivedStatDefinitionError.type)
    }
  }
  
  internal class LocalLogger {
    companion object {
      val type: ObjectType = ObjectType("PageInfo")
    }
  }
  
  internal class PlatformImpl {
    companion object {
      val type: ObjectType = ObjectType("UPIHandle")
    }
  }
}
