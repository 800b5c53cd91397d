/*
 * Starts MainTabAcitivity through WelComeActivity as a later start, with the guide seen and
 * privacy agreed, and reads which fragment fills fl_content after each tab tap. A sixth footer
 * tab, linking a page for logged-in users, must open the login choice and keep the old tab until a
 * login has saved TOKEN. Two back presses must first toast, then reach System.exit(0) and finish
 * the activity.
 */
package com.by.yuquan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.by.yuquan.app.classify.ClassifyFragment;
import com.by.yuquan.app.home.HomeFrament;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.material.MaterialFragment1;
import com.by.yuquan.app.myselft.MyselftFragment1;
import com.by.yuquan.app.myselft.mymessage.MyMessageFragment;
import com.by.yuquan.app.superSearch.SuperSearchFragment;
import com.by.yuquan.app.utils.SpUtil;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/** The main tabs from the server's footer: each tab's fragment, a login-only tab, back twice. */
public class MainTabTest extends AppTestBase {

    @Test
    public void eachTabShowsItsFragment_aLoginOnlyTabOpensLoginAndStaysOnTheOldTab() {
        // The sixth tab has to be in FOOTERDATA before the activity is built, so startMain adds
        // it.
        MainTabAcitivity main = startMain(true);
        Class<?>[] expected = {HomeFrament.class, ClassifyFragment.class, SuperSearchFragment.class,
                MaterialFragment1.class, MyselftFragment1.class};
        for (int i = 0; i < expected.length; i++) {
            main.bottom_tab.performClickTab(i);
            // Settling lets the fragment transaction of the tap commit before the shown fragment
            // is read.
            settle(3);
            assertEquals(expected[i], shown(main).getClass());
        }
        // Drops any starts of the tab loop, so that only the login-only taps are read below.
        shadowOf(app).clearNextStartedActivities();

        // the test's extra tab links /notice, a page for logged-in users; no one is logged in
        for (int tap = 0; tap < 2; tap++) {
            // The same refused tab is tapped twice: the first redirect must leave the bar able to
            // route it again.
            main.bottom_tab.performClickTab(5);
            settle(3);
            Intent started = shadowOf(app).getNextStartedActivity();
            assertNotNull("tap " + tap, started);
            assertEquals("tap " + tap, LoginSelectActivity.class.getName(), started.getComponent().getClassName());
            // The last real tab, index 4, stays shown behind the login screen.
            assertEquals(MyselftFragment1.class, shown(main).getClass());
        }

        // Logs in through the app's own screen, so the same tap now shows its page in the content
        // frame.
        login("13800000001", "123456");
        main.bottom_tab.performClickTab(5);
        settle(3);
        assertEquals(MyMessageFragment.class, shown(main).getClass());
    }

    @Test
    public void backOnceWarns_backTwiceExits() {
        MainTabAcitivity main = startMain(false);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only toasts; the activity stays open.
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        SecurityManager before = System.getSecurityManager();
        // The second press calls System.exit; checkExit turns that into a SecurityException
        // carrying the status, and checkPermission allows every other check so the manager can be
        // swapped back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            main.dispatchKeyEvent(back);
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            // Restored in finally so that later tests run under the previous manager even when the
            // press throws.
            System.setSecurityManager(before);
        }
        assertEquals("exit 0", exit);
        assertTrue(main.isFinishing());
    }

    /** From the launcher on a later start; optionally with one more footer tab linking a login-only page. */
    private MainTabAcitivity startMain(boolean loginOnlyTab) {
        // "frist" marks the guide as seen and the privacy flag as agreed, so welcome goes straight
        // to the main tabs with no prompt over them.
        SharedPreferencesUtils.put(app, "frist", true);
        SpUtil.setFirstInShowPrivacyPolicy(true);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(WelComeActivity.class, launcher).setup();
        final Intent[] started = new Intent[1];
        // Welcome starts the main tabs only after its own work, so its start is waited for rather
        // than read at once.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainTabAcitivity.class.getName(), started[0].getComponent().getClassName());
        if (loginOnlyTab) {
            // FOOTERDATA holds the parsed footer config; its items map is keyed by index strings,
            // so key "5" becomes the sixth tab.
            LinkedTreeMap items = (LinkedTreeMap) AppApplication.FOOTERDATA.get("items");
            items.put("5", new Gson().fromJson("{\"text\":\"消息\",\"img\":\"\",\"activeImg\":\"\",\"color\":\"#666666\","
                    + "\"activeColor\":\"#FF4D4D\",\"style\":\"0\",\"link\":{\"url\":\"/notice\",\"label\":\"消息\",\"type\":\"1\"}}", Object.class));
        }
        MainTabAcitivity main = Robolectric.buildActivity(MainTabAcitivity.class, started[0]).setup().get();
        // Lets the first tab's fragment and its requests settle before a test taps.
        settle(10);
        return main;
    }

    private static Fragment shown(MainTabAcitivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only added, unhidden fragments of the content frame count; a second one fails the
            // test.
            if (f.getId() == R.id.fl_content && f.isAdded() && !f.isHidden()) {
                assertTrue("two tabs shown", visible == null);
                visible = f;
            }
        }
        // Null when no tab fragment is shown.
        return visible;
    }
}
