/*
 * Calls LoginService and ConfigService directly with a recording callback, then inspects what
 * reached success or fail, along with stored preferences, started activities and toasts. One test
 * sends a stored token and reads uid 10001 back. Another stores an expired token and expects code
 * 403 to remove TOKEN, USERINFO and USERID and to start the login screen. The last goes offline
 * and expects code 400, a toast and no request at all.
 */
package com.by.yuquan.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.by.yuquan.app.AppTestBase;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.webview.NoTokenWebViewActivity;
import com.by.yuquan.base.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The request layer (BaseServiceImp over HttpUitl) through the app's own services: token, 403, no network. */
public class RequestLayerTest extends AppTestBase {

    /** What a service reported: the map given to success() or fail(). */
    static class Result implements ServiceCallBack {
        /**
         * Both fields are volatile, so a value written by the thread that calls success or fail is
         * visible to the waits that poll them.
         */
        volatile HashMap ok;
        volatile HashMap failed;

        @Override
        public void success(HashMap map) {
            ok = map;
        }

        @Override
        public void fail(HashMap map) {
            failed = map;
        }
    }

    @Test
    public void storedTokenIsSentAndTheUsersDataComesBack() {
        SharedPreferencesUtils.put(app, "TOKEN", server.tokenFor("13800000001"));
        Result r = new Result();
        LoginService.getInstance(app).getUserInfo(r);
        waitFor(() -> r.ok != null || r.failed != null);
        assertNull(r.failed);
        assertEquals("10001", String.valueOf(((Map) r.ok.get("data")).get("uid")));
    }

    @Test
    public void badToken_403ClearsTheLoginAndOpensTheLoginScreen_alsoWhenTheServiceCameFromAPlainActivity() {
        // the agreement page (an Activity, not a BaseActivity) is the first to make LoginService
        Intent page = new Intent(app, NoTokenWebViewActivity.class).putExtra("type", 1);
        // The page is set up and settled first, so LoginService is first created from a plain
        // Activity; the starts it made are then cleared, so the next started activity can only
        // come from the 403 handling.
        Robolectric.buildActivity(NoTokenWebViewActivity.class, page).setup();
        settle(10);
        shadowOf(app).clearNextStartedActivities();
        SharedPreferencesUtils.put(app, "TOKEN", "expired-token");
        SharedPreferencesUtils.put(app, "USERINFO", "{\"uid\":\"10001\"}");
        SharedPreferencesUtils.put(app, "USERID", "10001");

        Result r = new Result();
        LoginService.getInstance(app).getUserInfo(r);
        // The wait is on USERID disappearing rather than on the callback, because removing the
        // stored login is the step under test; the failed map is read only afterwards.
        waitFor(() -> !SharedPreferencesUtils.contains(app, "USERID"));
        assertEquals("403", String.valueOf(r.failed.get("code")));
        assertFalse(SharedPreferencesUtils.contains(app, "TOKEN"));
        assertFalse(SharedPreferencesUtils.contains(app, "USERINFO"));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginSelectActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void noNetwork_failsWith400AndToastsWithoutARequest() {
        offline();
        SharedPreferencesUtils.put(app, "TOKEN", server.tokenFor("13800000001"));
        Result r = new Result();
        LoginService.getInstance(app).getUserInfo(r);
        // With no network the answer is expected without any request, so a short settle is enough,
        // and user/user-info must show zero hits.
        settle(5);
        assertEquals("400", String.valueOf(r.failed.get("code")));
        assertEquals("网络异常，请检查网络连接", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.hits("user/user-info"));
        assertTrue(r.ok == null);
        // the token-free call() answers the same way
        Result plain = new Result();
        // plain.failed is read right after the call with no wait, so the offline failure must be
        // reported before getMaterialConfig returns.
        ConfigService.getInstance(app).getMaterialConfig(plain);
        assertEquals("400", String.valueOf(plain.failed.get("code")));
    }
}
