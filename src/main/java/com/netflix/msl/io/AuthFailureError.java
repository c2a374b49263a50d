/*
 * Wraps a Jackson JsonParser, built from a stream or a byte array by the factory reached through
 * values, and hands it to the logVDump base through two overrides: one returns the parser itself,
 * the other returns the text of the current token wrapped in a logW.
 */
package com.netflix.msl.io;

import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import java.io.InputStream;

public final class AuthFailureError extends logVDump {
    
    public AuthFailureError(InputStream is) throws MslEncoderParseException {
        try {
            parser = values.values_2.valueOf.createParser(is);
            // Single-quoted names and strings are accepted as well as standard double-quoted JSON.
            parser.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
        } catch (final IOException e) {
            MslEncoderParseException.AuthFailureError error = MslEncoderParseException.AuthFailureError.INTERNAL;
            // An I/O failure while creating the parser comes out as MslEncoderParseException, with
            // the IOException kept as its cause.
            throw new MslEncoderParseException("Could not create Jackson JsonParser", e);
        }
    }

    public AuthFailureError(byte[] bytes) throws MslEncoderParseException {
        try {
            parser = values.values_2.valueOf.createParser(bytes);
            parser.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
        } catch (final IOException e) {
            MslEncoderParseException.AuthFailureError error = MslEncoderParseException.AuthFailureError.INTERNAL;
            throw new MslEncoderParseException("Could not create Jackson JsonParser", e);
        }
    }
    
    @Override
    protected final JsonParser JSONException() {
        return parser;
    }

    @Override
    protected final Object NetworkError() throws IOException {
        // getText reads whatever token the parser is on now, and gives null when there is none
        // yet.
        final String text = parser.getText();
        return new logW(text);
    }

    private final JsonParser parser;
}
