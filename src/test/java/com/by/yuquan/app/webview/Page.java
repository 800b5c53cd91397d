package com.by.yuquan.app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.webview.base1.JsBridge;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Plays the H5 page's part in the tests: Robolectric's WebView loads nothing, so the page's calls go
 * straight to the bridge the app registers ("_dsbridge", or "android" for the plain object), and what
 * the app sends back to the page is read from the WebView's last evaluated script.
 */
final class Page {

    private Page() {
    }

    /** Routes a link as the home config or the my tab does. */
    static void route(String url) {
        Linked linked = new Linked();
        linked.setUrl(url);
        route(linked);
    }

    static void route(Linked linked) {
        // the manager drops a link within 1 s of the last one, as a quick second tap
        try {
            Field last = ActivityManager.class.getDeclaredField("mLastClickTime");
            last.setAccessible(true);
            last.set(ActivityManager.getInstance(), 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.getInstance().startActivity(host, linked);
    }

    /** Waits for the intent of the next screen the app starts (without running that screen). */
    static Intent started() {
        final Intent[] next = new Intent[1];
        for (int i = 0; i < 400 && next[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next[0] == null) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        assertNotNull("no screen started", next[0]);
        return next[0];
    }

    static String screen(Intent intent) {
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    static WebView view(com.tencent.smtt.sdk.WebView x5) {
        return (WebView) x5.getView();
    }

    /** The page calls method with data through _dsbridge; returns the bridge's answer. */
    static JSONObject call(com.tencent.smtt.sdk.WebView x5, String method, Object data) {
        return call(view(x5), method, data);
    }

    static JSONObject call(WebView web, String method, Object data) {
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("_dsbridge");
        assertNotNull("no _dsbridge on the page", bridge);
        try {
            JSONObject arg = new JSONObject();
            arg.put("data", data == null ? JSONObject.NULL : data);
            arg.put("_dscbstub", "cb_" + method);
            JSONObject ret = new JSONObject(bridge.call(method, arg.toString()));
            assertEquals(method + " not answered", 0, ret.getInt("code"));
            return ret;
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    static JSONObject json(Object... kv) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) {
                o.put((String) kv[i], kv[i + 1]);
            }
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        return o;
    }

    /** The last script the app ran in the page (a callback or a call of one of the page's functions). */
    static String lastScript(com.tencent.smtt.sdk.WebView x5) {
        return shadowOf(view(x5)).getLastEvaluatedJavascript();
    }

    /** The page has loaded: its WebViewClient is told so, as the WebView would. */
    static void finished(com.tencent.smtt.sdk.WebView x5) {
        WebView web = view(x5);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
    }

    /** What the app answered the page's last async call of method (its callback's argument), or null. */
    static Object answer(com.tencent.smtt.sdk.WebView x5, String method) {
        String script = lastScript(x5);
        String head = "window[\"cb_" + method + "\"](";
        if (script == null || !script.contains(head)) {
            return null;
        }
        String ret = script.substring(script.indexOf(head) + head.length(), script.indexOf(".data);"));
        try {
            return new JSONObject(ret).opt("data");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's last call of a page function: {method, data: the arguments as a JSON array text}. */
    static JSONObject lastPageCall(com.tencent.smtt.sdk.WebView x5) {
        String script = lastScript(x5);
        if (script == null || !script.contains("})({")) {
            return null;
        }
        try {
            return new JSONObject(script.substring(script.indexOf("})({") + 3, script.lastIndexOf(");")));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }
}
