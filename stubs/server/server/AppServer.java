/*
 * Replacement for the app's own HTTP backend, which can't be had. A small in-process server on the
 * JDK's com.sun.net.httpserver, bound to 127.0.0.1 on a free port. Its state lives in memory and is
 * seeded from /server/data.json; every endpoint the app calls does its work on that state.
 * The app reaches it through the system property yuquan.server (see HttpUitl).
 *
 * Seeded logins (phone / password): 13800000001 / 123456 (uid 10001, 运营商, Alipay bound, Taobao
 * authorised, 22 direct fans); 13800000002 / 654321 (uid 10002, fan of 10001, nothing bound).
 * Seed times are relative to the day the server starts. Every list pages by data.json's pageSize.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class AppServer {

    /** Path prefixes of the app's API roots; v2 paths are kept under "v2/". */
    static final String ROOT = "/api/158/amoy/";
    static final String ROOT_V2 = "/api/158/amoy_v2/";

    /** One endpoint: returns the envelope's data, or a {@link Raw} / {@link Reply}. */
    interface Handler {
        Object handle(Req r);
    }

    /** An error reply: the envelope with this code and (Chinese) message. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A body that is not an envelope (images, archives, pages, the third-party JSONP shapes). */
    static class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        static Raw text(String type, String s) {
            return new Raw(type + "; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An envelope with a code other than 0 that still carries data (e.g. we-login code 2). */
    static class Reply {
        final int code;
        final String msg;
        final Object data;

        Reply(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    /** One request: the path below the API root, the merged query and form fields, the token. */
    static class Req {
        final String method;
        final String path;
        final Map<String, String> params;
        final String token;
        final Store store;

        Req(String method, String path, Map<String, String> params, String token, Store store) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.token = token;
            this.store = store;
        }

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        boolean has(String name) {
            String v = params.get(name);
            return v != null && !v.trim().isEmpty() && !"null".equals(v.trim());
        }

        int pi(String name, int def) {
            try {
                return (int) Double.parseDouble(p(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** page parameter; 0 or missing is the first page. */
        int page() {
            return Math.max(1, pi("page", 1));
        }

        /** The logged-in user; 403 when the token is missing or unknown. */
        Map<String, Object> user() {
            Map<String, Object> u = userOpt();
            if (u == null) {
                throw new ApiError(403, "登录已失效，请重新登录");
            }
            return u;
        }

        /** The user when a token is sent (403 for a bad one), null when none is sent. */
        Map<String, Object> userOpt() {
            if (token == null || token.isEmpty()) {
                return null;
            }
            Map<String, Object> u = store.userByToken(token);
            if (u == null) {
                throw new ApiError(403, "登录已失效，请重新登录");
            }
            return u;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> lastParams = new ConcurrentHashMap<>();
    private HttpServer http;
    private ExecutorService executor;
    private Store store;
    private String baseUrl;

    private AppServer() {
    }

    /** Binds 127.0.0.1 on a free port, loads the seed data and starts serving. */
    public static AppServer start() {
        AppServer s = new AppServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind the local server", e);
        }
        s.baseUrl = "http://127.0.0.1:" + s.http.getAddress().getPort();
        s.store = Store.load(s.baseUrl);
        Api.register(s.routes, s.store);
        Pages.register(s.routes, s.store);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    /** The last SMS code issued to this phone (the SMS gateway's stand-in), or null. */
    public String smsCode(String phone) {
        return store.lastSms(phone);
    }

    /** How many requests reached this endpoint, e.g. hits("auth/login") or hits("v2/user/team"). */
    public int hits(String path) {
        AtomicInteger n = hits.get(routeKey(path));
        return n == null ? 0 : n.get();
    }

    /** The parameters of the last request to this endpoint (empty map if none yet). */
    public Map<String, String> lastParams(String path) {
        Map<String, String> m = lastParams.get(routeKey(path));
        return m == null ? new HashMap<String, String>() : m;
    }

    /** A user's current state by phone (a copy; money as numbers), or null. */
    public Map<String, Object> user(String phone) {
        synchronized (store) {
            Map<String, Object> u = store.userByMobile(phone);
            return u == null ? null : new LinkedHashMap<>(u);
        }
    }

    /** A valid token for a seeded or registered user, as the login endpoint would issue it. */
    public String tokenFor(String phone) {
        synchronized (store) {
            Map<String, Object> u = store.userByMobile(phone);
            return u == null ? null : store.issueToken(u);
        }
    }

    /** Number of records the app reported through log/addlog. */
    public int loggedReports() {
        synchronized (store) {
            return store.logs.size();
        }
    }

    /** The seeded page size used by every list. */
    public int pageSize() {
        return store.pageSize;
    }

    /** The server's state, for tests that need more than the accessors above. */
    Store store() {
        return store;
    }

    /** "https://host/api/158/amoy/user/x" or "/api/158/amoy_v2/user/x" or "user/x" -> route key. */
    static String routeKey(String path) {
        String p = path;
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        int scheme = p.indexOf("://");
        if (scheme >= 0) {
            int slash = p.indexOf('/', scheme + 3);
            p = slash < 0 ? "/" : p.substring(slash);
        }
        p = p.trim();
        if (p.startsWith(ROOT_V2)) {
            return "v2/" + trimSlashes(p.substring(ROOT_V2.length()));
        }
        if (p.startsWith(ROOT)) {
            return trimSlashes(p.substring(ROOT.length()));
        }
        return trimSlashes(p);
    }

    private static String trimSlashes(String s) {
        String r = s.trim();
        while (r.endsWith("/")) {
            r = r.substring(0, r.length() - 1).trim();
        }
        while (r.startsWith("/")) {
            r = r.substring(1);
        }
        return r;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            String path = routeKey(decode(rawPath));
            Map<String, String> params = new LinkedHashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && (ctype == null || ctype.contains("form-urlencoded"))) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            }
            String token = ex.getRequestHeaders().getFirst("token");
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if ((token == null || token.trim().isEmpty()) && auth != null && auth.startsWith("Bearer ")) {
                token = auth.substring(7);
            }
            if ((token == null || token.trim().isEmpty()) && params.get("token") != null) {
                token = params.get("token");
            }
            token = token == null ? "" : token.trim();

            Handler h = routes.get(path);
            if (h == null) {
                h = routes.get(Pages.prefixOf(path));
            }
            hits.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
            lastParams.put(path, params);
            if (h == null) {
                send(ex, 404, Raw.text("text/plain", "not found: " + path));
                return;
            }
            Object result;
            try {
                synchronized (store) {
                    result = h.handle(new Req(ex.getRequestMethod(), path, params, token, store));
                }
            } catch (ApiError e) {
                result = new Reply(e.code, e.getMessage(), null);
            }
            if (result instanceof Raw) {
                send(ex, 200, (Raw) result);
                return;
            }
            Map<String, Object> env = new LinkedHashMap<>();
            if (result instanceof Reply) {
                Reply r = (Reply) result;
                env.put("code", r.code);
                env.put("msg", r.msg);
                if (r.data != null) {
                    env.put("data", r.data);
                }
            } else {
                env.put("code", 0);
                env.put("msg", "");
                env.put("data", result == null ? "" : result);
            }
            send(ex, 200, Raw.text("application/json", gson.toJson(env)));
        } catch (RuntimeException e) {
            send(ex, 500, Raw.text("text/plain", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, Raw raw) throws IOException {
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(status, raw.body.length == 0 ? -1 : raw.body.length);
        if (raw.body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(raw.body);
            os.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** a=1&b=x%20y; lenient: the share-image URL is built without encoding. */
    static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
