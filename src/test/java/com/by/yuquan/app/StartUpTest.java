/*
 * Launches the app through WelComeActivity on clean preferences: the first start goes to
 * GuideActivity and a second start goes straight to MainTabAcitivity. The first test turns the
 * guide to its third page, taps it, and reads the tab bar labels built from the server's footer.
 * The second test waits until the first start has stored each config, then pauses and resumes the
 * welcome screen half a second after its start.
 */
package com.by.yuquan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.by.yuquan.base.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/** Start-up from the launcher: config from the server, the guide on the first run, then the main tabs. */
public class StartUpTest extends AppTestBase {

    @Test
    public void firstStartShowsTheGuideThenTheServersTabs_nextStartSkipsTheGuide() {
        launch();
        GuideActivity guide = next(GuideActivity.class);
        // The guide's pages may be added after setup, so the third page's image is waited for.
        waitFor(() -> guide.findViewById(R.id.imageView3) != null);
        View page3 = guide.findViewById(R.id.imageView3);
        // Climbs from the image to the ViewPager's direct child, which is the page itself.
        while (!(page3.getParent() instanceof ViewPager)) {
            page3 = (View) page3.getParent();
        }
        ((ViewPager) page3.getParent()).setCurrentItem(2);
        page3.performClick();
        MainTabAcitivity main = next(MainTabAcitivity.class);
        settle(10);
        List<String> labels = new ArrayList<>();
        texts(main.bottom_tab, labels);
        assertEquals("[首页, 分类, 超级搜, 素材, 我的]", labels.toString());
        assertTrue(server.hits("app/design") >= 3);

        // The first run has finished, so this start must skip the guide.
        launch();
        next(MainTabAcitivity.class);
    }

    @Test
    public void nextStartLeftAndReturnedToWithinItsFirstSecond_stillOpensTheTabs() throws InterruptedException {
        launch();
        next(GuideActivity.class);
        // the first start has cached every config that a later start counts at once
        waitFor(() -> Stream.of("HOMEN_CONTENT", "HOMEN_CHILD_CONTENT", "FOOTERDATA", "MYSELFTCONFIG", "HOME_SLIDES_DATA")
                .noneMatch(key -> "".equals(SharedPreferencesUtils.get(app, key, ""))));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<WelComeActivity> welcome = Robolectric.buildActivity(WelComeActivity.class, launcher).setup();
        // half a second later, well before its one-second tick
        Thread.sleep(500);
        // Leaving and coming back before the welcome screen's tick must still lead on to the main
        // tabs.
        welcome.pause().stop().restart().start().resume();
        next(MainTabAcitivity.class);
    }

    private void launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(WelComeActivity.class, launcher).setup();
    }

    static void texts(View v, List<String> out) {
        // Only non-empty texts are kept, and there is no isShown check, so hidden labels are
        // collected too.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
