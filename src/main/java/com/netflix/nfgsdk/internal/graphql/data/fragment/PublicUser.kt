/*
 * Holds an immutable user with a required id and an optional public identity as Apollo fragment
 * data. Equality and hashing run structurally through the nested PublicIdentity and Handle
 * classes, which are separate from the same-named classes inside ProfileFields.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

public class PublicUser(
  public val id: String,
  public val publicIdentity: PublicIdentity?,
) : Fragment.Data {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PublicUser) return false
    
    if (id != other.id) return false
    if (publicIdentity != other.publicIdentity) return false
    return true
  }

  /**
   * With publicIdentity null, the hash is 31 times id.hashCode(), so it depends on id alone.
   */
  public override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + (publicIdentity?.hashCode() ?: 0)
    return result
  }

  public override fun toString(): String = "PublicUser(id=$id, publicIdentity=$publicIdentity)"

  /**
   * Unlike ProfileFields.PublicIdentity, this one keeps __typename, so two identities with the
   * same handle but different type names are unequal.
   */
  public class PublicIdentity(
    public val __typename: String,
    public val handle: Handle?,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PublicIdentity) return false
      
      if (__typename != other.__typename) return false
      if (handle != other.handle) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + (handle?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String = "PublicIdentity(__typename=$__typename, handle=$handle)"
  }

  public class Handle(
    public val fullHandle: String?,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Handle) return false
      
      if (fullHandle != other.fullHandle) return false
      return true
    }

    /**
     * A null fullHandle hashes to 0, as does an empty PublicIdentity handle one level up.
     */
    public override fun hashCode(): Int {
      var result = fullHandle?.hashCode() ?: 0
      return result
    }

    public override fun toString(): String = "Handle(fullHandle=$fullHandle)"
  }

}
