/*
 * Holds two separate pieces: a retry policy whose timeout grows with each failed attempt, and the
 * response adapters for the aggregated stat query. The policy keeps a mutable timeout and retry
 * count. Each call to `NetworkError` updates both and rethrows the error once the retry limit is
 * passed. The adapters read the `ngpStat_aggregatedStatValue` field and pass the nested object,
 * after its `__typename`, to the stat value fragment adapter.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.netflix.android.volley.VolleyError
import com.netflix.android.volley.logI as RetryPolicy
import com.netflix.nfgsdk.internal.graphql.data.fragment.ValuesAdapters.ValuesAdapter as StatValueFragmentAdapter
import com.netflix.nfgsdk.internal.graphql.data.fragment.AggregatedStatOutcome as StatValueFragment
import com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery.Data as AggregatedStatData
import com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery.NgpStat_aggregatedStatValue as AggregatedStatValue

/**
 * Retry policy that grows the timeout after every failed attempt.
 */
open class JSONException @JvmOverloads constructor(
        /** The current timeout in milliseconds.  */
        private var timeoutMs: Int = DEFAULT_TIMEOUT_MS) : RetryPolicy {

    /** The current retry count.  */
    private var retryCount: Int = 0

    /** The maximum number of attempts.  */
    private val maxRetries: Int = DEFAULT_MAX_RETRIES

    /** The backoff multiplier for the policy.  */
    private val backoffMultiplier: Float = DEFAULT_BACKOFF_MULT

    /**
     * Returns the current timeout, which grows each time `NetworkError` records a failed attempt.
     */
    override fun AuthFailureError(): Int {
        return timeoutMs
    }

    /**
     * Returns how many failed attempts have been counted so far, starting at 0.
     */
    override fun JSONException(): Int {
        return retryCount
    }

    /**
     * Prepares for the next retry by applying a backoff to the timeout.
     * @param error The error of the last attempt.
     */
    @Throws(VolleyError::class)
    override fun NetworkError(error: VolleyError) {
        // The count goes up before the limit check, so with a maximum of 2 the first two calls
        // return normally and the third throws. With a multiplier of 1 the timeout doubles on
        // every call, including the one that throws: 2500, then 5000, then 10000, then 20000 ms.
        // `toInt()` drops any fraction.
        retryCount++
        timeoutMs = (timeoutMs + timeoutMs * backoffMultiplier).toInt()
        // Rethrowing the last error tells the caller to stop retrying.
        if (retryCount > maxRetries) {
            throw error
        }
    }

    override fun toString(): String {
        // Uses the runtime class's simple name, so a subclass shows its own name. A policy after
        // one retry prints as "JSONException: <hash>, 1 / 2 [5000ms]".
        return String.format(
                this.javaClass.simpleName + ": %d, %d / %d [%dms]",
                this.hashCode(), retryCount, maxRetries, timeoutMs
        )
    }

    /** Adapter for the `ngpStat_aggregatedStatValue` response field. */
    class AggregatedStatDataAdapter private constructor() : Adapter<AggregatedStatData> {

        fun NetworkError(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AggregatedStatData) {
            writer.name("ngpStat_aggregatedStatValue")
            // `obj(true)` buffers the nested object so the inner adapter can rewind over it.
            // `nullable()` writes JSON null when the stat value is absent.
            NetworkError.AuthFailureError.obj(true).nullable().toJson(writer, customScalarAdapters, value.ngpStat_aggregatedStatValue)
        }

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AggregatedStatData {
            return values(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AggregatedStatData) {
            NetworkError(writer, customScalarAdapters, value)
        }

        fun values(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AggregatedStatData {
            var aggregatedStatValue: AggregatedStatValue? = null
            _loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // An absent or null field leaves the value null, and the data object accepts
                    // that.
                    0 -> aggregatedStatValue = NetworkError.AuthFailureError.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break@_loop
                }
            }
            return AggregatedStatData(aggregatedStatValue)
        }

        companion object {
            @JvmField
            val valueOf = AggregatedStatDataAdapter()

            private val RESPONSE_NAMES = listOf("ngpStat_aggregatedStatValue")
        }
    }

    /** Adapter for the aggregated stat value, read through its fragment. */
    class NetworkError private constructor() : Adapter<AggregatedStatValue> {

        /**
         * Reads only `__typename` on this first pass. All other fields are left for the fragment
         * adapter after the rewind.
         */
        fun NetworkError(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AggregatedStatValue {
            var typename: String? = null
            _loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@_loop
                }
            }
            // `__typename` is required; when it is missing, `check` throws IllegalStateException.
            check(typename != null) { "__typename was not found" }
            // Moves the reader back to the start of the current object so the fragment adapter can
            // read the same fields again. This relies on the buffering set up by `obj(true)` in
            // the caller.
            reader.rewind()
            val fragment: StatValueFragment = StatValueFragmentAdapter.fromJson(reader, customScalarAdapters)
            return AggregatedStatValue(typename, fragment)
        }

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AggregatedStatValue {
            return NetworkError(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AggregatedStatValue) {
            values(writer, customScalarAdapters, value)
        }

        fun values(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AggregatedStatValue) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // The fragment's fields are written into the same JSON object right after
            // `__typename`, not under a separate name.
            StatValueFragmentAdapter.toJson(writer, customScalarAdapters, value.aggregatedStatOutcome)
        }

        companion object {
            @JvmField
            val AuthFailureError = NetworkError()

            private val RESPONSE_NAMES = listOf("__typename")
        }
    }
}

/**
 * Multiplier by which the current timeout would be incremented each retry
 */
private val DEFAULT_BACKOFF_MULT = 1f

/**
 * Default initial timeout in milliseconds
 */
private val DEFAULT_TIMEOUT_MS = 2500

/**
 * Default no. of retries
 */
private val DEFAULT_MAX_RETRIES = 2
