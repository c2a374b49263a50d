/*
 * Holds an immutable snapshot as Apollo fragment data: a required id and an optional
 * DirectDownload string payload, with structural equals, hashCode and toString.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

/**
 * Snapshot
 *
 */
public class Snapshot(
  public val id: String,
  public val directDownload: DirectDownload?,
) : Fragment.Data {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Snapshot) return false
    
    if (id != other.id) return false
    if (directDownload != other.directDownload) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + (directDownload?.hashCode() ?: 0)
    return result
  }

  public override fun toString(): String = "Snapshot(id=$id, directDownload=$directDownload)"

  /**
   * base64Data is kept exactly as given, with no decoding here; equals and hashCode scan the whole
   * string, and toString prints it in full, so a logged Snapshot includes the entire payload.
   */
  public class DirectDownload(
    public val base64Data: String,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DirectDownload) return false
      
      if (base64Data != other.base64Data) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = base64Data.hashCode()
      return result
    }

    public override fun toString(): String = "DirectDownload(base64Data=$base64Data)"
  }

}
