/*
 * Runs one loopback HTTP server per process on a free port and records its base address in the
 * standin.base property, so a later start() reuses it even where the static field is still unset.
 * Handlers read query and form fields merged into one map, where a repeated key keeps its last
 * value, and answer with UTF-8 text.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in, not part of the app: one loopback HTTP server in place of the outside servers the app
 * calls (policy API and pages, almanac site, weather API, article pages, OCR). The start example and
 * the tests start it; start() points the app's address settings (system properties read by the app,
 * each defaulting to the address the code names) at it.
 */
public final class StandInServer {
    private static String base;

    private StandInServer() {
    }

    /** Starts the server once per process and returns its base address, ending in a slash. */
    public static synchronized String start() throws IOException {
        if (base != null) return base;
        String running = System.getProperty("standin.base");
        if (running != null) return base = running;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in server");
            t.setDaemon(true);
            return t;
        }));
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Each part registers its paths and points its address setting at base.
        AlmanacPages.register(server, base);
        WeatherApi.register(server, base);
        OcrService.register(server, base);
        ArticlePages.register(server, base);
        PolicyPages.register(server, base);
        server.start();
        System.setProperty("standin.base", base);
        return base;
    }

    /** Reads the form fields of a request: the query string and a form-encoded body. */
    public static Map<String, String> fields(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), fields);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body(exchange), StandardCharsets.UTF_8), fields);
        }
        return fields;
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    public static byte[] body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    public static void send(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
