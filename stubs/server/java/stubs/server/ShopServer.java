// Stands in for the shop server the app talks to (admin API, image host, tracker, logistics platform, upgrade
// download), which can't be reached. A JDK HttpServer on 127.0.0.1 keeps its state in memory, loaded from data.json.
// Requests are routed by path, whatever the host. No SMS gateway and no payment: codes go to System.out, orders stay
// unpaid until a test calls markPaid.
package stubs.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigDecimal;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ShopServer {
    private static final Gson G = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Data d;
    private final Map<String, Route> routes = new HashMap<>();
    /**
     * Sessions exist only as entries in this map. They have no time limit and end only through
     * logout or expireSessions, and they are all lost when the server stops.
     */
    private final Map<String, Long> sessions = new HashMap<>();
    /**
     * Staff session ids are never removed except by expireSessions, because no route ends a staff
     * session.
     */
    private final Set<String> staffSessions = new HashSet<>();
    /**
     * Holds one code per mobile. A new request replaces the old code, and checking a code neither
     * removes it nor looks at its age, so it stays usable until replaced.
     */
    private final Map<String, String> codes = new HashMap<>();
    /**
     * Uploaded avatars live only here, keyed by the relative path that file() serves, and are gone
     * when the server stops.
     */
    private final Map<String, byte[]> uploads = new HashMap<>();
    /**
     * Tracker posts are kept as raw body text, unparsed, for trackerPosts() to return.
     */
    private final List<String> trackerPosts = new ArrayList<>();
    private final List<String> feedbacks = new ArrayList<>();
    private final Random rnd = new Random();
    private long seq = 10000;

    // ---------------------------------------------------------------- data file layout
    static class Data {
        String imageDomain; List<Account> accounts; List<Staff> staff; List<Pharmacy> pharmacies; List<Goods> goods;
        List<String> hotWords; List<Scene> flashSales; List<Activity> activities; List<Coupon> coupons;
        List<Pack> packages; JsonArray cityGeoFences; Version version; Map<String, String> pages;
        List<CartLine> carts; List<Order> orders;
    }
    static class Account {
        long memberId, accountId; int level; String username, mobile, password, name, headImg, ucenterMemberId, appPromoCode;
        Map<String, String> unions = new HashMap<>(); List<Held> coupons = new ArrayList<>(); Details details = new Details();
        Map<String, Integer> push = new LinkedHashMap<>(); Set<Long> favourites = new HashSet<>(), reminders = new HashSet<>();
    }
    static class Details { String userName, gender; Integer weight, year, month, day; }
    static class Held { long couponId; String memcCode; boolean used; }
    static class Staff { String username, password; }
    static class Pharmacy {
        long pharmacyId; int isBusiness; String pharmName, pharmShortName, catName, pharmTel, pharmMan, province, city, division,
                address, cityId, xcode, ycode, businessHoursBegin, businessHoursEnd;
        JsonArray listShipping = new JsonArray(), listPharmService = new JsonArray();
    }
    static class Goods {
        long goodsId, pharmacyId; int cid, store, restriction, sold, isPrescribed, isPrescription, isEphedrine, isNewDrugs;
        double price, oldPrice; String goodsName, brief, spec, manufacturer, barcode, bn;
        List<String> pics = new ArrayList<>(), textPics = new ArrayList<>(), tags = new ArrayList<>();
        JsonArray comments = new JsonArray();
    }
    static class Scene { long sceneId; int dayOffset; String sceneName, imgPath, begin, end; List<SceneGoods> goods; }
    static class SceneGoods { long goodsId; double buyingPrice; int limit; }
    static class Activity { long activityId, pharmacyId; int activityType; String activityName, activityLabelImg; List<Long> goodsIds; JsonArray listGift; }
    static class Coupon { long couponId, pharmacyId; String couponName, couponUnit, couponNum; double couponNumCost, couponNumCostMost, requirement; }
    static class Pack { String packinfoId, packCid, packCname, packName, appraise, sideEffect; long pharmacyId; List<PackItem> items; }
    static class PackItem { long goodsId; int num; }
    static class Version { int version; String path, msg; }
    static class CartLine { long cartId, memberId, pharmacyId, goodsId, activityId; int productNum, isSelected = 1; }
    static class Order {
        String orderId, createtime, memcCode, mobile, promoCode; long memberId, pharmacyId; int paymentType, paymentCfgId; boolean paid;
        double goodsAmount, couponCost, costFreight, finalAmount; List<OrderLine> lines = new ArrayList<>();
    }
    static class OrderLine { long goodsId; String goodsName, spec, smallPic; double price; int num; }

    // ---------------------------------------------------------------- request plumbing
    static class Req {
        HttpExchange x; Map<String, String> p = new HashMap<>(); String body, host, sid; Account acc;
        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        long l(String k) { try { return Long.parseLong(s(k)); } catch (NumberFormatException e) { return 0; } }
        int i(String k) { return (int) l(k); }
    }
    interface Handler { Object run(Req r) throws Exception; }
    static class Route { boolean session; Handler h; }
    static class Raw { int code; String type; byte[] body; Raw(int c, String t, byte[] b) { code = c; type = t; body = b; } }

    private void on(boolean session, Handler h, String... paths) {
        Route r = new Route(); r.session = session; r.h = h;
        for (String p : paths) routes.put(p, r);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
    static Map<String, Object> ok(Object data, Object... extra) {
        Map<String, Object> m = m("status", 0, "msg", "", "data", data);
        m.putAll(m(extra));
        return m;
    }
    static Map<String, Object> err(int status, String msg) { return m("status", status, "msg", msg, "data", null); }

    // ---------------------------------------------------------------- public API
    private ShopServer(int port) throws IOException {
        // Each server reads data.json afresh and changes only its in-memory copy. Nothing is
        // written back, so a new start drops every order, cart and sign-up made before.
        try (InputStream in = ShopServer.class.getResourceAsStream("data.json")) {
            d = G.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        }
        routes();
        // Only the loopback address is bound. Port 0 lets the system choose a free port, which
        // getPort then reports.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static ShopServer start(int port) {
        try { return new ShopServer(port); } catch (IOException e) { throw new RuntimeException(e); }
    }
    public int getPort() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + getPort() + "/"; }
    public void stop() { http.stop(0); }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    // test hooks
    public synchronized String lastCode(String mobile) { return codes.get(mobile); }
    public synchronized void expireSessions() { sessions.clear(); staffSessions.clear(); }
    public synchronized void markPaid(String orderId) { order(orderId).paid = true; }
    public synchronized List<String> trackerPosts() { return new ArrayList<>(trackerPosts); }
    public synchronized List<String> feedbacks() { return new ArrayList<>(feedbacks); }
    public synchronized void setLatestVersion(int version) { d.version.version = version; }
    /** goodsId -> quantity in the cart of the member with this mobile (or username). */
    public synchronized Map<Long, Integer> cartOf(String user) {
        Map<Long, Integer> m = new LinkedHashMap<>();
        for (CartLine c : lines(byUser(user))) m.put(c.goodsId, c.productNum);
        return m;
    }
    public synchronized List<String> orderIds(String user) {
        long id = byUser(user).memberId;
        return d.orders.stream().filter(o -> o.memberId == id).map(o -> o.orderId).collect(Collectors.toList());
    }
    public synchronized double orderAmount(String orderId) { return order(orderId).finalAmount; }
    public synchronized int stock(long goodsId) { return goods(goodsId).store; }
    public synchronized String mobileOf(String username) { Account a = byUser(username); return a == null ? null : a.mobile; }
    public synchronized String unionOf(String user, String loginType) { return byUser(user).unions.get(loginType); }

    // ---------------------------------------------------------------- HTTP
    private void serve(HttpExchange x) throws IOException {
        try {
            Object out;
            // Every request runs dispatch under one lock, so handlers never overlap and share the
            // collections with the synchronized test hooks; a slow request makes the others wait.
            synchronized (this) { out = dispatch(x); }
            if (out instanceof Raw) {
                Raw raw = (Raw) out;
                if (raw.type != null) x.getResponseHeaders().set("Content-Type", raw.type);
                // Every session-guarded route reached without a live session answers 302 to the
                // same login path, whatever route was asked for.
                if (raw.code == 302) x.getResponseHeaders().set("Location", "/mobile/account/login.json");
                x.sendResponseHeaders(raw.code, raw.body == null ? -1 : raw.body.length);
                if (raw.body != null) x.getResponseBody().write(raw.body);
            } else {
                byte[] b = G.toJson(out).getBytes(StandardCharsets.UTF_8);
                x.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
                x.sendResponseHeaders(200, b.length);
                x.getResponseBody().write(b);
            }
        } catch (Exception e) {
            e.printStackTrace();
            x.sendResponseHeaders(500, -1);
        } finally {
            x.close();
        }
    }

    private Object dispatch(HttpExchange x) throws Exception {
        Req r = new Req();
        r.x = x;
        r.host = x.getRequestHeaders().getFirst("Host");
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        x.getRequestBody().transferTo(bo);
        r.body = bo.toString("UTF-8");
        String type = x.getRequestHeaders().getFirst("Content-Type");
        parseForm(r.p, x.getRequestURI().getRawQuery());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) parseForm(r.p, r.body);
        r.sid = sid(x.getRequestHeaders().get("Cookie"));
        Long member = r.sid == null ? null : sessions.get(r.sid);
        r.acc = member == null ? null : account(member);
        String path = x.getRequestURI().getPath().replaceFirst("^/+", "");
        // Routes match on the path alone and the HTTP method is never checked, so GET and POST
        // reach the same handler. Query and form fields share one map, with form values
        // overwriting query values of the same name.
        Route rt = routes.get(path);
        if (rt == null) return file(path);
        if (rt.session && r.acc == null) return new Raw(302, null, null);
        Object out = rt.h.run(r);
        return out == null ? new Raw(404, null, null) : out;
    }

    private static void parseForm(Map<String, String> p, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** The session cookie: "sid=<v>" among other cookies, or a bare "<v>" (mobileFastLogin sends the getCode sid raw). */
    private static String sid(List<String> headers) {
        String bare = null;
        if (headers != null) for (String h : headers) for (String part : h.split(";")) {
            part = part.trim();
            if (part.startsWith("sid=")) return part.substring(4);
            if (!part.isEmpty() && !part.contains("=")) bare = part;
        }
        return bare;
    }

    private Object file(String path) throws IOException {
        // The upgrade download is a short text body sent under the Android package type, so it is
        // not an installable package. Only the version number inside it changes.
        if (path.equals(d.version.path))
            return new Raw(200, "application/vnd.android.package-archive", ("stand-in upgrade package " + d.version.version).getBytes(StandardCharsets.UTF_8));
        if (uploads.containsKey(path)) return new Raw(200, "image/jpeg", uploads.get(path));
        if (d.pages.containsKey(path)) return new Raw(200, "text/html;charset=UTF-8", d.pages.get(path).getBytes(StandardCharsets.UTF_8));
        // the image host: the pictures the data file names are plain PNG files beside it, the others stay 404
        try (InputStream in = path.endsWith(".png") ? ShopServer.class.getResourceAsStream(path) : null) {
            if (in != null) return new Raw(200, "image/png", in.readAllBytes());
        }
        return new Raw(404, null, null);
    }

    // ---------------------------------------------------------------- lookups and helpers
    private Account account(long memberId) { return find(d.accounts, a -> a.memberId == memberId); }
    private Account byMobile(String mobile) { return find(d.accounts, a -> mobile.equals(a.mobile)); }
    private Account byUser(String u) { return find(d.accounts, a -> u.equals(a.username) || u.equals(a.mobile)); }
    private Pharmacy pharmacy(long id) { return find(d.pharmacies, p -> p.pharmacyId == id); }
    private Goods goods(long id) { return find(d.goods, g -> g.goodsId == id); }
    private Order order(String id) { return find(d.orders, o -> o.orderId.equals(id)); }
    private Coupon coupon(long id) { return find(d.coupons, c -> c.couponId == id); }
    private Activity activity(long id) { return find(d.activities, a -> a.activityId == id); }
    private List<CartLine> lines(Account a) { return filter(d.carts, c -> c.memberId == a.memberId); }
    private static <T> T find(List<T> l, Predicate<T> p) { for (T t : l) if (p.test(t)) return t; return null; }
    private static <T> List<T> filter(List<T> l, Predicate<T> p) { return l.stream().filter(p).collect(Collectors.toList()); }
    private static <T> List<T> page(List<T> l, int page, int rows) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * rows);
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + rows)));
    }
    private static Map<String, Object> pagination(int page, int rows, int total) {
        return m("page", Math.max(page, 1), "rows", rows, "totalPage", (total + rows - 1) / rows, "totalCount", total);
    }
    private static int rows(Req r, int def) { return r.i("rows") > 0 ? r.i("rows") : def; }
    private static double round1(double v) { return Math.rint(v * 10) / 10; }
    private static double round2(double v) { return Math.rint(v * 100) / 100; }
    private static String fmt(double v) { return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString(); }
    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
    private static String day(int offset) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L)); }
    private String newSid() { return Long.toHexString(rnd.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime()); }
    private String img(String path) { return path == null || path.isEmpty() ? "" : d.imageDomain + path; }
    private static String pic(Goods g) { return g.pics.isEmpty() ? "" : g.pics.get(0); }
    private static List<Long> ids(String s) {
        List<Long> l = new ArrayList<>();
        for (String t : s.replaceAll("[\\[\\]\" ]", "").split(",")) if (!t.isEmpty()) l.add(Long.parseLong(t));
        return l;
    }

    private String sceneBegin(Scene s) { return day(s.dayOffset) + " " + s.begin; }
    private String sceneEnd(Scene s) { return day(s.dayOffset) + " " + s.end; }
    /** The flash-sale entry of a goods whose scene is running now, or null. */
    private SceneGoods flash(Goods g) {
        String now = now();
        for (Scene s : d.flashSales)
            if (now.compareTo(sceneBegin(s)) >= 0 && now.compareTo(sceneEnd(s)) <= 0)
                for (SceneGoods sg : s.goods) if (sg.goodsId == g.goodsId) return sg;
        return null;
    }
    private Scene sceneOf(SceneGoods sg) { return find(d.flashSales, s -> s.goods.contains(sg)); }
    private double price(Goods g) { SceneGoods f = flash(g); return f != null ? f.buyingPrice : g.price; }
    private int limit(Goods g) { SceneGoods f = flash(g); return f != null && f.limit > 0 ? f.limit : g.restriction; }
    private List<Activity> activitiesOf(Goods g) { return filter(d.activities, a -> a.pharmacyId == g.pharmacyId && a.goodsIds.contains(g.goodsId)); }
    private boolean matches(Goods g, String kw) {
        if (kw.isEmpty()) return true;
        String k = kw.toLowerCase();
        for (String f : new String[]{g.goodsName, g.brief, g.manufacturer, String.join(" ", g.tags)})
            if (f != null && f.toLowerCase().contains(k)) return true;
        return false;
    }

    private String login(Account a) { String sid = newSid(); sessions.put(sid, a.memberId); return sid; }
    private Account register(String mobile) {
        Account a = new Account();
        // New members get the largest existing memberId plus one, or 10001 when there are no
        // accounts.
        a.memberId = d.accounts.stream().mapToLong(x -> x.memberId).max().orElse(10000) + 1;
        a.accountId = a.memberId + 10000;
        a.username = a.mobile = mobile;
        // The password is random, so an account made this way can sign in again only with an SMS
        // code in the password field.
        a.password = newSid();
        a.name = "用户" + mobile.substring(mobile.length() - 4);
        a.level = 1;
        a.ucenterMemberId = "uc-" + a.memberId;
        a.details.userName = a.name;
        d.accounts.add(a);
        return a;
    }
    private boolean code(String mobile, String code) { return !code.isEmpty() && code.equals(codes.get(mobile)); }
    private Map<String, Object> accountReply(Account a, String sid, String loginType, int isBindMobile) {
        return ok(m("username", a.username, "password", a.password, "sid", sid, "accountId", a.accountId, "memberId", a.memberId,
                "mobile", a.mobile, "name", a.name, "level", a.level, "loginType", loginType.isEmpty() ? 0 : Integer.parseInt(loginType),
                "ucenter_member_id", a.ucenterMemberId, "headImg", img(a.headImg), "isBindMobile", isBindMobile,
                "unionId", a.unions.get(loginType)));
    }
    /** Ties a third-party id to an account, taking it off any other. */
    private void bindUnion(Account a, String loginType, String unionId) {
        for (Account o : d.accounts) if (unionId.equals(o.unions.get(loginType))) o.unions.remove(loginType);
        a.unions.put(loginType, unionId);
    }
    /** Logs a mobile into a third-party login; isBindMobile 1 when the account already has another id of that type. */
    private Map<String, Object> otherLogin(Account a, Req r, String sid) {
        String t = r.s("loginType"), u = r.s("unionId"), cur = a.unions.get(t);
        int bound = cur != null && !cur.equals(u) ? 1 : 0;
        if (bound == 0 && !u.isEmpty()) bindUnion(a, t, u);
        return accountReply(a, sid, t, bound);
    }
    private Map<String, Object> details(Account a) {
        Details t = a.details;
        return m("status", 1, "memberDetails", m("userName", t.userName, "gender", t.gender,
                "genderName", "0".equals(t.gender) ? "男" : "1".equals(t.gender) ? "女" : "", "birthday",
                t.year == null || t.month == null || t.day == null ? "" : t.year + "-" + t.month + "-" + t.day,
                "year", t.year, "month", t.month, "day", t.day, "weight", t.weight == null ? 0 : t.weight, "headImg", img(a.headImg)));
    }

    // ---------------------------------------------------------------- goods replies
    private Map<String, Object> goodsRow(Goods g) {
        return m("goodsId", g.goodsId, "pharmacyId", g.pharmacyId, "goodsName", g.goodsName, "brief", g.brief, "spec", g.spec,
                "price", price(g), "store", "" + g.store, "smallPic", pic(g), "isPrescribed", g.isPrescribed,
                "isNewDrugs", g.isNewDrugs, "isEphedrine", g.isEphedrine);
    }
    private Object search(Req r, Predicate<Goods> extra) {
        String kw = r.s("searchGoodsBrief");
        long pid = r.l("pharmacyId"), ship = r.l("shippingId");
        int cid = r.i("cid"), rows = rows(r, 6);
        List<Goods> all = filter(d.goods, g -> (pid <= 0 || g.pharmacyId == pid) && (cid <= 0 || g.cid == cid) && matches(g, kw) && extra.test(g)
                && (ship <= 0 || hasShipping(pharmacy(g.pharmacyId), ship)));
        List<Object> list = new ArrayList<>();
        for (Goods g : page(all, r.i("page"), rows)) {
            Map<String, Object> row = goodsRow(g);
            row.putAll(m("goodsId", "" + g.goodsId, "pharmacyId", "" + g.pharmacyId, "price", fmt(price(g)),
                    "canBuy", g.store > 0 ? "1" : "0", "listShipping", pharmacy(g.pharmacyId).listShipping));
            list.add(row);
        }
        Pharmacy ph = pharmacy(pid);
        return ok(m("goodsList", list, "categoryName", kw, "listShippings", ph == null ? new JsonArray() : ph.listShipping,
                "conditionDesc", all.size() + "件商品"));
    }
    private static boolean hasShipping(Pharmacy p, long shippingId) {
        for (JsonElement s : p.listShipping) if (s.getAsJsonObject().get("shippingId").getAsLong() == shippingId) return true;
        return false;
    }
    private Map<String, Object> packReply(Pack p) {
        List<Object> items = new ArrayList<>();
        double total = 0;
        for (PackItem it : p.items) {
            Goods g = goods(it.goodsId);
            total += price(g) * it.num;
            items.add(m("packId", p.packinfoId + "-" + g.goodsId, "packinfoId", p.packinfoId, "goodsId", g.goodsId, "yesorno", 1,
                    "num", it.num, "goodsBarcode", g.barcode, "platformGoodsbn", g.bn, "spec", g.spec, "manufacturer", g.manufacturer,
                    "goodsName", g.goodsName, "smallPic", pic(g), "price", price(g), "isPrescription", g.isPrescription,
                    "isPrescribed", g.isPrescribed, "isEphedrine", g.isEphedrine, "isNewDrugs", g.isNewDrugs));
        }
        return m("packCid", p.packCid, "packinfoId", p.packinfoId, "packName", p.packName, "appraise", p.appraise,
                "sideEffect", p.sideEffect, "isGoodConsult", 0, "totalPrice", round2(total), "source", 0, "goodsPackList", items);
    }

    // ---------------------------------------------------------------- cart and orders
    private Map<String, Object> cart(Account a) {
        List<Object> classes = new ArrayList<>();
        double sum = 0;
        for (int type = 1; type <= 2; type++) {
            Map<Long, List<CartLine>> byPharmacy = new LinkedHashMap<>();
            for (CartLine c : lines(a)) if ((goods(c.goodsId).store > 0) == (type == 1))
                byPharmacy.computeIfAbsent(c.pharmacyId, k -> new ArrayList<>()).add(c);
            if (byPharmacy.isEmpty()) continue;
            List<Object> pharmacies = new ArrayList<>();
            for (Map.Entry<Long, List<CartLine>> e : byPharmacy.entrySet()) {
                Map<Long, List<Object>> byActivity = new LinkedHashMap<>();
                boolean any = false;
                for (CartLine c : e.getValue()) {
                    Goods g = goods(c.goodsId);
                    any |= c.isSelected == 1;
                    if (type == 1 && c.isSelected == 1) sum += round1(price(g) * c.productNum);
                    List<Object> acts = new ArrayList<>();
                    for (Activity act : activitiesOf(g)) acts.add(m("activityId", act.activityId));
                    // buyingPrice is always 0 in cart rows; the flash-sale price, if any, shows
                    // only through price.
                    byActivity.computeIfAbsent(c.activityId, k -> new ArrayList<>()).add(m("cartId", c.cartId, "goodsId", g.goodsId,
                            "productId", g.goodsId, "productNum", c.productNum, "isSelected", c.isSelected, "smallPic", pic(g),
                            "name", g.goodsName, "spec", g.spec, "buyingPrice", 0, "price", price(g), "store", g.store,
                            "restriction", limit(g), "isNewDrugs", g.isNewDrugs, "isPrescribed", g.isPrescribed,
                            "isEphedrine", g.isEphedrine, "isPrescription", g.isPrescription, "isPurchase", flash(g) != null ? 1 : 0,
                            "activityList", acts, "listGift", new JsonArray()));
                }
                List<Object> activities = new ArrayList<>();
                for (Map.Entry<Long, List<Object>> ae : byActivity.entrySet()) {
                    Activity act = activity(ae.getKey());
                    activities.add(m("activityId", ae.getKey(), "activityLabelImg", act == null ? "" : act.activityLabelImg,
                            "activityName", act == null ? "" : act.activityName, "activityType", act == null ? "0" : "" + act.activityType,
                            "listGift", act == null ? new JsonArray() : act.listGift, "listCart", ae.getValue()));
                }
                Pharmacy ph = pharmacy(e.getKey());
                pharmacies.add(m("pharmacyId", ph.pharmacyId, "pharmacyName", ph.pharmName, "isSelected", any ? 1 : 0, "listActivity", activities));
            }
            classes.add(m("cartClassType", type, "cartClassName", type == 1 ? "可购买商品" : "失效商品", "listCartPharmacy", pharmacies));
        }
        // discountAmount is always 0, so neither activities nor coupons lower the cart total here.
        return ok(m("sumMoney", round2(sum), "discountAmount", 0, "listCartClass", classes));
    }

    /** Checks a new quantity of a goods for a member: null when fine, else the error reply. */
    private Map<String, Object> checkQty(Goods g, int n) {
        if (g.store <= 0) return err(2, g.goodsName + "暂时无货");
        if (n > g.store) return err(2, g.goodsName + "库存不足，仅剩" + g.store + "件");
        if (limit(g) > 0 && n > limit(g)) return err(3, g.goodsName + "限购" + limit(g) + "件");
        return null;
    }

    /** Reads a checkout cartJson/cartStr ({"pharmacyId","listCart":[{productId,productNum,...}]}) into order lines, or an error reply. */
    private Object orderLines(String json, Order o) {
        JsonElement e = json.isEmpty() ? null : G.fromJson(json, JsonElement.class);
        if (e != null && e.isJsonArray()) e = e.getAsJsonArray().size() > 0 ? e.getAsJsonArray().get(0) : null;
        if (e == null || !e.isJsonObject() || !e.getAsJsonObject().has("listCart") || e.getAsJsonObject().getAsJsonArray("listCart").size() == 0)
            return err(1, "请选择要购买的商品");
        o.pharmacyId = e.getAsJsonObject().get("pharmacyId").getAsLong();
        for (JsonElement it : e.getAsJsonObject().getAsJsonArray("listCart")) {
            Goods g = goods(it.getAsJsonObject().get("productId").getAsLong());
            int n = it.getAsJsonObject().get("productNum").getAsInt();
            if (g == null || g.pharmacyId != o.pharmacyId) return err(2, "商品已下架");
            Map<String, Object> bad = checkQty(g, n);
            if (bad != null) return bad;
            OrderLine l = new OrderLine();
            l.goodsId = g.goodsId; l.goodsName = g.goodsName; l.spec = g.spec; l.smallPic = pic(g); l.price = price(g); l.num = n;
            o.lines.add(l);
            o.goodsAmount += round1(l.price * n);
        }
        o.goodsAmount = round2(o.goodsAmount);
        return null;
    }
    private List<Held> heldCoupons(Account a, long pharmacyId) {
        return filter(a.coupons, h -> !h.used && coupon(h.couponId) != null
                && (coupon(h.couponId).pharmacyId == 0 || coupon(h.couponId).pharmacyId == pharmacyId));
    }
    private static double couponCost(Coupon c, double amount) {
        if ("元".equals(c.couponUnit)) return Math.min(c.couponNumCost, amount);
        // A 折 coupon saves (1 - couponNum × 0.1) of the amount, capped by couponNumCostMost and
        // rounded to 0.1. For example, couponNum 9 on 50 gives 5.0. A coupon of any other unit
        // saves nothing.
        if ("折".equals(c.couponUnit)) return round1(Math.min(c.couponNumCostMost, amount * (1 - Double.parseDouble(c.couponNum) * 0.1)));
        return 0;
    }
    private JsonObject shipping(Pharmacy ph) {
        JsonObject s = ph.listShipping.size() == 0 ? new JsonObject() : ph.listShipping.get(0).getAsJsonObject().deepCopy();
        s.addProperty("isShipping", ph.isBusiness);
        return s;
    }
    private Map<String, Object> orderReply(Order o) {
        Pharmacy ph = pharmacy(o.pharmacyId);
        JsonObject ship = shipping(ph);
        List<Object> items = new ArrayList<>();
        boolean rx = false;
        for (OrderLine l : o.lines) {
            items.add(m("goodsId", l.goodsId, "goodsName", l.goodsName, "spec", l.spec, "smallPic", l.smallPic, "price", l.price, "num", l.num));
            rx |= goods(l.goodsId).isPrescribed == 1;
        }
        String state = o.paid ? "已支付" : o.paymentType == 0 ? "到店支付" : "待支付";
        Map<String, Object> order = m("orderId", o.orderId, "pharmacyId", o.pharmacyId, "pharmacyName", ph.pharmName, "pharmacyTel", ph.pharmTel,
                "list", items, "finalAmount", o.finalAmount, "pmtAmount", o.couponCost, "couponCost", o.couponCost, "reduceCost", 0,
                "pointCost", 0, "costFreight", o.costFreight, "shipMobile", o.mobile, "shippingId", ship.get("shippingId"),
                "shipping", ship.get("shippingName"), "isPrescription", rx ? 1 : 0, "payment", o.paymentType,
                "businessHoursBegin", ph.businessHoursBegin, "businessHoursEnd", ph.businessHoursEnd, "status", o.paid ? 2 : 1,
                "orderStatusStr", state, "createtime", o.createtime, "nowDate", System.currentTimeMillis(), "memo", "", "payCloseDate", 0);
        List<Object> cfg = o.paymentType != 1 || o.paid ? null : Arrays.asList(
                m("id", 1, "paymentCfgId", 1, "customName", "支付宝", "type", 1, "sort", 1, "disable", 0),
                m("id", 2, "paymentCfgId", 2, "customName", "微信支付", "type", 2, "sort", 2, "disable", 0));
        return m("order", order, "delivery", ship, "paymentCfgList", cfg);
    }
    @SuppressWarnings("unchecked")
    private Map<String, Object> orderRow(Order o) {
        Map<String, Object> order = (Map<String, Object>) orderReply(o).get("order");
        return m("pharmacyId", o.pharmacyId, "pharmacyName", order.get("pharmacyName"), "orderId", o.orderId, "status", order.get("status"),
                "orderStatusStr", order.get("orderStatusStr"), "list", order.get("list"), "finalAmount", o.finalAmount,
                "createtime", o.createtime, "isPrescription", order.get("isPrescription"));
    }
    private Order myOrder(Req r) { Order o = order(r.s("orderId")); return o != null && o.memberId == r.acc.memberId ? o : null; }

    // ---------------------------------------------------------------- endpoints
    private void routes() {
        // accounts and login
        on(false, r -> {
            // The password field takes either the stored password or the current SMS code, and an
            // unknown mobile with a valid code is registered on the spot.
            Account a = byUser(r.s("username"));
            String pw = r.s("password");
            if (a == null && code(r.s("username"), pw)) a = register(r.s("username"));
            if (a == null) return err(1, "账号不存在");
            if (!pw.equals(a.password) && !code(a.mobile, pw)) return err(2, "密码或验证码错误");
            return accountReply(a, login(a), "", 0);
        }, "mobile/account/login.json");
        on(false, r -> {
            String mobile = r.s("mobile");
            if (!mobile.matches("1\\d{10}")) return err(1, "请输入正确的手机号");
            if (r.i("type") == 10 && byMobile(mobile) != null) return err(2, "该手机号已绑定其他账号");
            // Apart from the mobile format, only type 10 is checked. Every other type, the voice
            // route included, just prints a new six-digit code, and the sid returned is not stored
            // as a session.
            String c = String.format("%06d", rnd.nextInt(1000000));
            codes.put(mobile, c);
            System.out.println("[ShopServer] SMS code for " + mobile + ": " + c);
            return ok(m("sid", newSid()));
        }, "mobile/account/getCode.json", "mobile/account/sendCode.json", "mobile/account/getVoiceCode.json");
        on(false, r -> {
            String mobile = r.s("mobile");
            if (!code(mobile, r.s("code"))) return err(1, "验证码错误");
            Account a = byMobile(mobile) == null ? register(mobile) : byMobile(mobile);
            return accountReply(a, login(a), "", 0);
        }, "mobile/account/mobileFastLogin.json");
        on(false, r -> {
            if (r.sid != null) sessions.remove(r.sid);
            Account a = byUser(r.s("username"));
            // A logout naming a username ends every session of that member, with no password
            // needed, on top of the session in the cookie.
            if (a != null) sessions.values().removeIf(id -> id == a.memberId);
            return ok(null);
        }, "mobile/account/logout.json");
        on(false, r -> {
            String mobile = r.s("mobile");
            if (!code(mobile, r.s("code"))) return err(1, "验证码错误");
            Account a = byMobile(mobile) == null ? register(mobile) : byMobile(mobile);
            return otherLogin(a, r, login(a));
        }, "mds/api/app/apiv3_0/otherMobileLogin3_0.json");
        on(false, r -> {
            Account a = find(d.accounts, x -> !r.s("unionId").isEmpty() && r.s("unionId").equals(x.unions.get(r.s("loginType"))));
            return a == null ? err(1, "该账号未绑定手机号") : accountReply(a, login(a), r.s("loginType"), 0);
        }, "mds/api/app/apiv2_3/otherQuickLogin.json");
        // The caller's existing session id is reused rather than a new one being issued.
        on(true, r -> r.s("mobile").equals(r.acc.mobile) ? otherLogin(r.acc, r, r.sid) : err(1, "手机号与当前账号不符"),
                "mds/api/app/apiv3_0/noOtherMobileLogin3_0.json");
        on(true, r -> {
            // The third-party id goes to the account holding the given mobile when there is one,
            // or else to the caller's account, and no code is asked for.
            Account a = byMobile(r.s("mobile")) == null ? r.acc : byMobile(r.s("mobile"));
            if (r.s("unionId").isEmpty() || r.s("loginType").isEmpty()) return err(1, "缺少第三方账号信息");
            bindUnion(a, r.s("loginType"), r.s("unionId"));
            return ok(null);
        }, "mds/api/app/apiv3_0/otherBindMember3_0.json");
        on(true, r -> {
            if (!r.s("mobile").equals(r.acc.mobile)) return err(1, "手机号与当前账号不符");
            // A matching code gives success, but nothing is unbound: the account keeps its mobile
            // and its third-party ids.
            return code(r.s("mobile"), r.s("mobileCode")) ? ok(null) : err(2, "验证码错误");
        }, "mds/api/pc/apiv2_3/unbindMobile.json");
        on(true, r -> {
            String mobile = r.s("mobile");
            if (!r.s("mobileOld").equals(r.acc.mobile) || !code(r.acc.mobile, r.s("mobileCodeOld"))) return err(1, "原手机号验证失败");
            if (!mobile.matches("1\\d{10}")) return err(2, "请输入正确的手机号");
            if (byMobile(mobile) != null) return err(3, "该手机号已绑定其他账号");
            if (!code(mobile, r.s("mobileCode"))) return err(4, "验证码错误");
            r.acc.mobile = mobile;
            return ok(null);
        }, "mobile/account/editBindMobile.json");
        on(true, r -> ok(m("isBindWechat", r.acc.unions.containsKey("1") ? 1 : 0, "isBindSina", r.acc.unions.containsKey("2") ? 1 : 0,
                "isBindQQ", r.acc.unions.containsKey("3") ? 1 : 0, "userName", r.acc.name, "mobile", r.acc.mobile)),
                "mds/api/app/apiv3_0/accountSecurity.json");

        // settings
        on(true, r -> {
            if (r.s("content").isEmpty()) return err(1, "反馈内容不能为空");
            feedbacks.add(r.s("mobile") + ": " + r.s("content"));
            return ok(null);
        }, "mobile/feed/addfeed.json");
        // The download link is built from the request's Host header and the data file's path, and
        // file() serves that same path.
        on(false, r -> ok(m("version", d.version.version, "url", "http://" + r.host + "/" + d.version.path, "msg", d.version.msg)),
                "mobile/version/getNewVersion.json");
        on(true, r -> ok(details(r.acc)), "mobile/member/memberDetails.json");
        on(true, r -> {
            Details t = r.acc.details;
            if (r.p.containsKey("gender")) t.gender = r.s("gender");
            if (r.p.containsKey("weight")) t.weight = r.i("weight");
            if (r.p.containsKey("year")) { t.year = r.i("year"); t.month = r.i("month"); t.day = r.i("day"); }
            if (r.p.containsKey("userName")) {
                if (r.s("userName").isEmpty()) return err(1, "昵称不能为空");
                t.userName = r.acc.name = r.s("userName");
            }
            if (r.p.containsKey("headImg")) {
                // Each upload gets a new path from the member id and the shared counter, and the
                // decoded bytes are stored as sent. file() returns them as image/jpeg whatever
                // they contain.
                r.acc.headImg = "head/" + r.acc.memberId + "-" + (++seq) + ".jpg";
                uploads.put(r.acc.headImg, Base64.getMimeDecoder().decode(r.s("headImg")));
            }
            return ok(details(r.acc));
        }, "mobile/member/modifyUserInfo.json");
        on(true, r -> {
            // Flags that are not sent keep their stored value, or become 0 the first time. The
            // reply is the member's stored map, in the order its keys were first set.
            for (String k : new String[]{"isPromotion", "isSystem", "isOrderStatus", "isCoupon"})
                if (r.p.containsKey(k)) r.acc.push.put(k, r.i(k)); else r.acc.push.putIfAbsent(k, 0);
            return ok(r.acc.push);
        }, "mobile/member/pushSetting.json");
        on(true, r -> {
            int rows = r.i("num") > 0 ? r.i("num") : 20;
            List<Order> mine = filter(d.orders, o -> o.memberId == r.acc.memberId);
            Collections.reverse(mine);
            List<Object> list = new ArrayList<>();
            for (Order o : page(mine, r.i("page"), rows))
                list.add(m("pharmacyName", pharmacy(o.pharmacyId).pharmName, "orderId", o.orderId, "orderPrice", o.finalAmount,
                        "createOrderTime", o.createtime, "promoCode", o.promoCode, "goodsNumber", o.lines.stream().mapToInt(l -> l.num).sum(),
                        "goodsImages", o.lines.stream().map(l -> l.smallPic).collect(Collectors.toList())));
            return ok(m("appPromoCode", r.acc.appPromoCode, "listPromoGoods", list), "pagination", pagination(r.i("page"), rows, mine.size()));
        }, "mobile/member/listPromoCode.json");
        on(true, r -> {
            String c = r.s("promoCode");
            if (!c.matches("^[\\u4E00-\\u9FA5A-Za-z0-9]+$")) return err(1, "请输入正确的推广码");
            if (r.s("orderId").isEmpty()) {
                if (r.acc.appPromoCode != null) return err(2, "已提交过推广码");
                r.acc.appPromoCode = c;
                return ok(null);
            }
            Order o = myOrder(r);
            if (o == null) return err(3, "订单不存在");
            if (o.promoCode != null) return err(2, "已提交过推广码");
            o.promoCode = c;
            return ok(null);
        }, "mobile/member/savePromoCode.json");

        // pharmacies, goods, search
        on(false, r -> {
            Pharmacy ph;
            if (!r.s("pharmacyId").isEmpty()) ph = pharmacy(r.l("pharmacyId"));
            else {
                double lon = Double.parseDouble(r.s("selLongitude").isEmpty() ? "0" : r.s("selLongitude"));
                double lat = Double.parseDouble(r.s("selLatitude").isEmpty() ? "0" : r.s("selLatitude"));
                // The nearest pharmacy in the city is chosen by straight-line distance on the raw
                // coordinate numbers, not by distance on the ground. For example, differences of
                // 0.3 and 0.4 give 0.5.
                ph = filter(d.pharmacies, p -> p.cityId.equals(r.s("cityId"))).stream().min(Comparator.comparingDouble(p ->
                        Math.hypot(Double.parseDouble(p.xcode) - lon, Double.parseDouble(p.ycode) - lat))).orElse(null);
            }
            if (ph == null) return ok(m("pharmacyInfo", null, "listShipping", new JsonArray(), "activityList", null, "listCoupon", null, "categoryList", null));
            long id = ph.pharmacyId;
            return ok(m("pharmacyInfo", m("pharmacyId", id, "pharmName", ph.pharmName, "pharmShortName", ph.pharmShortName,
                    "pharmTel", ph.pharmTel, "address", ph.address, "businessHoursBegin", ph.businessHoursBegin,
                    "businessHoursEnd", ph.businessHoursEnd, "pharmacyGoodsCount", filter(d.goods, g -> g.pharmacyId == id).size(),
                    "isBusiness", ph.isBusiness), "listShipping", ph.listShipping,
                    "activityList", filter(d.activities, a -> a.pharmacyId == id),
                    "listCoupon", filter(d.coupons, c -> c.pharmacyId == 0 || c.pharmacyId == id), "categoryList", null));
        }, "mds/api/app/apiv3_0/getPharmacyById.json");
        on(false, r -> {
            long pid = r.l("pharmacyId");
            int cid = r.i("cid"), rows = rows(r, 20);
            List<Goods> all = filter(d.goods, g -> g.pharmacyId == pid && (cid <= 0 || g.cid == cid));
            List<Object> list = new ArrayList<>();
            for (Goods g : page(all, r.i("page"), rows)) list.add(goodsRow(g));
            return ok(m("goodsList", list), "pagination", pagination(r.i("page"), rows, all.size()));
        }, "mds/api/app/apiv2_4/shopGoodsListByKeyword.json");
        on(false, r -> search(r, g -> true), "mds/api/app/apiv2_4/GoodsListByKeyword.json");
        on(false, r -> {
            Coupon c = coupon(r.l("couponId"));
            return search(r, g -> c != null && (c.pharmacyId == 0 || c.pharmacyId == g.pharmacyId));
        }, "mds/api/app/apiv3_0/goodsPmtList.json");
        on(false, r -> {
            Activity a = activity(r.l("activityId"));
            return search(r, g -> a != null && a.goodsIds.contains(g.goodsId));
        }, "mds/api/app/apiv3_0/listActivityGoods.json");
        on(false, r -> {
            String k = r.s("name").toLowerCase();
            Set<String> words = new LinkedHashSet<>();
            if (!k.isEmpty()) {
                for (String w : d.hotWords) if (w.toLowerCase().contains(k)) words.add(w);
                for (Goods g : d.goods) if (g.goodsName.toLowerCase().contains(k)) words.add(g.goodsName);
            }
            return ok(m("list", new ArrayList<>(words).subList(0, Math.min(10, words.size()))));
        }, "mobile/pharmacy/autoComplete.json");
        on(false, r -> ok(d.hotWords.stream().limit(rows(r, 10)).map(w -> m("keysValue", w)).collect(Collectors.toList())),
                "mobile/goodsKeys/listXSKeys.json");
        on(false, r -> {
            Goods g = goods(r.l("goodsId"));
            if (g == null || (r.l("pharmacyId") > 0 && g.pharmacyId != r.l("pharmacyId"))) return err(1, "商品不存在");
            Pharmacy ph = pharmacy(g.pharmacyId);
            SceneGoods f = flash(g);
            Scene sc = f == null ? null : sceneOf(f);
            List<Object> info = Arrays.asList(m("name", "通用名称", "content", g.goodsName), m("name", "规格", "content", g.spec),
                    m("name", "生产厂家", "content", g.manufacturer), m("name", "批准文号", "content", g.bn));
            return ok(m("goodsId", g.goodsId, "goodsName", g.goodsName, "brief", g.brief, "spec", g.spec, "price", price(g),
                    "oldPrice", f != null ? g.price : g.oldPrice > 0 ? g.oldPrice : g.price, "store", g.store,
                    "restriction", limit(g) > 0 ? limit(g) : -1, "smallPic", String.join(",", g.pics), "bigPic", String.join(",", g.pics),
                    "imageTexts", g.textPics.stream().map(this::img).collect(Collectors.joining(",")), "bn", g.bn, "barcode", g.barcode,
                    "isPrescribed", g.isPrescribed, "isPrescription", g.isPrescription, "isEphedrine", g.isEphedrine,
                    "isNewDrugs", g.isNewDrugs, "isGift", 0, "marketable", 1, "isGoodConsult", 0, "isPurchase", f != null ? 1 : 0,
                    "purchaseId", sc == null ? 0 : sc.sceneId, "purchase_begin_time", sc == null ? "" : sceneBegin(sc),
                    "purchase_end_time", sc == null ? "" : sceneEnd(sc), "nowdate", now(),
                    "collect", r.acc != null && r.acc.favourites.contains(g.goodsId) ? 1 : 0, "asscount", g.comments.size(),
                    "purchaseMaxNum", Math.max(limit(g), 0), "info", info,
                    "pharmacy", m("pharmacyId", ph.pharmacyId, "pharmName", ph.pharmName, "pharmShortName", ph.pharmShortName,
                            "isBusiness", ph.isBusiness, "listPharmService", ph.listPharmService),
                    "comments", g.comments, "listShipping", ph.listShipping));
        }, "mds/api/app/apiv3_0/goodsBaseInfo.json");
        on(false, r -> {
            Goods g = goods(r.l("goodsId"));
            if (g == null) return err(1, "商品不存在");
            SceneGoods f = flash(g);
            Scene sc = f == null ? null : sceneOf(f);
            Map<Integer, List<Object>> byType = new LinkedHashMap<>();
            for (Activity a : activitiesOf(g)) byType.computeIfAbsent(a.activityType, k -> new ArrayList<>()).add(m("activityId", a.activityId,
                    "activityName", a.activityName, "listGift", Collections.singletonList(m("condition", "", "gift", a.listGift)), "listCondition", new JsonArray()));
            List<Object> pmt = new ArrayList<>(), coupons = new ArrayList<>();
            byType.forEach((t, l) -> pmt.add(m("activityType", t, "listActivity", l)));
            for (Coupon c : d.coupons) if (c.pharmacyId == 0 || c.pharmacyId == g.pharmacyId)
                coupons.add(m("couponId", c.couponId, "couponName", c.couponName, "couponUnit", c.couponUnit, "couponNum", c.couponNum,
                        "couponDesc", c.requirement > 0 ? "满" + fmt(c.requirement) + "元可用" : "无门槛", "type", 0,
                        "isGet", r.acc != null && find(r.acc.coupons, h -> h.couponId == c.couponId) != null ? 1 : 0));
            return ok(m("listPmtGoods", pmt, "listPmtCoupon", Collections.singletonList(m("operateStatus", 0, "coupons", coupons)),
                    "buyingPrice", price(g), "nowdate", now(), "price", g.price, "store", g.store, "purchaseId", sc == null ? 0 : sc.sceneId,
                    "purchase_begin_time", sc == null ? "" : sceneBegin(sc), "purchase_end_time", sc == null ? "" : sceneEnd(sc)));
        }, "mds/api/app/apiv3_0/goodsInfoForPromotion.json");
        on(false, r -> ok(d.cityGeoFences), "mds/api/app/apiv3_0/getGeoFenceList.json");
        on(false, r -> ok(filter(d.packages, p -> (r.s("pharmacyId").isEmpty() || p.pharmacyId == r.l("pharmacyId"))
                && (r.s("classId").isEmpty() || p.packCid.equals(r.s("classId"))) && p.items.stream().anyMatch(i -> i.goodsId == r.l("goodsId")))
                .stream().map(this::packReply).collect(Collectors.toList())), "mds/api/app/apiv3_0/findPackInfoByGoodsId.json");
        on(false, r -> {
            Map<String, Object> classes = new LinkedHashMap<>();
            for (Pack p : d.packages) if ((r.l("pharmacyId") <= 0 || p.pharmacyId == r.l("pharmacyId")) && p.items.stream().anyMatch(i -> i.goodsId == r.l("goodsId")))
                classes.putIfAbsent(p.packCid, m("packCid", p.packCid, "packCname", p.packCname));
            return ok(new ArrayList<>(classes.values()));
        }, "mds/api/app/apiv2_4/findGoodsPackClassifyByGoodsId.json");
        on(true, r -> {
            if (goods(r.l("goodsId")) == null) return err(1, "商品不存在");
            r.acc.favourites.add(r.l("goodsId"));
            return ok(null);
        }, "mobile/memberCollection/addGoods.json");
        // goodsIds is read as a single number, so a list such as 1,2 parses to 0 and removes
        // nothing.
        on(true, r -> { r.acc.favourites.remove(r.l("goodsIds")); return ok(null); }, "mobile/memberCollection/deleteGoods.json");
        on(true, r -> {
            Coupon c = coupon(r.l("couponId"));
            if (c == null) return err(1, "优惠券不存在");
            if (find(r.acc.coupons, h -> h.couponId == c.couponId) != null) return err(2, "您已领取过该优惠券");
            Held h = new Held();
            h.couponId = c.couponId;
            h.memcCode = "MC" + (++seq);
            r.acc.coupons.add(h);
            return m("status", 0, "msg", "领取成功", "data", null);
        }, "mobile/memberCoupon/getMemberCouponByCouponId.json");

        // flash sales
        on(false, r -> ok(d.flashSales.stream().map(s -> m("sceneName", s.sceneName, "imgPath", s.imgPath, "purchaseBeginTime", sceneBegin(s),
                "purchaseEndTime", sceneEnd(s), "nowdate", now(), "sceneId", s.sceneId,
                "store", s.goods.stream().mapToInt(sg -> goods(sg.goodsId).store).sum())).collect(Collectors.toList())),
                "mds/api/app/apiv2_3/listActivity.json");
        on(false, r -> {
            Scene s = r.l("sceneId") > 0 ? find(d.flashSales, x -> x.sceneId == r.l("sceneId")) : d.flashSales.get(0);
            int rows = rows(r, 20);
            List<SceneGoods> all = s == null ? new ArrayList<>() : s.goods;
            List<Object> list = new ArrayList<>();
            for (SceneGoods sg : page(all, r.i("page"), rows)) {
                Goods g = goods(sg.goodsId);
                Pharmacy ph = pharmacy(g.pharmacyId);
                list.add(m("goodsId", g.goodsId, "goodsName", g.goodsName, "smallPic", pic(g), "spec", g.spec, "brief", g.brief,
                        "manufacturer", g.manufacturer, "identification", g.bn, "price", fmt(g.price), "buyingPrice", fmt(sg.buyingPrice),
                        "store", g.store, "buyCount", g.sold, "startLevel", 0, "recommend", 0, "top", 0, "topTime", "", "Distance", "",
                        "pharmacyId", g.pharmacyId, "pharmName", ph.pharmName, "pharmShortName", ph.pharmShortName, "labelName", "限时抢购",
                        "sumStore", g.store, "sumFreebieStore", 0, "virStore", g.store + g.sold,
                        "isWarn", r.acc != null && r.acc.reminders.contains(g.goodsId) ? 1 : 0));
            }
            return ok(list, "pagination", pagination(r.i("page"), rows, all.size()));
        }, "mds/api/app/apiv2_4/listGoods.json");
        on(true, r -> {
            if (goods(r.l("goodsId")) == null) return err(1, "商品不存在");
            if ("1".equals(r.s("isWarn"))) r.acc.reminders.add(r.l("goodsId")); else r.acc.reminders.remove(r.l("goodsId"));
            return m("status", 0, "msg", "1".equals(r.s("isWarn")) ? "已设置提醒" : "已取消提醒", "data", null);
        }, "mds/api/app/apiv2_4/promotionGoodsRemaind.json");

        // cart
        on(false, r -> m("status", 0, "msg", "", "data", null, "sum", r.acc == null ? 0 : lines(r.acc).stream().mapToInt(c -> c.productNum).sum()),
                "cart/sumProduct.json");
        on(true, r -> cart(r.acc), "mds/api/app/apiv3_0/getCart3_0.json");
        on(true, r -> {
            JsonElement e = G.fromJson(r.s("cartJson"), JsonElement.class);
            JsonArray entries = e == null ? new JsonArray() : e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
            if (e != null && e.isJsonObject()) entries.add(e);
            Map<Goods, Integer> want = new LinkedHashMap<>();
            for (JsonElement en : entries) for (JsonElement it : en.getAsJsonObject().getAsJsonArray("listCart")) {
                Goods g = goods(it.getAsJsonObject().get("productId").getAsLong());
                if (g == null || g.pharmacyId != en.getAsJsonObject().get("pharmacyId").getAsLong()) return err(1, "商品不存在");
                CartLine c = find(lines(r.acc), x -> x.goodsId == g.goodsId);
                want.put(g, want.getOrDefault(g, c == null ? 0 : c.productNum) + it.getAsJsonObject().get("productNum").getAsInt());
            }
            if (want.isEmpty()) return err(1, "请选择商品");
            for (Map.Entry<Goods, Integer> w : want.entrySet()) {
                Map<String, Object> bad = checkQty(w.getKey(), w.getValue());
                if (bad != null) return bad;
            }
            for (Map.Entry<Goods, Integer> w : want.entrySet()) {
                Goods g = w.getKey();
                CartLine c = find(lines(r.acc), x -> x.goodsId == g.goodsId);
                if (c == null) {
                    c = new CartLine();
                    c.cartId = ++seq; c.memberId = r.acc.memberId; c.pharmacyId = g.pharmacyId; c.goodsId = g.goodsId;
                    List<Activity> acts = activitiesOf(g);
                    c.activityId = acts.isEmpty() ? 0 : acts.get(0).activityId;
                    d.carts.add(c);
                }
                c.productNum = w.getValue();
            }
            return ok(null);
        }, "mds/api/app/apiv2_4/addProductToCart2_7_4.json");
        on(true, r -> {
            CartLine c = find(lines(r.acc), x -> x.cartId == r.l("cartId"));
            if (c == null) return err(1, "购物车中没有该商品");
            int n = r.i("productNum");
            if (n <= 0) d.carts.remove(c);
            else {
                Map<String, Object> bad = checkQty(goods(c.goodsId), n);
                if (bad != null) return bad;
                c.productNum = n;
            }
            return cart(r.acc);
        }, "mds/api/app/apiv3_0/updateProductToCart3_0.json");
        on(true, r -> {
            List<Long> ids = ids(r.s("cartIds"));
            for (CartLine c : lines(r.acc)) if (ids.contains(c.cartId)) c.isSelected = r.i("isSelected") == 1 ? 1 : 0;
            return cart(r.acc);
        }, "mds/api/app/apiv3_0/updateCartSelected3_0.json");
        on(true, r -> {
            List<Long> ids = ids(r.s("cartIds"));
            d.carts.removeIf(c -> c.memberId == r.acc.memberId && ids.contains(c.cartId));
            return cart(r.acc);
        }, "mds/api/app/apiv3_0/batchDeleteCarts3_0.json");
        on(true, r -> {
            List<Object> list = new ArrayList<>();
            for (Long id : ids(r.s("activityIds"))) {
                Activity a = activity(id);
                if (a != null && (r.l("pharmacyId") <= 0 || a.pharmacyId == r.l("pharmacyId")))
                    list.add(m("activityId", a.activityId, "activityType", a.activityType, "activityName", a.activityName, "listGift", a.listGift));
            }
            return ok(list);
        }, "mds/api/app/apiv3_0/getActivityInfo.json");
        on(true, r -> {
            CartLine c = find(lines(r.acc), x -> x.cartId == r.l("cartId"));
            if (c == null) return err(1, "购物车中没有该商品");
            long act = r.l("activityId");
            if (act != 0 && activitiesOf(goods(c.goodsId)).stream().noneMatch(a -> a.activityId == act)) return err(2, "该商品不参加此活动");
            c.activityId = act;
            return cart(r.acc);
        }, "mds/api/app/apiv3_0/updateCartActivity3_0.json");

        // checkout, orders, payment
        on(true, r -> {
            Order o = new Order();
            Object bad = orderLines(r.s("cartJson"), o);
            if (bad != null) return bad;
            Pharmacy ph = pharmacy(o.pharmacyId);
            List<Object> items = new ArrayList<>(), canUse = new ArrayList<>(), usable = new ArrayList<>(), unusable = new ArrayList<>();
            for (OrderLine l : o.lines) {
                Goods g = goods(l.goodsId);
                items.add(m("goodsId", l.goodsId, "name", l.goodsName, "spec", l.spec, "thumbnailPic", l.smallPic, "price", l.price,
                        "productNum", l.num, "averageSubAmount", 0, "isPrescribed", g.isPrescribed, "isGift", 0));
                canUse.add(m("productNum", l.num, "price", l.price, "averageSubAmount", 0));
            }
            for (Held h : heldCoupons(r.acc, o.pharmacyId)) {
                Coupon c = coupon(h.couponId);
                (o.goodsAmount >= c.requirement ? usable : unusable).add(m("couponId", c.couponId, "couponName", c.couponName,
                        "couponUnit", c.couponUnit, "couponNum", c.couponNum, "couponNumCost", c.couponNumCost,
                        "couponNumCostMost", c.couponNumCostMost, "memcCode", h.memcCode, "listCartCanUse", canUse));
            }
            List<Object> coupons = new ArrayList<>();
            if (!usable.isEmpty()) coupons.add(m("type", 0, "coupons", usable));
            if (!unusable.isEmpty()) coupons.add(m("type", 1, "coupons", unusable));
            JsonArray ships = new JsonArray();
            for (JsonElement s : ph.listShipping) { JsonObject c = s.getAsJsonObject().deepCopy(); c.addProperty("isShipping", ph.isBusiness); ships.add(c); }
            // The payment choices, the zero totals and the null default address are fixed values
            // here; only the prompt depends on the pharmacy's isBusiness.
            return ok(m("pharmacy", m("pharmacyId", ph.pharmacyId, "pharmName", ph.pharmName, "businessHoursBegin", ph.businessHoursBegin,
                    "businessHoursEnd", ph.businessHoursEnd), "shipping", ships, "defaultAddress", null, "listCart", items,
                    "payment", Arrays.asList(m("id", "0"), m("id", "1")), "coupon", coupons, "totalSubAmount", 0, "offline", 0,
                    "isGoodConsult", 0, "totalPoint", 0, "isTake", 0, "prompt", ph.isBusiness == 1 ? "" : "药店暂停营业，订单将在营业后处理"));
        }, "mds/api/app/apiv3_0/prepareCart3_0.json");
        on(true, r -> {
            Order o = new Order();
            Object bad = orderLines(r.s("cartStr"), o);
            if (bad != null) return bad;
            Held held = null;
            if (!r.s("memcCode").isEmpty()) {
                held = find(heldCoupons(r.acc, o.pharmacyId), h -> h.memcCode.equals(r.s("memcCode")));
                if (held == null || o.goodsAmount < coupon(held.couponId).requirement) return err(4, "优惠券不可用");
                o.couponCost = couponCost(coupon(held.couponId), o.goodsAmount);
            }
            JsonObject ship = shipping(pharmacy(o.pharmacyId));
            // The fee and the free-shipping threshold always come from the pharmacy's first
            // shipping entry, and any shipping the client picked is not read. For example, with
            // shippingPrice 5 and requirement 30, goods of 29.9 pay 5 and goods of 30 pay 0; with
            // no entry the fee is 0.
            double fee = ship.has("shippingPrice") ? ship.get("shippingPrice").getAsDouble() : 0, free = ship.has("requirement") ? ship.get("requirement").getAsDouble() : 0;
            o.costFreight = free > 0 && o.goodsAmount >= free ? 0 : fee;
            // The coupon can bring goods down to 0 but not below, and freight is still added. For
            // example, goods of 20 with a 元 coupon of 25 cost min(25, 20) = 20 off, leaving 0 plus
            // freight.
            o.finalAmount = round2(Math.max(0, o.goodsAmount - o.couponCost) + o.costFreight);
            o.orderId = new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++seq);
            o.createtime = now();
            o.memberId = r.acc.memberId;
            o.mobile = r.s("mobile");
            o.memcCode = r.s("memcCode");
            o.paymentType = r.i("paymentType");
            if (held != null) held.used = true;
            for (OrderLine l : o.lines) {
                Goods g = goods(l.goodsId);
                // Stock and sales change when the order is placed, not when it is paid, and no
                // route gives them back.
                g.store -= l.num;
                g.sold += l.num;
                d.carts.removeIf(c -> c.memberId == o.memberId && c.goodsId == l.goodsId);
            }
            d.orders.add(o);
            return ok(orderReply(o));
        }, "mds/api/app/apiv3_0/submitOrder3_0.json");
        on(false, r -> {
            Order o = order(r.s("orderId"));
            int cfg = r.i("paymentCfgId");
            if (o == null) return err(1, "订单不存在");
            if (o.paid) return err(2, "订单已支付");
            if (cfg != 1 && cfg != 2) return err(3, "不支持的支付方式");
            o.paymentCfgId = cfg;
            // qr_code is a made-up shoppay URI that carries only the order id and the amount, with
            // fmt dropping trailing zeros, so 12.50 is written as 12.5.
            return m("status", 0, "msg", "", "data", null, "orderId", o.orderId,
                    "qr_code", "shoppay://" + (cfg == 2 ? "wechat" : "alipay") + "/" + o.orderId + "?amount=" + fmt(o.finalAmount));
        }, "mobile/payments/getQRCode.json");
        on(false, r -> {
            Order o = order(r.s("orderId"));
            if (o == null) return err(1, "订单不存在");
            return o.paid ? m("status", 0, "msg", "支付成功", "data", null) : err(2, "未支付");
        }, "mobile/payments/getPayResult.json");
        on(true, r -> {
            Order o = myOrder(r);
            if (o == null) return err(1, "订单不存在");
            if (o.paid) return err(2, "订单已支付");
            o.paymentType = 0;
            return ok(null);
        }, "mds/api/app/apiv2_4/changeOrderAPP2_8.json");
        on(true, r -> { Order o = myOrder(r); return o == null ? err(1, "订单不存在") : ok(orderReply(o)); },
                "mobile/payments/saveOrderPayment.json");
        on(true, r -> {
            int rows = rows(r, 10);
            List<Order> mine = filter(d.orders, o -> o.memberId == r.acc.memberId);
            Collections.reverse(mine);
            return ok(page(mine, r.i("page"), rows).stream().map(this::orderRow).collect(Collectors.toList()),
                    "pagination", pagination(r.i("page"), rows, mine.size()));
        }, "mds/api/app/apiv3_0/ucenterOrderList3_0.json");

        // tracker and logistics platform (JSON bodies)
        on(false, r -> { trackerPosts.add(r.body); return ok(null); }, "logs/pt");
        on(false, r -> {
            JsonObject b = G.fromJson(r.body, JsonObject.class);
            // Staff passwords are compared as plain text from the JSON body, and both path
            // prefixes share this one handler.
            Staff s = find(d.staff, x -> b != null && b.has("username") && x.username.equals(b.get("username").getAsString())
                    && b.has("password") && x.password.equals(b.get("password").getAsString()));
            if (s == null) return m("responseHeader", m("respCode", 1, "respMessage", "用户名或密码错误"));
            String sid = newSid();
            staffSessions.add(sid);
            return m("responseHeader", m("respCode", 0, "respMessage", "登录成功"), "sessionId", sid);
        }, "mdsl-web/login", "jzt-mdsl-web/login");
        on(false, r -> {
            JsonObject b = G.fromJson(r.body, JsonObject.class);
            if (b == null || !b.has("sessionId") || b.get("sessionId").isJsonNull() || !staffSessions.contains(b.get("sessionId").getAsString()))
                return m("responseHeader", m("respCode", 980903, "respMessage", "会话已失效，请重新登录"));
            String k = b.has("keyword") && !b.get("keyword").isJsonNull() ? b.get("keyword").getAsString().trim() : "";
            List<Object> list = new ArrayList<>();
            // The keyword is searched in one string made by joining name, short name, address,
            // city, division and id, so a match can span two fields. An empty keyword matches
            // every pharmacy.
            for (Pharmacy p : d.pharmacies)
                if ((p.pharmName + p.pharmShortName + p.address + p.city + p.division + p.pharmacyId).contains(k))
                    list.add(m("pharmCode", "" + p.pharmacyId, "pharmName", p.pharmName, "shortName", p.pharmShortName, "catName", p.catName,
                            "pharmTel", p.pharmTel, "pharmMan", p.pharmMan, "pharmProvince", p.province, "pharmCity", p.city,
                            "pharmDivision", p.division, "pharmAddr", p.address, "xcode", p.xcode, "ycode", p.ycode,
                            "businessHoursBegin", p.businessHoursBegin, "businessHoursEnd", p.businessHoursEnd, "pharmCityId", p.cityId));
            return m("responseHeader", m("respCode", 0, "respMessage", "查询成功"), "pharmList", list);
        }, "mdsl-web/queryPharmacy", "jzt-mdsl-web/queryPharmacy");
    }
}
