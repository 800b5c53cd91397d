/*
 * Logs in and checks the my tab of the main screen: the header shows the server's user data,
 * copying the invite code, the header buttons for withdraw and settings, and the earnings block
 * and its link to the report. Expected values come from the test server's user record and from the
 * USERINFO preference the login stored.
 */
package com.by.yuquan.app.myselft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.by.yuquan.app.AccountTestBase;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.MySelftProfitView;
import com.by.yuquan.app.component.MyselfTitleBar1;
import com.by.yuquan.app.myselft.earning.EarningReportActivity;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Activity;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;

import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** The my tab of the main screen (config type 2): header, copy, withdraw, settings, earnings. */
public class MyTabTest extends AccountTestBase {

    @Test
    public void header_showsTheUser_copiesTheInviteCode_andOpensWithdrawSettingsAndTheEarningsReport() {
        login("13800000001", "123456");
        MyselfTitleBar1 header = openMyTab();
        // The name, avatar and balance arrive after the tab opens, so each is polled.
        waitFor(() -> "小券".contentEquals(header.userName.getText()));
        assertEquals(server.user("13800000001").get("invite_code"), header.user_yqm.getText().toString());
        waitFor(() -> header.user_logo.getDrawable() != null);
        TextView balance = header.findViewById(R.id.yu_e_txt);
        // The balance is credit3 with two decimals; for example, a credit3 of 12.5 is shown as
        // "余额:￥12.50".
        waitFor(() -> balance.getText().toString().equals("余额:￥" + String.format("%.2f", ((Number) server.user("13800000001").get("credit3")).doubleValue())));

        tap(header.findViewById(R.id.fuzhi));
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(header.user_yqm.getText().toString(), cm.getPrimaryClip().getItemAt(0).getText().toString());
        // The copy button also shows a confirmation toast.
        assertEquals("复制成功", toast());

        // Withdraw and settings are tapped on the same header; next() checks the screen each one
        // started.
        tap(header.findViewById(R.id.tixianBtn));
        next(ExtractCash_tx_Activity.class);
        tap(header.findViewById(R.id.myselft_setting));
        next(SettingMainActivity.class);

        MySelftProfitView earnings = find(main.getWindow().getDecorView(), MySelftProfitView.class);
        // the block shows the user's income figures from user/total-income and user/user-info (config item type 1: today)
        Map user = new Gson().fromJson(String.valueOf(SharedPreferencesUtils.get(app, "USERINFO", "")), HashMap.class);
        TextView today = earnings.findViewById(R.id.one_numer);
        // Robolectric keeps the window's visibility GONE; the window manager's part: it is shown
        main.getWindow().getDecorView().dispatchWindowVisibilityChanged(android.view.View.VISIBLE);
        // Today's figure is the USERINFO value behind "￥", and total-income must also have been
        // requested.
        waitFor(() -> ("￥" + user.get("today_payment_share")).contentEquals(today.getText()) && server.hits("user/total-income") >= 1);
        for (int id : new int[]{R.id.two_numer, R.id.three_numer, R.id.four_numer}) {
            String amount = ((TextView) earnings.findViewById(id)).getText().toString();
            // The other three figures must each be ￥ followed by digits, a point and two decimals,
            // for example ￥0.00.
            assertTrue(amount, amount.matches("￥\\d+\\.\\d\\d"));
        }
        tap(earnings.findViewById(R.id.lookDetails));
        next(EarningReportActivity.class);
    }
}
