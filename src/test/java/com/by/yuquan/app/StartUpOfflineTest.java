/*
 * Starts WelComeActivity from the launcher with no networks and no active network info. The test
 * then checks the latest toast, that the next started activity carries the wireless settings
 * action, and that the server never got an app/design request.
 */
package com.by.yuquan.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

/** Start-up without a network: a toast and the network settings, no config request. */
public class StartUpOfflineTest extends AppTestBase {

    @Test
    public void withoutNetworkTheLauncherToastsAndOpensTheNetworkSettings() {
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        cm.clearAllNetworks();
        // Both the network list and the active info are emptied, so start-up sees no connection
        // whichever of them it reads.
        cm.setActiveNetworkInfo(null);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(WelComeActivity.class, launcher).setup();
        settle(10);
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(0, server.hits("app/design"));
    }
}
