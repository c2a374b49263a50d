/* Stand-in for the MSL library's message output stream (the maker's message-security library can't be
 * had). The stand-in writes the application data as it is: no MSL encoding, no cryptography. */
package com.netflix.msl.e;

import java.io.IOException;
import java.io.OutputStream;

public final class ServerError extends OutputStream {
    private final OutputStream out;

    public ServerError(OutputStream out) {
        this.out = out;
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }

    @Override
    public void close() throws IOException {
        out.close();
    }
}
