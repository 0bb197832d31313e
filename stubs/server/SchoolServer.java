package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

// Stand-in for the school's platform server, which can't be had here. Plain Java on com.sun.net.httpserver and
// Gson: its state is held in memory, seeded from data.json beside it (property "server.data"), and every area
// class answers its endpoints from that state and the request. Replies are the envelope {code, message, data}:
// "200" success, "401" without a known access-token, other codes with a message for refusals.
// Start: mvn -q compile exec:java -Dexec.mainClass=server.SchoolServer -Dserver.port=8080
public class SchoolServer {

    // An endpoint: returns the reply's data, or throws a Refusal.
    public interface Handler {
        Object answer(Call call) throws IOException;
    }

    public static class Refusal extends RuntimeException {
        final String code;

        public Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    // A reply that is not the JSON envelope (a web page or a file).
    public static class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    // A reply whose message the app shows.
    public static class Said {
        final String message;
        final Object data;

        public Said(String message, Object data) {
            this.message = message;
            this.data = data;
        }
    }

    public static class Call {
        public final String method, path, contentType;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final byte[] bytes;
        public JsonObject body = new JsonObject(); // the JSON body, empty when there is none (or "null")
        public JsonObject student; // whose token came with the call

        Call(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath().trim();
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            bytes = exchange.getRequestBody().readAllBytes();
            try {
                JsonElement json = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    body = json.getAsJsonObject();
                }
            } catch (RuntimeException notJson) {
                // a multipart upload or an empty body
            }
        }

        // A parameter from the query, else from the JSON body; null when absent.
        public String arg(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            JsonElement value = body.get(name);
            return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }

        // A parameter that must be given: refused with code "400" otherwise.
        public String need(String name) {
            String value = arg(name);
            if (value == null || value.isEmpty()) {
                throw new Refusal("400", "missing " + name);
            }
            return value;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final JsonObject data;
    public final String url;
    public final Map<String, JsonObject> tokens = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> codes = new HashMap<>(); // the SMS code last sent to each phone
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> openRoutes = new HashMap<>();
    private final HttpServer http;
    private int lastId = 1000;

    public SchoolServer(int port) throws IOException {
        try (InputStreamReader in = new InputStreamReader(Files.newInputStream(Paths.get(System.getProperty("server.data", "stubs/server/data.json"))), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        for (JsonElement school : data.getAsJsonArray("schools")) {
            school.getAsJsonObject().addProperty("baseUrl", url); // every school is served here
        }
        addFiles(data.getAsJsonObject("files"));
        openRoute("/files/", call -> {
            byte[] bytes = files.get(call.path.substring("/files/".length()));
            if (bytes == null) {
                throw new Refusal("404", "no file " + call.path);
            }
            return new Raw("application/octet-stream", bytes);
        });
        new LoginArea(this);
        new HomeArea(this);
        new CourseArea(this);
        new ForumArea(this);
        new ExamArea(this);
        new PayArea(this);
        new MineArea(this);
        new ApplyArea(this);
        new QaArea(this);
        new LiveArea(this);
        http.createContext("/", this::handle);
        http.start();
    }

    // An endpoint that needs a signed-in student.
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    // An endpoint open without a token ("/files/" serves every stored file below it).
    public void openRoute(String path, Handler handler) {
        openRoutes.put(path, handler);
    }

    // Issues a new token for the student.
    public synchronized String signIn(JsonObject student) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, student);
        return token;
    }

    // The first item of the array data[key] whose field has the value, or null.
    public JsonObject find(String key, String field, String value) {
        for (JsonElement item : data.getAsJsonArray(key)) {
            JsonElement v = item.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    // The items of data[key] whose field has the value (all of them when value is null).
    public JsonArray all(String key, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement item : data.getAsJsonArray(key)) {
            JsonElement v = item.getAsJsonObject().get(field);
            if (value == null || v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    // "Sends" a new SMS code to the phone: it is kept for checkCode.
    public synchronized String sendCode(String phone) {
        String code = String.valueOf(100000 + new Random().nextInt(900000));
        codes.put(phone, code);
        return code;
    }

    public synchronized boolean checkCode(String phone, String code) {
        return code != null && code.equals(codes.get(phone));
    }

    // Serves each file of the object (name to text) under /files/.
    public void addFiles(JsonObject named) {
        for (Map.Entry<String, JsonElement> file : named.entrySet()) {
            files.put(file.getKey(), file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
        }
    }

    // The code of the student's school, which starts the account name.
    public static String schoolOf(JsonObject student) {
        return student.get("username").getAsString().substring(0, 5);
    }

    public synchronized String newId() {
        return String.valueOf(++lastId);
    }

    // Keeps an uploaded or made file and returns the URL it is served at.
    public synchronized String store(String name, byte[] bytes) {
        String stored = newId() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(stored, bytes);
        return url + "/files/" + stored;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Object reply;
        try {
            Call call = new Call(exchange);
            synchronized (this) {
                String token = exchange.getRequestHeaders().getFirst("access-token");
                // the app's web view sends its token as access_token
                reply = answer(call, token != null ? token : exchange.getRequestHeaders().getFirst("access_token"));
            }
        } catch (Refusal refusal) {
            reply = envelope(refusal.code, refusal.getMessage(), null);
        } catch (RuntimeException | IOException fault) {
            fault.printStackTrace();
            reply = envelope("500", String.valueOf(fault), null);
        }
        Raw raw = reply instanceof Raw ? (Raw) reply : new Raw("application/json;charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        exchange.getResponseHeaders().set("Content-Type", raw.type);
        exchange.sendResponseHeaders(200, raw.bytes.length);
        exchange.getResponseBody().write(raw.bytes);
        exchange.close();
    }

    private Object answer(Call call, String token) throws IOException {
        Handler open = openRoutes.get(call.path);
        if (open == null && call.path.startsWith("/files/")) {
            open = openRoutes.get("/files/");
        }
        if (open != null) {
            return wrap(open.answer(call));
        }
        Handler handler = routes.get(call.path);
        if (handler == null) {
            throw new Refusal("404", "no endpoint " + call.path);
        }
        call.student = tokens.get(token != null ? token : call.query.get("access_token"));
        if (call.student == null) {
            throw new Refusal("401", "not signed in");
        }
        return wrap(handler.answer(call));
    }

    private static Object wrap(Object data) {
        if (data instanceof Said) {
            return envelope("200", ((Said) data).message, ((Said) data).data);
        }
        return data instanceof Raw ? data : envelope("200", "success", data);
    }

    private static JsonObject envelope(String code, String message, Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.add("data", GSON.toJsonTree(data));
        return reply;
    }

    public static void main(String[] args) throws IOException {
        SchoolServer server = new SchoolServer(Integer.parseInt(System.getProperty("server.port", "8080")));
        System.out.println("School server at " + server.url);
    }
}
