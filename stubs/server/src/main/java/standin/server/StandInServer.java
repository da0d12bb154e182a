// Stand-in for the app's backend, a server that can't be had here: one small HTTP server on the loopback,
// with in-memory state seeded from seed.json, serving the endpoints that the app calls.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.logging.Logger;

/** The server: routes by path, wraps answers in the envelope and turns the state's relative media paths into URLs. */
public final class StandInServer {
    static final Logger LOG = Logger.getLogger("standin.server");

    private final HttpServer http;
    private final Store store;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();

    private StandInServer(int port) throws IOException {
        store = new Store();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        new UserRoutes(store).register(routes);
        new HomeRoutes(store).register(routes);
        new StudyRoutes(store).register(routes);
        new TaskRoutes(store).register(routes);
        new ReviewRoutes(store).register(routes);
        new BadgeRoutes(store).register(routes);
        new MiscRoutes(store).register(routes);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts a server on the loopback; port 0 takes any free one. */
    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port);
            LOG.info("stand-in server at " + s.baseUrl());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in server", e);
        }
    }

    /** The base URL, scheme, loopback address and port, with no trailing slash. */
    public String baseUrl() {
        InetSocketAddress a = http.getAddress();
        String host = a.getAddress().getHostAddress();
        if (host.contains(":")) host = "[" + host + "]";
        return "http://" + host + ":" + a.getPort();
    }

    /** The host and port alone, the form the app's host setting stores. */
    public String hostAndPort() {
        return baseUrl().substring("http://".length());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The state, for tests that look at what reached the server. */
    public Store store() {
        return store;
    }

    /** The last SMS code sent to a cellphone, or null. */
    public String smsCode(String cellphone) {
        return store.smsCode(cellphone);
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex, baseUrl());
            Object out;
            Function<Req, Object> h = routes.get(r.path);
            if (h == null) {
                synchronized (store) {
                    out = MiscRoutes.staticFile(store, r);
                }
                if (out == null) {
                    LOG.info("404 " + r.method + " " + r.path);
                    out = new Raw(404, "text/plain", ("no route " + r.path).getBytes(StandardCharsets.UTF_8));
                }
            } else {
                try {
                    synchronized (store) {
                        out = h.apply(r);
                    }
                } catch (ApiError e) {
                    out = Env.fail(e.code, e.getMessage());
                }
                LOG.fine(r.method + " " + r.path);
            }
            if (out instanceof Raw) {
                send(ex, (Raw) out);
            } else {
                JsonElement json = out == null ? JsonNull.INSTANCE : (JsonElement) out;
                Json.absolutize(json, r.base);
                send(ex, new Raw(200, "application/json; charset=utf-8", Json.GSON.toJson(json).getBytes(StandardCharsets.UTF_8)));
            }
        } catch (RuntimeException e) {
            LOG.warning("stand-in server error on " + ex.getRequestURI() + ": " + e);
            JsonObject o = Env.fail(50000, "服务器异常: " + e.getMessage());
            send(ex, new Raw(200, "application/json; charset=utf-8", Json.GSON.toJson(o).getBytes(StandardCharsets.UTF_8)));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, Raw raw) throws IOException {
        ex.getResponseHeaders().set("Content-Type", raw.type);
        raw.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(raw.status, head ? -1 : (raw.body.length == 0 ? -1 : raw.body.length));
        if (!head && raw.body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(raw.body);
            }
        }
    }

    /** A body sent as it is. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** An answer with a code other than success. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Starts the server on the port given as the first argument (0 or none: any free one) and prints its base URL. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInServer s = start(port);
        System.out.println(s.baseUrl());
        System.out.flush();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }
}
