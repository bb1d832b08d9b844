package vintom;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the thank-you video API that VintomVideoRequest calls: a small HTTP server on
 * 127.0.0.1. POST /videos with {"name", "donation", ...} answers {"code", "status":"PROCESSING"}
 * with a new code, and keeps the order; GET /video/hlsStreamUrl/CODE answers an empty HLS
 * playlist for a known code. A missing name or donation answers 400; anything else 404.
 * The app reaches it through the setting "vintom.url" (see url()).
 */
public final class VideoApiStub {
    private final HttpServer server;
    private final List<JsonObject> orders = new ArrayList<>();

    private VideoApiStub(HttpServer server) {
        this.server = server;
    }

    public static VideoApiStub start() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            VideoApiStub stub = new VideoApiStub(http);
            http.createContext("/", stub::handle);
            http.start();
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The base address, ending in '/', to put in the "vintom.url" setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The orders received so far, as posted. */
    public synchronized List<JsonObject> orders() {
        return new ArrayList<>(orders);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if ("POST".equals(method) && "/videos".equals(path)) {
            JsonObject order = JsonParser.parseReader(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!order.has("name") || !order.has("donation")) {
                answer(exchange, 400, "application/json", "{\"error\":\"name and donation are required\"}");
                return;
            }
            orders.add(order);
            JsonObject reply = new JsonObject();
            reply.addProperty("code", "video" + orders.size());
            reply.addProperty("status", "PROCESSING");
            answer(exchange, 201, "application/json", reply.toString());
        } else if ("GET".equals(method) && path.startsWith("/video/hlsStreamUrl/")
                && known(path.substring("/video/hlsStreamUrl/".length()))) {
            answer(exchange, 200, "application/x-mpegURL", "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-ENDLIST\n");
        } else {
            answer(exchange, 404, "application/json", "{\"error\":\"not found\"}");
        }
    }

    private boolean known(String code) {
        for (int i = 1; i <= orders.size(); i++) {
            if (("video" + i).equals(code)) {
                return true;
            }
        }
        return false;
    }

    private static void answer(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
