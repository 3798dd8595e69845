// Stand-in for the agency's backend (https://shop-api.example/api/), which can't be had here:
// a small working replacement on the JDK's HTTP server with Gson, keeping all state in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers under /api/ every path the app's RestfulApi and HaiPhongService call (see UserApi, ShopApi,
 * MoneyApi), the translation stand-in under /translate (Translator) and uploaded images under /files/.
 * Staff-entered data comes from seed.json on the class path; seeded login: demo / 123456.
 * <p>
 * Test API: {@link #start}, {@link #port}, {@link #apiUrl}, {@link #translateUrl}, {@link #reset} (back to the
 * seed), {@link #stop}; state: {@link #account} (the live {@link Account}: profile, password, token, cart,
 * bookmarks, orders, complaints, topups, money, messages, config), {@link #addUser}, {@link #login} (a new
 * token without HTTP), {@link #balance}, {@link #seed} (the live staff data); staff actions: {@link #setVersion},
 * {@link #setExchangeRate}, {@link #setOrderStatus}, {@link #addMessage}; {@link #requests} (API requests since the
 * last reset). Requests are served under this
 * object's lock; tests that read state while the app may be calling should synchronize on the server too.
 * Rules worth knowing: lists page by 10; a deposit takes deposit_percent (70) of the goods in VND and is refused
 * when the balance is short (new users have 0); a refused user/changePassword answers HTTP 400, since the app
 * reads only the reason phrase there.
 */
public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final int PAGE_SIZE = 10;
    /** id, title, colour, location. */
    static final String[][] ORDER_STATUS = {
            {"1", "Chờ đặt cọc", "#f0ad4e", ""},
            {"2", "Đã đặt cọc", "#5bc0de", "Chờ mua hàng"},
            {"3", "Đã mua hàng", "#337ab7", "Shop Trung Quốc"},
            {"4", "Đang vận chuyển", "#9b59b6", "Đang về Việt Nam"},
            {"5", "Hàng về kho", "#e67e22", "Kho Việt Nam"},
            {"6", "Đã nhận hàng", "#5cb85c", "Đã giao"},
            {"7", "Đã hủy", "#999999", ""}};
    static final String[][] COMPLAINT_STATUS = {
            {"1", "Chờ xử lý", "#f0ad4e"},
            {"2", "Đang xử lý", "#5bc0de"},
            {"3", "Đã hoàn tiền", "#5cb85c"},
            {"4", "Từ chối", "#d9534f"},
            {"5", "Đã hủy", "#999999"}};
    /** Order item statuses: 4 may be complained about, 5 has a complaint. */
    static final String[][] ITEM_STATUS = {
            {"1", "Chờ mua", ""},
            {"2", "Đã mua", ""},
            {"4", "Khiếu nại", "#d9534f"},
            {"5", "Xem khiếu nại", "#f0ad4e"}};

    interface Handler {
        JsonElement handle(Req r) throws Exception;
    }

    private static class Route {
        String method;
        boolean auth;
        Handler handler;
    }

    /** Thrown by handlers: the answer becomes status 0 with this message. */
    static class Bad extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Bad(String message) {
            super(message);
        }
    }

    static final class Part {
        String fileName;
        byte[] data;
    }

    /** One request: query, form and multipart text fields in params, a JSON body in json. */
    static final class Req {
        String method;
        String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, Part> parts = new HashMap<>();
        JsonObject json = new JsonObject();
        Account user;
        int status = 200;

        String p(String key) {
            return params.get(key);
        }

        String need(String key) {
            String v = params.get(key);
            if (v == null || v.trim().isEmpty()) throw fail("Thiếu thông tin: " + key);
            return v.trim();
        }

        int i(String key) {
            return Integer.parseInt(need(key));
        }

        int page() {
            return p("page") == null ? 1 : i("page");
        }
    }

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final Map<String, Route> mRoutes = new HashMap<>();
    private final Translator mTranslator = new Translator(read("/words.tsv"));
    private final String mSeedText = read("/seed.json");
    private final Map<String, Account> mUsers = new LinkedHashMap<>();
    private final Map<String, byte[]> mFiles = new HashMap<>();
    private JsonObject mSeed;
    private int mNextId;
    private int mRequests;
    /** Exchanges being answered; see {@link #busy}. */
    private final AtomicInteger mBusy = new AtomicInteger();

    private StubServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        mExecutor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::serve);
        UserApi.register(this);
        ShopApi.register(this);
        MoneyApi.register(this);
        reset();
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.mServer.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the stub server on port " + port, e);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API: " + s.apiUrl());
        System.out.println("Translate: " + s.translateUrl());
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public String translateUrl() {
        return "http://127.0.0.1:" + port() + "/translate";
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    public synchronized void reset() {
        mSeed = JsonParser.parseString(mSeedText).getAsJsonObject();
        resolveTimes(mSeed, now());
        mUsers.clear();
        mFiles.clear();
        mNextId = 1000;
        mRequests = 0;
        for (JsonElement e : mSeed.remove("users").getAsJsonArray()) {
            JsonObject u = e.getAsJsonObject();
            Account a = new Account(u.getAsJsonObject("profile"), u.get("password").getAsString());
            fill(a.cart, u, "cart");
            fill(a.bookmarks, u, "bookmarks");
            fill(a.orders, u, "orders");
            fill(a.complaints, u, "complaints");
            fill(a.topups, u, "topups");
            fill(a.money, u, "money");
            fill(a.messages, u, "messages");
            defaultConfig(a);
            mUsers.put(a.userName(), a);
        }
    }

    // ---- test API ----

    public synchronized Account account(String userName) {
        return mUsers.get(userName);
    }

    public synchronized Account addUser(String userName, String password, String fullName) {
        return createUser(userName, password, fullName, "", "");
    }

    public synchronized String login(String userName) {
        Account a = mUsers.get(userName);
        a.token = UUID.randomUUID().toString().replace("-", "");
        return a.token;
    }

    /** Whether a request is being answered, so that a test can let its answers arrive before the next test. */
    public boolean busy() {
        return mBusy.get() > 0;
    }

    public synchronized int requests() {
        return mRequests;
    }

    public synchronized double balance(String userName) {
        return balance(mUsers.get(userName));
    }

    public synchronized JsonObject seed() {
        return mSeed;
    }

    public synchronized void setVersion(String version) {
        mSeed.addProperty("version", version);
    }

    public synchronized void setExchangeRate(double rate) {
        mSeed.addProperty("exchange_rate", rate);
    }

    /** Moves an order and its shops to a status, as the staff would; items follow (4 from status 5 on). */
    public synchronized void setOrderStatus(int orderId, int status) {
        for (Account a : mUsers.values()) {
            for (JsonObject o : a.orders) {
                if (i(o, "id") != orderId) continue;
                o.addProperty("status", status);
                for (JsonObject shop : objs(o, "shops")) {
                    shop.addProperty("status", status);
                    for (JsonObject item : objs(shop, "items")) {
                        if (i(item, "status_id") != 5)
                            item.addProperty("status_id", status >= 5 ? 4 : status >= 3 ? 2 : 1);
                    }
                }
                notify(a, 2, orderId, 0, 0, status, "Đơn hàng <b>" + s(o, "code") + "</b> chuyển sang trạng thái: "
                        + row(ORDER_STATUS, status)[1]);
                return;
            }
        }
        throw new IllegalArgumentException("No order " + orderId);
    }

    /** A message from the staff: type 1 complaint (orderId is then the complaint id), 2 order, 3 staff note. */
    public synchronized JsonObject addMessage(String userName, int type, int orderId, String text) {
        Account a = mUsers.get(userName);
        if (type == 1) {
            JsonObject c = byId(a.complaints, "" + orderId, "khiếu nại");
            return notify(a, 1, i(c, "order_id"), i(c, "shop_id"), orderId, i(c, "status"), text);
        }
        JsonObject o = byId(a.orders, "" + orderId, "đơn hàng");
        return notify(a, type, orderId, 0, 0, i(o, "status"), text);
    }

    // ---- shared state helpers for the handlers ----

    void route(String method, String path, boolean auth, Handler handler) {
        Route r = new Route();
        r.method = method;
        r.auth = auth;
        r.handler = handler;
        mRoutes.put("/api/" + path, r);
    }

    int nextId() {
        return ++mNextId;
    }

    Map<String, Account> users() {
        return mUsers;
    }

    Account createUser(String userName, String password, String fullName, String phone, String supportCode) {
        int n = 1001;
        for (Account other : mUsers.values()) n = Math.max(n, 1 + Integer.parseInt("0" + s(other.profile, "user_code").replaceAll("\\D", "")));
        JsonObject p = obj("user_name", userName, "full_name", fullName, "phone", phone, "email", "",
                "gender", 0, "address", "", "province", 0, "district", 0, "birthday", 0,
                "shop_rank", "Thành viên", "image_url", "", "user_code", "HP" + n, "support_code", supportCode);
        Account a = new Account(p, password);
        defaultConfig(a);
        mUsers.put(userName, a);
        return a;
    }

    private void defaultConfig(Account a) {
        for (JsonObject t : objs(mSeed, "notification_types")) a.config.put(i(t, "key"), 1);
    }

    double rate() {
        return mSeed.get("exchange_rate").getAsDouble();
    }

    static double balance(Account a) {
        double sum = 0;
        for (JsonObject m : a.money) sum += d(m, "amount");
        return sum;
    }

    /** Adds a money record: type 1 top-up, 2 deposit, 3 payment, 4 refund; amount signed, in VND. */
    void addMoney(Account a, int type, double amount, String comment) {
        a.money.add(obj("id", nextId(), "time", now(), "type", type, "amount", amount, "comment", comment));
    }

    JsonObject notify(Account a, int type, int orderId, int shopId, int complaintId, int status, String text) {
        JsonObject m = obj("id", nextId(), "type", type, "order_id", orderId, "shop_id", shopId,
                "complaint_id", complaintId, "message", text, "user_name_send", "Hệ thống", "is_view", 0,
                "time_created", now(), "status", status);
        a.messages.add(m);
        return m;
    }

    String saveFile(String prefix, Part part) {
        String name = part.fileName == null ? "" : part.fileName;
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String file = prefix + "_" + nextId() + ext.replaceAll("[^A-Za-z0-9.]", "");
        mFiles.put(file, part.data);
        return "http://127.0.0.1:" + port() + "/files/" + file;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        mBusy.incrementAndGet();
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                synchronized (this) {
                    mRequests++;
                }
                int status;
                JsonElement answer;
                try {
                    Req r = parse(ex, path);
                    answer = api(r);
                    status = r.status;
                } catch (JsonParseException e) {
                    status = 400;
                    answer = obj("status", 0, "message", "Dữ liệu không hợp lệ");
                } catch (Exception e) {
                    status = 500;
                    answer = obj("status", 0, "message", "Lỗi máy chủ: " + e);
                }
                reply(ex, status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/translate")) {
                Req r = parse(ex, path);
                String q = r.p("q");
                if (q == null) {
                    reply(ex, 400, "text/plain", "missing q".getBytes(StandardCharsets.UTF_8));
                } else {
                    reply(ex, 200, "application/json; charset=utf-8",
                            mTranslator.answer(q).getBytes(StandardCharsets.UTF_8));
                }
            } else {
                byte[] file;
                synchronized (this) {
                    file = path.startsWith("/files/") ? mFiles.get(path.substring(7)) : null;
                }
                if (file == null) reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else reply(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", file);
            }
        } finally {
            ex.close();
            mBusy.decrementAndGet();
        }
    }

    private JsonElement api(Req r) throws Exception {
        Route route = mRoutes.get(r.path);
        if (route == null || !route.method.equals(r.method)) {
            r.status = route == null ? 404 : 405;
            return obj("status", 0, "message", "Không tìm thấy chức năng");
        }
        synchronized (this) {
            try {
                if (route.auth) {
                    Account a = mUsers.get(r.p("username"));
                    if (a == null || a.token == null || !a.token.equals(r.p("mobile_token"))) {
                        return obj("status", 0, "error_code", "USER_FAIL",
                                "message", "Phiên đăng nhập đã hết hạn, vui lòng đăng nhập lại");
                    }
                    r.user = a;
                }
                return route.handler.handle(r);
            } catch (Bad e) {
                return obj("status", 0, "message", e.getMessage());
            } catch (NumberFormatException | IllegalStateException | ClassCastException e) {
                return obj("status", 0, "message", "Dữ liệu không hợp lệ");
            }
        }
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Req parse(HttpExchange ex, String path) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = path;
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (type.contains("json") && body.length > 0) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) r.json = e.getAsJsonObject();
        } else if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) multipart(body, m.group(1), r);
        }
        return r;
    }

    /** Form and query decoding; lenient, as the app's encoded=true fields are sent as typed. */
    private static void form(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) into.put(decode(pair), "");
            else into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+') {
                out.write(' ');
            } else if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }

    private static void multipart(byte[] b, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(b, delim, start);
            int head = indexOf(b, headEnd, start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(b, start, head - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(b, head + 4, Math.max(head + 4, next - 2));
            String name = attr(headers, "name");
            String file = attr(headers, "filename");
            if (name != null && file == null) {
                r.params.put(name, new String(data, StandardCharsets.UTF_8));
            } else if (name != null) {
                Part p = new Part();
                p.fileName = file;
                p.data = data;
                r.parts.put(name, p);
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String read(String resource) {
        try (InputStream in = StubServer.class.getResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException("Missing resource " + resource);
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- JSON helpers ----

    static Bad fail(String message) {
        return new Bad(message);
    }

    static JsonObject ok(String message) {
        return obj("status", 1, "message", message);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive(num(((Number) v).doubleValue()));
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object o : (Collection<?>) v) a.add(tree(o));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    /** Money is kept to two decimals; whole values are written without a fraction. */
    static Number num(double d) {
        double r = Math.round(d * 100) / 100.0;
        return r == (long) r ? (Number) (long) r : (Number) r;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double d(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsDouble();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static int i(JsonObject o, String key) {
        return (int) d(o, key);
    }

    static long l(JsonObject o, String key) {
        return (long) d(o, key);
    }

    /** The child objects of an array member, live. */
    static List<JsonObject> objs(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray())
            for (JsonElement e : o.getAsJsonArray(key)) list.add(e.getAsJsonObject());
        return list;
    }

    static JsonObject byId(List<JsonObject> list, String id, String what) {
        for (JsonObject o : list) if (id != null && s(o, "id").equals(id.trim())) return o;
        throw fail("Không tìm thấy " + what);
    }

    static String[] row(String[][] table, int id) {
        for (String[] r : table) if (Integer.parseInt(r[0]) == id) return r;
        return new String[]{"" + id, "", "", ""};
    }

    static JsonArray states(String[][] table) {
        JsonArray a = new JsonArray();
        for (String[] r : table) a.add(obj("id", Integer.parseInt(r[0]), "title", r[1]));
        return a;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String day(long time) {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(time * 1000));
    }

    /** A dd/MM/yyyy bound in seconds; absent or unreadable text leaves that side open. */
    static long dayBound(String text, boolean end) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
            f.setLenient(false);
            return f.parse(text.trim()).getTime() / 1000 + (end ? 86399 : 0);
        } catch (ParseException | RuntimeException e) {
            return end ? Long.MAX_VALUE : Long.MIN_VALUE;
        }
    }

    /** Sorts by a time field: "old" oldest first, anything else newest first. */
    static void sortByTime(List<JsonObject> list, String key, String sort) {
        Comparator<JsonObject> c = Comparator.comparingLong((JsonObject o) -> l(o, key)).thenComparingInt(o -> i(o, "id"));
        list.sort("old".equals(sort) ? c : c.reversed());
    }

    /** One page of rows; sets nextPage ("" on the last page) in the answer. */
    static <T> List<T> page(List<T> rows, int page, JsonObject answer) {
        int p = Math.max(page, 1);
        int from = Math.min((p - 1) * PAGE_SIZE, rows.size());
        int to = Math.min(from + PAGE_SIZE, rows.size());
        answer.addProperty("nextPage", to < rows.size() ? String.valueOf(p + 1) : "");
        return new ArrayList<>(rows.subList(from, to));
    }

    /** The set of ids in a comma-separated list; empty means no filter. */
    static List<String> ids(String csv) {
        List<String> out = new ArrayList<>();
        if (csv != null) for (String s : csv.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    private static void fill(List<JsonObject> into, JsonObject from, String key) {
        into.addAll(objs(from, key));
    }

    private static final Pattern AGO = Pattern.compile("now-(\\d+)d(?:(\\d+)h)?");

    /** Seed times are written "now-5d" or "now-5d3h" and become epoch seconds. */
    private static void resolveTimes(JsonElement e, long now) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) resolveTimes(c, now);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                Matcher m = v.isJsonPrimitive() ? AGO.matcher(v.getAsString()) : null;
                if (m != null && m.matches()) {
                    long h = m.group(2) == null ? 0 : Long.parseLong(m.group(2));
                    en.setValue(new JsonPrimitive(now - Long.parseLong(m.group(1)) * 86400 - h * 3600));
                } else {
                    resolveTimes(v, now);
                }
            }
        }
    }
}
