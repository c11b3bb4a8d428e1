// Stand-in for the app's backend (not the real service): a small development server that answers
// the app's main API, its feedback API and its object-store uploads on one local port.
package com.dorrevex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs one local HTTP server whose handler sends each request down one of three paths. API paths
 * are parsed into a Req (query, form, JSON or multipart), then passed to Feedback for /restApi/ or
 * to Api for the rest, and the answer goes back as JSON with HTTP 200; a thrown Fail becomes an
 * error envelope. A PUT stores its body as an object-store upload. A GET or HEAD gets an Api page
 * or else a stored file, with byte ranges. API routing and the operator-console methods all work
 * on the shared Store while holding its lock.
 */
public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    final Store store;
    private final Api api;
    private final Feedback feedback;

    private StubServer(int port) throws IOException {
        store = new Store();
        api = new Api(store);
        feedback = new Feedback(store);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        api.init("http://127.0.0.1:" + getPort());
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) and returns it running. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Clicks and exposures counted so far for a community item: {clicks, exposures}. */
    public int[] communityCounts(String id) {
        synchronized (store) {
            int[] c = store.community.get(id);
            return c == null ? new int[2] : c.clone();
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        store.deleteFiles();
    }

    // ---- operator console: what the service's staff would set in its admin backend ----

    /**
     * Adds a picture to an ad slot (1 splash picture, 2 splash, 3 home pop-up, 4 floating icon,
     * 5 Me banner, 6 home banner, 7 share page) and sets the slot's type (1 own pictures, 2 an ad
     * network's ad). A tap opens the app's module appModuleId (1-3 the tabs, 4 promotion, 5 VIP,
     * 6 settings, 7 feedback, 8 about, 9 share); showPage lists the tabs ("0", "1", "2") a
     * floating icon shows on.
     */
    public void putAd(int slot, int adType, String name, int appModuleId, String showPage) {
        synchronized (store) {
            Store.AdSlot s = store.ads.computeIfAbsent(slot, k -> new Store.AdSlot());
            s.adType = adType;
            String key = "ad-" + slot + "-" + s.ads.size() + ".png";
            store.save(key, Media.png(new java.awt.Color(0x30A0FF + 0x202020 * s.ads.size())));
            s.ads.add(Api.map("url", key, "appModuleName", name, "appModuleId", appModuleId, "appId", 0,
                    "showPage", showPage, "linkTarget", "", "isJump", "1", "linkType", "0", "staySecond", 3));
        }
    }

    /** Empties every ad slot. */
    public void clearAds() {
        synchronized (store) {
            store.ads.clear();
        }
    }

    /**
     * Publishes an app release: the package is kept and served under /files/, and the version
     * check offers it (isRemind 1 asks users to update, 2 makes the update compulsory). A null
     * package withdraws the download.
     */
    public void publishRelease(String version, int isRemind, String notes, byte[] apk) {
        synchronized (store) {
            store.releaseVersion = version;
            store.releaseRemind = isRemind;
            store.releaseNotes = notes;
            store.releaseKey = apk == null ? "" : store.save("app-" + version + ".apk", apk);
        }
    }

    /** Freezes the account of a phone number for some days, giving the reason users see. */
    public void freeze(String phone, int days, String reason) {
        synchronized (store) {
            Store.User u = store.byPhone(phone);
            if (u == null) {
                throw new IllegalArgumentException("no account for " + phone);
            }
            u.frozenDays = days;
            u.frozenReason = reason;
            u.frozenUntil = System.currentTimeMillis() + days * Store.DAY;
        }
    }

    /**
     * Stands for the payment provider's notification that an order (its id or order number) is
     * paid; the provider cannot reach a local server. Only tests call it.
     */
    public void paymentConfirmed(String orderId) {
        synchronized (store) {
            api.paid(orderId);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8910);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("stub server: http://127.0.0.1:" + s.getPort());
    }

    /** A failure answered inside the envelope (HTTP status stays 200). */
    static final class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String msg) {
            this(code, msg, null);
        }

        Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    static final class Part {
        String name, filename;
        byte[] data;
    }

    /** One request: query, form and JSON body merged into one object (the JSON body wins). */
    static final class Req {
        String method, path, base, token;
        String[] seg;
        final JsonObject p = new JsonObject();
        final List<Part> parts = new ArrayList<>();
        Store.User user;

        Store.User user() {
            if (user == null) {
                throw new Fail(401, "登录已失效，请重新登录");
            }
            return user;
        }

        String s(String k) {
            JsonElement e = p.get(k);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }

        long l(String k, long def) {
            try {
                return s(k).isEmpty() ? def : (long) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int i(String k, int def) {
            return (int) l(k, def);
        }

        JsonArray a(String k) {
            JsonElement e = p.get(k);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }

        Part part(String name) {
            for (Part x : parts) {
                if (name.equals(x.name)) {
                    return x;
                }
            }
            return null;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + getPort() : host);
            boolean isApi = path.startsWith("/api/") || path.startsWith("/restApi/") || path.equals("/file/upload")
                    || path.equals("/withdrawalApplication");
            if (isApi) {
                Req r = read(ex, method, path, base);
                Object answer;
                synchronized (store) {
                    try {
                        r.user = store.byToken(r.token);
                        answer = path.startsWith("/restApi/") ? feedback.route(r) : api.route(r);
                    } catch (Fail f) {
                        answer = envelope(f.code, f.getMessage(), f.data);
                    }
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if ("PUT".equals(method)) {
                putObject(ex, path);
            } else if ("GET".equals(method) || "HEAD".equals(method)) {
                String page = api.page(path, base);
                if (page != null) {
                    send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                } else {
                    serveFile(ex, store.file(store.keyOf(path)));
                }
            } else {
                send(ex, 405, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    private Req read(HttpExchange ex, String method, String path, String base) throws IOException {
        Req r = new Req();
        r.method = method;
        r.path = path;
        r.base = base;
        r.seg = path.substring(1).split("/");
        String auth = ex.getRequestHeaders().getFirst("token");
        if (auth == null || auth.isEmpty()) {
            auth = ex.getRequestHeaders().getFirst("Authorization");
        }
        if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
            auth = auth.substring(7);
        }
        r.token = auth == null ? null : auth.trim();
        form(r.p, ex.getRequestURI().getRawQuery());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        byte[] body = ex.getRequestBody().readAllBytes();
        if (type.contains("json") && body.length > 0) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                e.getAsJsonObject().entrySet().forEach(x -> r.p.add(x.getKey(), x.getValue()));
            }
        } else if (type.contains("x-www-form-urlencoded")) {
            form(r.p, new String(body, StandardCharsets.ISO_8859_1));
        } else if (type.contains("multipart/") && type.contains("boundary=")) {
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            String b = ct.substring(ct.toLowerCase().indexOf("boundary=") + 9).replace("\"", "");
            multipart(r, body, ("--" + b.split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1));
        }
        return r;
    }

    private static void form(JsonObject o, String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
            o.addProperty(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void multipart(Req r, byte[] body, byte[] boundary) {
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2; // past CRLF
            int next = indexOf(body, boundary, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            part.name = attr(head, "name");
            part.filename = attr(head, "filename");
            part.data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            if (part.filename == null) {
                r.p.addProperty(part.name, new String(part.data, StandardCharsets.UTF_8));
            } else {
                r.parts.add(part);
            }
            pos = next;
        }
    }

    private static String attr(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * Object-store upload as the OSS SDK sends it: PUT /bucket/key (path style, for an IP
     * endpoint) or PUT /key. The signature is not checked; the body is kept under the key.
     */
    private void putObject(HttpExchange ex, String path) throws IOException {
        // Only the last path segment becomes the key, unlike OSS, where an object key may contain
        // slashes: uploads to "a/clip.mp4" and "b/clip.mp4" land on one stored file, and
        // Store.save may rename it further.
        String key = path.substring(path.lastIndexOf('/') + 1);
        if (key.isEmpty()) {
            send(ex, 400, "text/plain", new byte[0]);
            return;
        }
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        try (InputStream in = new DigestInputStream(ex.getRequestBody(), md5)) {
            store.save(key, in);
        }
        StringBuilder etag = new StringBuilder();
        for (byte b : md5.digest()) {
            etag.append(String.format("%02X", b));
        }
        ex.getResponseHeaders().add("ETag", "\"" + etag + "\"");
        ex.getResponseHeaders().add("x-oss-request-id", Long.toHexString(store.random.nextLong()));
        send(ex, 200, "application/octet-stream", new byte[0]);
    }

    /** Serves a stored file, honouring "Range: bytes=N-[M]" as download resumption sends it. */
    private void serveFile(HttpExchange ex, Path f) throws IOException {
        if (f == null || !Files.exists(f)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        long size = Files.size(f);
        long from = 0;
        long to = size - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        boolean partial = range != null && range.toLowerCase().startsWith("bytes=") && !range.contains(",");
        if (partial) {
            String[] fr = range.substring(6).trim().split("-", -1);
            try {
                from = fr[0].isEmpty() ? Math.max(0, size - Long.parseLong(fr[1])) : Long.parseLong(fr[0]);
                if (!fr[0].isEmpty() && fr.length > 1 && !fr[1].isEmpty()) {
                    to = Math.min(to, Long.parseLong(fr[1]));
                }
            } catch (NumberFormatException e) {
                partial = false;
                from = 0;
            }
            if (partial && from >= size) {
                ex.getResponseHeaders().add("Content-Range", "bytes */" + size);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
        }
        long len = Math.max(0, to - from + 1);
        ex.getResponseHeaders().add("Content-Type", contentType(f.getFileName().toString()));
        ex.getResponseHeaders().add("Accept-Ranges", "bytes");
        if (partial) {
            ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(partial ? 206 : 200, head ? -1 : len == 0 ? -1 : len);
        if (head || len == 0) {
            return;
        }
        try (RandomAccessFile raf = new RandomAccessFile(f.toFile(), "r"); OutputStream out = ex.getResponseBody()) {
            raf.seek(from);
            byte[] buf = new byte[64 * 1024];
            while (len > 0) {
                int n = raf.read(buf, 0, (int) Math.min(buf.length, len));
                if (n < 0) {
                    break;
                }
                out.write(buf, 0, n);
                len -= n;
            }
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        String[][] types = {{".mp4", "video/mp4"}, {".mov", "video/quicktime"}, {".mp3", "audio/mpeg"},
                {".wav", "audio/wav"}, {".m4a", "audio/mp4"}, {".aac", "audio/aac"}, {".png", "image/png"},
                {".jpg", "image/jpeg"}, {".jpeg", "image/jpeg"}, {".gif", "image/gif"}, {".webp", "image/webp"},
                {".apk", "application/vnd.android.package-archive"}};
        for (String[] t : types) {
            if (n.endsWith(t[0])) {
                return t[1];
            }
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
