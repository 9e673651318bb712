/*
 * A stand-in for the app's API server (https://api.service.example, which can't be reached here),
 * for the tests and the start run: the JDK's HTTP server on 127.0.0.1, on a free port.
 *
 *   v2/code_verify              -> {"valid": false}: it stands in for the licence server and
 *                                  always refuses, so no code unlocks
 *   v2/android/settings         -> {"in_review": false}
 *   v2/ads                      -> stubs/ads.json, its "{base}" replaced by this server's URL
 *   datasource/pac_counter/web  -> counts the calls per key
 *   ad.png, page.html           -> the ads' placeholder image and page
 */
package com.h3c.babyrecorder.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ApiStandIn {

    /** The system property that THNetworkHelper reads its base URL from; start() sets it. */
    public static final String BASE_URL_PROPERTY = "babyrecorder.api.url";

    private static final String JSON = "application/json; charset=utf-8";

    private static ApiStandIn running;

    private final HttpServer server;
    private final ConcurrentHashMap<String, AtomicInteger> counts = new ConcurrentHashMap<String, AtomicInteger>();

    /** Starts the stand-in once per JVM and points the app at it; later calls return the same one. */
    public static synchronized ApiStandIn start() {
        if (running == null) {
            try {
                running = new ApiStandIn();
            } catch (IOException e) {
                throw new IllegalStateException("API stand-in could not start", e);
            }
            System.setProperty(BASE_URL_PROPERTY, running.baseUrl());
        }
        return running;
    }

    private ApiStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The statistics calls seen so far for key. */
    public int count(String key) {
        AtomicInteger count = counts.get(key);
        return count == null ? 0 : count.get();
    }

    private void route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        if (path.equals("/v2/code_verify")) {
            send(exchange, 200, JSON, "{\"valid\": false}");
        } else if (path.equals("/v2/android/settings")) {
            send(exchange, 200, JSON, "{\"in_review\": false}");
        } else if (path.equals("/v2/ads")) {
            String ads = new String(Files.readAllBytes(Paths.get("stubs/ads.json")), StandardCharsets.UTF_8);
            send(exchange, 200, JSON, ads.replace("{base}", baseUrl()));
        } else if (path.equals("/datasource/pac_counter/web")) {
            String key = "";
            for (String param : (query == null ? "" : query).split("&")) {
                if (param.startsWith("key=")) {
                    key = param.substring(4);
                }
            }
            counts.putIfAbsent(key, new AtomicInteger());
            send(exchange, 200, JSON, "{\"count\": " + counts.get(key).incrementAndGet() + "}");
        } else if (path.equals("/ad.png")) {
            send(exchange, 200, "image/png", Files.readAllBytes(Paths.get("stubs/ad.png")));
        } else if (path.equals("/page.html")) {
            send(exchange, 200, "text/html; charset=utf-8", "<html><body><p>Placeholder ad page</p></body></html>");
        } else {
            send(exchange, 404, "text/plain", "not found");
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
