/*
 * Shows the team as a main tab by placing one footer item linking to /team before the main
 * activity is built, then checks the member list by tab and search, a member's detail and the
 * referrer's detail with their copy buttons. teamTab logs in, sets the footer and returns the
 * fragment in the tab's content frame. The seeded operator has members but no referrer; the second
 * seeded user has the operator as referrer.
 */
package com.by.yuquan.app.myselft.fans;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.myselft.MyTabTestBase;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** The team as a main tab ("/team" in the server's footer): members by tab, a member's detail with its copy buttons. */
public class FansTest extends MyTabTestBase {

    /**
     * One footer item whose link is /team, so the main activity's content frame holds the team
     * list.
     */
    private static final String FOOTER = "{\"num\":\"1\",\"bgColor\":\"#FFFFFF\",\"items\":{\"0\":{\"text\":\"粉丝\","
            + "\"img\":\"\",\"activeImg\":\"\",\"color\":\"#666666\",\"activeColor\":\"#FF4D4D\",\"style\":\"0\","
            + "\"link\":{\"url\":\"/team\",\"label\":\"我的粉丝\",\"type\":\"1\"}}}}";

    @Test
    public void teamTabListsMembers_aMembersDetailCopiesTheirPhone() {
        FansListFragment fans = teamTab("13800000001", "123456");
        // Ten rows from the first answer; the header reports 26 in all.
        waitFor(() -> fans.fans_list.getAdapter().getItemCount() == 10);
        assertEquals("总人数(26)", fans.zongrenshu.getText().toString());
        // The seeded operator has no referrer, so its row stays hidden.
        assertEquals(View.GONE, fans.rl_tjr.getVisibility());

        fans.liebianrenshu.performClick();
        // The fission tab lists four members and is sent as tab "fission".
        waitFor(() -> fans.fans_list.getAdapter().getItemCount() == 4);
        assertEquals("fission", server.lastParams("v2/user/team").get("tab"));
        fans.search_edit.setText("阿福");
        fans.search_quxiao_btn.performClick();
        waitFor(() -> fans.nomessage_layout.getVisibility() == View.VISIBLE);
        fans.zongrenshu.performClick();
        // The total tab, requested again, now lists the one member the tests go on with.
        waitFor(() -> fans.fans_list.getAdapter().getItemCount() == 1);

        clickRow(fans.fans_list, 0);
        MyFanDetailActivity fan = next(MyFanDetailActivity.class);
        waitFor(() -> "阿福".equals(fan.tvUserName.getText().toString()));
        assertEquals(View.VISIBLE, fan.earningsLayout.getVisibility());
        fan.findViewById(R.id.tv_copyPhoneNum).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000002", clip());
        settle(1);
        fan.findViewById(R.id.tv_copyWxNum).performClick();
        // The member has no WeChat number, so nothing is copied.
        assertEquals("无法复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFansReferrerOpensWithoutEarnings() {
        FansListFragment fans = teamTab("13800000002", "654321");
        waitFor(() -> fans.rl_tjr.getVisibility() == View.VISIBLE);
        // The second user's referrer is the seeded operator.
        assertEquals("13800000001", fans.tjr_phone.getText().toString());

        fans.rl_tjr.performClick();
        MyFanDetailActivity parent = next(MyFanDetailActivity.class);
        waitFor(() -> "小券".equals(parent.tvUserName.getText().toString()));
        // The referrer's detail opens without the earnings block that a member's detail shows.
        assertEquals(View.GONE, parent.earningsLayout.getVisibility());

        parent.findViewById(R.id.tv_copyInviteId).performClick();
        // The referrer's invite code is the one copied.
        assertEquals("YQ0001", clip());
    }

    private FansListFragment teamTab(String phone, String password) {
        login(phone, password);
        // FOOTERDATA must be set before the activity is built, since the tabs are made from it.
        AppApplication.FOOTERDATA = new Gson().fromJson(FOOTER, HashMap.class);
        MainTabAcitivity main = Robolectric.buildActivity(MainTabAcitivity.class).setup().get();
        settle(5);
        // The cast holds only because the footer's single item links to /team.
        return (FansListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    private String clip() {
        // Reads the first item of the clipboard's primary clip, where the copy buttons put their
        // text.
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
