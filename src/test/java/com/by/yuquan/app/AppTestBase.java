package com.by.yuquan.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.by.yuquan.app.login.LoginPhoneActivity;
import com.by.yuquan.base.HttpUitl;
import com.by.yuquan.base.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.by.yuquan.base.exception.GlobalCrashCapture;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import server.AppServer;

/**
 * Runs the app in Robolectric against the server replacement (stubs/server): a fresh server per test,
 * named to the app by the system property that HttpUitl reads. Requests for any other host go to a
 * closed local port, so nothing leaves this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {
    static {
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost();
                if ("127.0.0.1".equals(host) || "localhost".equals(host)) {
                    return Collections.singletonList(Proxy.NO_PROXY);
                }
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
    }

    protected AppServer server;
    protected Application app;
    private Network network;
    private NetworkInfo networkInfo;

    @Before
    public void startServer() {
        server = AppServer.start();
        System.setProperty("yuquan.server", server.getBaseUrl());
        app = RuntimeEnvironment.getApplication();
        // GlobalCrashCapture re-enters Looper.loop() on the main thread to catch its exceptions; here the
        // main thread is the test's own, so that loop is turned off before the looper first runs.
        try {
            Field running = GlobalCrashCapture.class.getDeclaredField("running");
            running.setAccessible(true);
            running.set(GlobalCrashCapture.instance(), false);
            resetSingletons();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The app keeps singletons in static fields (services holding their first context, the router with
     * its click debounce, the event bus...); each test gets a fresh app, so they start anew too.
     */
    private static void resetSingletons() throws ReflectiveOperationException {
        String[] singletons = {"com.by.yuquan.app.service.GoodService", "com.by.yuquan.app.service.MySelfService",
                "com.by.yuquan.app.service.LoginService", "com.by.yuquan.app.service.ConfigService",
                "com.by.yuquan.app.service.MessageService", "com.by.yuquan.app.service.SuperService",
                "com.by.yuquan.app.service.UpdateService", "com.by.yuquan.app.service.MateridlService",
                "com.by.yuquan.app.base.ShareUtils", "com.by.yuquan.app.base.CacheUtils",
                "com.by.yuquan.app.ActivityManager", "com.by.yuquan.base.greendao.entity.DbManager",
                "org.greenrobot.eventbus.EventBus"};
        for (String name : singletons) {
            Class<?> type = Class.forName(name);
            for (Field f : type.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType() == type) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        Field dialog = Class.forName("com.by.yuquan.app.base.dialog.PrivacyPolicyDialog").getDeclaredField("dialog");
        dialog.setAccessible(true);
        dialog.set(null, null);
        // ButterKnife re-enables clicks with a post that a test may not run before it ends
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // SpUtil's prefs object is made once, from the first test's app
        Field pref = Class.forName("com.by.yuquan.app.utils.SpUtil").getDeclaredField("pref");
        pref.setAccessible(true);
        ((android.content.SharedPreferences) pref.get(null)).edit().clear().commit();
    }

    @After
    public void stopServer() {
        // requests still out answer within this test: a late answer would run the app's handlers in
        // the next test's main looper, on views that that looper no longer lays out
        quiet();
        server.stop();
        System.clearProperty("yuquan.server");
    }

    /** Takes the device off the network; online() brings back the network it had. */
    protected void offline() {
        ConnectivityManager c = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        network = c.getActiveNetwork();
        networkInfo = c.getActiveNetworkInfo();
        shadowOf(c).clearAllNetworks();
        shadowOf(c).setDefaultNetworkActive(false);
    }

    protected void online() {
        ConnectivityManager c = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(c).addNetwork(network, networkInfo);
        shadowOf(c).setDefaultNetworkActive(true);
    }

    /** Waits until no request of the app is out (the crash report's upload never ends: its answer keeps that thread in a looper of its own). */
    protected static void quiet() {
        okhttp3.Dispatcher calls = HttpUitl.getClient().dispatcher();
        waitFor(() -> calls.queuedCallsCount() == 0
                && calls.runningCalls().stream().allMatch(c -> c.request().url().encodedPath().endsWith("/log/addlog")));
    }

    /** Lets OkHttp's threads answer and the main looper run what they post, until cond holds. */
    protected static void waitFor(Callable<Boolean> cond) {
        try {
            boolean met = cond.call();
            for (int i = 0; i < 750 && !met; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                met = cond.call();
            }
            assertTrue("condition not met in time", met);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper for a while so that posted work and requests settle. */
    protected static void settle(int rounds) {
        for (int i = 0; i < rounds; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Logs in through the app's own phone-and-password screen; returns once TOKEN is saved. */
    protected void login(String phone, String password) {
        LoginPhoneActivity screen = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.phoneNuber)).setText(phone);
        ((EditText) screen.findViewById(R.id.uerspwd)).setText(password);
        ((CheckBox) screen.findViewById(R.id.login_check_xy)).setChecked(true);
        screen.findViewById(R.id.loginPhoneBtn).performClick();
        waitFor(() -> !"".equals(SharedPreferencesUtils.get(app, "TOKEN", "")));
        settle(5);
        shadowOf(app).clearNextStartedActivities();
    }

    /** Waits until the app starts an activity and runs it as the app asked for it. */
    protected <T extends Activity> T next(Class<T> type) {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertTrue(started[0].getComponent().getClassName(), started[0].getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }
}
