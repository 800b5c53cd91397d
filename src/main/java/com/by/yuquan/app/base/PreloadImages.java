/*
 * Collects image addresses from the app's cached config objects and hands them to Glide, which
 * fetches them into its caches ahead of use. Each public method picks config objects from
 * AppApplication and passes them to preload. preload walks them with collect, filters strings
 * through isImageUrl, and then posts one main-thread task that starts a Glide preload for each
 * address. Addresses are de-duplicated, kept in the order found and capped at MAX_IMAGES, and
 * every parse or load error is swallowed.
 */
package com.by.yuquan.app.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.by.yuquan.app.AppApplication;
import com.google.gson.Gson;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 图片预加载：启动时把各配置（首页、个人中心、超级页、超级搜索、素材）里的图片地址交给 Glide 预先下载到缓存，
 * 页面打开时直接从缓存显示。下载失败不影响任何流程。
 */
public class PreloadImages {

    /** 一次最多预加载的图片数 */
    private static final int MAX_IMAGES = 200;
    /**
     * A string whose path ends in one of these, once the query is dropped, counts as an image.
     */
    private static final String[] IMAGE_EXT = {".png", ".jpg", ".jpeg", ".gif", ".webp", ".bmp"};
    /**
     * Fallback for addresses with no image extension: the map key holding them must contain one of
     * these words. For example, a key bannerList matches banner.
     */
    private static final String[] IMAGE_KEYS = {"img", "image", "icon", "pic", "logo", "bg", "thumb", "banner"};

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PreloadImages(Context context) {
        this.context = context.getApplicationContext();
    }

    /** 首页：内容配置、底部导航和主题 */
    public void proloadHomeImg() {
        preload(AppApplication.HOMEN_CONTENT, AppApplication.HOMEN_CHILD_CONTENT,
                AppApplication.FOOTERDATA, AppApplication.THEME);
    }

    /** 个人中心配置 */
    public void proloadMyselfImg() {
        preload(AppApplication.MYSELFTCONFIG);
    }

    /** 超级页顶部配置 */
    public void proloadSuperImg() {
        preload(AppApplication.SUPER_CONFIG_TOP);
    }

    /** 超级搜索指引 */
    public void preloadSuperSearch() {
        preload(AppApplication.SUPERSEARCH_DATA);
    }

    /** 素材页顶部导航 */
    public void preloadMaterial() {
        preload(AppApplication.MATERIAL_TOP_DATA);
    }

    private void preload(Object... configs) {
        // Insertion-ordered set: an address seen in several configs is preloaded once, in the
        // order it was first found.
        final Set<String> urls = new LinkedHashSet<>();
        try {
            for (Object config : configs) {
                collect(config, null, urls, 0);
            }
        } catch (Exception e) {
            // 配置格式不对时能收集多少算多少
        }
        // When nothing is found, no task is posted.
        if (urls.isEmpty()) {
            return;
        }
        // Glide 的请求在主线程发起（调用方可能在网络线程）
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    try {
                        Glide.with(context).load(url)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .preload();
                    } catch (Exception e) {
                        // 预加载失败忽略
                    }
                }
            }
        });
    }

    /** 递归找出配置里的图片地址；值为 JSON 文本时先解析 */
    private void collect(Object node, String key, Set<String> out, int depth) {
        // The depth cap stops runaway nesting. Checking the count before each node keeps the set
        // at MAX_IMAGES or below, since one node adds at most one address.
        if (node == null || depth > 12 || out.size() >= MAX_IMAGES) {
            return;
        }
        if (node instanceof Map) {
            // Each map value is searched under its own key, which isImageUrl may use as a hint.
            for (Object e : ((Map) node).entrySet()) {
                Map.Entry entry = (Map.Entry) e;
                collect(entry.getValue(), String.valueOf(entry.getKey()), out, depth + 1);
            }
        } else if (node instanceof Collection) {
            // List items inherit the key of their list, so every address in an array under icons
            // matches by key.
            for (Object item : (Collection) node) {
                collect(item, key, out, depth + 1);
            }
        } else if (node instanceof String) {
            String s = ((String) node).trim();
            // Config values stored as JSON text are parsed with Gson into maps and lists and
            // searched under the same key. Text that fails to parse is skipped.
            if (s.startsWith("{") || s.startsWith("[")) {
                try {
                    collect(new Gson().fromJson(s, Object.class), key, out, depth + 1);
                } catch (Exception e) {
                    // 不是 JSON，按普通文字处理
                }
            } else if (isImageUrl(s, key)) {
                // Protocol-relative addresses get an https scheme so Glide can load them.
                out.add(s.startsWith("//") ? "https:" + s : s);
            }
        }
    }

    private boolean isImageUrl(String s, String key) {
        String lower = s.toLowerCase(Locale.ROOT);
        // Only http, https or protocol-relative addresses qualify; case is ignored because the
        // copy is lowered.
        if (!(lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("//"))) {
            return false;
        }
        String path = lower;
        int q = path.indexOf('?');
        // A path ending in .PNG followed by ?w=100 is lowered to .png, loses the query and matches
        // below.
        if (q >= 0) {
            path = path.substring(0, q);
        }
        for (String ext : IMAGE_EXT) {
            if (path.endsWith(ext)) {
                return true;
            }
        }
        if (!TextUtils.isEmpty(key)) {
            String k = key.toLowerCase(Locale.ROOT);
            for (String hint : IMAGE_KEYS) {
                if (k.contains(hint)) {
                    return true;
                }
            }
        }
        return false;
    }
}
