/*
 * Converts the alert fragment between Apollo JSON and AlertFields objects, with one adapter object
 * per nested value. AlertFieldsImpl reads or writes the five top-level keys and hands each nested
 * value to RequestAdapter, ErrorAdapter, ActionAdapter or SecondaryActionAdapter, and the two
 * action adapters pass their label on to LabelAdapter or ButtonAdapter. Each adapter that carries
 * __typename reads it, rewinds, and passes the same object to RequestAdapters.RequestAdapter for
 * the shared string fields. The second top-level key is not a literal: decrypt computes it when
 * the object is initialized, using the four key fields and a lock and index held on VolleyError.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import android.graphics.PointF
import android.text.TextUtils
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

class AlertFieldsAdapter {
  object AlertFieldsImpl : Adapter<AlertFields> {
    /**
     * These four fields are first set to zero by their own initializers and only then overwritten
     * by setKeys in the init block below. Moving the init block above them would let the zeros win
     * and change every name that decrypt produces.
     */
    private var noConnectionKey: Int = 0

    private var networkKey: Int = 0

    private var jsonKey: Int = 0

    private var authKey: Int = 0

    // The keys must be set before the field names are decoded
    init {
      setKeys()
    }

    /**
     * Positions in this list are the indices selectName returns, so the order must match the when
     * branches in readAlertFields. The second entry is decrypt's output cut to 7 chars:
     * getCapsMode with a zero mode mask yields 0, and 0 + 7 = 7.
     */
    private val fieldNames: List<String> = listOf(
      "title",
      decrypt("\u5644\u6968\u628d\u686c\ueb99\ua009\u111b\u44c3", TextUtils.getCapsMode("", 0, 0) + 7).intern(),
      "errorCode",
      "dismissAction",
      "secondaryAction"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields {
      return readAlertFields(reader, customScalarAdapters)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields) {
      writeAlertFields(writer, customScalarAdapters, value)
    }

    /**
     * Loops over the object's names and fills one local per recognised key. A key that never
     * appears leaves its value null, and a repeated key keeps the last value read. Any selectName
     * result outside 0–4 ends the loop.
     */
    fun readAlertFields(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields {
      var title: AlertFields.Title? = null
      var error: AlertFields.Message? = null
      var errorCode: String? = null
      var dismissAction: AlertFields.DismissAction? = null
      var secondaryAction: AlertFields.SecondaryAction? = null
      while (true) {
        when (reader.selectName(fieldNames)) {
          0 -> {
            // obj(true) buffers the nested object so that RequestAdapter can rewind and read it a
            // second time, and nullable() lets a JSON null come back as null.
            title = RequestAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          }
          1 -> {
            error = ErrorAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          }
          2 -> {
            errorCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          }
          3 -> {
            // ActionAdapter never rewinds, so it is wrapped with an unbuffered obj().
            dismissAction = ActionAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          }
          4 -> {
            secondaryAction = SecondaryActionAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          }
          else -> break
        }
      }
      return AlertFields(
        title,
        error,
        errorCode,
        dismissAction,
        secondaryAction
      )
    }

    /**
     * Writes all five keys in fieldNames order, even when their values are null; the nullable
     * wrappers emit those as JSON null.
     */
    fun writeAlertFields(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AlertFields
    ) {
      writer.name("title")
      RequestAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.title)
      // PointF.length(0, 0) is 0, so the sign expression gives 0 and decrypt is asked for 7 chars.
      // That is the same length used to build fieldNames, so reading and writing use one key name.
      val length = PointF.length(0.0f, 0.0f)
      writer.name(
        decrypt(
          "\u5644\u6968\u628d\u686c\ueb99\ua009\u111b\u44c3",
          7 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
        ).intern()
      )
      ErrorAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.message)
      writer.name("errorCode")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.errorCode)
      writer.name("dismissAction")
      ActionAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.dismissAction)
      writer.name("secondaryAction")
      SecondaryActionAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.secondaryAction)
    }

    /**
     * Called only from the init block. decrypt reads these values, so it gives the intended output
     * only after this method has run.
     */
    private fun setKeys() {
      noConnectionKey = '\ue75a'.code
      networkKey = '\u7be9'.code
      jsonKey = '\uc2bf'.code
      authKey = '\u4216'.code
    }

    // Decodes an obfuscated string two chars at a time with a TEA-like cipher,
    // using a shared index guarded by a shared lock
    private fun decrypt(s: String, length: Int): String {
      val chars = s.toCharArray()
      return synchronized(com.a.c.VolleyError.AuthFailureError) {
        val result = CharArray(chars.size)
        // The index is a static field, so it is reset here inside the lock. Without the lock, a
        // concurrent call could move the index in the middle of the loop.
        com.a.c.VolleyError.valueOf = 0
        val block = CharArray(2)
        while (com.a.c.VolleyError.valueOf < chars.size) {
          block[0] = chars[com.a.c.VolleyError.valueOf]
          block[1] = chars[com.a.c.VolleyError.valueOf + 1]
          // Each block runs 16 rounds. sum starts at 58224 and drops by 40503 per round, so it is
          // 17721 after the first round. Masking with 0xFFFF keeps each result within a 16-bit
          // char.
          var sum = 58224
          for (round in 0 until 16) {
            block[1] = ((block[1].code - (((block[0].code + sum) xor ((block[0].code shl 4) + jsonKey)) xor ((block[0].code ushr 5) + noConnectionKey))) and 0xFFFF).toChar()
            // The second char is updated first using the first, then the first is updated using
            // the new second. Swapping these two lines changes the output.
            block[0] = ((block[0].code - (((block[1].code + sum) xor ((block[1].code shl 4) + networkKey)) xor ((block[1].code ushr 5) + authKey))) and 0xFFFF).toChar()
            sum -= 40503
          }
          result[com.a.c.VolleyError.valueOf] = block[0]
          result[com.a.c.VolleyError.valueOf + 1] = block[1]
          com.a.c.VolleyError.valueOf += 2
        }
        // With 8 input chars and a length of 7, the eighth decoded char is dropped.
        String(result, 0, length)
      }
    }
  }

  object RequestAdapter : Adapter<AlertFields.Title> {
    private val typeNameList: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.Title = readRequest(reader, customScalarAdapters)

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AlertFields.Title
    ) = writeRequest(writer, customScalarAdapters, value)

    /**
     * __typename is required: checkNotNull throws IllegalStateException when it is missing. rewind
     * then returns the reader to the start of the buffered object, so the fragment adapter sees
     * every field, __typename included.
     */
    fun readRequest(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.Title {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(typeNameList)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      checkNotNull(__typename) { "__typename was not found" }
      reader.rewind()
      val fragment = RequestAdapters.RequestAdapter.fromJson(reader, customScalarAdapters)
      return AlertFields.Title(
        __typename,
        fragment
      )
    }

    fun writeRequest(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AlertFields.Title
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are written into the same JSON object right after __typename, not
      // under a nested key.
      RequestAdapters.RequestAdapter.toJson(writer, customScalarAdapters, value.localizedStringFields)
    }
  }

  /**
   * Uses the same read and write scheme as RequestAdapter but builds AlertFields.Message, which
   * carries the same shared string-fields fragment.
   */
  object ErrorAdapter : Adapter<AlertFields.Message> {
    private val typeNameList: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.Message = readError(reader, customScalarAdapters)

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AlertFields.Message
    ) = writeError(writer, customScalarAdapters, value)

    fun readError(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.Message {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(typeNameList)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      checkNotNull(__typename) { "__typename was not found" }
      reader.rewind()
      val fragment = RequestAdapters.RequestAdapter.fromJson(reader, customScalarAdapters)
      return AlertFields.Message(
        __typename,
        fragment
      )
    }

    fun writeError(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AlertFields.Message
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      RequestAdapters.RequestAdapter.toJson(writer, customScalarAdapters, value.localizedStringFields)
    }
  }

  object ActionAdapter : Adapter<AlertFields.DismissAction> {
    private val labelList: List<String> = listOf("label")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.DismissAction = readAction(reader, customScalarAdapters)

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AlertFields.DismissAction
    ) = writeAction(writer, customScalarAdapters, value)

    /**
     * Only the label key is read, and a missing label stays null. The label object is buffered
     * because LabelAdapter rewinds.
     */
    fun readAction(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.DismissAction {
      var label: AlertFields.Label? = null
      while (true) {
        when (reader.selectName(labelList)) {
          0 -> label = LabelAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AlertFields.DismissAction(
        label
      )
    }

    fun writeAction(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AlertFields.DismissAction
    ) {
      writer.name("label")
      LabelAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.label)
    }
  }

  /**
   * Reads __typename, rewinds, and hands the whole buffered object to the shared fragment adapter.
   * It throws if __typename is absent.
   */
  object LabelAdapter : Adapter<AlertFields.Label> {
    private val typeNameList: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.Label = readLabel(reader, customScalarAdapters)

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AlertFields.Label
    ) = writeLabel(writer, customScalarAdapters, value)

    fun readLabel(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.Label {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(typeNameList)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      checkNotNull(__typename) { "__typename was not found" }
      reader.rewind()
      val fragment = RequestAdapters.RequestAdapter.fromJson(reader, customScalarAdapters)
      return AlertFields.Label(
        __typename,
        fragment
      )
    }

    fun writeLabel(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AlertFields.Label
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      RequestAdapters.RequestAdapter.toJson(writer, customScalarAdapters, value.localizedStringFields)
    }
  }

  /**
   * Mirrors ActionAdapter but produces SecondaryAction, whose label is the separate Label1 type
   * handled by ButtonAdapter.
   */
  object SecondaryActionAdapter : Adapter<AlertFields.SecondaryAction> {
    private val labelList: List<String> = listOf("label")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.SecondaryAction = readSecondaryAction(reader, customScalarAdapters)

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AlertFields.SecondaryAction
    ) = writeSecondaryAction(writer, customScalarAdapters, value)

    fun readSecondaryAction(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.SecondaryAction {
      var label: AlertFields.Label1? = null
      while (true) {
        when (reader.selectName(labelList)) {
          0 -> label = ButtonAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AlertFields.SecondaryAction(
        label
      )
    }

    fun writeSecondaryAction(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AlertFields.SecondaryAction
    ) {
      writer.name("label")
      ButtonAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.label)
    }
  }

  /**
   * Uses the same typename-then-rewind scheme as LabelAdapter, yielding Label1 instead of Label.
   */
  object ButtonAdapter : Adapter<AlertFields.Label1> {
    private val typeNameList: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.Label1 = readButton(reader, customScalarAdapters)

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AlertFields.Label1
    ) = writeButton(writer, customScalarAdapters, value)

    fun readButton(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.Label1 {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(typeNameList)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      checkNotNull(__typename) { "__typename was not found" }
      reader.rewind()
      val fragment = RequestAdapters.RequestAdapter.fromJson(reader, customScalarAdapters)
      return AlertFields.Label1(
        __typename,
        fragment
      )
    }

    fun writeButton(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AlertFields.Label1
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Writes the fragment's fields flat into the label object after __typename, mirroring how
      // readButton reads them back from that same object.
      RequestAdapters.RequestAdapter.toJson(writer, customScalarAdapters, value.localizedStringFields)
    }
  }
}
