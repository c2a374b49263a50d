/*
 * Defines an Apollo Kotlin GraphQL query that fetches one progress slot by the slotName variable
 * and models its response. Apollo takes the id, name and query text from the class, writes
 * slotName through the variables adapter, and gives the response to the Data adapter. That adapter
 * builds the nested Data, NgpProgressSlot, OnNGPProgressSlot and CurrentSnapshot objects, which
 * end in a Snapshot fragment. The root field's name is rebuilt at run time by the companion's
 * decode, which uses a key table set when the class loads and static working fields on CipherState
 * held under a lock.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.widget.ExpandableListView
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.c.NgpProgressReadSlotVariablesAdapter
import com.a.c.AuthFailureError as CipherState

/**
 * Two queries are equal, and hash alike, exactly when their slotName values match.
 */
class TimeoutError(
  val slotName: String,
) : Query<TimeoutError.Data> {

  override fun id(): String = "f7fea97aa565064d8b98e9b8a5fb38edeb561097ddf7f3603a66c78f26363cab"

  override fun name(): String = "NgpProgressReadSlot"

  /**
   * Both the variable and slotClientId are typed ID!, so slotName must be non-null; the inline
   * fragment on NGPProgress_Slot corresponds to the nullable onNGPProgressSlot field.
   */
  override fun document(): String =
    "query NgpProgressReadSlot(\$slotName: ID!) { ngpProgress_slot(slotClientId: \$slotName) { __typename ... on NGPProgress_Slot { slotClientId currentSnapshot { __typename ...snapshot } } } }  fragment snapshot on NGPProgress_Snapshot { id directDownload { base64Data } }"

  override fun rootField(): CompiledField  {
    // getPackedPositionChild(0L) returns -1 for a packed value of zero, so the length passed is 3
    // - (-1) = 4, exactly the four chars that two input ints produce; intern() lets equal names
    // share one String.
    val logvDump = CompiledField.Builder(
              name = decode(intArrayOf(-1203781564, -231291901), 3 - ExpandableListView.getPackedPositionChild(0L)).intern(),
              type = com.netflix.nfgsdk.internal.graphql.data.a.Query.type
          ).selections(
              selections = com.netflix.nfgsdk.internal.graphql.data.e.logVx.NetworkError()
          ).build()
      return logvDump
  }

  /**
   * Response parsing goes to ProgressSlotAdapter, wrapped by Apollo's obj() helper, and yields
   * Data.
   */
  override fun adapter(): Adapter<Data> = com.netflix.nfgsdk.internal.graphql.data.c.logVDump.ProgressSlotAdapter.obj()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Passes the whole query so the adapter can read slotName and write it into the variables
    // JSON.
    NgpProgressReadSlotVariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun toString() = "NgpProgressReadSlotQuery(slotName=${slotName})"

  override fun hashCode(): Int = slotName.hashCode()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TimeoutError) return false
    if (slotName != other.slotName) return false
    return true
  }

  /**
   * ngpProgressSlot is nullable, so a response with no slot still yields a Data object, and its
   * hashCode is then 0.
   */
  class Data(
    val ngpProgressSlot: NgpProgressSlot?
  ) : Query.Data {
    override fun toString() = "Data(ngpProgress_slot=${ngpProgressSlot})"

    override fun hashCode(): Int = ngpProgressSlot?.hashCode() ?: 0

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
      if (ngpProgressSlot != other.ngpProgressSlot) return false
      return true
    }
  }

  class NgpProgressSlot(
    val __typename: String,
    val onNGPProgressSlot: OnNGPProgressSlot?,
  ) {
    override fun toString() = "NgpProgress_slot(__typename=${__typename}, onNGPProgress_Slot=${onNGPProgressSlot})"

    /**
     * Uses the usual 31-multiplier combine; a null onNGPProgressSlot adds 0, so the hash is then
     * 31 * __typename.hashCode().
     */
    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + (onNGPProgressSlot?.hashCode() ?: 0)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is NgpProgressSlot) return false
      if (__typename != other.__typename) return false
      if (onNGPProgressSlot != other.onNGPProgressSlot) return false
      return true
    }
  }

  class OnNGPProgressSlot(
    val slotClientId: String,
    val currentSnapshot: CurrentSnapshot,
  ) {
    override fun toString() = "OnNGPProgress_Slot(slotClientId=${slotClientId}, currentSnapshot=${currentSnapshot})"

    override fun hashCode(): Int {
      var result = slotClientId.hashCode()
      result = 31 * result + currentSnapshot.hashCode()
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnNGPProgressSlot) return false
      if (slotClientId != other.slotClientId) return false
      if (currentSnapshot != other.currentSnapshot) return false
      return true
    }
  }

  /**
   * Both fields are non-null, so every CurrentSnapshot carries a Snapshot fragment.
   */
  class CurrentSnapshot(
    val __typename: String,
    val snapshot: com.netflix.nfgsdk.internal.graphql.data.fragment.Snapshot,
  ) {
    override fun toString() = "CurrentSnapshot(__typename=${__typename}, snapshot=${snapshot})"

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + snapshot.hashCode()
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CurrentSnapshot) return false
      if (__typename != other.__typename) return false
      if (snapshot != other.snapshot) return false
      return true
    }
  }

  companion object {
    /**
     * Starts empty and is filled by the init block below. This declaration must stay above that
     * block, because Kotlin runs initializers in order and a later one would reset the table to
     * empty.
     */
    private var keyTable: IntArray = IntArray(0)

    init {
      initKeyTable()
    }

    private fun initKeyTable() {
      keyTable = intArrayOf(
        372934851, 906160140, 1229581223, -621088852, 905280595, -352101725, 1067707651, -1923072462, 264394054, -411373374, -148502553, -949740344, -700606958, -771997525, 866936214,
            203286280, -1817449039, -2082837105
      )
    }

    // Decodes a string packed as pairs of ints with a 16-round block cipher over the key table.
    private fun decode(input: IntArray, len: Int): String {
      // The loop index and both block halves live in static fields of CipherState, so this lock
      // keeps concurrent decodes that take it from overwriting each other's state.
      return synchronized(CipherState.JSONException) {
        val chars = CharArray(4)
        // decode works on a copy, so whatever the CipherState.values calls do to the array they
        // get leaves keyTable unchanged for the next call.
        val keys = keyTable.clone()
        // Each int holds two 16-bit chars, so two ints give one four-char block. input needs an
        // even count, since input[i + 1] is read for every i.
        val result = CharArray(input.size shl 1)
        CipherState.AuthFailureError = 0
        while (CipherState.AuthFailureError < input.size) {
          val i = CipherState.AuthFailureError
          chars[0] = (input[i] shr 16).toChar()
          chars[1] = input[i].toChar()
          chars[2] = (input[i + 1] shr 16).toChar()
          chars[3] = input[i + 1].toChar()
          // Rejoining the high and low halves restores input[i] and input[i + 1] unchanged as the
          // two 32-bit halves of the block.
          CipherState.values_3 = (chars[0].code shl 16) + chars[1].code
          CipherState.NetworkError = (chars[2].code shl 16) + chars[3].code
          CipherState.values(keys)
          // Each round mixes the left half with a round key, feeds it through
          // CipherState.JSONException into the right half, then swaps. keys 0 to 15 are each used
          // once.
          for (round in 0 until 16) {
            CipherState.values_3 = CipherState.values_3 xor keys[round]
            CipherState.NetworkError = CipherState.JSONException(CipherState.values_3) xor CipherState.NetworkError
            val swap = CipherState.values_3
            CipherState.values_3 = CipherState.NetworkError
            CipherState.NetworkError = swap
          }
          // Undoing the last round's swap and then mixing in keys 16 and 17 uses all eighteen
          // entries of the table.
          val swap = CipherState.values_3
          CipherState.values_3 = CipherState.NetworkError
          CipherState.NetworkError = swap
          CipherState.NetworkError = swap xor keys[16]
          CipherState.values_3 = CipherState.values_3 xor keys[17]
          // Each 32-bit half splits back into its high and low 16 bits, giving four output chars.
          chars[0] = (CipherState.values_3 ushr 16).toChar()
          chars[1] = CipherState.values_3.toChar()
          chars[2] = (CipherState.NetworkError ushr 16).toChar()
          chars[3] = CipherState.NetworkError.toChar()
          CipherState.values(keys)
          result[i shl 1] = chars[0]
          result[(i shl 1) + 1] = chars[1]
          result[(i shl 1) + 2] = chars[2]
          result[(i shl 1) + 3] = chars[3]
          CipherState.AuthFailureError += 2
        }
        // The buffer holds input.size * 2 chars and len trims it; with two ints and len 4, the
        // whole block is kept.
        String(result, 0, len)
      }
    }
  }
}
