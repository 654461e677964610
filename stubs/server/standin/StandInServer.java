/*
 * Part of the stand-in for the academic server and the university list (stubs/server): the HTTP
 * server itself (JDK com.sun.net.httpserver), its request parsing and its dispatcher.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static standin.Store.s;

/**
 * Stands in for the academic server ({@code <url>/mobile/api/<path>}, form POSTs answered with the
 * applicationSystem/data envelope), the university list ({@code GET service/mobile}), the report
 * gate ({@code GET gate/download/<p>}) and the static files, all on 127.0.0.1.
 * Use {@link #start(int)}; {@link #main(String[])} runs it standalone.
 */
public final class StandInServer {

    /** A handler for one API path. */
    interface Handler {
        void handle(Call c) throws Exception;
    }

    /** The API paths: path (without trailing slash) → handler, and whether it needs a token. */
    static final class Routes {
        final Map<String, Handler> handlers = new HashMap<>();
        final Map<String, Boolean> needsToken = new HashMap<>();

        void open(String path, Handler h) {
            handlers.put(path, h);
            needsToken.put(path, false);
        }

        void auth(String path, Handler h) {
            handlers.put(path, h);
            needsToken.put(path, true);
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String API = "mobile/api/";

    private final Store store;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Routes routes = new Routes();
    private final int port;
    private volatile boolean log = Boolean.getBoolean("standin.log");

    private StandInServer(Store store, int port) throws IOException {
        this.store = store;
        AccountApi.register(routes);
        AcademicApi.register(routes);
        PostApi.register(routes);
        FinanceApi.register(routes);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
        this.port = http.getAddress().getPort();
    }

    /** Starts on 127.0.0.1 with the seed of {@link Store#seedPath()}; port 0 = a free port. */
    public static StandInServer start(int port) {
        return start(port, Store.seedPath());
    }

    public static StandInServer start(int port, Path seed) {
        try {
            return new StandInServer(new Store(seed), port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return port;
    }

    /** "http://127.0.0.1:PORT/" — also the static-file base the app derives from SERVICE_URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** "http://127.0.0.1:PORT/mobile/api/" — what SERVICE_URL becomes after picking the first university. */
    public String serviceUrl() {
        return baseUrl() + API;
    }

    /** The GET address of the university list. */
    public String universityListUrl() {
        return baseUrl() + "service/mobile";
    }

    public Store store() {
        return store;
    }

    /** Prints one line per request to standard output. */
    public void setLogging(boolean on) {
        log = on;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer s = start(port);
        s.setLogging(true);
        System.out.println("Stand-in academic server running.");
        System.out.println("  university list : " + s.universityListUrl());
        System.out.println("  service URL     : " + s.serviceUrl());
        System.out.println("  static base     : " + s.baseUrl());
        System.out.println("  seed            : " + Store.seedPath().toAbsolutePath());
        System.out.println("  logins          : see the \"_about\" lines of seed.json or stubs/server/README.md");
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().getRawPath();
            String rest = raw.startsWith("/") ? raw.substring(1) : raw;
            JsonObject university = store.table("universities").isEmpty() ? null : store.table("universities").get(0);
            String prefix = "";
            if (rest.startsWith("u/")) {
                int slash = rest.indexOf('/', 2);
                String code = slash < 0 ? rest.substring(2) : rest.substring(2, slash);
                JsonObject u = store.find("universities", "code", code);
                if (u != null) {
                    university = u;
                    prefix = "u/" + code + "/";
                    rest = slash < 0 ? "" : rest.substring(slash + 1);
                }
            }
            String base = baseUrl() + prefix;
            if (rest.startsWith(API) || rest.equals(API.substring(0, API.length() - 1))) {
                api(ex, base, university, rest.length() >= API.length() ? rest.substring(API.length()) : "");
            } else if (rest.equals("service/mobile") || rest.equals("service/mobile/")) {
                universities(ex);
            } else if (rest.startsWith("gate/download/")) {
                gate(ex, rest.substring("gate/download/".length()));
            } else {
                staticFile(ex, rest);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", ("Kesalahan server: " + t).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String base, JsonObject university, String apiPath) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        Map<String, String> form = new LinkedHashMap<>();
        Map<String, Call.Upload> files = new LinkedHashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) parseForm(query, form);
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
            parseMultipart(body, ct, form, files);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), form);
        }

        // route: the longest leading run of segments that names a handler
        String[] parts = apiPath.split("/", -1);
        String key = null;
        int used = 0;
        for (int n = parts.length; n >= 1 && key == null; n--) {
            String candidate = String.join("/", Arrays.copyOfRange(parts, 0, n));
            while (candidate.endsWith("/")) candidate = candidate.substring(0, candidate.length() - 1);
            if (routes.handlers.containsKey(candidate)) {
                key = candidate;
                used = n;
            }
        }
        List<String> seg = new ArrayList<>();
        for (int k = used; k < parts.length; k++) seg.add(URLDecoder.decode(parts[k], StandardCharsets.UTF_8));

        Call c = new Call(store, base, apiPath, seg, form, files);
        c.university = university;
        int status = 200;
        synchronized (store) {
            try {
                if (key == null) {
                    status = 404;
                    throw c.notFound("Alamat tidak dikenal: " + apiPath);
                }
                if (routes.needsToken.get(key) || form.containsKey("token")) {
                    authenticate(c, routes.needsToken.get(key));
                }
                routes.handlers.get(key).handle(c);
            } catch (Call.Fail f) {
                c.code = f.code;
                c.message = f.getMessage();
                c.validation = f.validation;
                c.data = com.google.gson.JsonNull.INSTANCE;
            } catch (Exception e) {
                e.printStackTrace();
                c.code = 1;
                c.message = "Terjadi kesalahan pada server: " + e.getMessage();
                c.data = com.google.gson.JsonNull.INSTANCE;
            }
        }
        String json = GSON.toJson(c.envelope());
        if (log) {
            Map<String, String> shown = new LinkedHashMap<>(form);
            if (shown.containsKey("token")) shown.put("token", "***");
            System.out.println("[stand-in] POST " + apiPath + " " + shown + (files.isEmpty() ? "" : " files=" + files.keySet())
                    + " -> " + c.code + (c.message != null ? " " + c.message : ""));
        }
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Finds the session of the form's token: the token as issued, or Base64 of it (Encrypt.encodeToken). */
    private void authenticate(Call c, boolean required) {
        String token = c.p("token");
        Store.Session session = null;
        if (token != null && !token.trim().isEmpty()) {
            token = token.trim();
            session = store.session(token);
            if (session == null) {
                try {
                    String decoded = new String(Base64.getMimeDecoder().decode(token), StandardCharsets.UTF_8).trim();
                    session = store.session(decoded);
                } catch (IllegalArgumentException ignored) {
                    // not Base64: stays unknown
                }
            }
        }
        if (session != null) {
            c.session = session;
            c.user = store.find("users", "id", session.userId);
        }
        if (required && (session == null || c.user == null)) {
            c.session = null;
            throw new Call.Fail(2, "Sesi Anda telah berakhir. Silakan masuk kembali.", null);
        }
    }

    /** GET service/mobile: every university as {name, url}; url + "/mobile/api/" is its SERVICE_URL. */
    private void universities(HttpExchange ex) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonObject u : store.table("universities")) {
            String code = s(u, "code");
            String url = "http://127.0.0.1:" + port + (code == null || code.isEmpty() ? "" : "/u/" + code);
            list.add(Store.obj("name", s(u, "name"), "url", url));
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(list).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * GET gate/download/<p>: p is URL-encoded Base64 of {"token", "laporan", "type", "data"}; answers
     * the report PDF when the token is a live session allowed to see the student named in data.
     */
    private void gate(HttpExchange ex, String p) throws IOException {
        JsonObject params;
        try {
            String b64 = URLDecoder.decode(p, StandardCharsets.UTF_8).replaceAll("\\s", "");
            params = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(b64), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain; charset=utf-8", "Parameter laporan tidak valid.".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> form = new HashMap<>();
        form.put("token", s(params, "token"));
        Call c = new Call(store, baseUrl(), "gate/download", new ArrayList<>(), form, new HashMap<>());
        String laporan = s(params, "laporan");
        JsonObject data;
        try {
            JsonElement d = params.get("data");
            data = d != null && d.isJsonPrimitive() ? JsonParser.parseString(d.getAsString()).getAsJsonObject()
                    : d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            data = new JsonObject();
        }
        String name;
        synchronized (store) {
            try {
                authenticate(c, true);
                JsonObject st = c.student(s(data, "nim"));
                if (!"rep_krsmahasiswa".equals(laporan) && !"rep_khsmahasiswa".equals(laporan)) {
                    throw c.notFound("Laporan tidak dikenal.");
                }
                name = laporan.substring(4) + "-" + s(st, "nim") + ".pdf";
                store.table("downloads").add(Store.obj("laporan", laporan, "nim", s(st, "nim"), "userId", c.userId(),
                        "data", data, "time", System.currentTimeMillis()));
            } catch (Call.Fail f) {
                send(ex, f.code == 2 ? 403 : 404, "text/plain; charset=utf-8", f.getMessage().getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        Path pdf = store.filesDir().resolve("report.pdf");
        ex.getResponseHeaders().add("Content-Disposition", "inline; filename=\"" + name + "\"");
        send(ex, 200, "application/pdf", Files.readAllBytes(pdf));
    }

    /** GET of an uploaded file or of a file under files/ (images, documents). */
    private void staticFile(HttpExchange ex, String rest) throws IOException {
        String rel = URLDecoder.decode(rest, StandardCharsets.UTF_8);
        byte[] bytes = store.uploads().get(rel);
        if (bytes == null) {
            Path root = store.filesDir().toAbsolutePath().normalize();
            Path f = root.resolve(rel).normalize();
            if (f.startsWith(root) && Files.isRegularFile(f)) bytes = Files.readAllBytes(f);
        }
        if (bytes == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("Berkas tidak ditemukan: " + rel).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String lower = rel.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".pdf") ? "application/pdf" : lower.endsWith(".json") ? "application/json"
                : lower.endsWith(".txt") ? "text/plain; charset=utf-8" : "application/octet-stream";
        send(ex, 200, type, bytes);
    }

    // ---------------------------------------------------------------- parsing

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void parseForm(String body, Map<String, String> form) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            form.put(k, v);
        }
    }

    /** multipart/form-data as http-request's part() writes it: text parts into form, file parts into files. */
    static void parseMultipart(byte[] body, String contentType, Map<String, String> form, Map<String, Call.Upload> files) {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase().startsWith("boundary=")) boundary = piece.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd >= 0 && headerEnd <= end) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, end));
                String name = null;
                String filename = null;
                for (String line : headers.split("\r\n")) {
                    if (!line.toLowerCase().startsWith("content-disposition")) continue;
                    name = attribute(line, "name");
                    filename = attribute(line, "filename");
                }
                if (name != null) {
                    if (filename != null) files.put(name, new Call.Upload(name, filename, content));
                    else form.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String header, String attr) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(attr + "=")) {
                String v = piece.substring(attr.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
