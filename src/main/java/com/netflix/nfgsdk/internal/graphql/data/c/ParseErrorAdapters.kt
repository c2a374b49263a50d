/*
 * Converts the login mutation's JSON result to and from typed objects, with one adapter per
 * nesting level. LoginAdapter reads the top-level field and hands it to LoginResultAdapter.
 * LoginResultAdapter reads __typename, rewinds, and lets the success and failure adapters each
 * reread the same object when the typename matches. The success branch goes through
 * AccountAdapter, which also reads __typename, rewinds, and passes the object to a fragment
 * adapter. Writing follows the same nesting, putting each name before its value.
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
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.Account as Account
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.Data as Login
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.OnLoginFailure as LoginFailure
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.NgpLogin as LoginResult
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.OnLoginSuccess as LoginSuccess
import com.netflix.nfgsdk.internal.graphql.data.a.LoginFailureCause as Dump
import com.netflix.nfgsdk.internal.graphql.data.a.e.LoginFailureCauseAdapter as DumpAdapter
import com.netflix.nfgsdk.internal.graphql.data.fragment.NetworkErrorAdapters.NetworkErrorAdapter as AuthFailureErrorFragmentAdapter

internal class ParseErrorAdapters {
  object LoginAdapter : Adapter<Login> {
    /**
     * selectName returns an index into this list; the read loop stops on any result other than a
     * listed index.
     */
    private val names: List<String> = listOf("ngpLogin")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Login {
      var ngpLogin: LoginResult? = null
      while(true) {
        when (reader.selectName(names)) {
          // obj(true) buffers the nested object so that LoginResultAdapter can rewind it, and
          // nullable turns a JSON null into null. If the field never appears, ngpLogin stays null.
          0 -> ngpLogin = LoginResultAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return Login(
        ngpLogin = ngpLogin
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Login,
    ) {
      writer.name("ngpLogin")
      // The nested object is written with the same buffered, nullable wrapper used when reading.
      LoginResultAdapter.obj(true).nullable().toJson(writer,
          customScalarAdapters, value.ngpLogin)
    }
  }

  object LoginResultAdapter : Adapter<LoginResult> {
    private val names: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        LoginResult {
      var loginSuccess: LoginSuccess? = null
      var loginFailure: LoginFailure? = null
      var typename: String? = null
      while(true) {
        when (reader.selectName(names)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without a typename no branch can be chosen, so parsing fails here. Otherwise the reader
      // goes back to the object's first field for the branch adapters.
      if (typename == null) {
        throw IllegalStateException("__typename was not found")
      } else {
        reader.rewind()
      }
      // Each matching type reads the object again from its start
      if (possibleTypes("LoginSuccess").evaluate(customScalarAdapters.variables(), typename)) {
        loginSuccess = LoginSuccessAdapter.fromJson(reader, customScalarAdapters)
      }
      // This rewind runs whether or not the success branch read anything, so the failure check
      // always starts at the object's start.
      reader.rewind()
      if (possibleTypes("LoginFailure").evaluate(customScalarAdapters.variables(), typename)) {
        loginFailure = LoginFailureAdapter.fromJson(reader, customScalarAdapters)
      }
      return LoginResult(
        __typename = typename,
        onLoginSuccess = loginSuccess,
        onLoginFailure = loginFailure
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: LoginResult,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Only non-null branches are written, with no name of their own, so their fields land in the
      // same object after __typename.
      value.onLoginSuccess?.let { LoginSuccessAdapter.toJson(writer, customScalarAdapters, it) }
      value.onLoginFailure?.let { LoginFailureAdapter.toJson(writer, customScalarAdapters, it) }
    }
  }

  object LoginSuccessAdapter : Adapter<LoginSuccess> {
    private val names: List<String> = listOf("account")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        LoginSuccess {
      var account: Account? = null
      while(true) {
        when (reader.selectName(names)) {
          // The account object is buffered so that AccountAdapter can rewind it after reading
          // __typename.
          0 -> account = AccountAdapter.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // account is required; if the field was absent, !! throws NullPointerException.
      return LoginSuccess(
        account = account!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: LoginSuccess,
    ) {
      writer.name("account")
      AccountAdapter.obj(true).toJson(writer, customScalarAdapters, value.account)
    }
  }

  object AccountAdapter : Adapter<Account> {
    private val names: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Account {
      var typename: String? = null
      while(true) {
        when (reader.selectName(names)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The same typename-then-rewind step as LoginResultAdapter; the fragment adapter below needs
      // the reader back at the object's start.
      if (typename == null) {
        throw IllegalStateException("__typename was not found")
      } else {
        reader.rewind()
      }
      // The fragment adapter rereads the whole rewound object and returns its fields as one value
      // stored under accountFields.
      val fragment_authFailureError =
          AuthFailureErrorFragmentAdapter.fromJson(reader, customScalarAdapters)
      return Account(
        __typename = typename,
        accountFields = fragment_authFailureError
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Account,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are written into the current object rather than under a nested name.
      AuthFailureErrorFragmentAdapter.toJson(writer, customScalarAdapters, value.accountFields)
    }
  }

  object LoginFailureAdapter : Adapter<LoginFailure> {
    /**
     * Index 0 means cause and index 1 means __typename, matching the branches below.
     */
    private val names: List<String> = listOf("cause", "__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        LoginFailure {
      var cause: Dump? = null
      var typename: String? = null
      while(true) {
        when (reader.selectName(names)) {
          0 -> cause = DumpAdapter.fromJson(reader, customScalarAdapters)
          1 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are required; if either was absent, !! throws NullPointerException.
      return LoginFailure(
        cause = cause!!,
        __typename = typename!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: LoginFailure,
    ) {
      writer.name("cause")
      DumpAdapter.toJson(writer, customScalarAdapters, value.cause)
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    }
  }
}
