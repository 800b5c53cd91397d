/*
 * Endpoints of the backend replacement (the app's own backend can't be had): one handler per
 * path the app calls, each doing its work on the Store. Paths are relative to /api/158/amoy/;
 * "v2/..." is under /api/158/amoy_v2/. Errors carry code 201 and a Chinese msg; 403 = bad token.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.AppServer.ApiError;
import server.AppServer.Handler;
import server.AppServer.Reply;
import server.AppServer.Req;

import static server.Store.dbl;
import static server.Store.fmt;
import static server.Store.money;
import static server.Store.num;
import static server.Store.round2;
import static server.Store.str;

@SuppressWarnings("unchecked")
final class Api {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Api() {
    }

    static ApiError fail(String msg) {
        return new ApiError(201, msg);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    static Double price(Req r, String name) {
        if (!r.has(name)) {
            return null;
        }
        try {
            return Double.valueOf(r.p(name));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    static void register(Map<String, Handler> t, Store s) {
        auth(t, s);
        config(t, s);
        goods(t, s);
        user(t, s);
        moneyRoutes(t, s);
        orders(t, s);
        team(t, s);
        task(t, s);
    }

    // ================================================================ auth

    private static Map<String, Object> loginResult(Store s, Map<String, Object> u) {
        Map<String, Object> view = s.userView(u);
        view.put("token", s.issueToken(u));
        return view;
    }

    private static Map<String, Object> newUser(Store s, String mobile, String password, Map<String, Object> parent) {
        long max = 0;
        for (Map<String, Object> x : s.users) {
            max = Math.max(max, num(x.get("uid")).longValue());
        }
        String uid = String.valueOf(max + 1);
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("uid", uid);
        u.put("mobile", mobile);
        u.put("password", password);
        u.put("nickname", "用户" + mobile.substring(mobile.length() - 4));
        u.put("realname", "");
        u.put("invite_code", "YQ" + uid);
        u.put("parent", parent == null ? "0" : str(parent.get("uid")));
        u.put("credit1", 0L);
        u.put("credit3", 0.0);
        u.put("laxin_balance", 0.0);
        u.put("lv", "普通会员");
        u.put("lv_logo", s.base + "/img/lv1.png?c=BDBDBD&w=60&h=60");
        u.put("wx_number", "");
        u.put("alipay", "");
        u.put("wechat_openid", "");
        u.put("avatar", s.base + "/img/avatar" + uid + ".png?c=FFCC80&w=100&h=100");
        u.put("ts", Store.now());
        s.users.add(u);
        if (parent != null) {
            // the inviter earns the new-member reward
            double reward = dbl(s.app.get("laxinReward"));
            parent.put("laxin_balance", round2(dbl(parent.get("laxin_balance")) + reward));
        }
        return u;
    }

    private static void checkPasswords(Req r) {
        String pw = r.p("password");
        if (pw.length() < 6 || pw.length() > 20) {
            throw fail("密码长度应为6-20位");
        }
        if (!pw.equals(r.p("re_password"))) {
            throw fail("两次输入的密码不一致");
        }
    }

    private static String openidOf(String code) {
        return "o" + md5("wx|" + code).substring(0, 27);
    }

    private static void auth(Map<String, Handler> t, Store s) {
        t.put("auth/sms-verifycode", r -> {
            String mobile = r.p("mobile");
            String type = r.p("type");
            if (!Store.isMobile(mobile)) {
                throw fail("请输入正确的手机号");
            }
            if (!java.util.Arrays.asList("login", "register", "bind", "reset", "update").contains(type)) {
                throw fail("验证码类型错误");
            }
            boolean exists = s.userByMobile(mobile) != null;
            if ("register".equals(type) && exists) {
                throw fail("该手机号已注册");
            }
            if (("login".equals(type) || "reset".equals(type)) && !exists) {
                throw fail("该手机号未注册");
            }
            s.issueSms(mobile, type);
            return new Reply(0, "验证码已发送", map("mobile", mobile, "type", type));
        });
        t.put("auth/login", r -> {
            String mobile = r.p("mobile");
            if (!Store.isMobile(mobile)) {
                throw fail("请输入正确的手机号");
            }
            Map<String, Object> u = s.userByMobile(mobile);
            if (u == null) {
                throw fail("该手机号未注册");
            }
            if (r.has("password")) {
                if (!r.p("password").equals(str(u.get("password")))) {
                    throw fail("密码错误");
                }
            } else if (r.has("sms_code")) {
                s.checkSms(mobile, r.p("sms_code"), "login");
            } else {
                throw fail("请输入密码或验证码");
            }
            if (r.has("registration_id")) {
                u.put("registration_id", r.p("registration_id"));
            }
            return loginResult(s, u);
        });
        t.put("auth/register", r -> {
            String mobile = r.p("mobile");
            if (!Store.isMobile(mobile)) {
                throw fail("请输入正确的手机号");
            }
            if (s.userByMobile(mobile) != null) {
                throw fail("该手机号已注册");
            }
            checkPasswords(r);
            Map<String, Object> parent = null;
            if (r.has("invite_code")) {
                parent = s.userByInvite(r.p("invite_code"));
                if (parent == null) {
                    throw fail("邀请码不存在");
                }
            }
            s.checkSms(mobile, r.p("sms_code"), "register");
            return loginResult(s, newUser(s, mobile, r.p("password"), parent));
        });
        t.put("auth/reset", r -> {
            String mobile = r.p("mobile");
            Map<String, Object> u = s.userByMobile(mobile);
            if (u == null) {
                throw fail("该手机号未注册");
            }
            checkPasswords(r);
            s.checkSms(mobile, r.p("sms_code"), "reset", "update");
            u.put("password", r.p("password"));
            return map("mobile", mobile);
        });
        t.put("auth/we-login", r -> {
            if (r.has("access_token")) {
                // bind form: phone + SMS code + the WeChat grant from the first step
                String openid = s.wxAccessTokens.get(r.p("access_token"));
                if (openid == null || !openid.equals(r.p("openid"))) {
                    throw fail("微信授权已失效，请重新授权");
                }
                String mobile = r.p("mobile");
                if (!Store.isMobile(mobile)) {
                    throw fail("请输入正确的手机号");
                }
                Map<String, Object> u = s.userByMobile(mobile);
                Map<String, Object> parent = null;
                if (u == null && r.has("invite_code")) {
                    parent = s.userByInvite(r.p("invite_code"));
                    if (parent == null) {
                        throw fail("邀请码不存在");
                    }
                }
                if (u != null && !str(u.get("wechat_openid")).isEmpty() && !openid.equals(u.get("wechat_openid"))) {
                    throw fail("该手机号已绑定其他微信");
                }
                s.checkSms(mobile, r.p("sms_code"), "bind");
                if (u == null) {
                    u = newUser(s, mobile, "", parent);
                }
                u.put("wechat_openid", openid);
                s.wxAccessTokens.remove(r.p("access_token"));
                return loginResult(s, u);
            }
            if (!r.has("code")) {
                throw fail("微信授权失败");
            }
            String openid = openidOf(r.p("code"));
            Map<String, Object> u = s.userByOpenid(openid);
            if (u != null) {
                if (r.has("registration_id")) {
                    u.put("registration_id", r.p("registration_id"));
                }
                return loginResult(s, u);
            }
            String at = s.randomHex(16);
            s.wxAccessTokens.put(at, openid);
            return new Reply(2, "请绑定手机号", map("access_token", at, "openid", openid));
        });
    }

    // ================================================================ app config and home

    private static void config(Map<String, Handler> t, Store s) {
        t.put("app/design", r -> {
            Map<String, Object> d = (Map<String, Object>) s.design.get(r.p("type"));
            if (d == null) {
                throw fail("配置不存在");
            }
            // footer, theme and content go out as JSON text; the app parses them again
            return map("footer", GSON.toJson(d.get("footer")), "theme", GSON.toJson(d.get("theme")),
                    "content", GSON.toJson(d.get("content")), "type", r.p("type"));
        });
        t.put("home/slides", r -> s.app.get("slides"));
        t.put("app/version", r -> {
            Map<String, Object> v = s.appMap("version");
            boolean newer = compareVersions(str(v.get("version")), r.has("version") ? r.p("version") : "0") > 0;
            Map<String, Object> m = new LinkedHashMap<>(v);
            m.put("update", newer ? 1 : 0);
            m.put("update_msg", newer ? str(v.get("title")) : "已是最新版本");
            return m;
        });
        t.put("app/info", r -> s.app.get("info"));
        t.put("app/guide", r -> s.app.get("guide"));
        t.put("home/get-realm-list", r -> s.app.get("realms"));
        t.put("home/search-guide", r -> map("content", s.app.get("searchGuide")));
        t.put("home/isyouhuiquan", r -> s.app.get("isyouhuiquan"));
        t.put("user/applingquan", r -> s.app.get("applingquan"));
        t.put("user/get-user-agreement", r -> s.app.get("agreement"));
        t.put("user/secret", r -> s.app.get("secret"));
        t.put("user/service-qrcode", r -> {
            r.user();
            return s.app.get("serviceQrcode");
        });
        t.put("home/search-hot", r -> {
            List<Object> l = new ArrayList<>();
            for (Object k : s.hotKeywords) {
                l.add(map("keyword", k));
            }
            return l;
        });
        t.put("home/channel", r -> s.channels);
        t.put("home/bobao-list", r -> {
            List<Object> gl = new ArrayList<>();
            List<Map<String, Object>> recent = new ArrayList<>(s.orders);
            recent.sort(Comparator.comparingLong(Store::ts).reversed());
            for (Map<String, Object> o : recent) {
                if (num(o.get("status")).intValue() == Store.ST_INVALID || gl.size() >= s.pageSize) {
                    continue;
                }
                Map<String, Object> buyer = s.userByUid(str(o.get("uid")));
                Map<String, Object> g = s.goodsById(str(o.get("product_id")));
                if (buyer == null || g == null) {
                    continue;
                }
                gl.add(map("nickname", buyer.get("nickname"), "title", g.get("title"), "img", g.get("thumb"),
                        "price", money(dbl(o.get("rebate"))), "origin_id", g.get("origin_id"), "type", g.get("type")));
            }
            return map("commission", s.app.get("bobaoCommission"), "goods", gl);
        });
        t.put("home/announcement", r -> messagesOf(s, null, r.page()));
        t.put("user/message-list", r -> messagesOf(s, r.user(), r.page()));
        t.put("log/addlog", r -> {
            if (!r.has("log")) {
                throw fail("日志内容为空");
            }
            Map<String, Object> row = map("id", s.newId(), "log", r.p("log"), "biz_id", r.p("biz_id"),
                    "model", r.p("model"), "version", r.p("version"), "remark", r.p("remark"), "time", r.p("time"));
            s.logs.add(row);
            return map("id", row.get("id"));
        });
        t.put("user/reg-push-sign", r -> {
            Map<String, Object> u = r.userOpt();
            if (!r.has("jpush_alias")) {
                throw fail("别名为空");
            }
            s.pushSigns.put(r.p("jpush_alias"), u == null ? "" : str(u.get("uid")));
            return r.p("jpush_alias");
        });
        t.put("material/material-cate", r -> {
            Map<String, Object> ad = map("img_url", s.base + "/img/materialtop.png?c=FF7043&w=750&h=300",
                    "link", map("url", "/invite", "label", "邀请好友", "type", "1"));
            List<Object> ads = new ArrayList<>();
            ads.add(ad);
            return map("adList", ads, "barrage", s.app.get("bobaoCommission"), "materCate", s.materialCates,
                    "img_url", ad.get("img_url"));
        });
        t.put("material/material-data", r -> {
            String fcid = r.p("fcid");
            String cid = r.p("cid");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : s.materials) {
                if (!fcid.isEmpty() && !fcid.equals(str(m.get("fcid")))) {
                    continue;
                }
                if (!cid.isEmpty() && !"all".equals(cid) && !cid.equals(str(m.get("cid")))) {
                    continue;
                }
                rows.add(m);
            }
            rows.sort(Comparator.comparingLong(Store::ts).reversed());
            List<Object> out = new ArrayList<>();
            Map<String, Object> u = r.userOpt();
            for (Map<String, Object> m : s.page(rows, r.page())) {
                List<Object> items = new ArrayList<>();
                for (Object id : (List<Object>) m.get("goods")) {
                    Map<String, Object> g = s.goodsById(str(id));
                    if (g != null) {
                        Map<String, Object> gv = s.goodsView(g, u);
                        items.add(map("img_url", g.get("thumb"), "goods_id", g.get("origin_id"), "from_id", g.get("type"),
                                "title", g.get("title"), "coupon_price", g.get("coupon_price"),
                                "coupon_money", g.get("coupon_money"), "zk_final_price", g.get("zk_final_price"),
                                "coupon_url", gv.get("coupon_url")));
                    }
                }
                out.add(map("id", m.get("id"), "fcid", m.get("fcid"), "cid", m.get("cid"), "title", m.get("title"),
                        "nickname", m.get("nickname"), "head_img", m.get("head_img"), "share_num", m.get("share_num"),
                        "created_at", Store.ts(m), "items", items));
            }
            return out;
        });
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? (int) dbl(x[i].replaceAll("[^0-9]", "")) : 0;
            int q = i < y.length ? (int) dbl(y[i].replaceAll("[^0-9]", "")) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static List<Object> messagesOf(Store s, Map<String, Object> u, int page) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : s.messages) {
            String to = str(m.get("uid"));
            if ("0".equals(to) || (u != null && to.equals(str(u.get("uid"))))) {
                rows.add(m);
            }
        }
        rows.sort(Comparator.comparingLong(Store::ts).reversed());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : s.page(rows, page)) {
            out.add(map("id", m.get("id"), "title", m.get("title"), "content", m.get("content"),
                    "msg_type", m.get("msg_type"), "created_at", fmt(m.get("ts"))));
        }
        return out;
    }

    // ================================================================ goods

    private static List<Map<String, Object>> search(Store s, Req r, List<Integer> types, boolean searchFamily,
                                                    boolean couponOnly) {
        boolean coupon = couponOnly || "1".equals(r.p("isCoupon"));
        List<Map<String, Object>> l = s.findGoods(types, r.p("keyword"), r.p("cid"), price(r, "price_min"),
                price(r, "price_max"), coupon);
        Store.sortGoods(l, r.pi("sort", 0), searchFamily);
        return s.goodsViews(s.page(l, r.page()), r.userOpt());
    }

    private static Map<String, Object> detail(Store s, Req r) {
        Map<String, Object> u = r.userOpt();
        Map<String, Object> g = s.goodsOrFail(r.p("item_id"));
        s.footprint(u, g);
        Map<String, Object> v = s.goodsView(g, u);
        boolean authorised = u != null && num(u.get("tb_auth")).intValue() == 1;
        v.put("rid", authorised ? "R" + u.get("uid") : "");
        v.put("oauth_url", str(s.appMap("tbAuth").get("oauthUrl")) + (r.token.isEmpty() ? "" : "?token=" + r.token));
        return v;
    }

    private static void goods(Map<String, Handler> t, Store s) {
        t.put("taobao/search", r -> search(s, r, Store.types(11, 12), true, false));
        t.put("taobao/quanwang", r -> search(s, r, Store.types(11, 12), true, false));
        // the site's own pool carries only goods with a coupon
        t.put("taobao/zhannei", r -> search(s, r, Store.types(11, 12), true, true));
        t.put("jd/search", r -> search(s, r, Store.types(21), true, false));
        t.put("pdd/search", r -> search(s, r, Store.types(31), true, false));
        t.put("sn/search", r -> search(s, r, Store.types(41), false, false));
        t.put("hao/keyword-items", r -> search(s, r, Store.types(11, 12, 31), false, false));
        t.put("home/goods-list", r -> {
            List<Integer> types = Store.platform(r.p("type"));
            // the HDK list types: 1 今日上新, 2 9块9, 4 聚划算, 5 今日热销, 9 天猫
            String hdk = r.p("type");
            if (!hdk.matches("11|12|21|31|41")) {
                types = "9".equals(hdk) ? Store.types(12) : new ArrayList<>();
            }
            List<Map<String, Object>> l = s.findGoods(types, r.p("keyword"), r.p("cid"), "2".equals(hdk) ? 0.0 : null,
                    "2".equals(hdk) ? 9.9 : null, "4".equals(hdk));
            Store.sortGoods(l, r.pi("sort", 0), false);
            // the list type's own order, unless a sort is asked for
            boolean ownOrder = r.pi("sort", 0) == 0;
            if (ownOrder && "1".equals(hdk)) {
                // newest first: the latest coupon start, then the latest id
                l.sort(Comparator.comparingDouble((Map<String, Object> g) -> dbl(g.get("coupon_start_days")))
                        .thenComparing(g -> str(g.get("origin_id"))).reversed());
            } else if (ownOrder && "4".equals(hdk)) {
                l.sort(Comparator.comparingDouble((Map<String, Object> g) -> dbl(g.get("coupon_money"))).reversed());
            } else if (ownOrder && "5".equals(hdk)) {
                l.sort(Comparator.comparingDouble((Map<String, Object> g) -> dbl(g.get("volume"))).reversed());
            }
            int page = r.page();
            List<Map<String, Object>> pg = s.page(l, page);
            // the next page to ask for; past the end it answers an empty list
            return map("goodsList", s.goodsViews(pg, r.userOpt()), "min_id", page + 1, "total", l.size());
        });
        t.put("opgoods/optional-goods", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> g : s.goods) {
                if (Boolean.TRUE.equals(g.get("zixuan"))) {
                    l.add(g);
                }
            }
            return s.goodsViews(s.page(l, r.page()), r.userOpt());
        });
        t.put("hao/miaosha", r -> {
            // 15 slots: tags 2-6 yesterday, 7-11 today, 12-16 tomorrow (00, 10, 12, 15, 20 o'clock)
            int tag = r.pi("hour_type", 1);
            int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
            int nowSlot = hour < 10 ? 0 : hour < 12 ? 1 : hour < 15 ? 2 : hour < 20 ? 3 : 4;
            int dayOffset = tag >= 2 && tag <= 16 ? (tag - 2) / 5 - 1 : 0;
            int slot = tag >= 2 && tag <= 16 ? (tag - 2) % 5 : nowSlot;
            List<Map<String, Object>> l = new ArrayList<>();
            int i = 0;
            for (Map<String, Object> g : s.goods) {
                if (Boolean.TRUE.equals(g.get("miaosha"))) {
                    if (Math.floorMod(i + dayOffset, 5) == slot) {
                        l.add(g);
                    }
                    i++;
                }
            }
            String[] hours = {"00:00", "10:00", "12:00", "15:00", "20:00"};
            boolean started = dayOffset < 0 || (dayOffset == 0 && slot <= nowSlot);
            List<Map<String, Object>> out = s.goodsViews(s.page(l, r.page()), r.userOpt());
            for (Map<String, Object> m : out) {
                m.put("miaosha_time", hours[slot]);
                m.put("miaosha_status", started ? "已开抢" : "即将开抢");
            }
            return out;
        });
        t.put("hao/guess-like", r -> {
            Map<String, Object> g = s.goodsOrFail(r.p("id"));
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> x : s.goods) {
                if (x != g && str(x.get("cid")).equals(str(g.get("cid")))) {
                    l.add(x);
                }
            }
            Store.sortGoods(l, 4, false);
            return s.goodsViews(s.page(l, r.page()), r.userOpt());
        });
        t.put("hao/guess-like1", r -> {
            List<Map<String, Object>> l = new ArrayList<>(s.goods);
            Store.sortGoods(l, 4, false);
            return s.goodsViews(s.page(l, r.page()), r.userOpt());
        });
        t.put("taobao/goods-item", r -> detail(s, r));
        t.put("taobao/goods-detail", r -> Collections.singletonList(detail(s, r)));
        t.put("sn/goods-detail", r -> detail(s, r));
        t.put("user/get-goods-info", r -> {
            Map<String, Object> u = r.userOpt();
            Map<String, Object> g = s.goodsOrFail(r.p("product_id"));
            s.footprint(u, g);
            Map<String, Object> v = s.goodsView(g, u);
            v.put("order_num", ordersOfProduct(s, str(g.get("origin_id"))));
            return v;
        });
        t.put("taobao/goods-detail-url", r -> {
            Map<String, Object> g = s.goodsOrFail(r.p("item_id"));
            String id = str(g.get("origin_id"));
            String shop = r.has("shopname") ? r.p("shopname") : str(((Map<String, Object>) g.get("shop")).get("title"));
            return map("rateUrl", s.base + "/ext/rate?item_id=" + id,
                    "goodsUrl", s.base + "/ext/desc?item_id=" + id,
                    "shopInfoUrl", s.base + "/ext/shop?item_id=" + id + "&shopname=" + urlEncode(shop));
        });
        t.put("jd/detail", r -> {
            Map<String, Object> u = r.userOpt();
            Map<String, Object> g = s.goodsOrFail(r.p("item_id"));
            s.footprint(u, g);
            Map<String, Object> m = new LinkedHashMap<>();
            List<Object> imgs = (List<Object>) g.get("small_images");
            for (int i = 0; i < imgs.size(); i++) {
                m.put(String.valueOf(i), imgs.get(i));
            }
            m.put("level_name", u == null ? "普通会员" : u.get("lv"));
            return m;
        });
        t.put("jd/promotion-url", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> g = s.goodsOrFail(r.p("item_id"));
            return map("shortURL", s.base + "/buy/" + g.get("origin_id") + "?u=" + u.get("uid"),
                    "coupon_url", r.p("coupon_url"));
        });
        t.put("jd/shop-name", r -> {
            Map<String, Object> g = s.goodsOrFail(r.p("item_id"));
            return map("shop", ((Map<String, Object>) g.get("shop")).get("title"),
                    "url", s.base + "/shop/" + g.get("origin_id"));
        });
        t.put("pdd/goods-detail", r -> {
            Map<String, Object> v = detail(s, r);
            v.put("shop", ((Map<String, Object>) s.goodsById(r.p("item_id")).get("shop")));
            return v;
        });
        t.put("material/material-click", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> g = s.goodsOrFail(r.p("goods_id"));
            List<Integer> fam = Store.platform(r.p("from_id"));
            if (r.has("from_id") && !fam.isEmpty() && !fam.contains(num(g.get("type")).intValue())) {
                throw fail("商品来源不匹配");
            }
            s.footprint(u, g);
            return Collections.singletonList(s.goodsView(g, u));
        });
        t.put("user/get-category", r -> {
            String cid = r.p("cid");
            List<Object> cats = new ArrayList<>();
            for (Map<String, Object> c : s.categories) {
                if (cid.equals(str(c.get("pid")))) {
                    cats.add(map("cid", c.get("cid"), "name", c.get("name"), "title", c.get("name"), "img", c.get("img")));
                }
            }
            List<Object> imgs = new ArrayList<>();
            Map<String, Object> top = s.category(cid);
            if (top != null) {
                imgs.add(map("img", s.base + "/img/catbanner" + cid + ".png?c=FF8A65&w=750&h=250",
                        "link", map("url", "/fastrob", "label", top.get("name"), "type", "1")));
            }
            return map("category", cats, "img", imgs);
        });
        t.put("user/super-enter", r -> {
            List<Object> result = new ArrayList<>();
            for (Object cate : s.brandCates) {
                List<Object> data = new ArrayList<>();
                for (Map<String, Object> b : s.brands) {
                    if (cate.equals(b.get("cate"))) {
                        data.add(brandView(b));
                    }
                }
                result.add(map("name", cate, "data", data));
            }
            return Collections.singletonList(map("title", s.app.get("superTitle"), "result", result));
        });
        t.put("hao/brand", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> b : s.page(s.brands, r.page())) {
                out.add(brandView(b));
            }
            return out;
        });
        t.put("hao/brand-info", r -> {
            Map<String, Object> b = null;
            for (Map<String, Object> x : s.brands) {
                if (str(x.get("id")).equals(r.p("id"))) {
                    b = x;
                }
            }
            if (b == null) {
                throw fail("品牌不存在");
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (Object id : (List<Object>) b.get("goods")) {
                Map<String, Object> g = s.goodsById(str(id));
                if (g != null) {
                    items.add(g);
                }
            }
            Map<String, Object> m = brandView(b);
            m.put("items", s.goodsViews(items, r.userOpt()));
            return m;
        });
        t.put("taobao/tb-shop-car", r -> {
            r.user();
            List<Map<String, Object>> l = s.findGoods(Store.types(11, 12), r.p("title"), "", null, null, false);
            List<Map<String, Object>> out = s.goodsViews(s.page(l, 1), r.userOpt());
            for (Map<String, Object> m : out) {
                m.put("coupon_amount", m.get("coupon_money"));
                m.put("commission", m.get("level_commission_money"));
            }
            return out;
        });
        t.put("taobao/barrage", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : s.orders) {
                if (str(o.get("product_id")).equals(r.p("item_id"))) {
                    Map<String, Object> buyer = s.userByUid(str(o.get("uid")));
                    if (buyer != null) {
                        out.add(map("nickname", buyer.get("nickname"), "avatar", buyer.get("avatar"),
                                "content", buyer.get("nickname") + " 领券购买了此商品", "created_at", fmt(o.get("ts"))));
                    }
                }
            }
            return out;
        });
    }

    static String urlEncode(String v) {
        try {
            return java.net.URLEncoder.encode(v, "UTF-8");
        } catch (Exception e) {
            return v;
        }
    }

    private static Map<String, Object> brandView(Map<String, Object> b) {
        Map<String, Object> m = new LinkedHashMap<>(b);
        m.remove("goods");
        m.put("name", b.get("fq_brand_name"));
        m.put("goods_num", ((List<Object>) b.get("goods")).size());
        return m;
    }

    private static int ordersOfProduct(Store s, String productId) {
        int n = 0;
        for (Map<String, Object> o : s.orders) {
            if (productId.equals(str(o.get("product_id"))) && num(o.get("status")).intValue() != Store.ST_INVALID) {
                n++;
            }
        }
        return n;
    }

    // ================================================================ user, favourites, poster

    private static void user(Map<String, Handler> t, Store s) {
        t.put("user/user-info", r -> s.userView(r.user()));
        t.put("user/update-nick", r -> {
            Map<String, Object> u = r.user();
            int changed = 0;
            if (r.has("nickname")) {
                String nick = r.p("nickname");
                if (nick.length() > 20) {
                    throw fail("昵称不能超过20个字");
                }
                u.put("nickname", nick);
                changed++;
            }
            if (r.has("avatar")) {
                u.put("avatar", Pages.storeUpload(s, str(u.get("uid")), r.p("avatar")));
                changed++;
            }
            for (String k : new String[]{"realname", "person_signature", "service_qrcode", "wx_number"}) {
                if (r.has(k)) {
                    u.put(k, r.p(k));
                    changed++;
                }
            }
            if (changed == 0) {
                throw fail("没有要修改的内容");
            }
            return s.userView(u);
        });
        t.put("user/bind-info", r -> {
            Map<String, Object> u = r.user();
            if (!r.has("realname")) {
                throw fail("请输入真实姓名");
            }
            if (!r.has("alipayid")) {
                throw fail("请输入支付宝账号");
            }
            s.checkSms(str(u.get("mobile")), r.p("smsCode"), "update", "bind");
            u.put("realname", r.p("realname"));
            u.put("alipay", r.p("alipayid"));
            return s.userView(u);
        });
        t.put("user/change-mobile", r -> {
            // new phone + the "update" SMS code sent to it
            Map<String, Object> u = r.user();
            String mobile = r.p("mobile");
            if (!Store.isMobile(mobile)) {
                throw fail("请输入正确的手机号");
            }
            if (mobile.equals(str(u.get("mobile")))) {
                throw fail("新手机号与原手机号相同");
            }
            if (s.userByMobile(mobile) != null) {
                throw fail("该手机号已注册");
            }
            s.checkSms(mobile, r.p("sms_code"), "update");
            u.put("mobile", mobile);
            return s.userView(u);
        });
        t.put("user/bind-wx", r -> {
            Map<String, Object> u = r.user();
            if ("unbind".equals(r.p("type"))) {
                if (str(u.get("wechat_openid")).isEmpty()) {
                    throw fail("尚未绑定微信");
                }
                u.put("wechat_openid", "");
                return s.userView(u);
            }
            if (!r.has("code")) {
                throw fail("微信授权失败");
            }
            String openid = openidOf(r.p("code"));
            Map<String, Object> other = s.userByOpenid(openid);
            if (other != null && other != u) {
                throw fail("该微信已绑定其他账号");
            }
            u.put("wechat_openid", openid);
            return s.userView(u);
        });
        t.put("user/tb-auth-status", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> a = s.appMap("tbAuth");
            boolean authorised = num(u.get("tb_auth")).intValue() == 1;
            // both flags as strings: the app casts them to String
            return map("if_open", str(a.get("if_open")), "if_auth_taobao", authorised ? "0" : "1",
                    "oauthUrl", str(a.get("oauthUrl")) + "?token=" + r.token);
        });
        t.put("user/collection", r -> {
            Map<String, Object> u = r.user();
            String id = r.p("origin_id");
            if (id.isEmpty()) {
                throw fail("商品ID为空");
            }
            Map<String, Object> have = s.findCollection(str(u.get("uid")), id, Store.FAVOURITE);
            if ("1".equals(r.p("status"))) {
                if (have != null) {
                    s.collections.remove(have);
                    return map("collectStatus", 0);
                }
                Map<String, Object> g = s.goodsById(id);
                Map<String, Object> v;
                if (g != null) {
                    v = s.goodsView(g, u);
                } else {
                    v = new LinkedHashMap<>();
                    for (Map.Entry<String, String> e : r.params.entrySet()) {
                        v.put(e.getKey(), e.getValue());
                    }
                }
                s.addCollection(u, v, Store.FAVOURITE);
                return map("collectStatus", 1);
            }
            return map("collectStatus", have == null ? 0 : 1);
        });
        t.put("user/collection-list", r -> {
            Map<String, Object> u = r.user();
            String kind = "2".equals(r.p("status")) ? Store.FOOTPRINT : Store.FAVOURITE;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : s.collections) {
                if (str(u.get("uid")).equals(c.get("uid")) && kind.equals(c.get("kind"))) {
                    rows.add(c);
                }
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : s.page(rows, r.page())) {
                Map<String, Object> m = new LinkedHashMap<>();
                for (Map.Entry<String, Object> e : c.entrySet()) {
                    if (!"uid".equals(e.getKey()) && !"kind".equals(e.getKey()) && !"ts".equals(e.getKey())) {
                        m.put(e.getKey(), str(e.getValue()));
                    }
                }
                m.put("status", kind);
                m.put("created_at", fmt(c.get("ts")));
                out.add(m);
            }
            return out;
        });
        t.put("user/delete-collection", r -> {
            Map<String, Object> u = r.user();
            List<String> ids = new ArrayList<>();
            for (String id : r.p("id").split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
            int n = 0;
            for (java.util.Iterator<Map<String, Object>> it = s.collections.iterator(); it.hasNext(); ) {
                Map<String, Object> c = it.next();
                if (str(u.get("uid")).equals(c.get("uid")) && ids.contains(str(c.get("id")))) {
                    it.remove();
                    n++;
                }
            }
            if (n == 0) {
                throw fail("记录不存在");
            }
            return map("deleted", n);
        });
        t.put("user/invite-poster", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> p = new LinkedHashMap<>(s.appMap("invitePoster"));
            p.put("invite_code", u.get("invite_code"));
            p.put("downloadUrl", p.get("downloadUrl") + "?invite_code=" + u.get("invite_code"));
            return p;
        });
        t.put("user/invite-poster-pre", r -> {
            Map<String, Object> u = r.user();
            u.put("poster_pre_at", Store.now());
            List<Object> imgs = (List<Object>) s.appMap("invitePoster").get("img");
            return map("invite_code", u.get("invite_code"), "img", imgs.isEmpty() ? "" : imgs.get(0));
        });
        t.put("user/upgrade-agent", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> plan = null;
            for (Object o : (List<Object>) s.app.get("upgrade")) {
                if (str(((Map<String, Object>) o).get("id")).equals(r.p("id"))) {
                    plan = (Map<String, Object>) o;
                }
            }
            if (plan == null) {
                throw fail("升级套餐不存在");
            }
            String pay = r.p("type");
            if (!"wxpay".equals(pay) && !"alipay".equals(pay)) {
                throw fail("请选择支付方式");
            }
            String sn = "U" + Store.fmt(Store.now(), "yyyyMMddHHmmss") + s.randomDigits(4);
            // the order waits for a payment that never comes: nothing here pays
            Map<String, Object> order = map("order_sn", sn, "uid", u.get("uid"), "plan", plan.get("id"),
                    "amount", plan.get("price"), "pay_type", pay, "terms", r.p("terms"), "status", "unpaid",
                    "ts", Store.now());
            s.payOrders.add(order);
            Map<String, Object> out = map("order_sn", sn, "title", plan.get("title"), "amount", money(dbl(plan.get("price"))),
                    "status", "unpaid");
            if ("wxpay".equals(pay)) {
                String nonce = s.randomHex(8);
                String ts = String.valueOf(Store.now());
                String prepay = "wx" + s.randomHex(12);
                String appid = str(s.app.get("wxAppId"));
                String partner = str(s.app.get("wxPartnerId"));
                String sign = md5("appid=" + appid + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partner
                        + "&prepayid=" + prepay + "&timestamp=" + ts).toUpperCase(Locale.US);
                out.put("payOrder", map("appid", appid, "partnerid", partner, "prepayid", prepay, "noncestr", nonce,
                        "timestamp", ts, "package", "Sign=WXPay", "sign", sign));
            } else {
                out.put("orderInfo", "out_trade_no=" + sn + "&total_amount=" + money(dbl(plan.get("price")))
                        + "&subject=" + urlEncode(str(plan.get("title"))));
            }
            return out;
        });
    }

    // ================================================================ money: income, withdrawals

    private static String platformName(int type) {
        switch (type) {
            case 11: return "淘宝";
            case 12: return "天猫";
            case 21: return "京东";
            case 31: return "拼多多";
            default: return "苏宁";
        }
    }

    /** One report row over [from, to): all, Taobao(+Tmall), JD and PDD income and order counts. */
    private static Map<String, Object> reportRow(Store s, Map<String, Object> u, boolean team, long from, long to,
                                                 String title) {
        double all = 0, tb = 0, jd = 0, pd = 0;
        int tbn = 0, jdn = 0, pdn = 0;
        for (Map<String, Object> o : s.ordersOf(u, team)) {
            long ts = Store.ts(o);
            if (ts < from || ts >= to || num(o.get("status")).intValue() == Store.ST_INVALID) {
                continue;
            }
            double e = s.earning(u, o);
            all += e;
            int type = num(o.get("type")).intValue();
            if (type == 11 || type == 12) {
                tb += e;
                tbn++;
            } else if (type == 21) {
                jd += e;
                jdn++;
            } else if (type == 31) {
                pd += e;
                pdn++;
            }
        }
        return map("date_title", title, "all_income", money(all), "tb_income", money(tb), "tb_num", tbn,
                "jd_income", money(jd), "jd_num", jdn, "pd_income", money(pd), "pd_num", pdn);
    }

    private static Map<String, Object> withdrawRow(Map<String, Object> w) {
        String st = str(w.get("status"));
        return map("id", str(w.get("id")), "type", str(w.get("type")), "pay_to", str(w.get("pay_to")),
                "amount", money(dbl(w.get("amount"))), "fee", money(dbl(w.get("fee"))), "status", st,
                "status_text", "1".equals(st) ? "审核中" : "2".equals(st) ? "已到账" : "已驳回",
                "remark", str(w.get("remark")), "trade_sn", str(w.get("trade_sn")),
                "created_at", fmt(w.get("ts")),
                "updated_at", fmt(num(w.get("ts")).longValue() + ("1".equals(st) ? 0 : 86400L)));
    }

    private static double pendingWithdrawals(Store s, Map<String, Object> u) {
        return s.withdrawn(u, false);
    }

    /**
     * The user's and the direct fans' orders of the platform that type names, in the window: what the
     * valid ones paid, or what the settled ones earn the user.
     */
    private static double platformSum(Store s, Map<String, Object> u, String type, long[] w, boolean paid) {
        List<Integer> plat = Store.platform(type);
        double sum = 0;
        for (int k = 0; k < 2; k++) {
            for (Map<String, Object> o : s.ordersOf(u, k == 1)) {
                int st = num(o.get("status")).intValue();
                if (plat.contains(num(o.get("type")).intValue()) && Store.in(w, Store.ts(o))
                        && (paid ? st != Store.ST_INVALID : st == Store.ST_SETTLED)) {
                    sum += paid ? dbl(o.get("payment_price")) : s.earning(u, o);
                }
            }
        }
        return sum;
    }

    private static void moneyRoutes(Map<String, Handler> t, Store s) {
        t.put("user/total-income", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> m = s.incomeStats(u);
            m.put("credit3", money(dbl(u.get("credit3"))));
            return m;
        });
        t.put("user/my-income", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> m = s.incomeStats(u);
            m.put("credit3", money(dbl(u.get("credit3"))));
            m.put("tb_sum_price", money(platformSum(s, u, "1", null, false)));
            m.put("jd_sum_price", money(platformSum(s, u, "2", null, false)));
            m.put("pdd_sum_price", money(platformSum(s, u, "3", null, false)));
            m.put("today_payment", money(platformSum(s, u, r.p("type"), Store.window("today"), true)));
            m.put("yesterday_payment", money(platformSum(s, u, r.p("type"), Store.window("yesterday"), true)));
            return m;
        });
        t.put("user/user-new", r -> {
            Map<String, Object> u = r.user();
            int newFans = 0;
            for (Map<String, Object> f : s.fans(str(u.get("uid")))) {
                if (Store.ts(f) >= Store.monthStart(0)) {
                    newFans++;
                }
            }
            return map("prospect", money(newFans * dbl(s.app.get("laxinReward"))), "new_fans", newFans,
                    "laxin_balance", money(dbl(u.get("laxin_balance"))));
        });
        t.put("user/my-income-list", r -> {
            Map<String, Object> u = r.user();
            long[] w = Store.window(r.has("type") ? r.p("type") : "today");
            List<Integer> plat = Store.platform(r.p("order_type"));
            double self = 0, team = 0;
            int selfN = 0, teamN = 0;
            for (int k = 0; k < 2; k++) {
                for (Map<String, Object> o : s.ordersOf(u, k == 1)) {
                    if (!Store.in(w, Store.ts(o)) || num(o.get("status")).intValue() == Store.ST_INVALID
                            || (!plat.isEmpty() && !plat.contains(num(o.get("type")).intValue()))) {
                        continue;
                    }
                    if (k == 0) {
                        self += s.earning(u, o);
                        selfN++;
                    } else {
                        team += s.earning(u, o);
                        teamN++;
                    }
                }
            }
            Map<String, Object> total = map("credit3", round2(dbl(u.get("credit3"))),
                    "total_price", s.sumEarning(u, null, false, null), "withdraw", s.withdrawn(u, true),
                    "unliquidated", round2(s.sumEarning(u, null, false, null) - s.sumEarning(u, null, true, null)),
                    "settlementIncome", s.sumEarning(u, Store.window("lastmonth"), true, null),
                    "cash_day", num(s.appMap("withdraw").get("withdraw_mode")).intValue());
            return map("total", total,
                    "self", map("selfIncome", round2(self), "selfOrderNum", selfN, "self_desc", "自购订单预估收益"),
                    "team", map("teamIncome", round2(team), "teamOrderNum", teamN, "team_desc", "团队订单预估奖励"));
        });
        t.put("user/report", r -> {
            Map<String, Object> u = r.user();
            boolean team = "2".equals(r.p("types")) || "team".equals(r.p("types"));
            String date = r.p("date");
            List<Object> rows = new ArrayList<>();
            if ("month".equals(r.p("type"))) {
                if (date.matches("\\d{4}-\\d{1,2}")) {
                    long from = parseDate(date + "-01");
                    java.util.Calendar c = java.util.Calendar.getInstance();
                    c.setTimeInMillis(from * 1000L);
                    c.add(java.util.Calendar.MONTH, 1);
                    rows.add(reportRow(s, u, team, from, c.getTimeInMillis() / 1000L, Store.fmt(from, "yyyy-MM")));
                } else {
                    int n = "last_six".equals(date) ? 6 : "last_three".equals(date) ? 3 : 1;
                    for (int i = 0; i < n; i++) {
                        long from = Store.monthStart(-i);
                        rows.add(reportRow(s, u, team, from, Store.monthStart(-i + 1), Store.fmt(from, "yyyy-MM")));
                    }
                }
            } else if (date.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                long from = parseDate(date);
                rows.add(reportRow(s, u, team, from, from + 86400L, Store.fmt(from, "yyyy-MM-dd")));
            } else {
                for (int i = 0; i < 7; i++) {
                    long from = Store.dayStart(-i);
                    rows.add(reportRow(s, u, team, from, Store.dayStart(-i + 1), Store.fmt(from, "yyyy-MM-dd")));
                }
            }
            return rows;
        });
        t.put("user/income-detail", r -> {
            Map<String, Object> u = r.user();
            int year = r.pi("year", 0);
            int month = r.pi("month", 0);
            int day = r.pi("day", 0);
            if (year <= 0 || month < 1 || month > 12) {
                throw fail("日期不正确");
            }
            String key = day > 0 ? String.format(Locale.US, "%04d-%02d-%02d", year, month, day)
                    : String.format(Locale.US, "%04d-%02d", year, month);
            List<Map<String, Object>> all = new ArrayList<>();
            for (int k = 0; k < 2; k++) {
                all.addAll(s.ordersOf(u, k == 1));
            }
            all.sort(Comparator.comparingLong(Store::ts).reversed());
            List<Object> rows = new ArrayList<>();
            double total = 0;
            List<Map<String, Object>> match = new ArrayList<>();
            for (Map<String, Object> o : all) {
                String d = Store.fmt(Store.ts(o), day > 0 ? "yyyy-MM-dd" : "yyyy-MM");
                if (d.equals(key) && num(o.get("status")).intValue() != Store.ST_INVALID) {
                    match.add(o);
                    total += s.earning(u, o);
                }
            }
            for (Map<String, Object> o : s.page(match, r.page())) {
                rows.add(map("title", str(o.get("title")), "created_at", fmt(o.get("ts")),
                        "price", money(dbl(o.get("payment_price"))), "rebate", money(s.earning(u, o)),
                        "trade_id", str(o.get("trade_id")), "order_status", Store.statusText(num(o.get("status")).intValue())));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            if (!rows.isEmpty()) {
                out.put(key, rows);
                out.put("rebate_account", money(total));
            }
            return out;
        });
        t.put("user/withdraw", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> cfg = s.appMap("withdraw");
            if (!r.has("money")) {
                return map("credit3", money(dbl(u.get("credit3"))), "withdraw_charge", cfg.get("charge"),
                        "withdraw_multiple", cfg.get("multiple"), "withdraw_size", cfg.get("min"),
                        "withdraw_to", u.get("alipay"), "withdrawal", money(pendingWithdrawals(s, u)),
                        "prospect", money(dbl(u.get("credit3")) + pendingWithdrawals(s, u)),
                        "laxin_balance", money(dbl(u.get("laxin_balance"))), "alipay", "1", "wxpay", "1",
                        "remark", cfg.get("remark"), "withdraw_mode", cfg.get("withdraw_mode"));
            }
            double amount;
            try {
                amount = Double.parseDouble(r.p("money"));
            } catch (NumberFormatException e) {
                throw fail("请输入正确的提现金额");
            }
            String field = "laxin_balance".equals(r.p("types")) ? "laxin_balance" : "credit3";
            double balance = dbl(u.get(field));
            double min = dbl(cfg.get("min"));
            int multiple = num(cfg.get("multiple")).intValue();
            if (amount <= 0 || amount < min) {
                throw fail("提现金额不能低于" + money(min) + "元");
            }
            if (multiple > 0 && Math.abs(amount % multiple) > 1e-9) {
                throw fail("提现金额必须是" + multiple + "的整数倍");
            }
            if (amount > balance + 1e-9) {
                throw fail("提现金额超过可提现余额");
            }
            String type = r.p("type");
            String payTo;
            if ("alipay".equals(type)) {
                payTo = str(u.get("alipay"));
                if (payTo.isEmpty()) {
                    throw fail("请先绑定支付宝账号");
                }
            } else if ("wxpay".equals(type) || "weixin".equals(type)) {
                if (str(u.get("wechat_openid")).isEmpty()) {
                    throw fail("请先绑定微信");
                }
                payTo = "微信零钱";
                type = "weixin";
            } else {
                throw fail("请选择收款方式");
            }
            u.put(field, round2(balance - amount));
            double fee = round2(amount * dbl(cfg.get("charge")) / 100.0);
            String sn = "W" + Store.fmt(Store.now(), "yyyyMMddHHmmss") + s.randomDigits(4);
            Map<String, Object> w = map("id", s.newId(), "uid", u.get("uid"), "amount", amount, "fee", fee, "type", type,
                    "pay_to", payTo, "status", "1", "remark", "", "trade_sn", sn, "ts", Store.now(), "source", field);
            s.withdrawals.add(w);
            s.balanceLogs.add(map("uid", u.get("uid"), "op", "laxin_balance".equals(field) ? "拉新奖励提现" : "提现",
                    "credit3", -amount, "ts", Store.now()));
            return map("trade_sn", sn, field, money(dbl(u.get(field))));
        });
        t.put("user/withdraw-list", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> w : s.withdrawals) {
                if (str(u.get("uid")).equals(str(w.get("uid")))) {
                    rows.add(w);
                }
            }
            rows.sort(Comparator.comparingLong(Store::ts).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> w : s.page(rows, r.page())) {
                out.add(withdrawRow(w));
            }
            return out;
        });
        t.put("user/user-log", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> b : s.balanceLogs) {
                if (str(u.get("uid")).equals(str(b.get("uid")))) {
                    rows.add(b);
                }
            }
            rows.sort(Comparator.comparingLong(Store::ts).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> b : s.page(rows, r.page())) {
                out.add(map("op", b.get("op"), "credit3", round2(dbl(b.get("credit3"))), "created_at", fmt(b.get("ts"))));
            }
            return out;
        });
        t.put("user/rebate", r -> {
            Map<String, Object> u = r.user();
            List<Object> out = new ArrayList<>();
            List<Map<String, Object>> team = s.ordersOf(u, true);
            List<Map<String, Object>> rows = r.has("page") ? s.page(team, r.page()) : team;
            for (Map<String, Object> o : rows) {
                if (num(o.get("status")).intValue() == Store.ST_INVALID) {
                    continue;
                }
                Map<String, Object> buyer = s.userByUid(str(o.get("uid")));
                out.add(map("title", str(o.get("title")), "nickname", buyer == null ? "" : str(buyer.get("nickname")),
                        "price", money(dbl(o.get("payment_price"))), "rebate", money(s.earning(u, o)),
                        "trade_id", str(o.get("trade_id")), "order_status", Store.statusText(num(o.get("status")).intValue()),
                        "created_at", fmt(o.get("ts"))));
            }
            return out;
        });
    }

    static long parseDate(String ymd) {
        try {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-M-d", Locale.US);
            f.setLenient(false);
            return f.parse(ymd).getTime() / 1000L;
        } catch (Exception e) {
            throw fail("日期不正确");
        }
    }

    // ================================================================ orders

    private static Map<String, Object> orderRow(Store s, Map<String, Object> u, Map<String, Object> o) {
        int st = num(o.get("status")).intValue();
        return map("trade_id", str(o.get("trade_id")), "title", str(o.get("title")), "picUrl", str(o.get("picUrl")),
                "price", money(dbl(o.get("price"))), "payment_price", money(dbl(o.get("payment_price"))),
                "order_status", Store.statusText(st), "status", String.valueOf(st), "created_at", String.valueOf(Store.ts(o)),
                "type", str(o.get("type")), "platform", platformName(num(o.get("type")).intValue()),
                "product_id", str(o.get("product_id")),
                "estimated_revenue", money(u == null ? dbl(o.get("rebate")) : s.earning(u, o)),
                "msg", st == Store.ST_INVALID ? "订单已失效" : "");
    }

    private static Map<String, Object> orderByTradeId(Store s, String id) {
        for (Map<String, Object> o : s.orders) {
            if (str(o.get("trade_id")).equals(id)) {
                return o;
            }
        }
        return null;
    }

    private static void orders(Map<String, Handler> t, Store s) {
        t.put("user/order-list-second", r -> {
            Map<String, Object> u = r.user();
            boolean team = "2".equals(r.p("type"));
            List<Integer> plat = Store.platform(r.p("order_type"));
            String status = r.has("order_status") ? r.p("order_status") : "all";
            List<Object> out = new ArrayList<>();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : s.ordersOf(u, team)) {
                if (!plat.isEmpty() && !plat.contains(num(o.get("type")).intValue())) {
                    continue;
                }
                if (!"all".equals(status) && !status.equals(String.valueOf(num(o.get("status")).intValue()))) {
                    continue;
                }
                if (r.has("trade_id") && !str(o.get("trade_id")).contains(r.p("trade_id"))) {
                    continue;
                }
                rows.add(o);
            }
            for (Map<String, Object> o : s.page(rows, r.page())) {
                out.add(orderRow(s, u, o));
            }
            return out;
        });
        t.put("user/see-order", r -> {
            Map<String, Object> u = r.user();
            if (!r.has("orderId")) {
                return map("article", s.app.get("seeOrder"));
            }
            Map<String, Object> o = orderByTradeId(s, r.p("orderId"));
            if (o == null) {
                throw fail("未查询到该订单，请核对订单号");
            }
            Map<String, Object> row = orderRow(s, u, o);
            row.put("product_price", row.get("price"));
            row.put("owner", "0".equals(str(o.get("uid"))) ? "0" : (str(u.get("uid")).equals(str(o.get("uid"))) ? "1" : "2"));
            return row;
        });
        t.put("user/search-order", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> o = orderByTradeId(s, r.p("orderId"));
            if (o == null) {
                throw fail("未查询到该订单，请核对订单号");
            }
            String owner = str(o.get("uid"));
            if (owner.equals(str(u.get("uid")))) {
                throw fail("该订单已在您的订单列表中");
            }
            if (!"0".equals(owner) && !owner.isEmpty()) {
                throw fail("该订单已被其他用户找回");
            }
            o.put("uid", str(u.get("uid")));
            return orderRow(s, u, o);
        });
        t.put("user/order-sale", r -> {
            Map<String, Object> u = r.user();
            boolean team = "team".equals(r.p("order_type")) || "2".equals(r.p("order_type"));
            long[] w = Store.window(r.p("time"));
            Map<String, Integer> count = new LinkedHashMap<>();
            for (Map<String, Object> o : s.ordersOf(u, team)) {
                if (Store.in(w, Store.ts(o)) && num(o.get("status")).intValue() != Store.ST_INVALID) {
                    count.merge(str(o.get("product_id")), 1, Integer::sum);
                }
            }
            List<Map<String, Object>> ranked = new ArrayList<>();
            for (Map.Entry<String, Integer> e : count.entrySet()) {
                Map<String, Object> g = s.goodsById(e.getKey());
                if (g != null) {
                    Map<String, Object> v = s.goodsView(g, u);
                    v.put("order_num", e.getValue());
                    ranked.add(v);
                }
            }
            ranked.sort((a, b) -> Integer.compare(num(b.get("order_num")).intValue(), num(a.get("order_num")).intValue()));
            return s.page(ranked, r.page());
        });
    }

    // ================================================================ team

    private static int depth(Store s, Map<String, Object> top, Map<String, Object> u) {
        int d = 0;
        Map<String, Object> cur = u;
        while (cur != null && d < 20) {
            String parent = str(cur.get("parent"));
            d++;
            if (parent.equals(str(top.get("uid")))) {
                return d;
            }
            cur = s.userByUid(parent);
        }
        return 0;
    }

    private static int ordersCount(Store s, Map<String, Object> u) {
        int n = 0;
        for (Map<String, Object> o : s.orders) {
            if (str(u.get("uid")).equals(str(o.get("uid"))) && num(o.get("status")).intValue() != Store.ST_INVALID) {
                n++;
            }
        }
        return n;
    }

    /** A team member as TeamFans.InfoBean / TeamFansPersonInfo.InfoBean read it. */
    private static Map<String, Object> fanInfo(Store s, Map<String, Object> viewer, Map<String, Object> f) {
        Map<String, Object> parent = s.userByUid(str(f.get("parent")));
        Map<String, Object> stats = s.incomeStats(f);
        boolean operator = "运营商".equals(f.get("lv"));
        return map("uid", str(f.get("uid")), "mobile", f.get("mobile"), "encry_mobile", mask(str(f.get("mobile"))),
                "nickname", f.get("nickname"), "lv", f.get("lv"), "created_at", fmt(f.get("ts")),
                "avatar", f.get("avatar"), "wx_avatar", f.get("avatar"), "operator", operator ? "1" : "0",
                "superior", parent == null ? "" : parent.get("nickname"), "operatorLevel", operator ? "1" : "0",
                "wx_number", f.get("wx_number"), "num", s.fans(str(f.get("uid"))).size(), "order", ordersCount(s, f),
                "fans_level", depth(s, viewer, f) <= 1 ? "直属粉丝" : "间接粉丝",
                "today_payment_share", round2(dbl(stats.get("today_payment_share"))),
                "thismonth_payment", round2(dbl(stats.get("thismonth_payment"))),
                "last_month_Settlement", round2(dbl(stats.get("last_month_Settlement"))));
    }

    private static boolean nameMatch(Map<String, Object> f, String key) {
        return key.isEmpty() || "null".equals(key) || str(f.get("nickname")).contains(key)
                || str(f.get("mobile")).contains(key);
    }

    private static List<Map<String, Object>> downline(Store s, Map<String, Object> u) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> x : s.users) {
            if (x != u && depth(s, u, x) > 0) {
                all.add(x);
            }
        }
        all.sort(Comparator.comparingLong(Store::ts).reversed());
        return all;
    }

    private static void team(Map<String, Handler> t, Store s) {
        t.put("user/mp-team", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> all = downline(s, u);
            int type = r.pi("type", 2);
            int today = 0, yesterday = 0, direct = 0, second = 0, later = 0, operators = 0;
            List<Map<String, Object>> sel = new ArrayList<>();
            for (Map<String, Object> f : all) {
                int d = depth(s, u, f);
                long ts = Store.ts(f);
                boolean isToday = ts >= Store.dayStart(0);
                boolean isYesterday = ts >= Store.dayStart(-1) && ts < Store.dayStart(0);
                boolean operator = "运营商".equals(f.get("lv"));
                today += isToday ? 1 : 0;
                yesterday += isYesterday ? 1 : 0;
                direct += d == 1 ? 1 : 0;
                second += d == 2 ? 1 : 0;
                later += d >= 3 ? 1 : 0;
                operators += d == 1 && operator ? 1 : 0;
                boolean pick;
                switch (type) {
                    case 1: pick = true; break;
                    case 3: pick = d == 2; break;
                    case 4: pick = isYesterday; break;
                    case 5: pick = isToday; break;
                    case 6: pick = d >= 3; break;
                    case 7: pick = d == 1 && operator; break;
                    default: pick = d == 1; break;
                }
                if (pick && nameMatch(f, r.p("nickname"))) {
                    sel.add(f);
                }
            }
            Map<String, Object> parent = s.userByUid(str(u.get("parent")));
            Map<String, Object> referrer = null;
            if (parent != null) {
                referrer = map("biz_id", 158, "uid", num(parent.get("uid")).intValue(), "mobile", parent.get("mobile"),
                        "nickname", parent.get("nickname"), "avatar", parent.get("avatar"), "wx_avatar", parent.get("avatar"),
                        "lv", parent.get("lv"), "operator", "运营商".equals(parent.get("lv")) ? 1 : 0,
                        "wx_number", parent.get("wx_number"), "operatorLevel", 0, "superior", "",
                        "created_at", (int) Store.ts(parent), "service_qrcode", parent.get("service_qrcode"),
                        "levelInfo", map("name", parent.get("lv")));
            }
            List<Object> info = new ArrayList<>();
            for (Map<String, Object> f : s.page(sel, r.page())) {
                info.add(fanInfo(s, u, f));
            }
            Map<String, Object> m = map("numToday", today, "numYesterday", yesterday, "numAll", all.size(),
                    "num1", direct, "num2", second, "num6", later, "num5", operators, "info", info, "total", sel.size());
            if (referrer != null) {
                m.put("referrer", referrer);
            }
            return m;
        });
        t.put("user/my-team-user", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> f = s.userByUid(r.p("uid"));
            if (f == null || (f != u && depth(s, u, f) == 0)) {
                throw fail("该用户不在您的团队中");
            }
            List<Map<String, Object>> sel = new ArrayList<>();
            for (Map<String, Object> x : s.fans(str(f.get("uid")))) {
                if (nameMatch(x, r.p("nickname"))) {
                    sel.add(x);
                }
            }
            List<Object> info = new ArrayList<>();
            for (Map<String, Object> x : s.page(sel, r.page())) {
                info.add(fanInfo(s, u, x));
            }
            Map<String, Object> fi = fanInfo(s, u, f);
            Map<String, Object> m = map("user_info", map("avatar", f.get("avatar"), "nickname", f.get("nickname"),
                    "lv", f.get("lv"), "created_at", fmt(f.get("ts")), "mobile", f.get("mobile"),
                    "wx_number", f.get("wx_number")), "num", fi.get("num"), "order", fi.get("order"),
                    "today_payment_share", fi.get("today_payment_share"), "thismonth_payment", fi.get("thismonth_payment"),
                    "last_month_Settlement", fi.get("last_month_Settlement"), "info", info);
            return m;
        });
        t.put("v2/user/team", r -> {
            // tab all / direct / fission (2nd level and below); filter today / yesterday / agent
            // (direct operators) / agent_sub (members under direct operators); the older form
            // sends type and nickname instead
            Map<String, Object> u = r.user();
            String key = r.has("keyword") ? r.p("keyword") : r.p("nickname");
            String tab = r.has("tab") ? r.p("tab") : r.p("type");
            String filter = r.p("filter");
            int all = 0, direct = 0, fission = 0, today = 0, yesterday = 0, agent = 0, agentSub = 0;
            List<Map<String, Object>> sel = new ArrayList<>();
            for (Map<String, Object> f : downline(s, u)) {
                int d = depth(s, u, f);
                long ts = Store.ts(f);
                boolean isToday = ts >= Store.dayStart(0);
                boolean isYesterday = ts >= Store.dayStart(-1) && ts < Store.dayStart(0);
                boolean isAgent = d == 1 && "运营商".equals(f.get("lv"));
                Map<String, Object> parent = s.userByUid(str(f.get("parent")));
                boolean isAgentSub = d == 2 && parent != null && "运营商".equals(parent.get("lv"));
                all++;
                direct += d == 1 ? 1 : 0;
                fission += d >= 2 ? 1 : 0;
                today += isToday ? 1 : 0;
                yesterday += isYesterday ? 1 : 0;
                agent += isAgent ? 1 : 0;
                agentSub += isAgentSub ? 1 : 0;
                if (("direct".equals(tab) || "2".equals(tab)) && d != 1) {
                    continue;
                }
                if (("fission".equals(tab) || "3".equals(tab)) && d < 2) {
                    continue;
                }
                if (("today".equals(filter) && !isToday) || ("yesterday".equals(filter) && !isYesterday)
                        || ("agent".equals(filter) && !isAgent) || ("agent_sub".equals(filter) && !isAgentSub)) {
                    continue;
                }
                if (nameMatch(f, key)) {
                    sel.add(f);
                }
            }
            if ("order".equals(r.p("sort"))) {
                sel.sort(Comparator.comparingInt(f -> ordersCount(s, f)));
                if (!"asc".equals(r.p("direction"))) {
                    Collections.reverse(sel);
                }
            } else if ("asc".equals(r.p("direction"))) {
                Collections.reverse(sel);
            }
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> f : s.page(sel, r.page())) {
                Map<String, Object> row = fanInfo(s, u, f);
                row.put("invite_code", f.get("invite_code"));
                list.add(row);
            }
            Map<String, Object> out = map("list", list, "total", sel.size(), "count", map("all", all, "direct", direct,
                    "fission", fission, "today", today, "yesterday", yesterday, "agent", agent, "agent_sub", agentSub));
            Map<String, Object> parent = s.userByUid(str(u.get("parent")));
            if (parent != null) {
                out.put("parent", map("uid", str(parent.get("uid")), "nickname", parent.get("nickname"),
                        "mobile", parent.get("mobile"), "wx_number", parent.get("wx_number"),
                        "avatar", parent.get("avatar"), "lv", parent.get("lv"), "invite_code", parent.get("invite_code")));
            }
            return out;
        });
        t.put("v2/user/team-user", r -> {
            Map<String, Object> u = r.user();
            String id = r.has("uid") ? r.p("uid") : r.p("fansId");
            Map<String, Object> f = s.userByUid(id);
            // a member of the team, or the user's own referrer (the team screen opens it too)
            if (f == null || (depth(s, u, f) == 0 && !id.equals(str(u.get("parent"))))) {
                throw fail("该用户不在您的团队中");
            }
            double moneying = 0, moneyed = 0;
            for (Map<String, Object> o : s.orders) {
                if (id.equals(str(o.get("uid")))) {
                    int st = num(o.get("status")).intValue();
                    double e = s.earning(u, o);
                    if (st == Store.ST_PAID) {
                        moneying += e;
                    } else if (st == Store.ST_SETTLED) {
                        moneyed += e;
                    }
                }
            }
            return map("userInfo", map("nickname", f.get("nickname"), "mobile", f.get("mobile"),
                    "invite_code", f.get("invite_code"), "wx_number", f.get("wx_number"), "avatar", f.get("avatar"),
                    "created_at", Store.ts(f)), "moneying", money(moneying), "moneyed", money(moneyed));
        });
    }

    // ================================================================ task: sign-in, credits

    private static int streak(Store s, String uid) {
        List<String> days = s.signDays.get(uid);
        if (days == null) {
            return 0;
        }
        int n = 0;
        int offset = days.contains(Store.fmt(Store.dayStart(0), "yyyy-MM-dd")) ? 0 : -1;
        while (days.contains(Store.fmt(Store.dayStart(offset - n), "yyyy-MM-dd"))) {
            n++;
        }
        return n;
    }

    private static boolean signedToday(Store s, String uid) {
        List<String> days = s.signDays.get(uid);
        return days != null && days.contains(Store.fmt(Store.dayStart(0), "yyyy-MM-dd"));
    }

    private static void addCredit(Store s, Map<String, Object> u, long credit, String title) {
        u.put("credit1", num(u.get("credit1")).longValue() + credit);
        s.creditLogs.add(map("uid", u.get("uid"), "type", credit >= 0 ? 1L : 2L, "title", title, "credit", credit,
                "ts", Store.now()));
    }

    private static boolean creditedToday(Store s, Map<String, Object> u, String title) {
        for (Map<String, Object> c : s.creditLogs) {
            if (str(u.get("uid")).equals(str(c.get("uid"))) && title.equals(c.get("title"))
                    && Store.ts(c) >= Store.dayStart(0)) {
                return true;
            }
        }
        return false;
    }

    private static long creditPending(Store s, Map<String, Object> u) {
        long n = 0;
        for (Map<String, Object> w : s.withdrawals) {
            if (str(u.get("uid")).equals(str(w.get("uid"))) && "1".equals(str(w.get("status")))
                    && w.get("credit") != null) {
                n += num(w.get("credit")).longValue();
            }
        }
        return n;
    }

    private static void task(Map<String, Handler> t, Store s) {
        t.put("task/index", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> cfg = s.appMap("task");
            String uid = str(u.get("uid"));
            Map<String, Object> info = map("isSign", signedToday(s, uid) ? "1" : "0", "isNum", streak(s, uid),
                    "day", cfg.get("day"), "dayPrice", cfg.get("dayPrice"), "credit", cfg.get("credit"),
                    "everyday", taskState(s, u, (Map<String, Object>) cfg.get("everyday"), false),
                    "sprog", taskState(s, u, (Map<String, Object>) cfg.get("sprog"), true), "info", cfg.get("info"));
            return map("user", map("uid", uid, "nickname", u.get("nickname"), "avatar", u.get("avatar"),
                    "credit1", num(u.get("credit1")).longValue()), "info", info, "sprog", info.get("sprog"),
                    "everyday", info.get("everyday"), "isSign", info.get("isSign"));
        });
        t.put("task/sign", r -> {
            Map<String, Object> u = r.user();
            String uid = str(u.get("uid"));
            if (signedToday(s, uid)) {
                throw fail("今天已经签到过了");
            }
            Map<String, Object> cfg = s.appMap("task");
            s.signDays.computeIfAbsent(uid, k -> new ArrayList<>()).add(Store.fmt(Store.dayStart(0), "yyyy-MM-dd"));
            long gained = num(cfg.get("signCredit")).longValue();
            int n = streak(s, uid);
            addCredit(s, u, gained, "签到奖励");
            if (n > 0 && n % num(cfg.get("day")).intValue() == 0) {
                long bonus = num(cfg.get("dayPrice")).longValue();
                addCredit(s, u, bonus, "连续签到奖励");
                gained += bonus;
            }
            return map("credit", gained, "credit1", num(u.get("credit1")).longValue(), "isNum", n);
        });
        t.put("task/collection", r -> {
            Map<String, Object> u = r.user();
            long gained = 0;
            if (!creditedToday(s, u, "分享商品")) {
                gained = num(s.app.get("shareCredit")).longValue();
                addCredit(s, u, gained, "分享商品");
            }
            return map("credit", gained, "credit1", num(u.get("credit1")).longValue());
        });
        t.put("task/sprog", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> sprog = (Map<String, Object>) s.appMap("task").get("sprog");
            Map<String, Object> item = (Map<String, Object>) sprog.get(r.p("id"));
            if (item == null) {
                throw fail("任务不存在");
            }
            if (sprogClaimed(s, u, item)) {
                throw fail("该任务奖励已领取");
            }
            if (!taskMet(s, u, str(item.get("key")))) {
                throw fail("任务尚未完成");
            }
            String title = "新手任务:" + item.get("title");
            addCredit(s, u, num(item.get("credit")).longValue(), title);
            return map("credit", item.get("credit"), "credit1", num(u.get("credit1")).longValue());
        });
        t.put("task/draw", r -> {
            Map<String, Object> u = r.user();
            if (creditedToday(s, u, "抽奖")) {
                throw fail("今天的抽奖机会已用完");
            }
            long prize = 1 + Long.parseLong(s.randomDigits(2)) % 20;
            addCredit(s, u, prize, "抽奖");
            return map("credit", prize, "credit1", num(u.get("credit1")).longValue());
        });
        t.put("task/withdraw", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> cfg = s.appMap("task");
            if (!"save".equals(r.p("type"))) {
                return map("user", map("uid", u.get("uid"), "credit1", num(u.get("credit1")).longValue(),
                        "nickname", u.get("nickname")), "credit1", num(u.get("credit1")).longValue(),
                        "creditIng", creditPending(s, u), "creditTitle", cfg.get("creditTitle"), "min", cfg.get("min"),
                        "percent", cfg.get("percent"), "zheng", cfg.get("zheng"), "attorn", cfg.get("attorn"),
                        "withdraw_to", u.get("alipay"), "info", cfg.get("info"), "alipay", "1", "wxpay", "1");
            }
            long credit;
            try {
                credit = (long) Double.parseDouble(r.p("credit"));
            } catch (NumberFormatException e) {
                throw fail("请输入兑换数量");
            }
            long min = num(cfg.get("min")).longValue();
            long zheng = num(cfg.get("zheng")).longValue();
            if (credit <= 0 || credit < min) {
                throw fail("最少提现" + min + cfg.get("creditTitle"));
            }
            if (zheng > 0 && credit % zheng != 0) {
                throw fail("提现数量必须是" + zheng + "的倍数");
            }
            if (credit > num(u.get("credit1")).longValue()) {
                throw fail(cfg.get("creditTitle") + "不足");
            }
            String wt = r.p("withdrawType");
            String payTo;
            if ("alipay".equals(wt)) {
                payTo = str(u.get("alipay"));
                if (payTo.isEmpty()) {
                    throw fail("请先绑定支付宝账号");
                }
            } else if ("wxpay".equals(wt) || "weixin".equals(wt)) {
                if (str(u.get("wechat_openid")).isEmpty()) {
                    throw fail("请先绑定微信");
                }
                payTo = "微信零钱";
                wt = "weixin";
            } else {
                throw fail("请选择收款方式");
            }
            double amount = round2(credit / dbl(cfg.get("attorn")) * (1 - dbl(cfg.get("percent")) / 100.0));
            addCredit(s, u, -credit, "积分提现");
            s.withdrawals.add(map("id", s.newId(), "uid", u.get("uid"), "amount", amount, "fee", 0.0, "type", wt,
                    "pay_to", payTo, "status", "1", "remark", "积分提现", "trade_sn",
                    "C" + Store.fmt(Store.now(), "yyyyMMddHHmmss") + s.randomDigits(4), "ts", Store.now(),
                    "credit", credit));
            return map("credit1", num(u.get("credit1")).longValue(), "amount", money(amount));
        });
        t.put("task/withdraw-list", r -> {
            Map<String, Object> u = r.user();
            int type = r.pi("type", 0);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : s.creditLogs) {
                if (str(u.get("uid")).equals(str(c.get("uid"))) && (type == 0 || num(c.get("type")).intValue() == type)) {
                    rows.add(c);
                }
            }
            rows.sort(Comparator.comparingLong(Store::ts).reversed());
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : s.page(rows, r.page())) {
                list.add(map("title", c.get("title"), "remark", c.get("title"), "credit", c.get("credit"),
                        "type", c.get("type"), "created_at", fmt(c.get("ts"))));
            }
            return map("list", list, "typesInfo", map("1", "收入", "2", "支出"));
        });
    }

    /** A task's condition: sign / share / invite (today), wxbind / order (ever). */
    private static boolean taskMet(Store s, Map<String, Object> u, String key) {
        String uid = str(u.get("uid"));
        switch (key) {
            case "sign":
                return signedToday(s, uid);
            case "share":
                return creditedToday(s, u, "分享商品");
            case "invite":
                for (Map<String, Object> f : s.fans(uid)) {
                    if (Store.ts(f) >= Store.dayStart(0)) {
                        return true;
                    }
                }
                return false;
            case "wxbind":
                return !str(u.get("wechat_openid")).isEmpty();
            case "order":
                return ordersCount(s, u) > 0;
            default:
                return false;
        }
    }

    private static boolean sprogClaimed(Store s, Map<String, Object> u, Map<String, Object> item) {
        String title = "新手任务:" + item.get("title");
        for (Map<String, Object> c : s.creditLogs) {
            if (str(u.get("uid")).equals(str(c.get("uid"))) && title.equals(c.get("title"))) {
                return true;
            }
        }
        return false;
    }

    /** everyday: status 1 when done today; sprog: status 1 when its reward was taken. */
    private static Map<String, Object> taskState(Store s, Map<String, Object> u, Map<String, Object> group,
                                                 boolean sprog) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : group.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>((Map<String, Object>) e.getValue());
            boolean done = sprog ? sprogClaimed(s, u, item) : taskMet(s, u, str(item.get("key")));
            item.put("status", done ? "1" : "0");
            out.put(e.getKey(), item);
        }
        return out;
    }
}
