/*
 * Walks each account flow through its real screens against the test server, checking what is
 * stored afterwards: the TOKEN, USERID and USERINFO preferences, toast texts and server hit
 * counts. Most tests start from the my tab's login entry and move screen to screen with next(),
 * which asserts the activity that was started. Wrong SMS codes are chosen to always differ from
 * the one the server issued, so each flow first fails once and then succeeds. The WeChat flow
 * hands its answer over through WXEntryActivity's static code and resp fields, which a later
 * LoginSelectActivity picks up.
 */
package com.by.yuquan.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.AccountTestBase;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.MyselfTitleBar1;
import com.by.yuquan.app.event.LoginSetAliasEvent;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.taojinghui.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Login, SMS login, register, password reset, WeChat login and binding, from the my tab's login entry. */
public class LoginTest extends AccountTestBase {

    /**
     * Counts LoginSetAliasEvent posts received while this test instance is registered on the
     * default EventBus.
     */
    private int aliasEvents;

    @Subscribe
    public void onAlias(LoginSetAliasEvent e) {
        aliasEvents++;
    }

    /** My tab (logged out) -> its login entry -> the login choice screen. */
    private LoginSelectActivity loginEntry() {
        // The header must still show the logged-out label before its login area is tapped.
        MyselfTitleBar1 header = openMyTab();
        assertEquals("登录/注册", header.userName.getText().toString());
        tap(header.findViewById(R.id.login_layout));
        return next(LoginSelectActivity.class);
    }

    /**
     * Returns "" when no token is stored, so an empty result means no session was saved.
     */
    private String token() {
        return String.valueOf(SharedPreferencesUtils.get(app, "TOKEN", ""));
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void phoneLogin_savesTheSession_andTheMyTabShowsTheUser() {
        // Registered only for this test and unregistered in finally, so a failing assertion does
        // not leave this instance subscribed for later tests.
        EventBus.getDefault().register(this);
        try {
            LoginSelectActivity select = loginEntry();
            tap(select.findViewById(R.id.loginPhoneBtn));
            LoginPhoneActivity screen = next(LoginPhoneActivity.class);
            type(screen, R.id.phoneNuber, "13800000001");
            type(screen, R.id.uerspwd, "123456");
            ((CheckBox) screen.findViewById(R.id.login_check_xy)).setChecked(true);
            tap(screen.findViewById(R.id.loginPhoneBtn));
            MainTabAcitivity back = next(MainTabAcitivity.class);
            assertFalse(token().isEmpty());
            assertEquals("10001", SharedPreferencesUtils.get(app, "USERID", ""));
            assertTrue(String.valueOf(SharedPreferencesUtils.get(app, "USERINFO", "")).contains("13800000001"));
            // Login must have posted at least one alias event on the bus.
            assertTrue(aliasEvents > 0);
            // Tab index 4 is the my tab. Its header name comes from the server, so the test waits
            // for it.
            back.bottom_tab.performClickTab(4);
            settle(10);
            MyselfTitleBar1 header = find(back.getWindow().getDecorView(), MyselfTitleBar1.class);
            waitFor(() -> "小券".contentEquals(header.userName.getText()));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void phoneLogin_checksPhoneAndPassword_andShowsTheServersMessage() {
        // Built directly rather than through the login entry, because only this screen's local
        // checks and one server call are tested.
        LoginPhoneActivity screen = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        ((CheckBox) screen.findViewById(R.id.login_check_xy)).setChecked(true);
        type(screen, R.id.uerspwd, "123456");
        tap(screen.findViewById(R.id.loginPhoneBtn));
        assertEquals("请输入正确的手机号", toast());
        // A ten-digit number is refused with the same message as a missing one.
        type(screen, R.id.phoneNuber, "1380000000");
        tap(screen.findViewById(R.id.loginPhoneBtn));
        assertEquals("请输入正确的手机号", toast());
        type(screen, R.id.phoneNuber, "13800000001");
        type(screen, R.id.uerspwd, "");
        tap(screen.findViewById(R.id.loginPhoneBtn));
        assertEquals("请输入密码", toast());
        type(screen, R.id.uerspwd, "wrong1");
        tap(screen.findViewById(R.id.loginPhoneBtn));
        waitFor(() -> "密码错误".equals(toast()));
        assertEquals("", token());
        // The three refusals above are made without the server; only the wrong-password attempt
        // reaches auth/login.
        assertEquals(1, server.hits("auth/login"));
    }

    @Test
    public void smsLogin_requestsACodeWithACountdown_thenLogsIn() {
        LoginSelectActivity select = loginEntry();
        tap(select.findViewById(R.id.loginPhoneBtn));
        LoginPhoneActivity phone = next(LoginPhoneActivity.class);
        tap(phone.findViewById(R.id.loginyzmBtn));
        LoginSmsActivity sms = next(LoginSmsActivity.class);
        Button getCode = sms.findViewById(R.id.getyzmBtn);
        // Nine digits are refused before any code is requested.
        type(sms, R.id.userPhone, "138000000");
        getCode.performClick();
        assertEquals("请输入正确的手机号", toast());
        type(sms, R.id.userPhone, "13800000002");
        getCode.performClick();
        waitFor(() -> server.smsCode("13800000002") != null);
        // Once a code is sent, the button shows a countdown whose text ends in "S".
        waitFor(() -> getCode.getText().toString().endsWith("S"));
        ((CheckBox) sms.findViewById(R.id.login_check_xy)).setChecked(true);
        // Types a code that cannot match the server's: 111111 if the server issued 000000,
        // otherwise 000000.
        type(sms, R.id.userYzm, "000000".equals(server.smsCode("13800000002")) ? "111111" : "000000");
        tap(sms.findViewById(R.id.loginYzmBtn));
        // The wrong code still reaches auth/login once and must leave no token behind.
        waitFor(() -> server.hits("auth/login") == 1);
        settle(5);
        assertEquals("", token());
        type(sms, R.id.userYzm, server.smsCode("13800000002"));
        tap(sms.findViewById(R.id.loginYzmBtn));
        next(MainTabAcitivity.class);
        // 13800000002 is the seeded user with id 10002.
        assertEquals("10002", SharedPreferencesUtils.get(app, "USERID", ""));
    }

    @Test
    public void register_withSmsAndInviteCode_thenLoginWithTheNewAccount() {
        LoginSelectActivity select = loginEntry();
        tap(select.findViewById(R.id.registeBtn));
        RegisterActivity reg = next(RegisterActivity.class);
        type(reg, R.id.phoneNuber, "13612345678");
        tap(reg.findViewById(R.id.getyzmBtn));
        waitFor(() -> server.smsCode("13612345678") != null);
        // Uses the invite code of seeded user 13800000001, whose uid the new account must record
        // as its parent.
        type(reg, R.id.yqm_et, String.valueOf(server.user("13800000001").get("invite_code")));
        type(reg, R.id.pwd_et, "abc123");
        type(reg, R.id.sure_pwd_et, "abc124");
        tap(reg.findViewById(R.id.register_sumit));
        // With passwords mismatched and no code typed, the missing code is reported first.
        assertEquals("验证码不能为空", toast());
        type(reg, R.id.userYzm, "999999".equals(server.smsCode("13612345678")) ? "888888" : "999999");
        tap(reg.findViewById(R.id.register_sumit));
        assertEquals("两次密码不一致", toast());
        type(reg, R.id.sure_pwd_et, "abc123");
        tap(reg.findViewById(R.id.register_sumit));
        // A wrong code passes the local checks but is refused by auth/register. The server's
        // message mentions the code and the screen stays open.
        waitFor(() -> server.hits("auth/register") == 1 && toast().contains("验证码"));
        assertFalse(reg.isFinishing());
        type(reg, R.id.userYzm, server.smsCode("13612345678"));
        tap(reg.findViewById(R.id.register_sumit));
        waitFor(reg::isFinishing);
        assertEquals("10001", String.valueOf(server.user("13612345678").get("parent")));
        login("13612345678", "abc123");
        assertEquals(String.valueOf(server.user("13612345678").get("uid")), SharedPreferencesUtils.get(app, "USERID", ""));
    }

    @Test
    public void forgottenPassword_resetWithSmsCode_thenLoginWithTheNewOne() {
        LoginSelectActivity select = loginEntry();
        tap(select.findViewById(R.id.loginPhoneBtn));
        LoginPhoneActivity phone = next(LoginPhoneActivity.class);
        tap(phone.findViewById(R.id.forgetPwdBtn));
        RetrievePasswordActivity reset = next(RetrievePasswordActivity.class);
        type(reset, R.id.phoneNuber, "13800000002");
        tap(reset.findViewById(R.id.getyzmBtn));
        waitFor(() -> server.smsCode("13800000002") != null);
        type(reset, R.id.userYzm, server.smsCode("13800000002"));
        type(reset, R.id.pwd_et, "newpass1");
        type(reset, R.id.sure_pwd_et, "newpass2");
        tap(reset.findViewById(R.id.submit));
        assertEquals("两次密码不一致", toast());
        type(reset, R.id.sure_pwd_et, "newpass1");
        tap(reset.findViewById(R.id.submit));
        // A successful reset finishes the screen; the old password is then replaced by newpass1.
        waitFor(reset::isFinishing);
        assertEquals("密码重置成功", toast());
        login("13800000002", "newpass1");
        assertEquals("10002", SharedPreferencesUtils.get(app, "USERID", ""));
    }

    @Test
    public void weChatLogin_notInstalled_thenAnAnswerFromWeChatBindsAPhone_andTheNextAnswerLogsIn() {
        LoginSelectActivity select = loginEntry();
        tap(select.findViewById(R.id.loginWeixBtn));
        // The WeChat button is refused until the agreement box is checked.
        assertEquals("请勾选用户协议", toast());
        ((CheckBox) select.findViewById(R.id.login_check_xy)).setChecked(true);
        tap(select.findViewById(R.id.loginWeixBtn));
        // WeChat is not installed under Robolectric, so the request stops here.
        assertEquals("未安装微信", toast());

        // WeChat answers the app's SendAuth request through WXEntryActivity
        weChatAnswers("wxcode-1");
        // A fresh select screen reads the code left by WXEntryActivity and opens the phone-binding
        // screen. It clears the code, which the next assertion checks.
        Robolectric.buildActivity(LoginSelectActivity.class).setup();
        BindWxActivity bind = next(BindWxActivity.class);
        assertEquals("", WXEntryActivity.code);
        type(bind, R.id.phoneNuber, "13800000002");
        tap(bind.findViewById(R.id.getyzmBtn));
        waitFor(() -> server.smsCode("13800000002") != null);
        type(bind, R.id.userYzm, "000000".equals(server.smsCode("13800000002")) ? "111111" : "000000");
        tap(bind.findViewById(R.id.register_sumit));
        // The wrong code makes the second auth/we-login call and leaves no token.
        waitFor(() -> server.hits("auth/we-login") == 2);
        settle(5);
        assertEquals("", token());
        type(bind, R.id.userYzm, server.smsCode("13800000002"));
        tap(bind.findViewById(R.id.register_sumit));
        waitFor(bind::isFinishing);
        assertEquals("10002", SharedPreferencesUtils.get(app, "USERID", ""));

        // Removes the stored session locally, so the next WeChat answer has to log in again.
        SharedPreferencesUtils.remove(app, "TOKEN");
        SharedPreferencesUtils.remove(app, "USERINFO");
        SharedPreferencesUtils.remove(app, "USERID");
        weChatAnswers("wxcode-1");
        // With the phone now bound, the same WeChat code logs user 10002 in directly, and the
        // select screen finishes without opening the binding screen.
        LoginSelectActivity third = Robolectric.buildActivity(LoginSelectActivity.class).setup().get();
        waitFor(third::isFinishing);
        assertEquals("10002", SharedPreferencesUtils.get(app, "USERID", ""));
    }

    /**
     * Simulates WeChat's successful SendAuth reply to a freshly built WXEntryActivity. The asserts
     * confirm the reply and code were stored in its static fields, which is where the select
     * screen reads them.
     */
    private void weChatAnswers(String code) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wechat_sdk_xb_live_state";
        entry.onResp(resp);
        assertNotNull(WXEntryActivity.resp);
        assertEquals(code, WXEntryActivity.code);
    }

    @Test
    public void expiredSession_a403ClearsTheLoginAndOpensTheLoginScreen() {
        login("13800000001", "123456");
        // Replaces the token with one the server rejects. The my tab's next request then gets a
        // 403, which must remove TOKEN and USERINFO and open the login choice screen.
        SharedPreferencesUtils.put(app, "TOKEN", "expired-token");
        openMyTab();
        waitFor(() -> !SharedPreferencesUtils.contains(app, "TOKEN"));
        assertFalse(SharedPreferencesUtils.contains(app, "USERINFO"));
        next(LoginSelectActivity.class);
    }
}
