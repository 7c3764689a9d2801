/*
 * Stand-in for the app's server, which can't be had: a small HTTP server on 127.0.0.1 (the JDK's
 * com.sun.net.httpserver) that the runner and the tests start in-process. It answers the paths
 * that each part registers (CoreRoutes, AccountRoutes, ... in this package) from an in-memory
 * Store seeded by backend/<part>.json, and keeps what the app sends so that later reads return it.
 * Under /files/ it serves the uploads and the pictures that the seeds name (backend/files/).
 * The port comes from the app's one server setting, R.string.server_url.
 */
package cn.com.zallazo.nguser.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Executors;

import cn.com.zallazo.nguser.R;

public final class Backend {

    /** A part's paths; the class is found by name, see PARTS. */
    public interface Routes {
        void register(Backend backend);
    }

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** Thrown by a handler: a refusal, answered in the form its caller reads (see refusal). */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A plain web page (text/html) that a handler answers in place of JSON: a title and, if given, a script. */
    public static final class Page {
        final String html;

        public Page(String title, String script) {
            html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                    + "</h1>" + (script == null ? "" : "<script>" + script + "</script>") + "</body></html>";
        }
    }

    private static final String[] PARTS = {"Core", "Account", "Community", "Mall", "Booking", "Engagement", "Legacy"};
    private static final Gson GSON = new Gson();
    private static Backend instance;

    private final Map<String, Handler> routes = new HashMap<>();
    private final Store store = new Store();
    final String baseUrl;
    final File uploads;

    private Backend(String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        this.uploads = Files.createTempDirectory("backend-files").toFile();
    }

    /** Starts the server once per JVM; later calls return the running one. */
    public static synchronized Backend start() {
        if (instance != null) return instance;
        try {
            String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
            Backend backend = new Backend(url);
            backend.seed();
            for (String part : PARTS) {
                try {
                    Class<?> c = Class.forName(Backend.class.getPackage().getName() + "." + part + "Routes");
                    ((Routes) c.getDeclaredConstructor().newInstance()).register(backend);
                } catch (ClassNotFoundException absent) {
                    // a part without paths of its own
                }
            }
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", new URL(url).getPort()), 0);
            server.createContext("/", backend::serve);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            instance = backend;
            return backend;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    public static Store store() {
        return start().store;
    }

    /** Forgets what the app sent and seeds the store again from the data files. */
    public static void reset() {
        Backend b = start();
        b.store.clear();
        b.seed();
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void seed() {
        for (String part : PARTS) {
            InputStream in = Backend.class.getClassLoader().getResourceAsStream("backend/" + part.toLowerCase() + ".json");
            if (in == null) continue;
            // the seeds name their files by path ("/files/..."), served from this server's address
            String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next().replace("\"/files/", "\"" + baseUrl + "/files/");
            JsonObject data = new JsonParser().parse(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                store.seed(e.getKey(), Store.plain(e.getValue()));
            }
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json;charset=utf-8";
        int status = 200;
        Request request = null;
        try {
            request = new Request(this, exchange, readAll(exchange.getRequestBody()));
            if (path.startsWith("/files/")) {
                File f = new File(uploads, path.substring(7));
                InputStream seeded = Backend.class.getClassLoader().getResourceAsStream("backend" + path);
                if (!f.isFile() && seeded == null) throw new ApiError(404, "no such file");
                body = f.isFile() ? Files.readAllBytes(f.toPath()) : readAll(seeded);
                type = "application/octet-stream";
            } else {
                Handler handler = routes.get(path);
                if (handler == null) {
                    System.err.println("BACKEND 404 " + path + " " + request.params);
                    status = 404;
                    body = json(error(404, "no such path"));
                } else {
                    Object result;
                    synchronized (store) {
                        result = handler.handle(request);
                    }
                    if (result instanceof Page) {
                        body = ((Page) result).html.getBytes(StandardCharsets.UTF_8);
                        type = "text/html;charset=utf-8";
                    } else {
                        body = json(result instanceof Map && ((Map<?, ?>) result).containsKey("code") ? result : ok(result));
                    }
                }
            }
        } catch (ApiError e) {
            body = json(refusal(request, e));
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = json(error(500, String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("data", data);
        return m;
    }

    /**
     * A refusal (code 1) in the form its caller reads: the older request classes, which sign every
     * request (afinal's NetworkConnection, xUtils), read {"code":1,"data":{"error":msg}}; the
     * Retrofit screens show the server's own text for code 5 (CoreErrorUtil). Other codes (3: log-in
     * expired) go as {"code":code,"msg":msg}.
     */
    private static Map<String, Object> refusal(Request request, ApiError e) {
        if (e.code != 1) return error(e.code, e.getMessage());
        if (request == null || request.param("sign") == null) return error(5, e.getMessage());
        Map<String, Object> m = error(1, e.getMessage());
        m.put("data", Collections.singletonMap("error", e.getMessage()));
        return m;
    }

    private static Map<String, Object> error(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    private static byte[] json(Object o) {
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
