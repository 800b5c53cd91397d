/*
 * Follows the my tab's /invite link and checks the invitation screen: its hint text from the
 * server, sharing without WeChat installed, and saving a poster from the banner. Tapping a banner
 * page switches between the download button and the bottom bar, so the taps must come in this
 * order.
 */
package com.by.yuquan.app.myselft.invitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.by.yuquan.app.R;
import com.by.yuquan.app.myselft.MyTabTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The my tab's "/invite": the server's posters, sharing without WeChat installed, a poster saved. */
public class InvitationTest extends MyTabTestBase {

    @Test
    public void postersShow_shareSaysWeChatIsMissing_aPosterIsSaved() {
        openLink("/invite", "分享有赏");
        InvitationActivity screen = next(InvitationActivity.class);
        // The invitation fragment is declared in the layout, so it is looked up by its view id.
        InvitationFragment invite = (InvitationFragment) screen.getSupportFragmentManager().findFragmentById(R.id.invitationfragment);
        waitFor(() -> invite.tishi_content.getText().length() > 0);
        assertEquals("好友通过邀请码注册即成为您的粉丝", invite.tishi_content.getText().toString());

        screen.findViewById(R.id.share_url).performClick();
        waitFor(() -> "未安装微信".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The share is also recorded on the server with a single task/collection request.
        waitFor(() -> server.hits("task/collection") == 1);

        // The banner's pages live in a ViewPager nested inside it.
        ViewPager pages = pager(invite.banner);
        pages.getChildAt(0).performClick();
        // One tap shows the download button and hides the bottom bar; a second tap below reverses
        // both.
        assertEquals(View.VISIBLE, invite.down_img.getVisibility());
        assertEquals(View.GONE, invite.bottom_layout.getVisibility());
        invite.down_img.performClick();
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "图片下载成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        pages.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, invite.bottom_layout.getVisibility());
        // At least one of the three poster images was fetched from the server.
        assertTrue(server.hits("img/poster1.png") + server.hits("img/poster2.png") + server.hits("img/poster3.png") > 0);
    }

    /**
     * Depth-first: returns the first ViewPager under v, or null if there is none.
     */
    private static ViewPager pager(View v) {
        if (v instanceof ViewPager) {
            return (ViewPager) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewPager p = pager(((ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }
}
