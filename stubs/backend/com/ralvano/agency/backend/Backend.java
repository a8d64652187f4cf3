// Backend stand-in: the app's servers (CRM, DMDC lists, Keycloak sign-in and roles, notifications, billing,
// text-to-speech, ID-card OCR) as one small in-memory HTTP server on 127.0.0.1, seeded from stubs/backend/seed/*.json.
package com.ralvano.agency.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {
    public static final int PORT = 18089;
    private static Backend running;

    private final Map<String, List<JsonObject>> store = new LinkedHashMap<>();
    private final List<Object[]> routes = new ArrayList<>();
    private final HttpServer server;
    private int nextId = 1000;

    /** What a route sees of one request. */
    public static final class Request {
        public String method, path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> form = new LinkedHashMap<>();
        /** Files of a multipart request by part name (a repeated name keeps each under name, name#2, ...). */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public JsonElement body;
        /** The query as sent, for parameters repeated once per list item (filterState=1&filterState=3). */
        public String rawQuery;
        public Matcher match;
        public String authorization;

        public String param(String name) {
            return query.containsKey(name) ? query.get(name) : form.get(name);
        }
    }

    /** An answer: HTTP status and the JSON body. */
    public static final class Reply {
        final int status;
        final JsonElement body;
        byte[] bytes;
        String type = "application/json; charset=utf-8";

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }

        /** A file answer (a PDF, a sound) with its content type. */
        static Reply file(byte[] bytes, String type) {
            Reply r = new Reply(200, null);
            r.bytes = bytes;
            r.type = type;
            return r;
        }
    }

    interface Handler {
        Object handle(Request r);
    }

    /** Starts the stand-in once per JVM (seeded afresh) and returns it. */
    public static synchronized Backend start() {
        if (running == null) {
            try {
                running = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return running;
    }

    private Backend() throws IOException {
        File[] seeds = new File("stubs/backend/seed").listFiles((d, n) -> n.endsWith(".json"));
        if (seeds != null) {
            for (File f : seeds) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : JsonParser.parseString(Files.readString(f.toPath())).getAsJsonArray()) {
                    rows.add(e.getAsJsonObject());
                }
                store.put(f.getName().replace(".json", ""), rows);
            }
        }
        Routes.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Records of one collection (created empty on first use). */
    public synchronized List<JsonObject> records(String collection) {
        return store.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    void route(String method, String regex, Handler h) {
        routes.add(new Object[]{method, Pattern.compile(regex), h});
    }

    /** Stores a copy of what the app sent, with a new id under idField unless it has one. */
    synchronized JsonObject insert(String collection, JsonObject record, String idField) {
        JsonObject copy = record.deepCopy();
        if (!copy.has(idField) || copy.get(idField).isJsonNull()) {
            copy.addProperty(idField, nextId++);
        }
        records(collection).add(copy);
        return copy;
    }

    /** Records whose fields equal every given filter (case-insensitive; an array field holds it; a null or empty filter is ignored). */
    synchronized List<JsonObject> find(String collection, Map<String, String> filters) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : records(collection)) {
            boolean ok = true;
            for (Map.Entry<String, String> f : filters.entrySet()) {
                if (f.getValue() == null || f.getValue().isEmpty()) continue;
                if (!holds(o.get(f.getKey()), f.getValue())) {
                    ok = false;
                    break;
                }
            }
            if (ok) out.add(o);
        }
        return out;
    }

    private static boolean holds(JsonElement v, String want) {
        if (v == null) return false;
        for (JsonElement e : v.isJsonArray() ? v.getAsJsonArray() : List.of(v)) {
            if (e.isJsonPrimitive() && e.getAsString().equalsIgnoreCase(want)) return true;
        }
        return false;
    }

    /** Puts the fields the app sent into the record whose idField equals id; null when there is none. */
    synchronized JsonObject update(String collection, String idField, String id, JsonObject changes) {
        for (JsonObject o : find(collection, Map.of(idField, id))) {
            changes.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
            return o;
        }
        return null;
    }

    static JsonObject mess(int code, String description) {
        JsonObject m = new JsonObject();
        m.addProperty("code", code);
        m.addProperty("description", description);
        return m;
    }

    /** The app's envelope: {"mess":{code,description},"data":data}. */
    static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.add("mess", mess(1, "Thành công"));
        o.add("data", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
        return o;
    }

    /** A page of records as {"listData":[...],"count":n}, paged by startrecord/pagesize (or start/size). */
    static JsonObject page(List<JsonObject> rows, Request r) {
        int start = intParam(r, 0, "startrecord", "startRecord", "start");
        int size = intParam(r, rows.size(), "pagesize", "pageSize", "size");
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(rows.size(), start + size); i++) list.add(rows.get(i));
        JsonObject d = new JsonObject();
        d.add("listData", list);
        d.addProperty("count", rows.size());
        return d;
    }

    private static int intParam(Request r, int dflt, String... names) {
        for (String n : names) {
            String v = r.param(n);
            if (v != null && v.matches("\\d+")) return Integer.parseInt(v);
        }
        return dflt;
    }

    static Reply error(int status, String description) {
        JsonObject o = new JsonObject();
        o.add("mess", mess(0, description));
        return new Reply(status, o);
    }

    static String base64url(String json) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    private void serve(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath();
        r.authorization = ex.getRequestHeaders().getFirst("Authorization");
        r.rawQuery = ex.getRequestURI().getRawQuery();
        parse(r.rawQuery, r.query);
        byte[] raw = ex.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            multipart(raw, type.substring(type.indexOf("boundary=") + 9), r);
        } else if (type != null && type.contains("form-urlencoded")) {
            parse(body, r.form);
        } else if (!body.isEmpty()) {
            try {
                r.body = JsonParser.parseString(body);
            } catch (RuntimeException ignored) {
                r.body = null;
            }
        }
        Reply reply = error(404, "Không tìm thấy " + r.path);
        try {
            for (Object[] route : routes) {
                Matcher m = ((Pattern) route[1]).matcher(r.path);
                if (route[0].equals(r.method) && m.matches()) {
                    r.match = m;
                    Object out;
                    synchronized (this) {
                        out = ((Handler) route[2]).handle(r);
                    }
                    reply = out instanceof Reply ? (Reply) out : new Reply(200, (JsonElement) out);
                    break;
                }
            }
        } catch (RuntimeException e) {
            reply = error(400, String.valueOf(e.getMessage()));
        }
        byte[] bytes = reply.bytes != null ? reply.bytes : reply.body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body: parts with a filename go to files, the others to form. */
    private static void multipart(byte[] raw, String boundary, Request r) {
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            String content = part.substring(head + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
            if (headers.contains("filename=")) {
                String key = name.group(1);
                for (int i = 2; r.files.containsKey(key); i++) key = name.group(1) + "#" + i;
                r.files.put(key, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                r.form.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
