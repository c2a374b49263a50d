/*
 * Models one gamer profile behind the UserProfile interface. It is built either from a JSON object
 * or from a GraphQL ProfileFields fragment, and toString writes it back as JSON. The JSON
 * constructor reads each key only when it is present and non-null, so missing strings stay null
 * and missing flags stay false. The fragment constructor fills the matching fields but leaves
 * gamer profile id, access token and logging id for the setters. toString writes the same keys the
 * JSON constructor reads, so its output parses back; values that EventSender.isNotBlank rejects
 * are left out and so come back as null.
 */
package com.netflix.mediaclient.service.webclient.model.leafs

import com.netflix.mediaclient.servicemgr.interface_.user.HandleConfiguration
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.util.EventSender
import com.netflix.nfgsdk.internal.graphql.data.fragment.ProfileFields

import org.json.JSONObject

/**
 * A model that represent a netflix gamer profile.
 *
 */
class NetworkError : UserProfile {
    /**
     * profileGuid and profileName are nullable here, but their getters assert non-null, so a
     * profile lacking either throws when these are read, including from toString.
     */
    private var profileGuid: String? = null
    private var loggingId: String? = null
    private var fullHandle: String? = null
    private var gamerProfileId: String? = null
    private var gamerAccessToken: String? = null
    private var ucid: String? = null
    private var handleConfiguration: HandleConfiguration? = null
    private var profileName: String? = null
    private var avatarUrl: String? = null
    private var primaryLanguage: String? = null
    /**
     * These flags start false, and both constructors keep false whenever the source gives no
     * value.
     */
    private var primaryProfile = false
    private var profilePinLocked = false
    private var kidsProfile = false

    /** Constructor from JSON object  */
    constructor(jsonObject: JSONObject) {
        // One try covers every read, so the first JSONException stops parsing and leaves later
        // fields at their defaults; if "isKids" holds "yes", guid, name, isPrimary and isPinLocked
        // are set, while avatar and everything after stay null or false.
        try {
            // isNull is true both for a missing key and for an explicit JSON null, and either case
            // leaves the field null.
            profileGuid = if (!jsonObject.isNull("guid")) jsonObject.getString("guid") else null
            profileName = if (!jsonObject.isNull("name")) jsonObject.getString("name") else null
            primaryProfile = if (!jsonObject.isNull("isPrimary")) jsonObject.getBoolean("isPrimary") else false
            profilePinLocked = if (!jsonObject.isNull("isPinLocked")) jsonObject.getBoolean("isPinLocked") else false
            kidsProfile = if (!jsonObject.isNull("isKids")) jsonObject.getBoolean("isKids") else false
            // The url is looked up only inside an avatar object; no top-level url key is read.
            val avatar = if (!jsonObject.isNull("avatar")) jsonObject.getJSONObject("avatar") else null
            if (avatar != null) {
                avatarUrl = if (!avatar.isNull("url")) avatar.getString("url") else null
            }
            gamerProfileId = if (!jsonObject.isNull("profileGamingId")) jsonObject.getString("profileGamingId") else null
            gamerAccessToken =
                if (!jsonObject.isNull("gamerAccessToken")) jsonObject.getString("gamerAccessToken") else null
            loggingId = if (!jsonObject.isNull("profileLoggingId")) jsonObject.getString("profileLoggingId") else null
            primaryLanguage = if (!jsonObject.isNull("primaryLanguage")) jsonObject.getString("primaryLanguage") else null
            fullHandle = if (!jsonObject.isNull("fullHandle")) jsonObject.getString("fullHandle") else null
            ucid = if (!jsonObject.isNull("ucid")) jsonObject.getString("ucid") else null
            val handleConfig = if (!jsonObject.isNull("handleConfiguration"))
                jsonObject.getJSONObject("handleConfiguration") else null
            if (handleConfig != null) {
                // A missing length becomes -1, and toString writes that -1 back unchanged.
                val minLength = if (!handleConfig.isNull("minHandleLength")) handleConfig.getInt("minHandleLength") else -1
                val maxLength = if (!handleConfig.isNull("maxHandleLength")) handleConfig.getInt("maxHandleLength") else -1
                val handlePattern = if (!handleConfig.isNull("handlePattern")) handleConfig.getString("handlePattern") else null
                val handleRequired = if (!handleConfig.isNull("isHandleRequired")) handleConfig.getBoolean("isHandleRequired") else false
                // handlePattern!! throws NullPointerException when the pattern is absent, and
                // since that is not a JSONException it escapes the catch below and the
                // constructor.
                handleConfiguration = HandleConfiguration(minLength, maxLength, handlePattern!!, handleRequired)
            }
        } catch (ignored: org.json.JSONException) {
        }
    }

    /** Builds this model from the GraphQL profile fragment  */

    constructor(refreshInfo: ProfileFields) {
        profileGuid = refreshInfo.guid
        // ucid takes the fragment's userId.
        ucid = refreshInfo.userId

        profileName = refreshInfo.name
        // Null Booleans from the fragment become false, and primaryProfile comes from
        // isAccountOwner, which is what AccountData uses to choose its primary profile.
        kidsProfile = refreshInfo.isKids ?: false
        profilePinLocked = refreshInfo.isPinLocked ?: false
        primaryProfile = refreshInfo.isAccountOwner ?: false
        primaryLanguage = refreshInfo.primaryLanguage

        refreshInfo.avatar?.let {
            avatarUrl = it.url
        }

        // fullHandle stays null if any link in the chain is null.
        fullHandle = refreshInfo?.publicIdentity?.handle?.fullHandle

        // The configuration is set only when min length, max length and pattern are all present,
        // for example 3, 16 and a pattern become HandleConfiguration(3, 16, pattern,
        // isHandleRequired); if any of the three is missing, handleConfiguration stays null.
        refreshInfo.publicIdentityConfiguration?.onUPIConfiguration?.handleConfiguration?.onUPIHandleConfiguration?.let { config ->
            val minHandleLength = config.handleMinLength
            val maxHandleLength = config.handleMaxLength
            val handlePattern = config.handlePattern

            if (minHandleLength != null && maxHandleLength != null && handlePattern != null) {
                handleConfiguration = HandleConfiguration(
                    minHandleLength.toInt(), maxHandleLength.toInt(),
                    handlePattern, config.isHandleRequired
                )
            }
        }
    }

    override fun getAvatarUrl(): String? {
        return avatarUrl
    }

    override fun getFullHandle(): String? {
        return fullHandle
    }

    override fun getGamerAccessToken(): String? {
        return gamerAccessToken
    }

    override fun getGamerProfileId(): String? {
        return gamerProfileId
    }

    override fun getHandleConfiguration(): HandleConfiguration? {
        return handleConfiguration
    }

    override fun getLoggingId(): String? {
        return loggingId
    }

    override fun getPrimaryLanguage(): String? {
        return primaryLanguage
    }

    /**
     * The assertion throws NullPointerException when the profile was built without a guid.
     */
    override fun getProfileGuid(): String {
        return profileGuid!!
    }

    /**
     * This throws in the same way when no name was given.
     */
    override fun getProfileName(): String {
        return profileName!!
    }

    override fun getUcid(): String? {
        return ucid
    }

    override fun isKidsProfile(): Boolean {
        return kidsProfile
    }

    override fun isPrimaryProfile(): Boolean {
        return primaryProfile
    }

    override fun isProfilePinLocked(): Boolean {
        return profilePinLocked
    }

    /**
     * Only these six fields have setters, so guid, name, flags, avatar and language are fixed once
     * a constructor has run.
     */
    override fun setFullHandle(handle: String?) {
        fullHandle = handle
    }

    override fun setGamerAccessToken(gamerAccessToken: String?) {
        this.gamerAccessToken = gamerAccessToken
    }

    override fun setGamerProfileId(gamerProfileId: String?) {
        this.gamerProfileId = gamerProfileId
    }

    override fun setHandleConfiguration(handleConfiguration: HandleConfiguration?) {
        this.handleConfiguration = handleConfiguration
    }

    override fun setLoggingId(loggingId: String?) {
        this.loggingId = loggingId
    }

    override fun setUcid(ucid: String?) {
        this.ucid = ucid
    }

    override fun toString(): String {
        val jsonObject = JSONObject()
        try {
            // This call sits inside the try, but the NullPointerException it can throw is not
            // caught there and leaves toString.
            jsonObject.put("guid", getProfileGuid())
            // Each optional string is written only when EventSender.isNotBlank accepts it.
            if (EventSender.isNotBlank(gamerProfileId)) {
                jsonObject.put("profileGamingId", gamerProfileId)
            }
            if (EventSender.isNotBlank(loggingId)) {
                jsonObject.put("profileLoggingId", loggingId)
            }
            if (EventSender.isNotBlank(gamerAccessToken)) {
                jsonObject.put("gamerAccessToken", gamerAccessToken)
            }
            // As with the guid, a null name makes toString throw rather than omit the key.
            jsonObject.put("name", getProfileName())
            jsonObject.put("isPrimary", primaryProfile)
            jsonObject.put("isPinLocked", profilePinLocked)
            jsonObject.put("isKids", kidsProfile)
            if (EventSender.isNotBlank(primaryLanguage)) {
                jsonObject.put("primaryLanguage", primaryLanguage)
            }
            if (EventSender.isNotBlank(avatarUrl)) {
                // The avatar object is attached before its url is added, which works because
                // JSONObject keeps the reference, not a copy.
                val avatar = JSONObject()
                jsonObject.put("avatar", avatar)
                avatar.put("url", avatarUrl)
            }

            if (EventSender.isNotBlank(fullHandle)) {
                jsonObject.put("fullHandle", fullHandle)
            }
            // ucid is written whenever it is non-null, without the EventSender.isNotBlank check
            // the other strings get.
            if (ucid != null) {
                jsonObject.put("ucid", ucid)
            }
            if (handleConfiguration != null) {
                val jsonObjectHandleConfig = JSONObject()

                // The keys mirror what the JSON constructor reads, so a written configuration,
                // including -1 lengths, parses back to the same values.
                jsonObjectHandleConfig.put("minHandleLength", handleConfiguration!!.minLength)
                jsonObjectHandleConfig.put("maxHandleLength", handleConfiguration!!.maxLength)
                jsonObjectHandleConfig.put("handlePattern", handleConfiguration!!.pattern)
                jsonObjectHandleConfig.put("isHandleRequired", handleConfiguration!!.isHandleRequired)

                jsonObject.put("handleConfiguration", jsonObjectHandleConfig)
            }
        } catch (ignored: org.json.JSONException) {
        }

        // When a JSONException is caught, whatever was put before the failure is still returned.
        return jsonObject.toString()
    }
}
