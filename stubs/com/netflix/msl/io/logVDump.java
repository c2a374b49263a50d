/* Stand-in for the MSL library's tokenizer over a Jackson parser (the maker's message-security library
 * can't be had): a subclass gives the parser and reads the value at the current token. */
package com.netflix.msl.io;

import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

public abstract class logVDump {
    protected abstract JsonParser JSONException();

    protected abstract Object NetworkError() throws IOException;
}
