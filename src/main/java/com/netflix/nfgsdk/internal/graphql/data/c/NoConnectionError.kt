/*
 * Combines gameplay session logging with the response adapters for the query that loads earlier
 * leaderboard entries. The logging methods share `gameTitle` and `startTimeMs`. `valueOf` records
 * the start time and logs a start event. `NetworkError` logs a stop event and clears the title.
 * Durations are measured from the recorded start time and are 0 until a session has started. The
 * adapters form a chain: the `ngpLeaderboard` field, then the leaderboard object split by
 * `__typename`, then `name` and `moreEntries` for the `NGPLeaderboard` type only, and finally the
 * entry connection fragment.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.AppHeartbeat
import com.netflix.cl.model.event.discrete.game.GameplayStart
import com.netflix.cl.model.event.discrete.game.GameplayStop
import com.netflix.mediaclient.util.NoConnectionError as TimeUtil
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardMoreEntriesBackwardQuery.NgpLeaderboard as NgpLeaderboard
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardMoreEntriesBackwardQuery.MoreEntries as MoreEntries
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardMoreEntriesBackwardQuery.Data as LeaderboardData
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardMoreEntriesBackwardQuery.OnNGPLeaderboard as LeaderboardDetails
import com.netflix.nfgsdk.internal.graphql.data.fragment.EntryConnection as MoreEntriesFragment
import com.netflix.nfgsdk.internal.graphql.data.fragment.ParseError.NoConnectionErrorAdapter as MoreEntriesFragmentAdapter

/** Logs heartbeat and gameplay session events; also holds the leaderboard response adapters. */
open class NoConnectionError {

    /** Logs an app heartbeat event. */
    open fun AuthFailureError() {
        // A heartbeat event is logged on every call, whether or not a session is running.
        Logger.logEvent(AppHeartbeat())
        // A start time of 0 means no session has started, so the duration is 0. Otherwise the
        // duration is the current corrected time minus the start, for example 4000 − 1000 = 3000
        // ms.
        val sessionDurationMs = if (startTimeMs > 0) TimeUtil.getCorrectedTimeMillis() - startTimeMs else 0L

        // Takes a second clock reading only when the first duration was positive; otherwise the
        // result is 0.
        val elapsedMs = if (sessionDurationMs > 0) {
            if (startTimeMs > 0) TimeUtil.getCorrectedTimeMillis() - startTimeMs else 0L
        } else {
            0L
        }
    }

    /**
     * Returns the title sent with gameplay events; it is null before a title is set and after
     * `NetworkError` clears it.
     */
    open fun JSONException(): String? {
        return gameTitle
    }

    /** Logs the end of the gameplay session and clears its title. */
    open fun NetworkError() {
        // `startTimeMs` is not reset here, so later calls still measure from the same session
        // start.
        val sessionDurationMs = if (startTimeMs > 0) TimeUtil.getCorrectedTimeMillis() - startTimeMs else 0L
        // The stop event is logged before the title is cleared, so the event carries the current
        // title.
        Logger.logEvent(GameplayStop(null, gameTitle))
        gameTitle = null
    }

    /**
     * Starts the gameplay logging
     * Called when a gameplay session is started
     */
    open fun valueOf() {
        // The start time is recorded before the start event is logged, so a duration computed
        // later includes the logging call.
        startTimeMs = TimeUtil.getCorrectedTimeMillis()
        Logger.logEvent(GameplayStart(gameTitle))

        // This reading is taken right after the start time is recorded, so the duration is close
        // to 0.
        val sessionDurationMs = if (startTimeMs > 0) TimeUtil.getCorrectedTimeMillis() - startTimeMs else 0L
    }

    /** Title sent with the gameplay start and stop events. */
    private var gameTitle: String? = null

    /** The time the last gameplay session was started, zero before the first one. */
    private var startTimeMs: Long = 0

    /** Adapter for the `ngpLeaderboard` response field. */
    class LeaderboardDataAdapter private constructor() : Adapter<LeaderboardData> {

        fun AuthFailureError(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LeaderboardData) {
            writer.name("ngpLeaderboard")
            // `obj(true)` buffers the leaderboard object because its adapter rewinds after reading
            // `__typename`.
            NgpLeaderboardAdapter.valueOf.obj(true).nullable().toJson(writer, customScalarAdapters, value.ngpLeaderboard)
        }

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LeaderboardData {
            return valueOf(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LeaderboardData) {
            AuthFailureError(writer, customScalarAdapters, value)
        }

        fun valueOf(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LeaderboardData {
            var ngpLeaderboard: NgpLeaderboard? = null
            _loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // An absent or null `ngpLeaderboard` leaves the value null, which the data
                    // object accepts.
                    0 -> ngpLeaderboard = NgpLeaderboardAdapter.valueOf.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break@_loop
                }
            }
            return LeaderboardData(ngpLeaderboard)
        }

        companion object {
            @JvmField
            val AuthFailureError = LeaderboardDataAdapter()

            private val RESPONSE_NAMES = listOf("ngpLeaderboard")
        }
    }

    /** Adapter for the leaderboard object, whose details apply only to the `NGPLeaderboard` type. */
    class NgpLeaderboardAdapter private constructor() : Adapter<NgpLeaderboard> {

        fun NetworkError(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpLeaderboard) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            val details = value.onNGPLeaderboard
            if (details != null) {
                // The detail fields are written into the same object after `__typename`. When
                // there are no details, only `__typename` is written.
                values.NetworkError.AuthFailureError(writer, customScalarAdapters, details)
            }
        }

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpLeaderboard {
            return values(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpLeaderboard) {
            NetworkError(writer, customScalarAdapters, value)
        }

        fun values(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpLeaderboard {
            var typename: String? = null
            _loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@_loop
                }
            }
            // `__typename` is required; when it is missing, `check` throws IllegalStateException
            // before any details are read.
            check(typename != null) { "__typename was not found" }
            // Moves back to the start of the object so the detail adapter can read `name` and
            // `moreEntries`, which the first pass skipped.
            reader.rewind()
            val details: LeaderboardDetails? =
                    if (possibleTypes("NGPLeaderboard").evaluate(customScalarAdapters.variables(), typename)) {
                        values.NetworkError.AuthFailureError(reader, customScalarAdapters)
                    } else {
                        null
                    }
            return NgpLeaderboard(typename, details)
        }

        companion object {
            @JvmField
            val valueOf = NgpLeaderboardAdapter()

            private val RESPONSE_NAMES = listOf("__typename")
        }
    }

    /** Adapter for the leaderboard name and its `moreEntries`. */
    class values private constructor() : Adapter<LeaderboardDetails> {

        fun AuthFailureError(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LeaderboardDetails {
            var name: String? = null
            var moreEntries: MoreEntries? = null
            _loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                    // `moreEntries` is buffered because its adapter rewinds. A JSON null gives a
                    // null value.
                    1 -> moreEntries = MoreEntriesAdapter.JSONException.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break@_loop
                }
            }
            // `name` is required, so a missing name makes `!!` throw a NullPointerException.
            // `moreEntries` may stay null.
            return LeaderboardDetails(name!!, moreEntries)
        }

        fun AuthFailureError(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LeaderboardDetails) {
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name("moreEntries")
            // `moreEntries` is always written, as JSON null when it is absent.
            MoreEntriesAdapter.JSONException.obj(true).nullable().toJson(writer, customScalarAdapters, value.moreEntries)
        }

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LeaderboardDetails {
            return AuthFailureError(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LeaderboardDetails) {
            AuthFailureError(writer, customScalarAdapters, value)
        }

        companion object {
            @JvmField
            val NetworkError = values()

            private val RESPONSE_NAMES = listOf("name", "moreEntries")
        }
    }

    /** Adapter for `moreEntries`, read through its fragment. */
    class MoreEntriesAdapter private constructor() : Adapter<MoreEntries> {

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MoreEntries {
            return valueOf(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MoreEntries) {
            values(writer, customScalarAdapters, value)
        }

        fun valueOf(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MoreEntries {
            var typename: String? = null
            _loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@_loop
                }
            }
            // `__typename` is required before the fragment is read; when it is missing, `check`
            // throws IllegalStateException.
            check(typename != null) { "__typename was not found" }
            // Rewinds so the entry connection fragment adapter reads the whole object, including
            // fields the first pass skipped.
            reader.rewind()
            val fragment: MoreEntriesFragment = MoreEntriesFragmentAdapter.fromJson(reader, customScalarAdapters)
            return MoreEntries(typename, fragment)
        }

        fun values(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MoreEntries) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // The fragment's fields are written into the same object after `__typename`, mirroring
            // the rewind-based read.
            MoreEntriesFragmentAdapter.toJson(writer, customScalarAdapters, value.leaderboardEntries)
        }

        companion object {
            @JvmField
            val JSONException = MoreEntriesAdapter()

            private val RESPONSE_NAMES = listOf("__typename")
        }
    }
}
