/*
 * Wraps the account endpoints: phone login, registration, SMS codes, password reset, profile
 * lookup, weiLogin and bindWeixin, and the fetches for guide, welcome, agreement and privacy
 * content. Each method fills a parameter map and hands it to a request helper inherited from
 * BaseServiceImp. Only getUserInfo depends on the stored token, and without one it sends nothing.
 * login and weiLogin add the push registration id read from preferences when one is stored. A
 * single instance is kept in a static field and returned by getInstance.
 */
package com.by.yuquan.app.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;

import java.util.HashMap;

public class LoginService extends BaseServiceImp {


    public static final String LOGIN = "login";
    public static final String BING = "bind";
    /**
     * Type strings for the SMS code endpoint; register sends SMS_TYPE_REGISTER as its type.
     */
    public static final String SMS_TYPE_REGISTER = "register";
    public static final String SMS_TYPE_RESET = "reset";
    public static final String SMS_TYPE_UPDATE = "update";


    private static LoginService service;

    private LoginService(Context context) {
        super(context);
    }

    public static LoginService getInstance(Context context) {
        // The same lazy singleton as GoodService: the first Context is kept and later arguments
        // are ignored.
        LoginService result;
        if (service == null) {
            result = new LoginService(context);
            service = result;
        } else {
            result = service;
        }
        return result;
    }

    /**
     * 手机号登录
     *
     * @param mobile
     * @param password
     * @param callBack
     */
    public void login(String mobile, String password, String sms_code, final ServiceCallBack callBack) {
        // Reads the push registration id stored under this preference key. An empty value means
        // the field is left out of the request.
        String registration_id = String.valueOf(SharedPreferencesUtils.get(context, "cn.jpush.android.intent.REGISTRATION", ""));

        String url = Url.PHONE_LOGIN;

        HashMap<String, String> params = new HashMap<>();

        params.put("mobile", mobile);

        // password and sms_code are each optional, so the same method can send either credential.
        // An empty value is left out rather than sent.
        if (!TextUtils.isEmpty(password)) {
            params.put("password", password);
        }
        if (!TextUtils.isEmpty(sms_code)) {
            params.put("sms_code", sms_code);
        }
        if (!TextUtils.isEmpty(registration_id)) {
            params.put("registration_id", registration_id);
        }
        Log.i("LoginService", "---registration_id--------" + registration_id);


        call(url, params, callBack);
    }

    /**
     * 注册
     *
     * @param mobile
     * @param sms_code
     * @param invite_code
     * @param password
     * @param re_password
     * @param callBack
     */
    public void register(String mobile, String sms_code, String invite_code, String password, String re_password, final ServiceCallBack callBack) {
        String url = Url.REGISTER;

        HashMap<String, String> params = new HashMap<>();
        // Every field is sent as given, with no empty checks, and type is fixed to
        // SMS_TYPE_REGISTER.
        params.put("mobile", mobile);
        params.put("type", SMS_TYPE_REGISTER);
        params.put("sms_code", sms_code);
        params.put("invite_code", invite_code);
        params.put("password", password);
        params.put("re_password", re_password);

        call(url, params, callBack);
    }

    /**
     * 获取验证码
     *
     * @param mobile
     * @param type
     */
    public void getSmsCode(String mobile, String type) {
        String url = Url.VERIFYCODE;

        HashMap<String, String> params = new HashMap<>();

        params.put("mobile", mobile);
        params.put("type", type);

        // A null callback is passed, so the caller gets no result or error back from this request.
        call(url, params, null);
    }

    /**
     * 重置密码
     *
     * @param mobile
     * @param sms_code
     * @param password
     * @param re_password
     * @param callBack
     */
    public void reSetPWD(String mobile, String sms_code, String password, String re_password, final ServiceCallBack callBack) {
        String url = Url.RESETPWD;

        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("sms_code", sms_code);
        params.put("password", password);
        params.put("re_password", re_password);

        call(url, params, callBack);
    }

    /**
     * 获取用户个人信息
     *
     * @param callBack
     */
    public void getUserInfo(final ServiceCallBack callBack) {
        String url = Url.USER_INFO;

        HashMap<String, String> params = new HashMap<>();

        // With no stored token nothing is sent and callBack is never invoked.
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            callAsToken(url, params, callBack);
        }

    }

    public void weiLogin(String code, final ServiceCallBack callBack) {
        // Shares Url.WE_LOGIN with bindWeixin; this one sends only code plus the optional
        // registration id.
        String registration_id = String.valueOf(SharedPreferencesUtils.get(context, "cn.jpush.android.intent.REGISTRATION", ""));

        String url = Url.WE_LOGIN;

        HashMap<String, String> params = new HashMap<>();

        params.put("code", code);

        if (!TextUtils.isEmpty(registration_id)) {
            params.put("registration_id", registration_id);
        }
        Log.i("LoginService", "---registration_id--------" + registration_id);


        call(url, params, callBack);
    }

    public void bindWeixin(String mobile, String sms_code, String invite_code, String access_token, String openid, final ServiceCallBack callBack) {
        // Same endpoint as weiLogin, but it sends the phone, SMS code, invite code, access_token
        // and openid, and no registration id.
        String url = Url.WE_LOGIN;

        HashMap<String, String> params = new HashMap<>();

        params.put("mobile", mobile);
        params.put("sms_code", sms_code);
        params.put("invite_code", invite_code);
        params.put("access_token", access_token);
        params.put("openid", openid);

        call(url, params, callBack);
    }

    /**
     * app引导页请求
     *
     * @param callBack
     */

    public void getGuidPage(final ServiceCallBack callBack) {
        // This and the three content fetches below send an empty map through requestNetData rather
        // than call, so only the endpoint differs.
        String url = Url.ENTER_GUIDE_PAGE;
        HashMap<String, String> params = new HashMap<>();
        requestNetData(url, params, callBack);
    }

    public void getWelcomeImage(final ServiceCallBack callBack) {
        String url = Url.ENTER_WELCOME_PAGE;
        HashMap<String, String> params = new HashMap<>();
        requestNetData(url, params, callBack);
    }

    public void getUserAgreement(final ServiceCallBack callBack) {
        String url = Url.AGREEMENT;
        HashMap<String, String> params = new HashMap<>();
        requestNetData(url, params, callBack);
    }

    public void getUserPrivacyPolicy(final ServiceCallBack callBack) {
        String url = Url.PRIVACY_POLICY;
        HashMap<String, String> params = new HashMap<>();
        requestNetData(url, params, callBack);
    }


}
