package network.request;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.core.SpUtils;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

// A local HTTP server for tests: answers each path with the body (and HTTP status, 200 unless given)
// set for it, or {"code":"500"} for an unknown one, keeps the paths asked with their last body, and is the
// chosen school's server.
public class LocalServer {
    public final Map<String, String> replies = new ConcurrentHashMap<>();
    public final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    public final List<String> asked = new CopyOnWriteArrayList<>();
    public final Map<String, String> bodies = new ConcurrentHashMap<>();
    public String lastQuery, lastToken;
    private final HttpServer server;

    public LocalServer(Context context) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            lastQuery = exchange.getRequestURI().getRawQuery();
            lastToken = exchange.getRequestHeaders().getFirst("access-token");
            asked.add(path);
            bodies.put(path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String body = replies.getOrDefault(path, "{\"code\":\"500\",\"message\":\"wrong " + path + "\"}");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(statuses.getOrDefault(path, 200), bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        RequestModel.instance = null; // each test has a new application
        SpUtils.put(context, "SCHOOL_BASE_URL", "http://127.0.0.1:" + server.getAddress().getPort());
        SpUtils.put(context, "access-token", "tok");
    }

    public void stop() {
        server.stop(0);
    }

    // Runs the main looper until done holds (replies come back on it), for 5 s at most.
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
