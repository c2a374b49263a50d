/*
 * Holds a paging state of two Boolean flags and two nullable cursor strings as immutable Apollo
 * fragment data, with equals, hashCode and toString all built from those four values.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

/**
 * Page Info
 *
 */
public class PageInfo(
  public val hasNextPage: Boolean,
  public val hasPreviousPage: Boolean,
  public val startCursor: String?,
  public val endCursor: String?,
) : Fragment.Data {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PageInfo) return false
    
    if (hasNextPage != other.hasNextPage) return false
    if (hasPreviousPage != other.hasPreviousPage) return false
    if (startCursor != other.startCursor) return false
    if (endCursor != other.endCursor) return false
    return true
  }

  public override fun hashCode(): Int {
    // Non-null flags hash as 1 or 0, so with hasNextPage true, the other flag false and both
    // cursors null, the result runs 1, 31, 961, 29791.
    var result = if (hasNextPage) 1 else 0
    result = 31 * result + (if (hasPreviousPage) 1 else 0)
    result = 31 * result + (startCursor?.hashCode() ?: 0)
    result = 31 * result + (endCursor?.hashCode() ?: 0)
    return result
  }

  public override fun toString(): String =
      "PageInfo(hasNextPage=$hasNextPage, hasPreviousPage=$hasPreviousPage, startCursor=$startCursor, endCursor=$endCursor)"
}
