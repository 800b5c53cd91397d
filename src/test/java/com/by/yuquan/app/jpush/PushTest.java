/*
 * Drives the app from launch to the main screen, feeds it a JPush registration broadcast, then
 * logs the same user in twice while the test server records each request. The registration id must
 * travel with the login request, and the alias registration call must run after the first login
 * but not again after the second. Finally, a local message broadcast carrying goods extras must
 * start the goods detail screen. Preferences are written before the welcome activity is built, so
 * its setup already sees them.
 */
package com.by.yuquan.app.jpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.by.yuquan.app.AppTestBase;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.WelComeActivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.utils.SpUtil;
import com.by.yuquan.base.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;


/** JPush: the registration broadcast's id goes with the next login; the alias is then set and registered once; a message opens its goods. */
public class PushTest extends AppTestBase {

    @Test
    public void registrationIdGoesWithTheLogin_aliasIsSetAndRegisteredOnce_aMessageOpensItsGoods() throws Exception {
        SharedPreferencesUtils.put(app, "frist", true);
        SpUtil.setFirstInShowPrivacyPolicy(true);
        SpUtil.setFirstSetJpushAlias(false);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(WelComeActivity.class, launcher).setup();
        next(MainTabAcitivity.class);

        // The broadcast uses the app's package name as its category. The id is later compared
        // verbatim with the registration_id parameter of the login request.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION")
                .addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.REGISTRATION_ID", "1a0018970aa52c1b2ba"));
        // Lets the broadcast be handled before login starts, so the id is in place when the login
        // request is built.
        settle(3);
        login("13800000001", "123456");
        assertEquals("1a0018970aa52c1b2ba", server.lastParams("auth/login").get("registration_id"));
        // The alias registration comes after login on its own schedule, so the test polls for it
        // rather than asserting straight away.
        waitFor(() -> server.hits("user/reg-push-sign") == 1);
        assertEquals("jpush_10001", server.lastParams("user/reg-push-sign").get("jpush_alias"));
        assertEquals("jpush_10001", app.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).getString("alias", ""));

        // A second login of the same user after ten settle rounds must leave the hit count at 1.
        login("13800000001", "123456");
        settle(10);
        assertEquals(1, server.hits("user/reg-push-sign"));

        // Empties the queue of started activities so that next() sees only the activity the
        // message opens.
        shadowOf(app).clearNextStartedActivities();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(MainTabAcitivity.MESSAGE_RECEIVED_ACTION)
                .putExtra(MainTabAcitivity.KEY_EXTRAS, "{\"msg_type\":\"1\",\"goods_type\":\"11\",\"goods_id\":\"600000007\"}"));
        next(ShopTaobaoInfoactivity.class);
    }
}
