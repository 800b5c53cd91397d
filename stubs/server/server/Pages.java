/*
 * Non-JSON routes of the backend replacement (the app's own backend can't be had): generated PNG
 * images, uploaded avatars, the share and invite images, the H5 archive dist.zip built in memory,
 * the three third-party detail bodies the Taobao screen parses, and small HTML pages.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import server.AppServer.Handler;
import server.AppServer.Raw;
import server.AppServer.Req;

import static server.Store.dbl;
import static server.Store.num;
import static server.Store.str;

@SuppressWarnings("unchecked")
final class Pages {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Pages() {
    }

    /** "img/a/b.png" -> "img/*": the key prefix routes are stored under. */
    static String prefixOf(String path) {
        int slash = path.indexOf('/');
        return (slash < 0 ? path : path.substring(0, slash)) + "/*";
    }

    static void register(Map<String, Handler> t, Store s) {
        t.put("img/*", r -> image(s, r));
        t.put("dist.zip", r -> new Raw("application/zip", distZip(s)));
        // The JSONP wrapper is always mtopjsonp1, whatever callback the request names; a JSONP
        // service wraps its body in the callback the caller passes, so a client that sends a
        // different name won't match here.
        t.put("ext/rate", r -> Raw.text("application/javascript", "mtopjsonp1(" + GSON.toJson(rateBody(s, r)) + ")"));
        t.put("ext/desc", r -> Raw.text("application/json", GSON.toJson(descBody(s, r))));
        t.put("ext/shop", r -> Raw.text("application/json", GSON.toJson(shopBody(s, r))));
        t.put("buy/*", r -> goodsPage(s, r, "领券购买"));
        t.put("item/*", r -> goodsPage(s, r, "商品详情"));
        t.put("shop/*", r -> goodsPage(s, r, "店铺"));
        // The token's user is marked Taobao-authorised at once and gets a success page; unlike a
        // real OAuth authorisation, there is no redirect to the provider and no consent step.
        t.put("oauth/taobao", r -> {
            Map<String, Object> u = r.user();
            u.put("tb_auth", 1L);
            return html("淘宝授权", "<p>授权成功，" + esc(str(u.get("nickname"))) + "</p>");
        });
        t.put("user/create-share", r -> shareImage(s, r));
        t.put("user/invite", r -> inviteImage(s, r));
        for (String root : new String[]{"dist/*", "uqWeb/*", "uquanW/*"}) {
            t.put(root, r -> html(r.path, "<p>" + esc(r.path) + "</p>"));
        }
    }

    // ---------------------------------------------------------------- images

    private static Raw image(Store s, Req r) {
        String name = r.path.substring("img/".length());
        if (name.startsWith("up/") && s.uploads.containsKey(name)) {
            return new Raw("image/png", s.uploads.get(name));
        }
        // Any name not found among the uploads still gets a generated one-colour PNG sized by w
        // and h (each clamped to 1..800), so an unknown image never answers 404 here, unlike a
        // real image host.
        int w = clamp(r.pi("w", 100));
        int h = clamp(r.pi("h", 100));
        int rgb = color(r.p("c"), name);
        return new Raw("image/png", png(w, h, rgb, 0xFFFFFF, null));
    }

    private static int clamp(int v) {
        return Math.max(1, Math.min(800, v));
    }

    /** "FF5000" -> 0xFF5000; otherwise a colour derived from the name. */
    private static int color(String hex, String name) {
        try {
            if (hex.matches("[0-9a-fA-F]{6}")) {
                return Integer.parseInt(hex, 16);
            }
        } catch (NumberFormatException ignored) {
        }
        return (name.hashCode() & 0x7F7F7F) | 0x404040;
    }

    /** Stores a data-URI (or plain base64) image and returns its URL; any other text is kept as given. */
    static String storeUpload(Store s, String uid, String value) {
        String v = value.trim();
        if (v.startsWith("http://") || v.startsWith("https://")) {
            return v;
        }
        int comma = v.indexOf(',');
        String b64 = v.startsWith("data:") && comma > 0 ? v.substring(comma + 1) : v;
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            throw new AppServer.ApiError(201, "头像格式不正确");
        }
        String name = "up/avatar" + uid + "_" + s.newId() + ".png";
        s.uploads.put(name, bytes);
        return s.base + "/img/" + name;
    }

    private static Raw shareImage(Store s, Req r) {
        Map<String, Object> g = s.goodsById(r.p("num_iid"));
        if (g == null && !r.has("title")) {
            throw new AppServer.ApiError(201, "商品不存在或已下架");
        }
        Map<String, String> text = new LinkedHashMap<>();
        text.put("Title", g != null ? str(g.get("title")) : r.p("title"));
        text.put("Price", g != null ? str(g.get("coupon_price")) : r.p("coupon_price"));
        text.put("Coupon", g != null ? str(g.get("coupon_money")) : r.p("coupon_money"));
        text.put("Url", r.p("item_url"));
        text.put("Uid", r.p("uid"));
        int type = g != null ? num(g.get("type")).intValue() : (int) dbl(r.p("type"));
        int rgb = type == 21 ? 0xC91623 : type == 31 ? 0xE02E24 : type == 41 ? 0xF7A600 : 0xFF5000;
        return new Raw("image/png", png(300, 400, rgb, 0xFFFFFF, text));
    }

    private static Raw inviteImage(Store s, Req r) {
        Map<String, Object> u = s.userByUid(r.p("uid"));
        if (u == null && r.has("invite_code")) {
            u = s.userByInvite(r.p("invite_code"));
        }
        if (u == null) {
            throw new AppServer.ApiError(201, "用户不存在");
        }
        Map<String, String> text = new LinkedHashMap<>();
        text.put("InviteCode", str(u.get("invite_code")));
        text.put("Nickname", str(u.get("nickname")));
        text.put("Template", r.p("tpl"));
        int tpl = Math.max(0, r.pi("tpl", 0));
        int[] colors = {0xFF7043, 0x5C6BC0, 0x26A69A};
        return new Raw("image/png", png(270, 480, colors[tpl % colors.length], 0xFFFFFF, text));
    }

    /**
     * A PNG of w x h in one colour with a lighter band across the middle; text goes into tEXt
     * chunks (Latin-1 keys, UTF-8 bytes of the value).
     */
    static byte[] png(int w, int h, int rgb, int band, Map<String, String> text) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                boolean inBand = text != null && y > h * 2 / 5 && y < h * 3 / 5;
                int c = inBand ? band : rgb;
                for (int x = 0; x < w; x++) {
                    raw.write((c >> 16) & 0xFF);
                    raw.write((c >> 8) & 0xFF);
                    raw.write(c & 0xFF);
                }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            DeflaterOutputStream dos = new DeflaterOutputStream(z, new Deflater(Deflater.BEST_SPEED));
            dos.write(raw.toByteArray());
            dos.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            int32(ihdr, w);
            int32(ihdr, h);
            ihdr.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            if (text != null) {
                for (Map.Entry<String, String> e : text.entrySet()) {
                    ByteArrayOutputStream t = new ByteArrayOutputStream();
                    t.write(e.getKey().getBytes(StandardCharsets.ISO_8859_1));
                    t.write(0);
                    t.write(e.getValue().getBytes(StandardCharsets.UTF_8));
                    chunk(out, "tEXt", t.toByteArray());
                }
            }
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void int32(ByteArrayOutputStream o, int v) {
        o.write((v >>> 24) & 0xFF);
        o.write((v >>> 16) & 0xFF);
        o.write((v >>> 8) & 0xFF);
        o.write(v & 0xFF);
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        int32(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int32(out, (int) crc.getValue());
    }

    // ---------------------------------------------------------------- archives

    /** The H5 bundle: every entry of app.dist as a file, zipped in memory. */
    static byte[] distZip(Store s) {
        return zip((Map<String, Object>) s.app.get("dist"));
    }

    static byte[] zip(Map<String, Object> files) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ZipOutputStream zos = new ZipOutputStream(bos);
            for (Map.Entry<String, Object> e : files.entrySet()) {
                zos.putNextEntry(new ZipEntry(e.getKey()));
                zos.write(str(e.getValue()).getBytes(StandardCharsets.UTF_8));
                zos.closeEntry();
            }
            zos.close();
            return bos.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- third-party detail bodies

    private static String host(Store s) {
        return s.base.substring(s.base.indexOf("://") + 1);
    }

    /** data.rate {rateList, totalCount}; served wrapped as mtopjsonp1(...). */
    private static Map<String, Object> rateBody(Store s, Req r) {
        Map<String, Object> g = s.goodsOrFail(r.p("item_id"));
        String[] words = {"质量很好，和描述一致", "物流很快，包装完好", "性价比高，会回购", "颜色很正，推荐购买"};
        List<Object> list = new java.util.ArrayList<>();
        int total = 0;
        for (Map<String, Object> o : s.orders) {
            if (str(o.get("product_id")).equals(str(g.get("origin_id")))) {
                total++;
            }
        }
        // Always three reviews, made up from the fixed word list rather than fetched from buyers,
        // starting at an offset of origin_id mod 97; e.g. origin_id 200 gives seed 6, so the first
        // text is words[6 % 4] = words[2].
        int n = 3;
        long seed = Long.parseLong(str(g.get("origin_id"))) % 97;
        for (int i = 0; i < n; i++) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("content", words[(int) ((seed + i) % words.length)]);
            c.put("dateTime", Store.fmt(Store.dayStart(-(i + 1) * 3), "yyyy-MM-dd"));
            c.put("skuInfo", "颜色分类:默认;尺码:均码");
            c.put("headPic", host(s) + "/img/rater" + i + ".png?c=B0BEC5&w=60&h=60");
            c.put("userName", "t***" + (seed + i));
            List<Object> imgs = new java.util.ArrayList<>();
            imgs.add(host(s) + "/img/rate" + g.get("origin_id") + "_" + i + ".png?c=CFD8DC&w=200&h=200");
            c.put("images", imgs);
            list.add(c);
        }
        Map<String, Object> rate = new LinkedHashMap<>();
        rate.put("rateList", list);
        rate.put("totalCount", total + n + (int) (num(g.get("volume")).longValue() / 10));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rate", rate);
        return one("data", data);
    }

    /** data.wdescContent.pages ["<img>//host/x.png</img>", ...]. */
    private static Map<String, Object> descBody(Store s, Req r) {
        Map<String, Object> g = s.goodsOrFail(r.p("item_id"));
        List<Object> pages = new java.util.ArrayList<>();
        // The item description is always three generated placeholder images built from origin_id,
        // not the seller's own description pages.
        for (int i = 1; i <= 3; i++) {
            pages.add("<img>" + host(s) + "/img/desc" + g.get("origin_id") + "_" + i + ".png?c=ECEFF1&w=750&h=600</img>");
        }
        Map<String, Object> wdesc = new LinkedHashMap<>();
        wdesc.put("pages", pages);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("wdescContent", wdesc);
        return one("data", data);
    }

    /** data.seller {shopName, taoShopUrl, shopIcon, shopUrl, score} plus data.rate. */
    private static Map<String, Object> shopBody(Store s, Req r) {
        Map<String, Object> g = s.goodsOrFail(r.p("item_id"));
        Map<String, Object> shop = (Map<String, Object>) g.get("shop");
        Map<String, Object> seller = new LinkedHashMap<>();
        String name = r.has("shopname") ? r.p("shopname") : str(shop.get("title"));
        seller.put("shopName", name);
        seller.put("taoShopUrl", host(s).substring(2) + "/shop/" + g.get("origin_id"));
        seller.put("shopUrl", s.base + "/shop/" + g.get("origin_id"));
        seller.put("shopIcon", s.base + "/img/shop" + g.get("origin_id") + ".png?c=FF7043&w=80&h=80");
        List<Object> score = new java.util.ArrayList<>();
        score.add(shop.get("desc"));
        score.add(shop.get("serv"));
        score.add(shop.get("lgst"));
        seller.put("score", score);
        List<Object> evaluates = new java.util.ArrayList<>();
        String[] names = {"宝贝描述", "卖家服务", "物流服务"};
        for (int i = 0; i < 3; i++) {
            Map<String, Object> ev = new LinkedHashMap<>();
            ev.put("title", names[i]);
            ev.put("score", score.get(i));
            evaluates.add(ev);
        }
        seller.put("evaluates", evaluates);
        Map<String, Object> data = new LinkedHashMap<>((Map<String, Object>) rateBody(s, r).get("data"));
        data.put("seller", seller);
        return one("data", data);
    }

    private static Map<String, Object> one(String k, Object v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(k, v);
        return m;
    }

    // ---------------------------------------------------------------- pages

    private static Raw goodsPage(Store s, Req r, String title) {
        String id = r.path.substring(r.path.indexOf('/') + 1);
        Map<String, Object> g = s.goodsOrFail(id);
        return html(title, "<h3>" + esc(str(g.get("title"))) + "</h3><p>券后价 ￥" + g.get("coupon_price")
                + "，优惠券 " + g.get("coupon_money") + " 元</p>");
    }

    static Raw html(String title, String body) {
        return Raw.text("text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head><body>" + body + "</body></html>");
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
