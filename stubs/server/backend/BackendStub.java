/*
 * A small working stand-in for the app's REST backend, for the tests and the local start: the
 * endpoints that the Retrofit interfaces in scm/data/network/da call, on 127.0.0.1, over in-memory
 * users, OTPs, bearer tokens, profiles, uploaded files, job categories, plans, pending orders, ads
 * and their stats, the latest app version and paid plans. Nothing is paid until test code calls
 * markPaid(phone). Point the app at it with -Dcheckman.api.url=<url()>.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendStub {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static final class User {
        final int id;
        final String mobile;
        String firstName;
        String lastName;
        Integer avatarFileId;
        List<Integer> jobs = new ArrayList<>();
        User(int id, String mobile) { this.id = id; this.mobile = mobile; }
    }

    private static final class Plan {
        final int id, months;
        final String name, price, productId;
        Plan(int id, String name, String price, String productId, int months) {
            this.id = id; this.name = name; this.price = price; this.productId = productId; this.months = months;
        }
    }

    private static final class Order {
        final int id;
        final User user;
        final Plan plan;
        final String created;
        String start, end, updated;
        Order(int id, User user, Plan plan, String created) {
            this.id = id; this.user = user; this.plan = plan; this.created = created; this.updated = created;
        }
    }

    private static final class Ad {
        final int id;
        final String position;
        final Map<String, Object> fields;
        long views, clicks;
        Ad(int id, String position, Map<String, Object> fields) { this.id = id; this.position = position; this.fields = fields; }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersByPhone = new LinkedHashMap<>();
    private final Map<String, String> otps = new LinkedHashMap<>();
    private final Map<String, User> tokens = new LinkedHashMap<>();
    private final Map<Integer, byte[]> files = new LinkedHashMap<>();
    private final Map<Integer, String> categories = new LinkedHashMap<>();
    private final List<Plan> plans = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Ad> ads = new ArrayList<>();
    private int latestVersionCode = 1;
    private String latestVersionName = "1.0";
    private boolean latestVersionForced;
    private HttpServer server;

    public BackendStub() {
        categories.put(1, "بازرگانی");
        categories.put(2, "پیمانکاری");
        categories.put(3, "فروشگاه");
        plans.add(new Plan(1, "۱۲ ماهه", "289000", "plan_12_month", 12));
        plans.add(new Plan(2, "۶ ماهه", "159000", "plan_6_month", 6));
        plans.add(new Plan(3, "۱ ماهه", "99000", "plan_1_month", 1));
        ads.add(new Ad(1, "top_bar", map("ad_name", "top", "background_color", "#1565C0", "button_color", "#FFFFFF",
                "button_text", "مشاهده", "button_text_color", "#1565C0", "end_date", "2099-01-01 00:00:00",
                "target_link", "https://example.com/top", "text", "اشتراک ویژه", "property", "free", "text_color", "#FFFFFF")));
        ads.add(new Ad(2, "home_banner", map("ad_name", "banner", "end_date", "2099-01-01 00:00:00",
                "image_url", "https://example.com/banner.png", "start_date", "2020-01-01 00:00:00", "property", "all",
                "target_link", "https://example.com/banner", "background_color", "#2E7D32")));
    }

    // ---- control from tests and main ----

    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, map("message", String.valueOf(e), "errors", map("UnknownError", List.of(String.valueOf(e))), "status", false));
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    /** Not synchronized: HttpServer.stop waits for its dispatcher thread, which may be waiting to enter handle(). */
    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The last OTP issued for this phone, or null. */
    public synchronized String otpFor(String phone) { return otps.get(phone); }

    /** The gateway stand-in never pays; only test code marks the phone's latest pending order paid. */
    public synchronized void markPaid(String phone) {
        User user = usersByPhone.get(phone);
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.user == user && o.start == null) {
                LocalDateTime now = LocalDateTime.now();
                o.start = now.format(DATE);
                o.end = now.plusMonths(o.plan.months).format(DATE);
                o.updated = o.start;
                return;
            }
        }
        throw new IllegalStateException("no pending order for " + phone);
    }

    public synchronized void setLatestVersion(int code, String name, boolean forced) {
        latestVersionCode = code; latestVersionName = name; latestVersionForced = forced;
    }

    public synchronized long[] adStats(int adId) {
        Ad ad = ad(adId);
        return ad == null ? null : new long[]{ad.views, ad.clicks};
    }

    public static void main(String[] args) throws IOException {
        BackendStub stub = new BackendStub();
        stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in at " + stub.url());
    }

    // ---- routing ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = ex.getRequestBody().readAllBytes();
        Map<String, List<String>> form = type.startsWith("application/x-www-form-urlencoded")
                ? parseForm(new String(body, StandardCharsets.UTF_8)) : new LinkedHashMap<>();
        Matcher m;
        String route = method + " " + path;
        if (route.equals("POST auth/make-otp")) { makeOtp(ex, form); return; }
        if (route.equals("POST auth")) { auth(ex, form); return; }
        if (route.equals("GET jobCategory/search")) { categories(ex); return; }
        if (route.equals("GET plan/lists")) { plans(ex); return; }
        if (route.equals("GET ads/checkemanNormalAds")) { adsList(ex); return; }
        if (route.equals("POST ads/stats")) { adStats(ex, form); return; }
        if ((m = Pattern.compile("GET pay/(\\d+)").matcher(route)).matches()) { payPage(ex, Integer.parseInt(m.group(1))); return; }
        if ((m = Pattern.compile("GET files/(\\d+)").matcher(route)).matches()) { download(ex, Integer.parseInt(m.group(1))); return; }

        User user = tokens.get(bearer(ex));
        if (user == null) {
            send(ex, 401, error("Unauthenticated.", "unauthenticated", "ابتدا وارد حساب شوید"));
            return;
        }
        if (route.equals("GET auth/show")) { send(ex, 200, profile(user)); return; }
        if (route.equals("PUT auth/update-profile")) { updateProfile(ex, user, form); return; }
        if (route.equals("POST auth/logout")) { tokens.remove(bearer(ex)); send(ex, 200, map("message", "خروج انجام شد", "status", true)); return; }
        if (route.equals("POST file/upload")) { upload(ex, type, body); return; }
        if ((m = Pattern.compile("POST file/temporary-url/(\\d+)").matcher(route)).matches()) { tempUrl(ex, Integer.parseInt(m.group(1))); return; }
        if (route.equals("GET user-plan/search")) { transactions(ex, user); return; }
        if (route.equals("GET user-plan/remainingTime")) { send(ex, 200, map("data", subscription(user), "message", "success", "status", true)); return; }
        if (route.equals("POST user-plan/storePendingPlan")) { storePendingPlan(ex, user, form); return; }
        if (route.equals("PUT payment/gate/cafe-bazaar") || route.equals("PUT payment/gate/myket")) { consume(ex, user, form); return; }
        if (route.equals("GET version/user/checkUpdate")) { version(ex); return; }
        send(ex, 404, error("Not found.", "not_found", route));
    }

    // ---- endpoints ----

    private void makeOtp(HttpExchange ex, Map<String, List<String>> form) throws IOException {
        String phone = field(form, "phone_number");
        if (phone == null || !phone.matches("09\\d{9}")) {
            send(ex, 422, error("شماره موبایل نامعتبر است", "username", "شماره موبایل نامعتبر است"));
            return;
        }
        otps.put(phone, String.format("%06d", random.nextInt(1000000)));
        send(ex, 200, map("message", "کد تایید ارسال شد", "status", true));
    }

    private void auth(HttpExchange ex, Map<String, List<String>> form) throws IOException {
        String phone = field(form, "mobile");
        String otp = field(form, "otp");
        if (phone == null || otp == null || !otp.equals(otps.get(phone))) {
            send(ex, 422, error("کد تایید اشتباه است", "wrong_otp", "کد وارد شده صحیح نیست"));
            return;
        }
        otps.remove(phone);
        User user = usersByPhone.computeIfAbsent(phone, p -> new User(usersByPhone.size() + 1, p));
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        send(ex, 200, map("data", map("user", userJson(user), "token", token, "subscription", subscription(user)),
                "message", "ورود انجام شد", "status", true));
    }

    private void categories(HttpExchange ex) throws IOException {
        List<Object> items = new ArrayList<>();
        categories.forEach((id, name) -> items.add(map("id", id, "name", name)));
        send(ex, 200, map("status", true, "data", items));
    }

    private void updateProfile(HttpExchange ex, User user, Map<String, List<String>> form) throws IOException {
        if (form.containsKey("first_name")) user.firstName = field(form, "first_name");
        if (form.containsKey("last_name")) user.lastName = field(form, "last_name");
        if (form.containsKey("avatar_file_id")) {
            int fileId = Integer.parseInt(field(form, "avatar_file_id"));
            if (!files.containsKey(fileId)) {
                send(ex, 422, error("فایل یافت نشد", "file", "فایل یافت نشد"));
                return;
            }
            user.avatarFileId = fileId;
        }
        if (form.containsKey("field_types[]")) {
            List<Integer> jobs = new ArrayList<>();
            for (String s : form.get("field_types[]")) {
                int id = Integer.parseInt(s);
                if (!categories.containsKey(id)) {
                    send(ex, 422, error("دسته نامعتبر است", "invalid_request", "دسته نامعتبر است"));
                    return;
                }
                jobs.add(id);
            }
            user.jobs = jobs;
        }
        send(ex, 200, profile(user));
    }

    private void upload(HttpExchange ex, String type, byte[] body) throws IOException {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        byte[] file = b.find() ? multipartFile(body, b.group(1)) : null;
        if (file == null) {
            send(ex, 422, error("فایل ارسال نشده است", "file", "فایل ارسال نشده است"));
            return;
        }
        int id = files.size() + 1;
        files.put(id, file);
        send(ex, 200, map("data", map("id", id), "message", "فایل بارگذاری شد", "status", true));
    }

    private void tempUrl(HttpExchange ex, int id) throws IOException {
        if (!files.containsKey(id)) {
            send(ex, 404, error("فایل یافت نشد", "not_found", "فایل یافت نشد"));
            return;
        }
        send(ex, 200, map("data", url() + "files/" + id, "message", "success", "status", true));
    }

    private void download(HttpExchange ex, int id) throws IOException {
        byte[] file = files.get(id);
        if (file == null) { send(ex, 404, error("فایل یافت نشد", "not_found", "فایل یافت نشد")); return; }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, file.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(file); }
    }

    private void plans(HttpExchange ex) throws IOException {
        List<Object> list = new ArrayList<>();
        for (Plan p : plans) {
            list.add(map("name", p.name, "offer", "0", "price", p.price, "id", p.id, "product_id", p.productId,
                    "is_default", p.id == 1));
        }
        List<Object> features = List.of(map("name", "افزودن چک نامحدود"), map("name", "یادآوری و پیش‌یادآوری"));
        send(ex, 200, map("data", map("features", features, "plans", list), "message", "success", "status", true));
    }

    private void storePendingPlan(HttpExchange ex, User user, Map<String, List<String>> form) throws IOException {
        Plan plan = null;
        for (Plan p : plans) if (String.valueOf(p.id).equals(field(form, "plan_id"))) plan = p;
        if (plan == null) {
            send(ex, 422, error("طرح یافت نشد", "product_id", "طرح یافت نشد"));
            return;
        }
        Order order = new Order(orders.size() + 1, user, plan, LocalDateTime.now().format(DATE));
        orders.add(order);
        send(ex, 200, map("data", map("id", order.id, "zarinpal", url() + "pay/" + order.id, "plan_id", String.valueOf(plan.id)),
                "message", "success", "status", true));
    }

    /** The gateway page: the stand-in takes no money, so the order stays pending. */
    private void payPage(HttpExchange ex, int id) throws IOException {
        byte[] page = ("<html><body>Payment gateway stand-in: order " + id + " is not paid.</body></html>")
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, page.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(page); }
    }

    private void consume(HttpExchange ex, User user, Map<String, List<String>> form) throws IOException {
        Order order = null;
        for (Order o : orders) if (o.user == user && String.valueOf(o.id).equals(field(form, "transaction_id"))) order = o;
        if (order == null || order.start == null) {
            send(ex, 422, map("message", "پرداخت تایید نشد", "errors", map("purchase_token", List.of("خرید یافت نشد")), "status", false));
            return;
        }
        send(ex, 200, map("data", map("id", order.plan.id, "start_date", order.start, "end_date", order.end),
                "message", "success", "status", true));
    }

    private void transactions(HttpExchange ex, User user) throws IOException {
        List<Object> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.user != user || o.start == null) continue;
            list.add(map("created_at", o.created, "end_date", o.end, "id", o.id, "plan", map("name", o.plan.name, "price", o.plan.price),
                    "start_date", o.start, "total_price", Long.parseLong(o.plan.price), "updated_at", o.updated));
        }
        String self = url() + "user-plan/search";
        send(ex, 200, map("data", list, "links", map("first", self + "?page=1", "last", self + "?page=1"), "message", "success",
                "meta", map("current_page", 1, "last_page", 1, "path", self, "per_page", list.size(), "total", list.size()), "status", true));
    }

    @SuppressWarnings("unchecked")
    private void adsList(HttpExchange ex) throws IOException {
        Map<String, Object> positions = map("home_banner", new ArrayList<>(), "home_bottom", new ArrayList<>(),
                "popup", new ArrayList<>(), "top_bar", new ArrayList<>());
        for (Ad ad : ads) {
            Map<String, Object> item = new LinkedHashMap<>(ad.fields);
            item.put("id", ad.id);
            ((List<Object>) positions.get(ad.position)).add(item);
        }
        send(ex, 200, map("app", "checkman", "count", ads.size(), "data", positions, "message", "success", "status", true));
    }

    private void adStats(HttpExchange ex, Map<String, List<String>> form) throws IOException {
        Ad ad = ad(Integer.parseInt(String.valueOf(field(form, "ad_id")).replaceAll("\\D", "0")));
        if (ad == null) {
            send(ex, 404, map("exception", "ModelNotFoundException", "file", "ads", "line", 0,
                    "message", "No query results for ad " + field(form, "ad_id"), "trace", List.of()));
            return;
        }
        ad.views += Long.parseLong(field(form, "views"));
        ad.clicks += Long.parseLong(field(form, "clicks"));
        send(ex, 200, map("message", "success", "status", true));
    }

    private void version(HttpExchange ex) throws IOException {
        String link = url() + "download/" + latestVersionCode + ".apk";
        send(ex, 200, map("data", map("code", latestVersionCode, "download_link", link, "download_link_bazaar", link,
                "download_link_myket", link, "download_link_google", link, "is_forced", latestVersionForced,
                "is_visible", true, "name", latestVersionName, "description", "نسخه " + latestVersionName),
                "message", "success", "status", true));
    }

    // ---- helpers ----

    private Map<String, Object> subscription(User user) {
        Order paid = null;
        LocalDateTime now = LocalDateTime.now();
        for (Order o : orders) {
            if (o.user == user && o.end != null && LocalDateTime.parse(o.end, DATE).isAfter(now)) paid = o;
        }
        if (paid == null) return map("has_subscription", false);
        LocalDateTime end = LocalDateTime.parse(paid.end, DATE);
        long days = java.time.Duration.between(now, end).toDays();
        return map("has_subscription", true, "expires_at", paid.end, "remaining_days", (int) days,
                "time_left", days + " روز", "latestPlan", map("created_at", paid.created, "end_date", paid.end,
                        "plan_id", paid.plan.id, "start_date", paid.start, "updated_at", paid.updated, "user_id", user.id));
    }

    private Map<String, Object> profile(User user) {
        return map("data", map("user", userJson(user)), "message", "success", "status", true);
    }

    private Map<String, Object> userJson(User user) {
        List<Object> jobs = new ArrayList<>();
        for (int id : user.jobs) jobs.add(map("jobs", map("id", id, "name", categories.get(id)), "job_category_id", String.valueOf(id)));
        String fullName = user.firstName == null ? null : user.lastName == null ? user.firstName : user.firstName + " " + user.lastName;
        return map("id", user.id, "is_complete", user.firstName != null && !user.jobs.isEmpty(), "first_name", fullName,
                "avatar_file_id", user.avatarFileId, "mobile", user.mobile, "jobsList", jobs);
    }

    private Ad ad(int id) {
        for (Ad ad : ads) if (ad.id == id) return ad;
        return null;
    }

    private static Map<String, Object> error(String message, String key, String detail) {
        return map("errors", map(key, List.of(detail)), "message", message, "status", false);
    }

    private static String bearer(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        return h != null && h.startsWith("Bearer ") ? h.substring(7).trim() : "";
    }

    private static String field(Map<String, List<String>> form, String name) {
        List<String> values = form.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static Map<String, List<String>> parseForm(String body) {
        Map<String, List<String>> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            form.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return form;
    }

    /** The bytes of the part named "file" in a multipart body, or null. */
    private static byte[] multipartFile(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int headersStart = pos + delim.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delim, headersStart);
            if (headersEnd < 0 || next < 0) return null;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            if (headers.contains("name=\"file\"")) return Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            pos = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private void send(HttpExchange ex, int code, Object payload) throws IOException {
        byte[] bytes = toJson(payload, new StringBuilder()).toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    /** JSON of maps, lists, strings, numbers and booleans; map entries holding null are left out. */
    private static StringBuilder toJson(Object v, StringBuilder out) {
        if (v == null) return out.append("null");
        if (v instanceof Number || v instanceof Boolean) return out.append(v);
        if (v instanceof Map) {
            out.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (e.getValue() == null) continue;
                if (!first) out.append(',');
                first = false;
                toJson(String.valueOf(e.getKey()), out).append(':');
                toJson(e.getValue(), out);
            }
            return out.append('}');
        }
        if (v instanceof List) {
            out.append('[');
            List<?> list = (List<?>) v;
            for (int i = 0; i < list.size(); i++) toJson(list.get(i), i == 0 ? out : out.append(','));
            return out.append(']');
        }
        out.append('"');
        for (char c : v.toString().toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        return out.append('"');
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
