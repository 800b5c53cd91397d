/*
 * State of the backend replacement (the app's own backend can't be had): seeded from
 * /server/data.json, kept in memory, changed by the endpoints. Callers hold its monitor.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("unchecked")
final class Store {

    final String base;
    final int pageSize;
    final Map<String, Object> app;
    final Map<String, Object> design;
    final List<Map<String, Object>> users;
    final List<Map<String, Object>> goods;
    final List<Map<String, Object>> categories;
    final List<Map<String, Object>> channels;
    final List<Object> hotKeywords;
    final List<Object> brandCates;
    final List<Map<String, Object>> brands;
    final List<Map<String, Object>> materialCates;
    final List<Map<String, Object>> materials;
    final List<Map<String, Object>> orders;
    final List<Map<String, Object>> balanceLogs;
    final List<Map<String, Object>> withdrawals;
    final List<Map<String, Object>> creditLogs;
    final List<Map<String, Object>> messages;
    /** Made at run time. */
    final List<Map<String, Object>> collections = new ArrayList<>();
    final List<Map<String, Object>> logs = new ArrayList<>();
    final List<Map<String, Object>> payOrders = new ArrayList<>();
    final Map<String, String> pushSigns = new HashMap<>();
    final Map<String, List<String>> signDays = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> lastSmsByPhone = new HashMap<>();
    final Map<String, String> smsByPhoneType = new HashMap<>();
    final Map<String, String> wxAccessTokens = new HashMap<>();
    /** Uploaded images (avatars sent as data URIs), served under img/up/NAME. */
    final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    private Store(String base, Map<String, Object> d) {
        this.base = base;
        pageSize = ((Number) d.get("pageSize")).intValue();
        app = (Map<String, Object>) d.get("app");
        design = (Map<String, Object>) d.get("design");
        users = list(d, "users");
        goods = list(d, "goods");
        categories = list(d, "categories");
        channels = list(d, "channels");
        hotKeywords = (List<Object>) d.get("hotKeywords");
        brandCates = (List<Object>) d.get("brandCates");
        brands = list(d, "brands");
        materialCates = list(d, "materialCates");
        materials = list(d, "materials");
        orders = list(d, "orders");
        balanceLogs = list(d, "balanceLogs");
        withdrawals = list(d, "withdrawals");
        creditLogs = list(d, "creditLogs");
        messages = list(d, "messages");
        // relative seed times ("days_ago", "hour") become epoch seconds counted from today
        for (List<Map<String, Object>> l : java.util.Arrays.asList(orders, balanceLogs, withdrawals,
                creditLogs, messages, materials)) {
            for (Map<String, Object> row : l) {
                int days = num(row.get("days_ago")).intValue();
                int hour = row.get("hour") == null ? 10 : num(row.get("hour")).intValue();
                long t = dayStart(-days) + hour * 3600L + (nextId++ % 50) * 60L;
                // nothing seeded lies in the future
                row.put("ts", Math.min(t, now() - 60L * (nextId % 50 + 1)));
                row.remove("days_ago");
            }
        }
        for (Map<String, Object> u : users) {
            u.put("ts", dayStart(-num(u.remove("created_days_ago")).intValue()) + 9 * 3600L);
            u.put("uid", String.valueOf(u.get("uid")));
            u.put("parent", String.valueOf(u.get("parent")));
        }
        for (Map<String, Object> o : orders) {
            o.put("uid", String.valueOf(o.get("uid")));
        }
        for (List<Map<String, Object>> l : java.util.Arrays.asList(balanceLogs, withdrawals, creditLogs, messages)) {
            for (Map<String, Object> row : l) {
                row.put("uid", String.valueOf(row.get("uid")));
            }
        }
        for (Map<String, Object> w : withdrawals) {
            w.put("id", nextId++);
        }
        seedCollections((Map<String, Object>) d.get("favourites"), FAVOURITE);
        seedCollections((Map<String, Object>) d.get("footprints"), FOOTPRINT);
    }

    /** uid -> [origin_id...], newest first. */
    private void seedCollections(Map<String, Object> byUser, String kind) {
        if (byUser == null) {
            return;
        }
        for (Map.Entry<String, Object> e : byUser.entrySet()) {
            Map<String, Object> u = userByUid(e.getKey());
            List<Object> ids = (List<Object>) e.getValue();
            for (int i = ids.size() - 1; u != null && i >= 0; i--) {
                Map<String, Object> g = goodsById(str(ids.get(i)));
                if (g != null) {
                    addCollection(u, goodsView(g, u), kind).put("ts", now() - 3600L * (i + 1));
                }
            }
        }
    }

    static Store load(String base) {
        InputStream in = Store.class.getResourceAsStream("/server/data.json");
        if (in == null) {
            throw new IllegalStateException("/server/data.json is not on the classpath");
        }
        try {
            JsonElement root = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
            String host = base.substring(base.indexOf("://") + 3);
            return new Store(base, (Map<String, Object>) toJava(root, base, host));
        } finally {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** JSON -> LinkedHashMap / ArrayList / Long / Double / String, with {base} and {host} filled in. */
    static Object toJava(JsonElement e, String base, String host) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> en : ((JsonObject) e).entrySet()) {
                m.put(en.getKey(), toJava(en.getValue(), base, host));
            }
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : (JsonArray) e) {
                l.add(toJava(x, base, host));
            }
            return l;
        }
        JsonPrimitive p = (JsonPrimitive) e;
        if (p.isNumber()) {
            String s = p.getAsString();
            if (s.contains(".") || s.contains("e") || s.contains("E")) {
                return p.getAsDouble();
            }
            return p.getAsLong();
        }
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        return p.getAsString().replace("{base}", base).replace("{host}", host);
    }

    private static List<Map<String, Object>> list(Map<String, Object> d, String key) {
        Object o = d.get(key);
        return o == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) (List<?>) o;
    }

    // ---------------------------------------------------------------- small helpers

    static Number num(Object o) {
        if (o instanceof Number) {
            return (Number) o;
        }
        try {
            return Double.valueOf(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double dbl(Object o) {
        return num(o).doubleValue();
    }

    static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    /** Money as text with two decimals, e.g. "356.80". */
    static String money(double v) {
        return String.format(Locale.US, "%.2f", round2(v));
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    Map<String, Object> appMap(String key) {
        return (Map<String, Object>) app.get(key);
    }

    int newId() {
        return nextId++;
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    /** A page (1-based) of a list, using the one page size. */
    <T> List<T> page(List<T> all, int page) {
        int from = (Math.max(1, page) - 1) * pageSize;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    // ---------------------------------------------------------------- time

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    /** Epoch seconds of local midnight, offset by whole days from today. */
    static long dayStart(int offsetDays) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, offsetDays);
        return c.getTimeInMillis() / 1000L;
    }

    /** Epoch seconds of the first day of a month, offset from this month. */
    static long monthStart(int offsetMonths) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.MONTH, offsetMonths);
        return c.getTimeInMillis() / 1000L;
    }

    static String fmt(long ts, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ts * 1000L));
    }

    static String fmt(Object ts) {
        return fmt(num(ts).longValue(), "yyyy-MM-dd HH:mm:ss");
    }

    static long ts(Map<String, Object> row) {
        return num(row.get("ts")).longValue();
    }

    /** [from, to) in epoch seconds for today / yesterday / week / month / lastmonth; null = all time. */
    static long[] window(String name) {
        String n = name == null ? "" : name.trim().toLowerCase(Locale.US);
        switch (n) {
            case "today":
                return new long[]{dayStart(0), dayStart(1)};
            case "yesterday":
                return new long[]{dayStart(-1), dayStart(0)};
            case "week":
                return new long[]{dayStart(-6), dayStart(1)};
            case "month":
                return new long[]{monthStart(0), monthStart(1)};
            case "lastmonth":
            case "last_month":
                return new long[]{monthStart(-1), monthStart(0)};
            default:
                return null;
        }
    }

    static boolean in(long[] w, long t) {
        return w == null || (t >= w[0] && t < w[1]);
    }

    // ---------------------------------------------------------------- users, tokens, sms

    Map<String, Object> userByMobile(String mobile) {
        for (Map<String, Object> u : users) {
            if (str(u.get("mobile")).equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    Map<String, Object> userByUid(String uid) {
        for (Map<String, Object> u : users) {
            if (str(u.get("uid")).equals(uid)) {
                return u;
            }
        }
        return null;
    }

    Map<String, Object> userByInvite(String code) {
        for (Map<String, Object> u : users) {
            if (str(u.get("invite_code")).equalsIgnoreCase(code)) {
                return u;
            }
        }
        return null;
    }

    Map<String, Object> userByOpenid(String openid) {
        for (Map<String, Object> u : users) {
            if (!openid.isEmpty() && openid.equals(str(u.get("wechat_openid")))) {
                return u;
            }
        }
        return null;
    }

    Map<String, Object> userByToken(String token) {
        String uid = tokens.get(token);
        return uid == null ? null : userByUid(uid);
    }

    String issueToken(Map<String, Object> u) {
        String t = randomHex(16);
        tokens.put(t, str(u.get("uid")));
        return t;
    }

    /** Team members one level below this user. */
    List<Map<String, Object>> fans(String uid) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> u : users) {
            if (uid.equals(str(u.get("parent")))) {
                r.add(u);
            }
        }
        return r;
    }

    String lastSms(String phone) {
        return lastSmsByPhone.get(phone);
    }

    String issueSms(String phone, String type) {
        String code = randomDigits(6);
        lastSmsByPhone.put(phone, code);
        smsByPhoneType.put(phone + "|" + type, code);
        return code;
    }

    /** Checks (and uses up) the SMS code issued to this phone for one of these types. */
    void checkSms(String phone, String code, String... types) {
        if (code == null || code.trim().isEmpty()) {
            throw new AppServer.ApiError(201, "请输入验证码");
        }
        for (String type : types) {
            String issued = smsByPhoneType.get(phone + "|" + type);
            if (issued != null && issued.equals(code.trim())) {
                smsByPhoneType.remove(phone + "|" + type);
                return;
            }
        }
        throw new AppServer.ApiError(201, "验证码错误或已过期");
    }

    static boolean isMobile(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    double levelRate(Map<String, Object> user) {
        Map<String, Object> levels = appMap("levels");
        String lv = user == null ? "普通会员" : str(user.get("lv"));
        Object r = levels.get(lv);
        return r == null ? dbl(levels.get("普通会员")) : dbl(r);
    }

    /** The user map the app stores as USERINFO (ids as strings, money as two-decimal text). */
    Map<String, Object> userView(Map<String, Object> u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", str(u.get("uid")));
        m.put("mobile", u.get("mobile"));
        m.put("nickname", u.get("nickname"));
        m.put("realname", u.get("realname"));
        m.put("avatar", u.get("avatar"));
        m.put("invite_code", u.get("invite_code"));
        m.put("lv", u.get("lv"));
        m.put("lv_logo", u.get("lv_logo"));
        m.put("wx_number", u.get("wx_number"));
        m.put("wechat_openid", u.get("wechat_openid"));
        m.put("withdraw_to", u.get("alipay"));
        m.put("person_signature", str(u.get("person_signature")));
        m.put("service_qrcode", str(u.get("service_qrcode")));
        m.put("credit1", num(u.get("credit1")).longValue());
        m.put("credit3", money(dbl(u.get("credit3"))));
        m.put("laxin_balance", money(dbl(u.get("laxin_balance"))));
        m.put("withdraw_mode", appMap("withdraw").get("withdraw_mode"));
        Map<String, Object> parent = userByUid(str(u.get("parent")));
        m.put("superior", parent == null ? "" : parent.get("nickname"));
        m.put("created_at", num(u.get("ts")).longValue());
        m.putAll(incomeStats(u));
        return m;
    }

    // ---------------------------------------------------------------- income

    static final int ST_PAID = 0;
    static final int ST_SETTLED = 1;
    static final int ST_INVALID = 2;

    static String statusText(int st) {
        return st == ST_SETTLED ? "已结算" : st == ST_PAID ? "已付款" : "已失效";
    }

    /** The commission an order earns this user: its own rebate, or the team share of a fan's. */
    double earning(Map<String, Object> user, Map<String, Object> order) {
        String uid = str(user.get("uid"));
        if (uid.equals(str(order.get("uid")))) {
            return dbl(order.get("rebate"));
        }
        Map<String, Object> buyer = userByUid(str(order.get("uid")));
        if (buyer != null && uid.equals(str(buyer.get("parent")))) {
            return dbl(order.get("rebate")) * dbl(app.get("teamRate"));
        }
        return 0;
    }

    /** Orders of the user (self) or of the user's direct fans (team). */
    List<Map<String, Object>> ordersOf(Map<String, Object> user, boolean team) {
        String uid = str(user.get("uid"));
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> o : orders) {
            Map<String, Object> buyer = userByUid(str(o.get("uid")));
            boolean mine = uid.equals(str(o.get("uid")));
            boolean fan = buyer != null && uid.equals(str(buyer.get("parent")));
            if (team ? fan : mine) {
                r.add(o);
            }
        }
        r.sort(Comparator.comparingLong(Store::ts).reversed());
        return r;
    }

    double sumEarning(Map<String, Object> user, long[] w, boolean settledOnly, Boolean team) {
        double s = 0;
        for (int k = 0; k < 2; k++) {
            boolean isTeam = k == 1;
            if (team != null && team != isTeam) {
                continue;
            }
            for (Map<String, Object> o : ordersOf(user, isTeam)) {
                int st = num(o.get("status")).intValue();
                if (st == ST_INVALID || (settledOnly && st != ST_SETTLED) || !in(w, ts(o))) {
                    continue;
                }
                s += earning(user, o);
            }
        }
        return round2(s);
    }

    double withdrawn(Map<String, Object> user, boolean doneOnly) {
        double s = 0;
        for (Map<String, Object> w : withdrawals) {
            if (str(user.get("uid")).equals(str(w.get("uid")))) {
                String st = str(w.get("status"));
                if (doneOnly ? "2".equals(st) : "1".equals(st)) {
                    s += dbl(w.get("amount"));
                }
            }
        }
        return round2(s);
    }

    /** The figures the profit views and total-income show, computed from the orders. */
    Map<String, Object> incomeStats(Map<String, Object> u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("today_payment_share", money(sumEarning(u, window("today"), false, null)));
        m.put("yesterday_share", money(sumEarning(u, window("yesterday"), false, null)));
        m.put("thismonth_payment", money(sumEarning(u, window("month"), false, null)));
        m.put("last_month_payment", money(sumEarning(u, window("lastmonth"), false, null)));
        m.put("this_month_settlement", money(sumEarning(u, window("month"), true, null)));
        m.put("last_month_Settlement", money(sumEarning(u, window("lastmonth"), true, null)));
        m.put("sum_price", money(sumEarning(u, null, true, null)));
        m.put("unliquidated", money(sumEarning(u, null, false, null) - sumEarning(u, null, true, null)));
        m.put("withdraw", money(withdrawn(u, true)));
        return m;
    }

    // ---------------------------------------------------------------- goods

    Map<String, Object> goodsById(String id) {
        for (Map<String, Object> g : goods) {
            if (str(g.get("origin_id")).equals(id)) {
                return g;
            }
        }
        return null;
    }

    Map<String, Object> goodsOrFail(String id) {
        Map<String, Object> g = goodsById(id);
        if (g == null) {
            throw new AppServer.ApiError(201, "商品不存在或已下架");
        }
        return g;
    }

    /** The goods object as the app reads it, with the commission of this user's level. */
    Map<String, Object> goodsView(Map<String, Object> g, Map<String, Object> user) {
        Map<String, Object> m = new LinkedHashMap<>(g);
        m.remove("miaosha");
        m.remove("zixuan");
        String id = str(g.get("origin_id"));
        m.put("coupon_start_at", fmt(dayStart(num(m.remove("coupon_start_days")).intValue()), "yyyy-MM-dd"));
        m.put("coupon_end_at", fmt(dayStart(num(m.remove("coupon_end_days")).intValue()), "yyyy-MM-dd"));
        double rate = levelRate(user);
        m.put("level_commission_money", round2(dbl(g.get("commission_money")) * rate));
        m.put("level_name", user == null ? "普通会员" : str(user.get("lv")));
        m.put("good_image", g.get("thumb"));
        m.put("item_url", base + "/item/" + id);
        m.put("coupon_url", base + "/buy/" + id);
        Map<String, Object> extras = new LinkedHashMap<>();
        extras.put("coupon_url", base + "/buy/" + id);
        m.put("extras", extras);
        String pwd = Long.toString(Long.parseLong(id) * 7919L, 36).toUpperCase(Locale.US);
        m.put("tbk_pwd", "￥" + pwd + "￥");
        m.put("tbk_simple_pwd", pwd);
        m.put("product_id", id);
        if (num(g.get("type")).intValue() == 41) {
            // the Suning detail screen reads its prices as two-decimal text, as the other money fields are sent
            for (String price : new String[]{"origin_price", "zk_final_price", "coupon_price"}) {
                m.put(price, money(dbl(g.get(price))));
            }
        }
        return m;
    }

    List<Map<String, Object>> goodsViews(List<Map<String, Object>> gs, Map<String, Object> user) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> g : gs) {
            r.add(goodsView(g, user));
        }
        return r;
    }

    Map<String, Object> category(String cid) {
        for (Map<String, Object> c : categories) {
            if (str(c.get("cid")).equals(cid)) {
                return c;
            }
        }
        return null;
    }

    /** Filters goods: types (empty = all), keyword terms, category (top or sub), price range, coupon. */
    List<Map<String, Object>> findGoods(List<Integer> types, String keyword, String cid, Double min, Double max,
                                        boolean couponOnly) {
        List<Map<String, Object>> r = new ArrayList<>();
        Map<String, Object> cat = cid == null || cid.isEmpty() ? null : category(cid);
        for (Map<String, Object> g : goods) {
            if (!types.isEmpty() && !types.contains(num(g.get("type")).intValue())) {
                continue;
            }
            if (keyword != null && !keyword.trim().isEmpty() && !"null".equals(keyword.trim())) {
                String text = (str(g.get("title")) + " " + str(g.get("description"))).toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String term : keyword.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
                    if (!text.contains(term)) {
                        all = false;
                        break;
                    }
                }
                if (!all) {
                    continue;
                }
            }
            if (cid != null && !cid.isEmpty() && !"-1".equals(cid) && !"-2".equals(cid) && !"0".equals(cid)) {
                if (cat == null) {
                    continue;
                }
                String pid = str(cat.get("pid"));
                if ("0".equals(pid) || pid.isEmpty()) {
                    if (!cid.equals(str(g.get("cid")))) {
                        continue;
                    }
                } else if (!pid.equals(str(g.get("cid"))) || !str(g.get("title")).contains(str(cat.get("name")))) {
                    continue;
                }
            }
            double price = dbl(g.get("coupon_price"));
            if (min != null && price < min) {
                continue;
            }
            if (max != null && max > 0 && price > max) {
                continue;
            }
            if (couponOnly && dbl(g.get("coupon_money")) <= 0) {
                continue;
            }
            r.add(g);
        }
        return r;
    }

    /**
     * Sorts in place by the app's sort codes. Search family (taobao/jd/pdd search): 2/3 sales
     * desc/asc, 4/5 price asc/desc, 6/7 commission desc/asc. List family (goods-list, sn/search):
     * 4/7 sales desc/asc, 1/2 price asc/desc, 5/8 commission desc/asc. 0 = as seeded.
     */
    static void sortGoods(List<Map<String, Object>> l, int sort, boolean searchFamily) {
        Comparator<Map<String, Object>> sales = Comparator.comparingDouble(g -> dbl(g.get("volume")));
        Comparator<Map<String, Object>> price = Comparator.comparingDouble(g -> dbl(g.get("coupon_price")));
        Comparator<Map<String, Object>> comm = Comparator.comparingDouble(g -> dbl(g.get("commission_rate")));
        Comparator<Map<String, Object>> c = null;
        if (searchFamily) {
            switch (sort) {
                case 2: c = sales.reversed(); break;
                case 3: c = sales; break;
                case 4: c = price; break;
                case 5: c = price.reversed(); break;
                case 6: c = comm.reversed(); break;
                case 7: c = comm; break;
                default: break;
            }
        } else {
            switch (sort) {
                case 4: c = sales.reversed(); break;
                case 7: c = sales; break;
                case 1: c = price; break;
                case 2: c = price.reversed(); break;
                case 5: c = comm.reversed(); break;
                case 8: c = comm; break;
                default: break;
            }
        }
        if (c != null) {
            l.sort(c);
        }
    }

    static List<Integer> types(int... t) {
        List<Integer> l = new ArrayList<>();
        for (int x : t) {
            l.add(x);
        }
        return l;
    }

    /** Platform filter from the app's several spellings: 0/all, 1/tb, 2/jd, 3/pdd, 4/sn, or a type. */
    static List<Integer> platform(String v) {
        String s = v == null ? "" : v.trim().toLowerCase(Locale.US);
        switch (s) {
            case "1": case "11": case "12": case "tb": case "taobao":
                return types(11, 12);
            case "2": case "21": case "jd":
                return types(21);
            case "3": case "31": case "pdd":
                return types(31);
            case "4": case "41": case "sn": case "suning":
                return types(41);
            default:
                return Collections.emptyList();
        }
    }

    // ---------------------------------------------------------------- collections and footprints

    static final String FAVOURITE = "1";
    static final String FOOTPRINT = "2";

    Map<String, Object> findCollection(String uid, String originId, String kind) {
        for (Map<String, Object> c : collections) {
            if (uid.equals(c.get("uid")) && originId.equals(c.get("origin_id")) && kind.equals(c.get("kind"))) {
                return c;
            }
        }
        return null;
    }

    /** Adds (or moves to the top) a row of favourites or footprints. */
    Map<String, Object> addCollection(Map<String, Object> user, Map<String, Object> goodsView, String kind) {
        String uid = str(user.get("uid"));
        String id = str(goodsView.get("origin_id"));
        Map<String, Object> old = findCollection(uid, id, kind);
        if (old != null) {
            collections.remove(old);
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", String.valueOf(newId()));
        c.put("uid", uid);
        c.put("kind", kind);
        for (String k : new String[]{"origin_id", "type", "title", "good_image", "coupon_money", "coupon_price",
                "origin_price", "commission_money", "level_commission_money", "commission_rate", "sales_num",
                "item_url"}) {
            c.put(k, str(goodsView.get(k)));
        }
        c.put("ts", now());
        collections.add(0, c);
        return c;
    }

    void footprint(Map<String, Object> user, Map<String, Object> g) {
        if (user != null && g != null) {
            addCollection(user, goodsView(g, user), FOOTPRINT);
        }
    }
}
