/*
 * Unlike a Parse server, it reads no request headers, so it checks no application id, key or
 * session token, and it enforces no ACLs or class-level permissions.
 */
package parse.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Parse server: a small HTTP server on 127.0.0.1 that answers the REST calls the
 * real Parse Android SDK makes for this app, from an in-memory store loaded from a JSON seed
 * ({"ClassName": [ {field: value, ...}, ... ], ...}).
 *
 * Routes: classes/C (query: where with equality, $gt, $gte, $lt, $lte; order with '-' for
 * descending; limit; skip; count), classes/C/id (fetch, update), POST classes/C (save), and
 * functions/registerInstallation, registerPlayer, registerWinner, which count their calls and add
 * one to installationsAmount, playersAmount and winnersAmount of every Statistics row. The SDK
 * sends queries as POST with "_method":"GET". Anything else answers a Parse error JSON.
 */
public final class ParseServerStub {
  private static final DateTimeFormatter ISO =
      DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
  private static final Map<String, String> COUNTED_FIELDS = new HashMap<>();

  static {
    COUNTED_FIELDS.put("registerInstallation", "installationsAmount");
    COUNTED_FIELDS.put("registerPlayer", "playersAmount");
    COUNTED_FIELDS.put("registerWinner", "winnersAmount");
  }

  private final Map<String, Map<String, JsonObject>> classes = new HashMap<>();
  private final Map<String, Integer> counts = new HashMap<>();
  private final HttpServer server;
  private final ExecutorService executor;

  private ParseServerStub(HttpServer server) {
    this.server = server;
    this.executor = Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "parse-server-stub");
      t.setDaemon(true);
      return t;
    });
  }

  public static ParseServerStub start(InputStream seedJson) {
    return start(seedJson, 0);
  }

  /** Starts on the given loopback port (0: any free one). */
  public static ParseServerStub start(InputStream seedJson, int port) {
    try {
      HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
      ParseServerStub stub = new ParseServerStub(http);
      stub.load(seedJson);
      http.createContext("/", stub::handle);
      http.setExecutor(stub.executor);
      http.start();
      return stub;
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  public void stop() {
    server.stop(0);
    executor.shutdownNow();
  }

  private void load(InputStream seedJson) {
    JsonObject seed = JsonParser.parseReader(new InputStreamReader(seedJson, StandardCharsets.UTF_8)).getAsJsonObject();
    for (Map.Entry<String, JsonElement> cls : seed.entrySet()) {
      for (JsonElement row : cls.getValue().getAsJsonArray()) {
        insert(cls.getKey(), row.getAsJsonObject());
      }
    }
  }

  /** Stores each Date as a Parse server answers it: any ISO-8601 text becomes UTC with milliseconds. */
  private static void normaliseDates(JsonObject obj) {
    for (Map.Entry<String, JsonElement> field : obj.entrySet()) {
      if (isType(field.getValue(), "Date")) {
        JsonObject date = field.getValue().getAsJsonObject();
        date.addProperty("iso", ISO.format(Instant.parse(date.get("iso").getAsString())));
      }
    }
  }

  private JsonObject insert(String className, JsonObject obj) {
    normaliseDates(obj);
    String now = ISO.format(Instant.now());
    if (!obj.has("objectId")) {
      obj.addProperty("objectId", UUID.randomUUID().toString().replace("-", "").substring(0, 10));
    }
    if (!obj.has("createdAt")) {
      obj.addProperty("createdAt", now);
    }
    obj.addProperty("updatedAt", now);
    classes.computeIfAbsent(className, k -> new LinkedHashMap<>()).put(obj.get("objectId").getAsString(), obj);
    return obj;
  }

  private void handle(HttpExchange exchange) throws IOException {
    int status;
    JsonObject answer;
    try {
      String method = exchange.getRequestMethod();
      JsonObject body = readBody(exchange);
      if (body.has("_method")) {
        method = body.remove("_method").getAsString();
      }
      String query = exchange.getRequestURI().getRawQuery();
      if (query != null) {
        for (String pair : query.split("&")) {
          String[] kv = pair.split("=", 2);
          String value = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
          body.addProperty(URLDecoder.decode(kv[0], "UTF-8"), value);
        }
      }
      String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
      synchronized (this) {
        answer = route(method, path, body);
      }
      // Every success answers 200, including a POST that creates an object, where a Parse server
      // answers 201 Created.
      status = 200;
    } catch (ParseError e) {
      answer = e.toJson();
      status = e.code == 101 ? 404 : 400;
    } catch (RuntimeException e) {
      answer = new ParseError(107, "bad request: " + e).toJson();
      status = 400;
    }
    byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static JsonObject readBody(HttpExchange exchange) throws IOException {
    String text;
    try (InputStream in = exchange.getRequestBody()) {
      text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
    }
    return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
  }

  private JsonObject route(String method, String[] path, JsonObject body) {
    if (path.length == 2 && path[0].equals("functions") && method.equals("POST")) {
      return callFunction(path[1]);
    }
    if (path.length < 2 || path.length > 3 || !path[0].equals("classes")) {
      throw new ParseError(108, "unknown route: " + method + " /" + String.join("/", path));
    }
    Map<String, JsonObject> rows = classes.computeIfAbsent(path[1], k -> new LinkedHashMap<>());
    if (path.length == 2 && method.equals("GET")) {
      return find(rows, body);
    }
    if (path.length == 2 && method.equals("POST")) {
      body.remove("objectId");
      JsonObject saved = insert(path[1], body);
      JsonObject answer = new JsonObject();
      answer.add("objectId", saved.get("objectId"));
      answer.add("createdAt", saved.get("createdAt"));
      return answer;
    }
    JsonObject row = rows.get(path[2]);
    if (row == null) {
      throw new ParseError(101, "Object not found.");
    }
    if (method.equals("GET")) {
      return row;
    }
    // Field values are stored as sent, so an update operation such as
    // {"__op":"Increment","amount":1} is kept as that object, where a Parse server applies it to
    // the stored value.
    if (method.equals("PUT")) {
      normaliseDates(body);
      for (Map.Entry<String, JsonElement> field : body.entrySet()) {
        row.add(field.getKey(), field.getValue());
      }
      row.addProperty("updatedAt", ISO.format(Instant.now()));
      JsonObject answer = new JsonObject();
      answer.add("updatedAt", row.get("updatedAt"));
      return answer;
    }
    throw new ParseError(108, "unknown route: " + method + " /" + String.join("/", path));
  }

  private JsonObject callFunction(String name) {
    String field = COUNTED_FIELDS.get(name);
    if (field == null) {
      throw new ParseError(141, "Invalid function: \"" + name + "\"");
    }
    counts.merge(name, 1, Integer::sum);
    for (JsonObject stats : classes.computeIfAbsent("Statistics", k -> new LinkedHashMap<>()).values()) {
      stats.addProperty(field, (stats.has(field) ? stats.get(field).getAsInt() : 0) + 1);
    }
    JsonObject answer = new JsonObject();
    answer.addProperty("result", counts.get(name));
    return answer;
  }

  /**
   * Parameters other than where, order, skip, limit and count, such as include or keys, are
   * ignored here, where a Parse server embeds included pointers and trims rows to the keys asked
   * for.
   */
  private JsonObject find(Map<String, JsonObject> rows, JsonObject params) {
    JsonElement whereParam = params.has("where") ? params.get("where") : new JsonObject();
    JsonObject where = (whereParam.isJsonPrimitive() ? JsonParser.parseString(whereParam.getAsString()) : whereParam).getAsJsonObject();
    List<JsonObject> found = new ArrayList<>();
    for (JsonObject row : rows.values()) {
      if (matches(row, where)) {
        found.add(row);
      }
    }
    if (params.has("order")) {
      Comparator<JsonObject> order = null;
      for (String key : params.get("order").getAsString().split(",")) {
        boolean descending = key.startsWith("-");
        String field = descending ? key.substring(1) : key;
        Comparator<JsonObject> byKey = (a, b) -> compare(a.get(field), b.get(field));
        byKey = descending ? byKey.reversed() : byKey;
        order = order == null ? byKey : order.thenComparing(byKey);
      }
      found.sort(order);
    }
    int total = found.size();
    int skip = params.has("skip") ? params.get("skip").getAsInt() : 0;
    int limit = params.has("limit") ? params.get("limit").getAsInt() : 100;
    JsonArray results = new JsonArray();
    for (int i = skip; i < total && (limit < 0 || i < skip + limit); i++) {
      results.add(found.get(i));
    }
    JsonObject answer = new JsonObject();
    answer.add("results", results);
    if (params.has("count") && !"0".equals(params.get("count").getAsString())) {
      answer.addProperty("count", total);
    }
    return answer;
  }

  private static boolean matches(JsonObject row, JsonObject where) {
    for (Map.Entry<String, JsonElement> condition : where.entrySet()) {
      JsonElement value = row.get(condition.getKey());
      JsonElement wanted = condition.getValue();
      // A typed value such as a Pointer matches only when the whole object equals the stored one,
      // field by field, where a Parse server compares pointers by class and objectId.
      if (wanted.isJsonObject() && !wanted.getAsJsonObject().has("__type")) {
        for (Map.Entry<String, JsonElement> op : wanted.getAsJsonObject().entrySet()) {
          if (value == null || value.isJsonNull()) {
            return false;
          }
          int c = compare(value, op.getValue());
          boolean ok;
          switch (op.getKey()) {
            case "$gt": ok = c > 0; break;
            case "$gte": ok = c >= 0; break;
            case "$lt": ok = c < 0; break;
            case "$lte": ok = c <= 0; break;
            // Other operators a Parse server accepts, such as $ne, $in or $exists, fail here with
            // code 102.
            default: throw new ParseError(102, "unsupported operator " + op.getKey());
          }
          if (!ok) {
            return false;
          }
        }
      } else if (!wanted.equals(value)) {
        return false;
      }
    }
    return true;
  }

  /** Orders missing values first, then numbers, dates (by instant) and strings. */
  private static int compare(JsonElement a, JsonElement b) {
    boolean aMissing = a == null || a.isJsonNull();
    boolean bMissing = b == null || b.isJsonNull();
    if (aMissing || bMissing) {
      return Boolean.compare(!aMissing, !bMissing);
    }
    if (isType(a, "Date") && isType(b, "Date")) {
      return Instant.parse(a.getAsJsonObject().get("iso").getAsString())
          .compareTo(Instant.parse(b.getAsJsonObject().get("iso").getAsString()));
    }
    JsonPrimitive pa = a.getAsJsonPrimitive();
    JsonPrimitive pb = b.getAsJsonPrimitive();
    if (pa.isNumber() && pb.isNumber()) {
      return Double.compare(pa.getAsDouble(), pb.getAsDouble());
    }
    return pa.getAsString().compareTo(pb.getAsString());
  }

  private static boolean isType(JsonElement value, String type) {
    return value != null && value.isJsonObject() && value.getAsJsonObject().has("__type")
        && type.equals(value.getAsJsonObject().get("__type").getAsString());
  }

  /** A Parse error answer: {"code": code, "error": message}. */
  private static final class ParseError extends RuntimeException {
    final int code;

    ParseError(int code, String message) {
      super(message);
      this.code = code;
    }

    JsonObject toJson() {
      JsonObject answer = new JsonObject();
      answer.addProperty("code", code);
      answer.addProperty("error", getMessage());
      return answer;
    }
  }
}
