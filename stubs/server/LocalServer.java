// Stand-in for the app's own servers (login, pay, team, time and report APIs), which can't be had
// here: one small HTTP server on this machine. Each area adds its endpoints with register(); every
// request is kept in log() so a run can read back what the app sent.
// Run alone: java -cp target/test-classes server.LocalServer [port]   (default 8780)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LocalServer {
    public static final int DEFAULT_PORT = 8780;

    /** One request as the server saw it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** A query or form field. */
        public String param(String name) {
            String value = query.get(name);
            return value != null ? value : parse(body).get(name);
        }
    }

    /** Answers a request with a JSON body (status 200), or throws Reply for another status. */
    public interface Handler {
        String handle(Request request) throws Reply;
    }

    public static final class Reply extends Exception {
        final int status;

        public Reply(int status, String body) {
            super(body);
            this.status = status;
        }
    }

    private final HttpServer http;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final List<Request> log = Collections.synchronizedList(new ArrayList<>());
    /** State that the areas' endpoints share (users, orders, teams, ...). */
    public final Map<String, Object> state = new ConcurrentHashMap<>();

    private LocalServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server with every area's endpoints. */
    public static LocalServer start(int port) throws IOException {
        LocalServer server = new LocalServer(port);
        PayApi.register(server);
        LoginApi.register(server);
        ReportApi.register(server);
        TeamApi.register(server);
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void register(String path, Handler handler) {
        handlers.put(path, handler);
    }

    public List<Request> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), String.join(",", v)));
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Request request = new Request(exchange.getRequestMethod(), path,
                parse(exchange.getRequestURI().getRawQuery()), headers, body);
        log.add(request);
        System.out.println("[server] " + request.method + " " + exchange.getRequestURI() + " " + body);
        int status = 200;
        String reply;
        Handler handler = handlers.get(path);
        if (handler == null) {
            status = 404;
            reply = "{\"code\":404,\"msg\":\"no such endpoint\"}";
        } else {
            try {
                reply = handler.handle(request);
            } catch (Reply r) {
                status = r.status;
                reply = r.getMessage();
            } catch (RuntimeException e) {
                status = 500;
                reply = "{\"code\":500,\"msg\":\"" + e + "\"}";
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parse(String form) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (form == null || form.isEmpty() || form.startsWith("{")) {
            return fields;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        LocalServer server = start(port);
        System.out.println("[server] listening on http://127.0.0.1:" + server.port());
    }
}
