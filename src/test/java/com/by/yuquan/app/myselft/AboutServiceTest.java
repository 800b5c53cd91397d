/*
 * Opens the About and Customer Service screens from the my tab's menu and checks what they show
 * and start. tapMenu finds a menu row by its label and taps it repeatedly, moving the clock past
 * ActivityManager's one-second guard, until a start is queued. nextUrl then takes that queued
 * intent and returns the web view's url extra, so each tap must be followed by exactly one nextUrl
 * call.
 */
package com.by.yuquan.app.myselft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.by.yuquan.app.AccountTestBase;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.ListNavGroup;
import com.by.yuquan.app.webview.NoTokenWebViewActivity;
import com.by.yuquan.base.Url;

import org.junit.Test;

import java.time.Duration;

/** About and customer service, from the my tab's menu (config type 2). */
public class AboutServiceTest extends AccountTestBase {

    /** Taps the my tab's menu row with this text (ActivityManager ignores taps within a second of the last). */
    private void tapMenu(String label) {
        // A row matches when it is a ViewGroup with at least two children whose second child's
        // text equals the label. If several match, the last one wins.
        ListNavGroup menu = find(main.getWindow().getDecorView(), ListNavGroup.class);
        View row = null;
        for (int i = 0; i < menu.getChildCount(); i++) {
            View c = menu.getChildAt(i);
            if (c instanceof ViewGroup && ((ViewGroup) c).getChildCount() > 1
                    && label.equals(((TextView) ((ViewGroup) c).getChildAt(1)).getText().toString())) {
                row = c;
            }
        }
        final View tap = row;
        waitFor(() -> {
            // Moves the main looper's clock 1100 ms forward before each tap, so a tap is never
            // inside the one-second window of the previous start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            tap(tap);
            return shadowOf(app).peekNextStartedActivity() != null;
        });
    }

    /**
     * Removes the next started intent from the queue, so consecutive calls read successive starts.
     */
    private String nextUrl() {
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(NoTokenWebViewActivity.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra("url");
    }

    @Test
    public void about_showsVersionAndUpdateState_andOpensTheThreeAgreements() {
        openMyTab();
        tapMenu("关于我们");
        AboutActivity about = open(AboutActivity.class);
        assertFalse(((TextView) about.findViewById(R.id.version)).getText().toString().isEmpty());
        TextView update = about.findViewById(R.id.isupdate_app_txt);
        // Either update text is accepted once app/version has been called, because the result
        // depends on the version the server returns.
        waitFor(() -> server.hits("app/version") > 0 && ("暂无更新".contentEquals(update.getText()) || "发现新版本".contentEquals(update.getText())));
        // Each of the three links must start the no-token web view with its own Url constant.
        tap(about.findViewById(R.id.jiaoyixieyi));
        assertEquals(Url.SERVICEAGEREEMENT, nextUrl());
        tap(about.findViewById(R.id.userxieyi));
        assertEquals(Url.PROTOCOL, nextUrl());
        tap(about.findViewById(R.id.yinsizhengce));
        assertEquals(Url.ABOUTUS, nextUrl());
    }

    @Test
    public void customerService_showsHoursAndWeChatId_andCopiesIt() {
        // Logs in first so that the customer service screen has the user's session.
        login("13800000001", "123456");
        openMyTab();
        tapMenu("联系客服");
        CustomerServiceActivity cs = open(CustomerServiceActivity.class);
        TextView wx = cs.findViewById(R.id.service_weixin);
        // the seeded service info (data.json app.serviceQrcode)
        waitFor(() -> "quan-kefu01".contentEquals(wx.getText()));
        assertEquals("服务时间：周一至周日 09:00-21:00", ((TextView) cs.findViewById(R.id.service_time)).getText().toString());
        // The copy button must put exactly the shown WeChat id on the clipboard.
        tap(cs.findViewById(R.id.fuzhi));
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("quan-kefu01", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
