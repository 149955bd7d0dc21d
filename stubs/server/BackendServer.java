/*
 * Stand-in for the app's backend (its servers can't be had): a small HTTP server on 127.0.0.1 with
 * an in-memory store, started in-process by the tests and the start example. start() points the
 * xUtils stand-in at it through the system property "backend.url". Paths are matched without
 * regard to case; every answer is the envelope the app reads: status "1" ok, "-1" token unknown,
 * anything else a failure with info as the message. Each area of the app registers its paths in
 * its own class (AccountApi, TradeApi, CommunityApi, PeopleApi, MoneyApi).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.xutils.HttpManager;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    /** What a path does with a request: a Map is sent as JSON, a String as a page, a byte[] as a file. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** Thrown by a handler to answer at once with this envelope. */
    public static class Answer extends RuntimeException {
        final Map<String, Object> body;

        public Answer(Map<String, Object> body) {
            super(String.valueOf(body.get("info")));
            this.body = body;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;

    public BackendServer() {
        route("/files/", r -> store.files.get(r.path.substring("/files/".length())));
        AccountApi.register(this);
        TradeApi.register(this);
        CommunityApi.register(this);
        PeopleApi.register(this);
        MoneyApi.register(this);
    }

    /** Starts a server on a free port of 127.0.0.1 and points the app's requests at it. */
    public static BackendServer start() throws IOException {
        BackendServer server = new BackendServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newFixedThreadPool(4));
        server.http.start();
        System.setProperty(HttpManager.BACKEND, server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers a path such as "/Api/User/login"; a path ending in "/" takes everything below it. */
    public void route(String path, Handler handler) {
        routes.put(path.toLowerCase(Locale.ROOT), handler);
    }

    public static Map<String, Object> ok(Object info) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", "1");
        body.put("info", info);
        return body;
    }

    public static Map<String, Object> fail(String info) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", "0");
        body.put("info", info);
        return body;
    }

    public static String json(Object value) {
        return GSON.toJson(value);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String key = path.toLowerCase(Locale.ROOT);
        Handler handler = routes.get(key);
        // a path ending in "/" takes everything below it: try each folder of the path, deepest first
        for (int end = key.lastIndexOf('/'); handler == null && end > 0; end = key.lastIndexOf('/', end - 1)) {
            handler = routes.get(key.substring(0, end + 1));
        }
        Object result;
        int code = 200;
        try {
            if (handler == null) {
                code = 404;
                result = fail("no such path: " + path);
            } else {
                Request request = new Request(this, exchange);
                synchronized (store) {
                    result = handler.handle(request);
                }
                if (result == null) {
                    code = 404;
                    result = fail("not found: " + path);
                }
            }
        } catch (Answer answer) {
            result = answer.body;
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            result = fail(String.valueOf(e));
        }
        byte[] bytes;
        String type;
        if (result instanceof byte[]) {
            bytes = (byte[]) result;
            type = "application/octet-stream";
        } else if (result instanceof String) {
            bytes = ((String) result).getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            bytes = json(result).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
