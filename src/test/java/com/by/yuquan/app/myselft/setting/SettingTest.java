/*
 * Covers the settings screen against the test server: showing the user, editing nickname, real
 * name and WeChat number, binding Alipay and changing password and phone with SMS codes, binding
 * and unbinding WeChat, the links, logout and an avatar upload. Each test enters through settings,
 * which logs in, opens the my tab and taps the header's settings button. An edit is checked both
 * on the settings screen, after returnTo hands the finished edit screen back, and in the server's
 * stored user. wrong gives a code that differs from the real one, and withText finds a view in a
 * dialog by its text.
 */
package com.by.yuquan.app.myselft.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.by.yuquan.app.AccountTestBase;
import com.by.yuquan.app.Gallery;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.MyselfTitleBar1;
import com.by.yuquan.app.login.UserLabelActivity;
import com.by.yuquan.app.webview.NoTokenWebViewActivity;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.taojinghui.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Settings, reached from the my tab's header when logged in. */
public class SettingTest extends AccountTestBase {

    private SettingMainActivity settings(String phone, String password) {
        login(phone, password);
        MyselfTitleBar1 header = openMyTab();
        // The header's user_yqm text is waited for so the my tab has loaded the user before
        // settings opens; settle(5) lets the settings screen's own loads finish.
        waitFor(() -> header.user_yqm.getText().length() > 0);
        tap(header.findViewById(R.id.myselft_setting));
        SettingMainActivity s = open(SettingMainActivity.class);
        settle(5);
        return s;
    }

    private static String text(Activity a, int id) {
        // Fails with a cast error if the id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void showsTheUser_andNicknameRealNameWeChatNumberChangedAreShownOnReturn() {
        SettingMainActivity s = settings("13800000001", "123456");
        assertEquals("10001", text(s, R.id.userid));
        assertEquals("小券", text(s, R.id.nicheng_text));
        assertEquals("已绑定", text(s, R.id.bingding_zfb_txt));
        assertFalse(text(s, R.id.versionName).isEmpty());
        assertFalse(text(s, R.id.totalcachesize).isEmpty());

        tap(s.findViewById(R.id.changeNickname));
        ChangeNickNameActivity nick = open(ChangeNickNameActivity.class);
        type(nick, R.id.userNickName, "新昵称");
        tap(nick.findViewById(R.id.submit));
        // Each edit screen finishes once saved, and returnTo passes it back so settings shows the
        // new value.
        waitFor(nick::isFinishing);
        returnTo(s, nick);
        assertEquals("新昵称", text(s, R.id.nicheng_text));

        tap(s.findViewById(R.id.changeRealname));
        ChangeRealNameActivity real = open(ChangeRealNameActivity.class);
        type(real, R.id.userRealName, "张三");
        tap(real.findViewById(R.id.submit));
        waitFor(real::isFinishing);
        returnTo(s, real);
        assertEquals("张三", text(s, R.id.realname_text));

        tap(s.findViewById(R.id.weixNumber_layout));
        WeixNumberActivity wx = open(WeixNumberActivity.class);
        type(wx, R.id.weixNumber_edit, "wx_zhang");
        tap(wx.findViewById(R.id.submit));
        waitFor(wx::isFinishing);
        returnTo(s, wx);
        assertEquals("wx_zhang", text(s, R.id.wxNumber_text));

        // The server's copy confirms the three edits were sent, not just shown.
        assertEquals("新昵称", server.user("13800000001").get("nickname"));
        assertEquals("张三", server.user("13800000001").get("realname"));
        assertEquals("wx_zhang", server.user("13800000001").get("wx_number"));
    }

    @Test
    public void alipayBoundAndPasswordChangedWithSmsCodes_wrongCodeRefused() {
        SettingMainActivity s = settings("13800000002", "654321");
        assertEquals("未绑定", text(s, R.id.bingding_zfb_txt));
        tap(s.findViewById(R.id.bingding_zfb_layout));
        BindingZfbActivity zfb = open(BindingZfbActivity.class);
        assertEquals("13800000002", text(zfb, R.id.userPhone));
        tap(zfb.findViewById(R.id.getYzmBtn));
        waitFor(() -> server.smsCode("13800000002") != null);
        type(zfb, R.id.zfb_username, "李四");
        type(zfb, R.id.zfb_number, "lisi@example.com");
        // A code that differs from the one sent is refused with a toast, and the screen stays
        // open.
        type(zfb, R.id.userYZM, wrong(server.smsCode("13800000002")));
        tap(zfb.findViewById(R.id.submit));
        waitFor(() -> "验证码错误或已过期".equals(toast()));
        assertFalse(zfb.isFinishing());
        type(zfb, R.id.userYZM, server.smsCode("13800000002"));
        tap(zfb.findViewById(R.id.submit));
        waitFor(zfb::isFinishing);
        assertEquals("lisi@example.com", server.user("13800000002").get("alipay"));

        tap(s.findViewById(R.id.chagedPWD));
        ChangePWDActivity pwd = open(ChangePWDActivity.class);
        assertEquals("13800000002", text(pwd, R.id.userPhone));
        String used = server.smsCode("13800000002");
        tap(pwd.findViewById(R.id.getYzmBtn));
        // The two hits are the Alipay request and this one, and the code must differ from the one
        // already used, so the password change runs on a fresh code.
        waitFor(() -> server.hits("auth/sms-verifycode") == 2 && !used.equals(server.smsCode("13800000002")));
        type(pwd, R.id.userNewPWD, "12345");
        type(pwd, R.id.userYZM, server.smsCode("13800000002"));
        tap(pwd.findViewById(R.id.submit));
        // "12345" has five characters and is refused at once, before any request, so no wait is
        // needed.
        assertEquals("密码不能小于6位", toast());
        type(pwd, R.id.userNewPWD, "changed1");
        tap(pwd.findViewById(R.id.submit));
        waitFor(pwd::isFinishing);
        assertEquals("changed1", server.user("13800000002").get("password"));
    }

    @Test
    public void changePhone_smsCodeToTheNewNumber_thenTheServerChangesIt() {
        SettingMainActivity s = settings("13800000002", "654321");
        tap(s.findViewById(R.id.chagedPhone));
        ChangePhoneActivity cp = open(ChangePhoneActivity.class);
        assertEquals("13800000002", text(cp, R.id.userOldPhone));
        type(cp, R.id.userNewPhone, "1370000");
        tap(cp.findViewById(R.id.getYzmBtn));
        // "1370000" has seven digits and is refused before any SMS request.
        assertEquals("请输入正确的新手机号", toast());
        type(cp, R.id.userNewPhone, "13700000007");
        tap(cp.findViewById(R.id.submit));
        // A valid new number with an empty code is refused on submit.
        assertEquals("验证码不能为空", toast());
        tap(cp.findViewById(R.id.getYzmBtn));
        waitFor(() -> server.smsCode("13700000007") != null);
        // The code for a phone change is asked for with type "update" and sent to the new number.
        assertEquals("update", server.lastParams("auth/sms-verifycode").get("type"));
        type(cp, R.id.userYZM, wrong(server.smsCode("13700000007")));
        tap(cp.findViewById(R.id.submit));
        waitFor(() -> "验证码错误或已过期".equals(toast()));
        assertFalse(cp.isFinishing());
        type(cp, R.id.userYZM, server.smsCode("13700000007"));
        tap(cp.findViewById(R.id.submit));
        waitFor(cp::isFinishing);
        // The server moved uid 10002 to the new number; the local USERINFO holds it, and the
        // closing login proves the old password works with the new number.
        assertEquals("10002", server.user("13700000007").get("uid"));
        assertTrue(String.valueOf(SharedPreferencesUtils.get(app, "USERINFO", "")).contains("13700000007"));
        login("13700000007", "654321");
    }

    @Test
    public void weChatBoundWithAnAnswerFromWeChat_thenUnbound() {
        SettingMainActivity s = settings("13800000002", "654321");
        assertEquals("未绑定", text(s, R.id.weixin_binding_right_txt));
        tap(s.findViewById(R.id.bingding_wx_layout));
        BindUnbindWxActivity wx = open(BindUnbindWxActivity.class);
        tap(wx.findViewById(R.id.btn_bindWX));
        // Without the WeChat app the bind button only shows a toast, so the test plays WeChat's
        // answer by passing an OK SendAuth response to WXEntryActivity.onResp.
        assertEquals("未安装微信", toast());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-bind-code";
        entry.onResp(resp);
        // A new BindUnbindWxActivity with the same intent takes up the answer and finishes once
        // bound.
        wx = Robolectric.buildActivity(BindUnbindWxActivity.class, wx.getIntent()).setup().get();
        waitFor(wx::isFinishing);
        returnTo(s, wx);
        assertEquals("已绑定", text(s, R.id.weixin_binding_right_txt));
        assertFalse(String.valueOf(server.user("13800000002").get("wechat_openid")).isEmpty());
        // The stored USERINFO JSON must hold the same openid the server gave.
        assertTrue(String.valueOf(SharedPreferencesUtils.get(app, "USERINFO", "")).contains("\"wechat_openid\":\"" + server.user("13800000002").get("wechat_openid") + "\""));

        tap(s.findViewById(R.id.bingding_wx_layout));
        // Unbinding asks for confirmation first; submitting it clears the server's openid to an
        // empty string.
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.commom_dialog_submit));
        waitFor(() -> "未绑定".equals(text(s, R.id.weixin_binding_right_txt)));
        assertEquals("", server.user("13800000002").get("wechat_openid"));
    }

    @Test
    public void cacheUpdateAgreementsRemindLabelAndTaobaoOpen_logoutClearsTheLogin() {
        SettingMainActivity s = settings("13800000002", "654321");
        tap(s.findViewById(R.id.clearData));
        // After clearing, the size text is still filled.
        assertFalse(text(s, R.id.totalcachesize).isEmpty());
        tap(s.findViewById(R.id.checkappupdate));
        waitFor(() -> server.hits("app/version") >= 1);
        tap(s.findViewById(R.id.tv_privacy_policy));
        open(NoTokenWebViewActivity.class);
        tap(s.findViewById(R.id.tv_service_policy));
        open(NoTokenWebViewActivity.class);
        tap(s.findViewById(R.id.messageremind_layout));
        open(MessageRemindActivity.class);
        tap(s.findViewById(R.id.myLabelLayout));
        open(UserLabelActivity.class);
        assertEquals("未授权", text(s, R.id.taobao_shouquan));
        tap(s.findViewById(R.id.taobaorenzheng));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.commom_dialog_submit));
        // Confirming the Taobao dialog opens a web page whose url carries a token.
        Activity page = open(com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity.class);
        // the authorisation address the home tab read from user/tb-auth-status
        assertTrue(page.getIntent().getStringExtra("url"), page.getIntent().getStringExtra("url").contains("token="));

        tap(s.findViewById(R.id.exit_login));
        // Logout finishes settings and removes TOKEN, USERINFO and USERID from the preferences.
        assertTrue(s.isFinishing());
        assertFalse(SharedPreferencesUtils.contains(app, "TOKEN"));
        assertFalse(SharedPreferencesUtils.contains(app, "USERINFO"));
        assertFalse(SharedPreferencesUtils.contains(app, "USERID"));
    }

    @Test
    public void avatarPickedFromTheGallery_isSentAsBase64OnSave() throws Exception {
        SettingMainActivity s = settings("13800000002", "654321");
        Object before = server.user("13800000002").get("avatar");
        // Granted up front so no permission request stands between the tap and the pick intent.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The tap goes to the avatar's parent layout.
        tap((View) s.findViewById(R.id.user_logo).getParent());
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(withText(sheet, "从相册选择"));
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // the gallery's part: a picture in the media store, returned as the pick's result
        File picture = new File(app.getCacheDir(), "picked.png");
        // A 400 by 300 single-colour bitmap is saved as a PNG to serve as the picked picture.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 140, 220));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The Gallery provider is registered under the "media" authority, and the picture's path
        // is encoded into the uri's last segment.
        Robolectric.setupContentProvider(Gallery.class, "media");
        Uri picked = Uri.parse("content://media/external/images/media/" + Uri.encode(picture.getAbsolutePath()));
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked, () -> {
            try {
                return new FileInputStream(picture);
            } catch (FileNotFoundException e) {
                // A missing picture file fails the test.
                throw new AssertionError(e);
            }
        });
        // Hands the uri back as the pick's result, as the gallery would.
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        tap(s.findViewById(R.id.right_text_layout));
        waitFor(() -> server.hits("user/update-nick") == 1);
        // The avatar goes to the server as a PNG data URI.
        assertTrue(server.lastParams("user/update-nick").get("avatar").startsWith("data:image/png;base64,"));
        waitFor(() -> "修改成功".equals(toast()));
        assertNotEquals(before, server.user("13800000002").get("avatar"));
    }

    private static View withText(View v, String text) {
        // Depth first: the first view whose text equals the given text is returned, and null if
        // there is none.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static String wrong(String code) {
        // A server code of "000000" gives "111111" and any other code gives "000000", so the
        // result never equals the code.
        return "000000".equals(code) ? "111111" : "000000";
    }
}
