package com.netflix.msl.client.c;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * An opened connection: its streams, its response headers, and disconnecting it.
 */
public interface ConnectionHandle {
    public OutputStream getOutputStream() throws IOException;

    public InputStream getInputStream() throws IOException;

    public Map<String, List<String>> getHeaders();

    /**
     * MslUrlConnection.disconnectAll calls this on every handle it opened, while holding its lock.
     */
    public void disconnect();
}
