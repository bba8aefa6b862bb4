// Stand-in for the app's own HTTP backend (not to be had): a small working replacement on the JDK's HTTP server,
// speaking the app's protocol (form fields data/sign/timestamp, header User-Token) over an in-memory Store.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    /** Computes the "data" of a reply from the request; throws Fail for a refusal. */
    public interface Handler {
        JsonElement handle(Req q);
    }

    /** A refusal: the reply's code and msg. */
    public static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One API request: the data object, the caller's user (from User-Token) and the msg to answer with. */
    public static class Req {
        final JsonObject d;
        final Store st;
        final BackendServer srv;
        private final String userId;
        String msg = "请求成功";

        Req(BackendServer srv, JsonObject d, String userId) {
            this.srv = srv;
            this.st = srv.store;
            this.d = d;
            this.userId = userId;
        }

        String s(String key) {
            return Store.s(d, key);
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int page() {
            return i("page", 1);
        }

        int limit(int def) {
            return i("limit", i("page_size", def));
        }

        /** The signed-in user's id, or null. */
        String viewer() {
            return userId;
        }

        /** The signed-in user's id; answers OUT_APP_CODE "401" without one. */
        String uid() {
            if (userId == null) throw new Fail("401", "请先登录");
            return userId;
        }

        JsonObject me() {
            return st.get("users", uid());
        }

        /** A required field: answers code "1" with msg when it is blank. */
        String need(String key, String msg) {
            String v = s(key).trim();
            if (v.isEmpty()) throw fail(msg);
            return v;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final FrontDoor front;
    private final ExecutorService executor;
    private final Store store;
    private final Path uploadDir;
    private final Map<String, Handler> routes = new HashMap<>();

    private BackendServer(int port) throws IOException {
        store = Store.fromSeed();
        uploadDir = Files.createTempDirectory("stubserver-files");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        StartRoutes.register(this);
        HomeRoutes.register(this);
        MediaRoutes.register(this);
        UserRoutes.register(this);
        WarbandRoutes.register(this);
        front = new FrontDoor(port, http.getAddress().getPort(), executor);
    }

    /** Starts the stand-in on 127.0.0.1 (port 0 = any free port). */
    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + front.port();
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
            // already closed
        }
        http.stop(0);
        executor.shutdownNow();
        java.io.File[] files = uploadDir.toFile().listFiles();
        if (files != null) for (java.io.File f : files) f.delete();
        uploadDir.toFile().delete();
    }

    public Store store() {
        return store;
    }

    /** The last SMS code made for that phone (null when none). */
    public String lastSmsCode(String phone) {
        JsonObject row = store.find("sms", "phone", phone);
        return row == null ? null : Store.s(row, "code");
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8077);
        System.out.println("Backend stand-in listening on " + server.url());
        new CountDownLatch(1).await();
    }

    void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                api(ex, path);
            } else if (path.equals("/upload")) {
                upload(ex);
            } else if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
            } else if (path.startsWith("/index/index/")) {
                page(ex, path.substring("/index/index/".length()));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        Map<String, String> form = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        String data = form.getOrDefault("data", "");
        String timestamp = form.getOrDefault("timestamp", "");
        JsonObject reply;
        if (!md5(data + timestamp).equals(form.get("sign"))) {
            reply = reply("1", "签名错误", null);
        } else if (!routes.containsKey(path)) {
            reply = reply("404", "接口不存在", null);
        } else {
            synchronized (store) {
                reply = call(routes.get(path), data, ex.getRequestHeaders().getFirst("User-Token")).deepCopy();
            }
        }
        send(ex, 200, "application/json;charset=utf-8", GSON.toJson(withBase(reply)).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject call(Handler handler, String data, String token) {
        try {
            JsonElement parsed = data.isEmpty() ? new JsonObject() : JsonParser.parseString(data);
            if (!parsed.isJsonObject()) return reply("1", "参数错误", null);
            JsonObject session = token == null || token.isEmpty() ? null : store.find("sessions", "token", token);
            Req q = new Req(this, withoutBase(parsed).getAsJsonObject(), session == null ? null : Store.s(session, "user_id"));
            JsonElement out = handler.handle(q);
            return reply("0", q.msg, out == null ? new JsonObject() : out);
        } catch (Fail f) {
            return reply(f.code, f.getMessage(), null);
        } catch (com.google.gson.JsonParseException e) {
            return reply("1", "参数错误", null);
        }
    }

    private static JsonObject reply(String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? new JsonObject() : data);
        return o;
    }

    /** Stored paths of own files and pages ("/files/...", "/index/...") are answered as full URLs of this server. */
    private JsonElement withBase(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            return s.startsWith("/files/") || s.startsWith("/index/") ? new JsonPrimitive(url() + s) : e;
        }
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, withBase(a.get(i)));
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) entry.setValue(withBase(entry.getValue()));
        }
        return e;
    }

    /** The reverse of withBase, so that URLs the app sends back are stored as paths. */
    private JsonElement withoutBase(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith(url() + "/")) {
            return new JsonPrimitive(e.getAsString().substring(url().length()));
        }
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, withoutBase(a.get(i)));
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) entry.setValue(withoutBase(entry.getValue()));
        }
        return e;
    }

    /** POST /upload?token=...: a multipart form with parts "file" and "key" (the Qiniu replacement's request). */
    private void upload(HttpExchange ex) throws IOException {
        String token = parseForm(ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery()).get("token");
        byte[] body = readAll(ex.getRequestBody());
        JsonObject reply;
        synchronized (store) {
            if (token == null || store.find("uptokens", "token", token) == null) {
                reply = reply("1", "上传凭证无效", null);
            } else {
                Map<String, byte[]> parts = parseMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"));
                if (!parts.containsKey("file")) {
                    reply = reply("1", "没有文件", null);
                } else {
                    String id = store.nextId("files");
                    String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : "file";
                    String name = id + "_" + key.replaceAll("[^A-Za-z0-9._-]", "_");
                    Files.write(uploadDir.resolve(name), parts.get("file"));
                    store.insert("files", obj("id", id, "name", name, "key", key));
                    reply = reply("0", "上传成功", obj("pic_id", id, "url", "/files/" + name));
                }
            }
        }
        send(ex, 200, "application/json;charset=utf-8", GSON.toJson(withBase(reply)).getBytes(StandardCharsets.UTF_8));
    }

    /** GET /files/name: an uploaded file, else a seed file from the class path (files/name). */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes = null;
        if (!name.contains("/") && !name.contains("..")) {
            Path p = uploadDir.resolve(name);
            if (Files.isRegularFile(p)) {
                bytes = Files.readAllBytes(p);
            } else {
                try (InputStream in = BackendServer.class.getClassLoader().getResourceAsStream("files/" + name)) {
                    if (in != null) bytes = readAll(in);
                }
            }
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".gif") ? "image/gif"
                : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        // "Range: bytes=a-" or "bytes=a-b" gets that part (206), as downloaders that resume ask.
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            String[] ab = range.substring(6).split("-", -1);
            int from = Integer.parseInt(ab[0]);
            int to = ab[1].isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(ab[1]), bytes.length - 1);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            send(ex, 206, type, java.util.Arrays.copyOfRange(bytes, from, to + 1));
            return;
        }
        send(ex, 200, type, bytes);
    }

    /** GET /index/index/name: the web pages (agreements, disclaimer) from the "pages" rows. */
    private void page(HttpExchange ex, String name) throws IOException {
        JsonObject row;
        synchronized (store) {
            row = store.find("pages", "name", name);
        }
        if (row == null) {
            send(ex, 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Store.s(row, "title") + "</title></head><body><h3>"
                + Store.s(row, "title") + "</h3>" + Store.s(row, "body") + "</body></html>";
        send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException | IllegalArgumentException ignored) {
            }
        }
        return form;
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> parseMultipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return parts;
        byte[] delim = ("--" + contentType.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd > 0 && headerEnd < next) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int n = headers.indexOf("name=\"");
                if (n >= 0) {
                    String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                    byte[] content = new byte[Math.max(0, next - 2 - (headerEnd + 4))];
                    System.arraycopy(body, headerEnd + 4, content, 0, content.length);
                    parts.put(name, content);
                }
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", x));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- helpers shared by the route classes ----

    static Fail fail(String msg) {
        return new Fail("1", msg);
    }

    static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) hex.append(String.format("%02x", x));
        return hex.toString();
    }

    static String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(RANDOM.nextInt(10));
        return s.toString();
    }

    /** A JSON object from key/value pairs: JSON values as they are, lists of rows as arrays, anything else as a string. */
    @SuppressWarnings("unchecked")
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Collection ? arr((Collection<? extends JsonElement>) v) : new JsonPrimitive(v == null ? "" : String.valueOf(v)));
        }
        return o;
    }

    static JsonArray arr(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static JsonArray strings(String... items) {
        JsonArray a = new JsonArray();
        for (String s : items) a.add(s);
        return a;
    }

    /** A copy of the row with the given fields added (the store's row stays as it is). */
    static JsonObject with(JsonObject row, Object... kv) {
        JsonObject out = row == null ? new JsonObject() : row.deepCopy();
        for (Map.Entry<String, JsonElement> e : obj(kv).entrySet()) out.add(e.getKey(), e.getValue());
        return out;
    }

    static String s(JsonObject row, String field) {
        return Store.s(row, field);
    }

    static long num(JsonObject row, String field) {
        try {
            return (long) Double.parseDouble(s(row, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static boolean contains(JsonObject row, String field, String text) {
        return text == null || text.isEmpty() || s(row, field).contains(text);
    }

    /** Sorts rows by an order text such as "created_at desc" (numbers compare as numbers). */
    static List<JsonObject> order(List<JsonObject> rows, String order) {
        String[] parts = order == null ? new String[0] : order.trim().split("\\s+");
        if (parts.length == 0 || parts[0].isEmpty()) return rows;
        String field = parts[0];
        Comparator<JsonObject> c = (a, b) -> {
            String x = s(a, field), y = s(b, field);
            try {
                return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
            } catch (NumberFormatException e) {
                return x.compareTo(y);
            }
        };
        rows = new ArrayList<>(rows);
        rows.sort(parts.length > 1 && parts[1].equalsIgnoreCase("desc") ? c.reversed() : c);
        return rows;
    }

    /** Adds the link row when it is missing, removes it when present; true when it now exists. */
    static boolean toggle(Store st, String table, String... fieldValues) {
        if (st.remove(table, fieldValues) > 0) return false;
        JsonObject row = new JsonObject();
        for (int i = 0; i + 1 < fieldValues.length; i += 2) row.addProperty(fieldValues[i], fieldValues[i + 1]);
        row.addProperty("created_at", now());
        st.insert(table, row);
        return true;
    }

    // ---- users ----

    static boolean isVip(JsonObject user) {
        return user != null && "1".equals(s(user, "vip")) && s(user, "vip_ext_time").compareTo(today()) >= 0;
    }

    /** The short user object that comments, fans and lists carry. */
    static JsonObject userBrief(Store st, String userId) {
        JsonObject u = st.get("users", userId);
        return obj("user_id", userId, "phone", s(u, "phone"), "nick_name", s(u, "nick_name"), "base64_name", s(u, "base64_name"),
                "avatar", s(u, "avatar"), "vip", isVip(u) ? "1" : "0", "authentication_id", s(u, "authentication_id"),
                "authentication_type", s(u, "authentication_type"), "authentication_status", s(u, "authentication_status"),
                "photo_frame", s(u, "photo_frame"), "fans_num", st.where("follows", "follow_user_id", userId).size(),
                "follow_num", st.where("follows", "user_id", userId).size());
    }

    /** The full profile of /api/user/getUserInfo. */
    static JsonObject userInfo(Store st, JsonObject u) {
        String id = s(u, "id");
        JsonObject out = with(userBrief(st, id), "show_id", s(u, "show_id"), "sex", s(u, "sex"), "birthday", s(u, "birthday"),
                "country_code", s(u, "country_code"), "province_code", s(u, "province_code"), "city_code", s(u, "city_code"),
                "country_name", regionName(st, s(u, "country_code")), "province_name", regionName(st, s(u, "province_code")),
                "city_name", regionName(st, s(u, "city_code")), "last_time", s(u, "last_time"), "autograph", s(u, "autograph"),
                "back_img", s(u, "back_img"), "back_file_id", s(u, "back_file_id"), "files_id", s(u, "files_id"),
                "vip_ext_time", s(u, "vip_ext_time"));
        return out;
    }

    /** The label of a region code anywhere in the region tree ("" when unknown). */
    static String regionName(Store st, String code) {
        if (code.isEmpty()) return "";
        for (JsonObject r : st.list("regions")) {
            String name = findRegion(r, code);
            if (name != null) return name;
        }
        return "";
    }

    private static String findRegion(JsonObject node, String code) {
        if (s(node, "value").equals(code)) return s(node, "label");
        if (node.has("children")) {
            for (JsonElement c : node.getAsJsonArray("children")) {
                String name = findRegion(c.getAsJsonObject(), code);
                if (name != null) return name;
            }
        }
        return null;
    }

    /** True when the row's country, province or city code is the given region code (or no code is given). */
    static boolean inRegion(JsonObject row, String code) {
        return code == null || code.isEmpty() || code.equals(s(row, "country_code")) || code.equals(s(row, "province_code"))
                || code.equals(s(row, "city_code"));
    }
}
