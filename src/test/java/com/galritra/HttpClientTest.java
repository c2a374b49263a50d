/*
 * Runs the engine's HTTP client against a JDK HttpServer bound to a free loopback port, then reads
 * the callbacks it leaves in Cocos2dxEngine.received. Each test calls Shell.start first, which
 * clears that list and launches the activity. It then fires HttpClient.send or getFile and polls
 * with Shell.await, which idles the main looper until the expected results appear, because the
 * replies come from other threads. Results are plain strings such as "processRequest id success
 * code body", so the assertions compare text.
 */
package com.galritra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxEngine;
import org.cocos2dx.lua.FlutterActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine's HTTP requests and downloads, against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the OS pick any free port, so runs never clash on a fixed one; base is later
        // built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/echo", x -> {
            String cookie = x.getRequestHeaders().getFirst("Cookie");
            // The echo body joins the method, the request body, the X-Game header and the Cookie
            // header with single spaces: a missing header prints as null, and an empty body leaves
            // two spaces, as in "GET  lua null".
            byte[] body = (x.getRequestMethod() + " " + new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    + " " + x.getRequestHeaders().getFirst("X-Game") + " " + cookie).getBytes(StandardCharsets.UTF_8);
            // Every echo reply sets session=42, so each request after the first sends it back only
            // if the client keeps cookies.
            x.getResponseHeaders().add("Set-Cookie", "session=42; Path=/");
            x.getResponseHeaders().add("Content-Type", "text/plain");
            // Any query string turns the reply into a 404 that still carries the body, so
            // /echo?missing shows that a non-2xx status reaches the handler as a failure along
            // with its code.
            x.sendResponseHeaders(x.getRequestURI().getQuery() == null ? 200 : 404, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.createContext("/file", x -> {
            // The length is fixed at 65536 zero bytes, so progress can be checked as exactly
            // 65536/65536.
            x.sendResponseHeaders(200, 65536);
            x.getResponseBody().write(new byte[65536]);
            x.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // A delay of 0 closes the server at once after each test.
        server.stop(0);
    }

    @Test
    public void requestsOfEachMethodReturnToTheCallersHandlerWithTheCookieKept() throws Exception {
        // Shell.start clears the received list, so the size checks below count from zero.
        Shell.start();
        ArrayList<String> headers = new ArrayList<>(List.of("X-Game: lua"));
        // The first GET is awaited alone so that its Set-Cookie is stored before the others go
        // out; it is the only call expected to send no cookie, hence "lua null".
        HttpClient.send(1, "GET", base + "/echo", "", headers, 5000);
        Shell.await(() -> Cocos2dxEngine.received.size() == 1);
        // The server echoes POST for this lowercase "post", so the client has to send the method
        // uppercased.
        HttpClient.send(2, "post", base + "/echo", "a=1", headers, 5000);
        HttpClient.send(3, "PUT", base + "/echo", "b=2", headers, 5000);
        HttpClient.send(4, "DELETE", base + "/echo", "", headers, 5000);
        HttpClient.send(5, "GET", base + "/echo?missing", "", headers, 5000);
        Shell.await(() -> Cocos2dxEngine.received.size() == 5);
        // Requests 2 to 5 run at the same time and may finish in any order; sorting restores id
        // order, because each string starts with "processRequest " and a single digit.
        Cocos2dxEngine.received.sort(null);
        assertEquals(List.of("processRequest 1 true 200 GET  lua null",
                "processRequest 2 true 200 POST a=1 lua session=42",
                "processRequest 3 true 200 PUT b=2 lua session=42",
                "processRequest 4 true 200 DELETE  lua session=42",
                "processRequest 5 false 404 GET  lua session=42"), Cocos2dxEngine.received);
    }

    @Test
    public void refusedConnectionReportsFailure() throws Exception {
        Shell.start();
        int closed;
        // Binding a socket and then closing it yields a port that nothing listens on, so the
        // connection is refused.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = s.getLocalPort();
        }
        HttpClient.send(7, "GET", "http://127.0.0.1:" + closed + "/", "", new ArrayList<>(), 1000);
        // A refused connection fails quickly, so waiting for any result is enough.
        Shell.await(() -> !Cocos2dxEngine.received.isEmpty());
        // A failed connection reports success false, code 0 and an empty body.
        assertEquals(List.of("processRequest 7 false 0 "), Cocos2dxEngine.received);
    }

    @Test
    public void fileIsDownloadedWithProgress() throws Exception {
        FlutterActivity a = Shell.start();
        File file = new File(a.getCacheDir(), "pack.bin");
        // The file goes into the activity's cache directory; the empty header list sends no extra
        // headers.
        HttpClient.getFile(9, base + "/file", file.getPath(), new ArrayList<>(), 5000);
        Shell.await(() -> Cocos2dxEngine.received.contains("processFile 9 true 200"));
        assertEquals(65536, file.length());
        assertTrue(Cocos2dxEngine.received.contains("processFileProgress 9 65536/65536"));
    }
}
