package com.by.yuquan.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.by.yuquan.app.component.MyselfTitleBar1;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.taojinghui.app.wxapi.WXEntryActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Starts the app from its launcher (guide already seen) and opens the my tab of the main screen. */
public abstract class AccountTestBase extends AppTestBase {

    protected MainTabAcitivity main;

    /** WeChat's last answer lives in WXEntryActivity's static fields; a new process starts without one. */
    @Before
    public void noWeChatAnswer() {
        WXEntryActivity.resp = null;
        WXEntryActivity.code = "";
    }

    /** Launcher -> main tabs -> the "我的" tab; returns its header (edit-my-header of config type 2). */
    protected MyselfTitleBar1 openMyTab() {
        SharedPreferencesUtils.put(app, "frist", true);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(WelComeActivity.class, launcher).setup();
        main = next(MainTabAcitivity.class);
        settle(5);
        main.bottom_tab.performClickTab(4);
        settle(10);
        MyselfTitleBar1 header = find(main.getWindow().getDecorView(), MyselfTitleBar1.class);
        if (header == null) {
            throw new AssertionError("no my-tab header");
        }
        return header;
    }

    /** First view of this type below v. */
    protected static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T f = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private Intent lastStarted;

    /** Like next(), keeping the Intent so that a result can be brought back with returnTo. */
    protected <T extends android.app.Activity> T open(Class<T> type) {
        final Intent[] started = new Intent[1];
        // intents without a component (the permission request) are not screens of the app
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null && started[0].getComponent() != null);
        if (!started[0].getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError(started[0].getComponent().getClassName());
        }
        lastStarted = started[0];
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    protected void returnTo(android.app.Activity caller, android.app.Activity finished) {
        shadowOf(caller).receiveResult(lastStarted, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** A user's tap: the click, then the main looper runs what it posted (ButterKnife re-enables clicks so). */
    protected static void tap(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected void clearStarted() {
        shadowOf(app).clearNextStartedActivities();
    }
}
