/*
 * Checks cash withdrawal reached from the my tab's withdraw button and from the /withdraw link:
 * filling the whole amount, submitting, the lowered balance, the withdrawal and rebate lists, the
 * amount rules, choosing WeChat and binding an Alipay account by SMS code. openByLink sets the
 * screen and its fragment in fields, which submit then uses, so it must run before submit. The
 * server's stored credit3 is the balance each check reads; rejected withdrawals must leave it
 * unchanged.
 */
package com.by.yuquan.app.myselft.extract.jifenbao.tixian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.by.yuquan.app.myselft.MyAreaTestBase;
import com.by.yuquan.app.R;
import com.by.yuquan.app.myselft.extract.jifenbao.AddAccountNumberActivity;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Cash withdrawal (ExtractCash_tx) from the my tab's withdraw entry and the /withdraw link. */
public class WithdrawTest extends MyAreaTestBase {

    /**
     * Set by openByLink or by the entry test; submit reads both fields.
     */
    private ExtractCash_tx_Activity screen;
    private ExtractCash_tx_Fragment cash;

    private void openByLink(String phone, String password) {
        follow(phone, password, "/withdraw");
        screen = open(ExtractCash_tx_Activity.class);
        cash = fragment(screen, ExtractCash_tx_Fragment.class);
        waitFor(() -> cash.ketixian.getText().length() > 0 && cash.zhanghao.getText().length() > 0);
        quiet(); // the info asked for again on resume has answered too
    }

    /**
     * The server's stored credit3 for that phone, as a double compared with a small tolerance.
     */
    private double balance(String phone) {
        return ((Number) server.user(phone).get("credit3")).doubleValue();
    }

    private void submit(String amount) {
        cash.cash_number.setText(amount);
        tap(screen.findViewById(R.id.submit));
    }

    @Test
    public void withdrawEntry_allThenSubmitLowersTheBalance_thenTheList() {
        login("13800000001", "123456");
        openMyTab();
        tap(main.findViewById(R.id.tixianBtn));
        screen = open(ExtractCash_tx_Activity.class);
        cash = fragment(screen, ExtractCash_tx_Fragment.class);
        // contentEquals compares the CharSequence from getText without converting it to a String.
        waitFor(() -> "356.8".contentEquals(cash.ketixian.getText()));
        assertEquals("支付宝", cash.zhifuName.getText().toString());
        assertEquals("13800000001", cash.zhanghao.getText().toString());

        tap(screen.findViewById(R.id.tiquAll_layout));
        // 350 is the balance of 356.8 rounded down to the tens, the multiple the amount rules ask
        // for.
        assertEquals("350", cash.cash_number.getText().toString());
        // Counted before submit, so the wait below can require the submit and the info reload that
        // follows it.
        int asked = server.hits("user/withdraw");
        tap(screen.findViewById(R.id.submit));
        waitFor(() -> "提现成功".equals(toast()));
        // 356.8 less the 350 withdrawn.
        assertEquals(6.8, balance("13800000001"), 1e-9);
        // the screen asks for the info again and shows the new balance
        waitFor(() -> server.hits("user/withdraw") >= asked + 2 && !"356.8".contentEquals(cash.ketixian.getText()));
        // Lets any answer still in flight land before the new balance is read.
        settle(10);
        assertEquals("6.8", cash.ketixian.getText().toString());

        // the detail: the withdrawal list, the new one on top
        tap(screen.findViewById(R.id.right_text_layout));
        ExtractcashDetailed_tx_Activity detail = open(ExtractcashDetailed_tx_Activity.class);
        waitFor(() -> rows(detail.listView) > 5);
        // Lays the list out so a view holder exists for the top row.
        show(detail.listView, 0);
        String top = texts(detail.listView.findViewHolderForAdapterPosition(0).itemView);
        // paid out as chosen: to the bound Alipay account (the info reload that follows the submit
        // overwrites the server's last parameters, so the type is read from the recorded withdrawal)
        assertTrue(top, top.contains("350") && top.contains("支付宝"));
        // its rebate list opens from the title bar and lists user/rebate
        tap(detail.findViewById(R.id.right_text_layout));
        FanyongActivity rebates = open(FanyongActivity.class);
        waitFor(() -> rows(rebates.listview) > 0);
        assertTrue(server.hits("user/rebate") > 0);

        // offline after its first page, the next page fails: the failed row shows instead of loading on
        tap(screen.findViewById(R.id.right_text_layout));
        // The list is opened again and offline() is called after it, so its first page loads and
        // only a later page fails.
        ExtractcashDetailed_tx_Activity offline = open(ExtractcashDetailed_tx_Activity.class);
        offline();
        waitFor(() -> "加载失败，点击重试".equals(footer(offline.listView)));
    }

    /**
     * Joins the text of every TextView under v, depth-first, each followed by a space, so a row
     * can be checked for several values at once.
     */
    private static String texts(android.view.View v) {
        if (v instanceof android.widget.TextView) {
            return ((android.widget.TextView) v).getText() + " ";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    @Test
    public void amountRules_emptyBelowMinimumNotAMultipleAboveTheBalance() {
        openByLink("13800000001", "123456");
        // Counted after opening, so the check below shows that none of the three local rejections
        // reached the server.
        int info = server.hits("user/withdraw");
        submit("");
        assertEquals("提现金额不能为空", toast());
        submit("5");
        assertEquals("提现金额必须大于最小提现额度", toast());
        submit("15");
        assertEquals("提现金额必须是10倍数", toast());
        assertEquals(info, server.hits("user/withdraw"));
        submit("400");
        // 400 passes the local rules and is refused in the server's answer, so the toast is waited
        // for.
        waitFor(() -> "提现金额超过可提现余额".equals(toast()));
        // The refused amount left the stored balance unchanged.
        assertEquals(356.8, balance("13800000001"), 1e-9);
    }

    @Test
    public void weChatPayee_notBoundAndWeChatNotInstalled() {
        openByLink("13800000001", "123456");
        tap(screen.findViewById(R.id.changedZhiFuType));
        assertTrue(cash.zhifuDialog.isShowing());
        tap(cash.zhifuDialog.findViewById(R.id.zhifu_wechat));
        assertEquals("微信", cash.zhifuName.getText().toString());
        // The seeded operator has no WeChat account bound.
        assertEquals("还没有微信账号，去添加", cash.zhanghao.getText().toString());
        tap(screen.findViewById(R.id.zhifu_layout));
        assertEquals("未安装微信", toast());
        submit("10");
        waitFor(() -> "请先绑定微信".equals(toast()));
        // The submit still reaches the server, sending type wxpay.
        assertEquals("wxpay", server.lastParams("user/withdraw").get("type"));
        assertEquals(356.8, balance("13800000001"), 1e-9);
    }

    @Test
    public void noAlipayAccount_bindItWithAnSmsCode() {
        // The second seeded user has no Alipay account bound.
        openByLink("13800000002", "654321");
        assertEquals("还没有支付宝账号，去添加", cash.zhanghao.getText().toString());
        // stored user info without its withdraw_to entry has no account either
        JsonObject info = new Gson().fromJson(String.valueOf(SharedPreferencesUtils.get(app, "USERINFO", "")), JsonObject.class);
        info.remove("withdraw_to");
        SharedPreferencesUtils.put(app, "USERINFO", info.toString());
        tap(screen.findViewById(R.id.zhifu_layout));
        AddAccountNumberActivity add = open(AddAccountNumberActivity.class);
        // Submitting with every field empty is rejected first on the real name.
        tap(add.findViewById(R.id.submit));
        assertEquals("真实姓名不能为空", toast());

        tap(add.findViewById(R.id.getYzmBtn));
        // Waits until the server holds a code for that phone, so it can be typed into the form.
        waitFor(() -> server.smsCode("13800000002") != null);
        ((EditText) add.findViewById(R.id.zfb_username)).setText("张三");
        ((EditText) add.findViewById(R.id.zfb_number)).setText("zhangsan@example.com");
        ((EditText) add.findViewById(R.id.userYZM)).setText(server.smsCode("13800000002"));
        tap(add.findViewById(R.id.submit));
        waitFor(() -> "添加成功".equals(toast()));
        // A successful bind finishes the add-account screen.
        assertTrue(add.isFinishing());
        // The bound account is stored on the server for that user.
        assertEquals("zhangsan@example.com", server.user("13800000002").get("alipay"));
    }
}
