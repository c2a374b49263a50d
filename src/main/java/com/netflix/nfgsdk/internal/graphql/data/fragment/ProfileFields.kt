/*
 * Holds an immutable profile as Apollo fragment data: required guid and userId strings, nullable
 * scalar fields, and three nested objects, each with its own value equality. Equality and hashing
 * descend the whole tree, since each level compares its children through their own equals, down to
 * Handle and the leaf configuration classes. Where a nested object carries __typename, the type
 * name sits beside nullable branch objects, so two values match only when the type name and every
 * branch match. Nothing here computes or validates anything; the handle limits are only carried.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

/**
 * Profile
 *
 */
public class ProfileFields(
  public val guid: String,
  public val userId: String,
  public val name: String?,
  public val isAccountOwner: Boolean?,
  public val isKids: Boolean?,
  public val isPinLocked: Boolean?,
  public val primaryLanguage: String?,
  public val avatar: Avatar?,
  public val publicIdentity: PublicIdentity?,
  public val publicIdentityConfiguration: PublicIdentityConfiguration?,
) : Fragment.Data {
  /**
   * Two profiles are equal only when all ten properties match; a null nested object equals only
   * another null, and non-null ones compare by their own structural equals, so identical trees
   * built separately compare equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProfileFields) return false
    
    if (guid != other.guid) return false
    if (userId != other.userId) return false
    if (name != other.name) return false
    if (isAccountOwner != other.isAccountOwner) return false
    if (isKids != other.isKids) return false
    if (isPinLocked != other.isPinLocked) return false
    if (primaryLanguage != other.primaryLanguage) return false
    if (avatar != other.avatar) return false
    if (publicIdentity != other.publicIdentity) return false
    if (publicIdentityConfiguration != other.publicIdentityConfiguration) return false
    return true
  }

  /**
   * Folds the ten property hashes in declaration order with multiplier 31, using 0 for null; the
   * nullable Booleans hash through Boolean.hashCode, so a true isKids adds 1231 and a false one
   * 1237, unlike the 1 or 0 used for non-null flags.
   */
  public override fun hashCode(): Int {
    var result = guid.hashCode()
    result = 31 * result + userId.hashCode()
    result = 31 * result + (name?.hashCode() ?: 0)
    result = 31 * result + (isAccountOwner?.hashCode() ?: 0)
    result = 31 * result + (isKids?.hashCode() ?: 0)
    result = 31 * result + (isPinLocked?.hashCode() ?: 0)
    result = 31 * result + (primaryLanguage?.hashCode() ?: 0)
    result = 31 * result + (avatar?.hashCode() ?: 0)
    result = 31 * result + (publicIdentity?.hashCode() ?: 0)
    result = 31 * result + (publicIdentityConfiguration?.hashCode() ?: 0)
    return result
  }

  /**
   * Nested objects print through their own toString, so the whole tree, including avatar url and
   * handle, appears on one line.
   */
  public override fun toString(): String =
      "ProfileFields(guid=$guid, userId=$userId, name=$name, isAccountOwner=$isAccountOwner, isKids=$isKids, isPinLocked=$isPinLocked, primaryLanguage=$primaryLanguage, avatar=$avatar, publicIdentity=$publicIdentity, publicIdentityConfiguration=$publicIdentityConfiguration)"

  /**
   * Equality and hash depend only on url, and a null url hashes to 0.
   */
  public class Avatar(
    public val url: String?,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Avatar) return false
      
      if (url != other.url) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = url?.hashCode() ?: 0
      return result
    }

    public override fun toString(): String = "Avatar(url=$url)"
  }

  /**
   * Holds only the handle, with no type name; it is a different class from
   * PublicUser.PublicIdentity, so instances of the two never compare equal.
   */
  public class PublicIdentity(
    public val handle: Handle?,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PublicIdentity) return false
      
      if (handle != other.handle) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = handle?.hashCode() ?: 0
      return result
    }

    public override fun toString(): String = "PublicIdentity(handle=$handle)"
  }

  /**
   * Pairs the required __typename string with two nullable branch objects; equality needs the type
   * name and both branches to match, and the hash starts from the type name.
   */
  public class PublicIdentityConfiguration(
    public val __typename: String,
    public val onUPIConfiguration: OnUPIConfiguration?,
    public val onFeatureUnavailable: OnFeatureUnavailable?,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PublicIdentityConfiguration) return false
      
      if (__typename != other.__typename) return false
      if (onUPIConfiguration != other.onUPIConfiguration) return false
      if (onFeatureUnavailable != other.onFeatureUnavailable) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + (onUPIConfiguration?.hashCode() ?: 0)
      result = 31 * result + (onFeatureUnavailable?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String = "PublicIdentityConfiguration(__typename=$__typename, onUPIConfiguration=$onUPIConfiguration, onFeatureUnavailable=$onFeatureUnavailable)"
  }

  /**
   * This Handle is nested in ProfileFields, so the is check in equals rejects a PublicUser.Handle
   * even when fullHandle is the same.
   */
  public class Handle(
    public val fullHandle: String?,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Handle) return false
      
      if (fullHandle != other.fullHandle) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = fullHandle?.hashCode() ?: 0
      return result
    }

    public override fun toString(): String = "Handle(fullHandle=$fullHandle)"
  }

  /**
   * Equality and hash rest only on handleConfiguration, so two instances whose configuration is
   * null are equal.
   */
  public class OnUPIConfiguration(
    /**
     * Configuration for public identity handles
     *
     */
    public val handleConfiguration: HandleConfiguration?,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnUPIConfiguration) return false
      
      if (handleConfiguration != other.handleConfiguration) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = handleConfiguration?.hashCode() ?: 0
      return result
    }

    public override fun toString(): String = "OnUPIConfiguration(handleConfiguration=$handleConfiguration)"
  }

  /**
   * Has the same shape as PublicIdentityConfiguration one level down: the type name plus two
   * nullable branches, all three compared in equals and folded into the hash in that order.
   */
  public class HandleConfiguration(
    public val __typename: String,
    public val onUPIHandleConfiguration: OnUPIHandleConfiguration?,
    public val onFeatureConfigurationUnavailable: OnFeatureConfigurationUnavailable?,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is HandleConfiguration) return false
      
      if (__typename != other.__typename) return false
      if (onUPIHandleConfiguration != other.onUPIHandleConfiguration) return false
      if (onFeatureConfigurationUnavailable != other.onFeatureConfigurationUnavailable) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + (onUPIHandleConfiguration?.hashCode() ?: 0)
      result = 31 * result + (onFeatureConfigurationUnavailable?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String = "HandleConfiguration(__typename=$__typename, onUPIHandleConfiguration=$onUPIHandleConfiguration, onFeatureConfigurationUnavailable=$onFeatureConfigurationUnavailable)"
  }

  /**
   * Only carries the handle limits and pattern; no length or pattern check happens in this class,
   * and handlePattern is kept as a plain string, not a compiled Regex.
   */
  public class OnUPIHandleConfiguration(
    /**
     * Minimum allowed handle length
     *
     */
    public val handleMinLength: Int?,
    /**
     * Maximum allowed handle length
     *
     */
    public val handleMaxLength: Int?,
    /**
     * Regular expression pattern for allowed characters in handle
     *
     */
    public val handlePattern: String?,
    /**
     * Whether a handle is required/mandatory
     *
     */
    public val isHandleRequired: Boolean,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnUPIHandleConfiguration) return false
      
      if (handleMinLength != other.handleMinLength) return false
      if (handleMaxLength != other.handleMaxLength) return false
      if (handlePattern != other.handlePattern) return false
      if (isHandleRequired != other.isHandleRequired) return false
      return true
    }

    public override fun hashCode(): Int {
      // A null limit and a limit of 0 both hash to 0 but stay unequal in equals; for min 3, max
      // null, pattern null and required true, the hash runs 3, 93, 2883, 89374.
      var result = handleMinLength?.hashCode() ?: 0
      result = 31 * result + (handleMaxLength?.hashCode() ?: 0)
      result = 31 * result + (handlePattern?.hashCode() ?: 0)
      result = 31 * result + (if (isHandleRequired) 1 else 0)
      return result
    }

    public override fun toString(): String = "OnUPIHandleConfiguration(handleMinLength=$handleMinLength, handleMaxLength=$handleMaxLength, handlePattern=$handlePattern, isHandleRequired=$isHandleRequired)"
  }

  /**
   * Carries only an optional reason; it is a separate class from OnFeatureUnavailable, so
   * instances of the two never compare equal even with the same reason.
   */
  public class OnFeatureConfigurationUnavailable(
    public val reason: String?,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnFeatureConfigurationUnavailable) return false
      
      if (reason != other.reason) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = reason?.hashCode() ?: 0
      return result
    }

    public override fun toString(): String = "OnFeatureConfigurationUnavailable(reason=$reason)"
  }

  /**
   * Equality and hash depend only on reason; two instances with null reasons are equal and both
   * hash to 0.
   */
  public class OnFeatureUnavailable(
    public val reason: String?,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnFeatureUnavailable) return false
      
      if (reason != other.reason) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = reason?.hashCode() ?: 0
      return result
    }

    public override fun toString(): String = "OnFeatureUnavailable(reason=$reason)"
  }

}
