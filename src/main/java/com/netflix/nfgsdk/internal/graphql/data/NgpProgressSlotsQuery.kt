/*
 * Describes the variable-free NgpProgressSlots query, which lists progress slots with each slot's
 * client id and current snapshot id. RequestAdapters.NgpProgressAdapter parses the reply into
 * NgpProgress, following the selections from QuerySelections.
 */
package com.netflix.nfgsdk.internal.graphql.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.c.RequestAdapters
import com.netflix.nfgsdk.internal.graphql.data.e.ServerError as QuerySelections

class NgpProgressSlotsQuery : Query<NgpProgressSlotsQuery.NgpProgress> {
    override fun id(): String = ""

    override fun name(): String = "NgpProgressSlots"

    // This operation has no variables.
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) = Unit

    override fun adapter(): Adapter<NgpProgress> = RequestAdapters.NgpProgressAdapter.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder("data", com.netflix.nfgsdk.internal.graphql.data.a.Query.type)
            .selections(QuerySelections.selections())
            .build()

    override fun document(): String =
        "query NgpProgressSlots { ngpProgress_slots { slotClientId currentSnapshot { id } } }"

    /**
     * Holds the ngpProgress_slots list. The list itself is non-null but may be empty.
     */
    data class NgpProgress(
        val slots: List<Slot>,
    ) : Query.Data

    /**
     * currentSnapshot is non-null, so this model has no case for a slot without a snapshot.
     */
    data class Slot(
        val slotClientId: String,
        val currentSnapshot: Snapshot,
    )

    data class Snapshot(
        val id: String,
    )
}
