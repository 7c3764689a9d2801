/* Part of the backend stand-in (see Backend): one request, with its query, form, JSON and multipart fields. */
package cn.com.zallazo.nguser.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class Request {

    public final String path;
    public final String method;
    public final String body;
    final Map<String, String> params = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileNames = new HashMap<>();
    private final HttpExchange exchange;
    private final Backend backend;

    Request(Backend backend, HttpExchange exchange, byte[] raw) {
        this.backend = backend;
        this.exchange = exchange;
        this.path = exchange.getRequestURI().getPath();
        this.method = exchange.getRequestMethod();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        parseQuery(exchange.getRequestURI().getRawQuery());
        if (type.startsWith("multipart/")) {
            this.body = "";
            parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else {
            this.body = new String(raw, StandardCharsets.UTF_8);
            if (body.trim().startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(body).getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else {
                parseQuery(body);
            }
        }
    }

    public String param(String name) {
        return params.get(name);
    }

    public int intParam(String name, int def) {
        String v = params.get(name);
        try {
            return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public byte[] file(String part) {
        return files.get(part);
    }

    /** The names of all file parts sent, in no particular order. */
    public java.util.Set<String> fileParts() {
        return new java.util.HashSet<>(files.keySet());
    }

    /** The name of the first file part sent, or null (some clients name the part after the file). */
    public String firstFilePart() {
        return files.isEmpty() ? null : files.keySet().iterator().next();
    }

    /** Stores an uploaded part and answers the URL that serves it back, or null if it was not sent. */
    public String saveUpload(String part) throws IOException {
        byte[] data = files.get(part);
        if (data == null) return null;
        String name = System.nanoTime() + "-" + fileNames.get(part).replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(new File(backend.uploads, name).toPath(), data);
        return backend.baseUrl + "/files/" + name;
    }

    private void parseQuery(String q) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) params.put(Backend.decode(pair.substring(0, i)), Backend.decode(pair.substring(i + 1)));
            else if (!pair.isEmpty()) params.put(Backend.decode(pair), "");
        }
    }

    private void parseMultipart(byte[] raw, String boundary) {
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = between(head, "name=\"", "\"");
            if (name == null) continue;
            String fileName = between(head, "filename=\"", "\"");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                files.put(name, bytes);
                fileNames.put(name, fileName);
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String s, String start, String end) {
        int i = s.indexOf(start);
        if (i < 0) return null;
        int j = s.indexOf(end, i + start.length());
        return j < 0 ? null : s.substring(i + start.length(), j);
    }
}
