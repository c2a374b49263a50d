/*
 * Stand-in for the SDK's servers (master config, the edge-MSL endpoint and GraphQL behind it): one
 * small HTTP server on 127.0.0.1. start() serves on a free port (start(port) on a given one) and
 * sets the system property "backend.url" (http://127.0.0.1:PORT), the setting that points the
 * SDK's endpoints here; stop() ends it. main() runs it by hand (optional argument: the port).
 *
 *   GET  .../masterConfig?...   the master config (Service.masterConfig)
 *   POST any path (".../msl")   an edge-MSL envelope, as msl/client/h/valueOf.java builds it:
 *                               [{}, {"path", "method", "query", "headers", "payload": {KEY: body}}]
 *                               (KEY is whatever the program writes there; the one value is read).
 *                               Answered with the envelope msl/client/c/values.java parses:
 *                               [{"edgemsl-version": "1"}, {"headers": {}, "status": "200",
 *                               "payload": {"json": ANSWER}}]
 *                               Any other POST body is taken as the request body itself and
 *                               answered plainly (e.g. a GraphQL POST to /graphql).
 *
 * The state (accounts from stubs/backend/accounts.json, or the file the property "backend.data"
 * names, sessions, slots, stats, handles, tokens) lives in Service, in memory, new on each start.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Backend {
    /** The setting that points the SDK at this server. */
    public static final String URL_PROPERTY = "backend.url";

    static final Gson GSON = new GsonBuilder().serializeNulls()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private static HttpServer server;
    private static Service service;

    private Backend() {}

    /** Starts the server on a free port; returns its URL. */
    public static String start() throws IOException {
        return start(0);
    }

    public static synchronized String start(int port) throws IOException {
        stop();
        service = new Service(System.getProperty("backend.data", "stubs/backend/accounts.json"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", Backend::exchange);
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(URL_PROPERTY, url);
        return url;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            System.clearProperty(URL_PROPERTY);
        }
    }

    public static void main(String[] args) throws Exception {
        System.out.println("backend stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
        Thread.currentThread().join();
    }

    private static void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        String answer;
        try {
            String path = ex.getRequestURI().getPath();
            if (ex.getRequestMethod().equals("GET") && path.endsWith("/masterConfig")) {
                answer = service.masterConfig();
            } else if (ex.getRequestMethod().equals("POST")) {
                answer = post(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } else {
                status = 404;
                answer = "{}";
            }
        } catch (RuntimeException e) {
            status = 400;
            answer = GSON.toJson(Map.of("error", String.valueOf(e)));
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String post(String body) {
        Object json = body.trim().startsWith("[") ? GSON.fromJson(body, Object.class) : null;
        if (!(json instanceof List) || ((List<?>) json).size() != 2 || !(((List<?>) json).get(1) instanceof Map)) {
            return service.request(body);
        }
        Map<?, ?> request = (Map<?, ?>) ((List<?>) json).get(1);
        Object query = request.get("query");
        Map<?, ?> payload = request.get("payload") instanceof Map ? (Map<?, ?>) request.get("payload") : Map.of();
        String payloadText = payload.isEmpty() ? null : String.valueOf(payload.values().iterator().next());
        String status = "200";
        String answer;
        String path = String.valueOf(request.get("path"));
        if (path.endsWith("/masterConfig")) {
            answer = service.masterConfig();
        } else if (payloadText == null && query instanceof String
                && URLDecoder.decode((String) query, StandardCharsets.UTF_8).contains("'ping'")) {
            answer = "{}";
        } else if (payloadText != null || query instanceof String) {
            answer = service.request(payloadText != null ? payloadText : (String) query);
        } else {
            status = "404";
            answer = "{}";
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("headers", Map.of());
        response.put("status", status);
        response.put("payload", Map.of("json", answer));
        return GSON.toJson(List.of(Map.of("edgemsl-version", "1"), response));
    }
}
