/*
 * Logs in with a phone number and password. The user must also tick the agreement checkbox. Text,
 * focus and checkbox listeners all call checkUserInfoState, which calls setSubmitIsCheck to mark
 * the submit button. Tapping submit runs checkUserInfoToast, which repeats the same checks with
 * toasts, shows a loading dialog and calls LoginService.login. On success, message 0 is queued to
 * open MainTabAcitivity, the user info, token and uid are saved, LoginSetAliasEvent is posted and
 * invitation data is sent. Other buttons open password recovery, SMS login or the agreement page.
 */
package com.by.yuquan.app.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.event.LoginSetAliasEvent;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.app.webview.NoTokenWebViewActivity;
import com.by.yuquan.base.PhoneUtil;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

//手机号登录
public class LoginPhoneActivity extends BaseActivity implements
        View.OnFocusChangeListener, TextWatcher,
        CheckBox.OnCheckedChangeListener {
    private Button forgetPwdBtn;
    private Button loginyzmBtn;
    private TextView readxy;
    private TextView check_content;
    private RelativeLayout loginPhoneBtn;
    private EditText phoneNuber;
    private EditText uerspwd;
    private CheckBox login_check_xy;
    private LoadingDialog loadingDialog;
    /**
     * Used only for message 0, which opens the main tab screen and closes this one.
     */
    private Handler handler;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.loginphoneactivity_layout);
        super.onCreate(savedInstanceState);
        initView();
        try {
            // Any exception from initHandler is caught and ignored.
            initHandler();
        } catch (Exception e) {
        }
    }

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 0) {//登录跳转到首页
                    // Calling finish after starting the main screen removes this login screen from
                    // the back stack.
                    Intent intent = new Intent(LoginPhoneActivity.this, MainTabAcitivity.class);
                    startActivity(intent);
                    finish();
                }
                return false;
            }
        });
    }

    private void initView() {
        setTitleName("手机号登录");
        loadingDialog = new LoadingDialog(LoginPhoneActivity.this, R.style.common_dialog);
        forgetPwdBtn = (Button) findViewById(R.id.forgetPwdBtn);
        loginyzmBtn = (Button) findViewById(R.id.loginyzmBtn);
        readxy = (TextView) findViewById(R.id.readxy);
        check_content = (TextView) findViewById(R.id.check_content);
        loginPhoneBtn = (RelativeLayout) findViewById(R.id.loginPhoneBtn);
        phoneNuber = (EditText) findViewById(R.id.phoneNuber);
        uerspwd = (EditText) findViewById(R.id.uerspwd);
        login_check_xy = (CheckBox) findViewById(R.id.login_check_xy);
        //忘记密码
        forgetPwdBtn.setOnClickListener(this);
        //切换到短信验证码登录
        loginyzmBtn.setOnClickListener(this);
        //用户协议
        readxy.setOnClickListener(this);
        check_content.setOnClickListener(this);
        loginPhoneBtn.setOnClickListener(this);
        phoneNuber.setOnFocusChangeListener(this);
        uerspwd.setOnFocusChangeListener(this);
        phoneNuber.addTextChangedListener(this);
        uerspwd.addTextChangedListener(this);
        login_check_xy.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //登录
            case R.id.loginPhoneBtn:
                checkUserInfoToast();
                break;
            case R.id.check_content:
                // Tapping the label toggles the checkbox, which fires onCheckedChanged and so
                // refreshes the submit state.
                if (login_check_xy.isChecked()) {
                    login_check_xy.setChecked(false);
                } else
                    login_check_xy.setChecked(true);
                break;
            //找回密码
            case R.id.forgetPwdBtn:
                startActivity(new Intent(LoginPhoneActivity.this, RetrievePasswordActivity.class));
                break;
            //短信验证登录
            case R.id.loginyzmBtn:
                startActivity(new Intent(LoginPhoneActivity.this, LoginSmsActivity.class));

                // Finishing here means Back from the SMS login screen does not return to password
                // login.
                finish();
                break;
            case R.id.readxy:
                NoTokenWebViewActivity.startBaseWebViewActivity(this, 1);
                break;
        }
    }

    /**
     * 检查用户名称与密码，用于点击登录时调用
     */
    private void checkUserInfoToast() {
        String phoneNb = phoneNuber.getText().toString();
        String userPwd = uerspwd.getText().toString();
        // Checks run in a fixed order (phone format, then password, then agreement), and only the
        // first failing check shows its toast.
        if (!PhoneUtil.isMobileNO(phoneNb)) {
            Toast.makeText(LoginPhoneActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (userPwd == null || "".equals(userPwd)) {
            Toast.makeText(LoginPhoneActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!login_check_xy.isChecked()) {
            Toast.makeText(LoginPhoneActivity.this, "请勾选用户隐私协议", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is shown only when it is not already showing, so repeated taps do not stack
        // dialogs.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        LoginService.getInstance(this).login(phoneNb, userPwd, "", new ServiceCallBack() {
            @Override
            public void success(HashMap result) {
                // The dialog is dismissed on both success and failure, so it never stays open
                // after a response.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // sendEmptyMessage only queues the jump. MainTabAcitivity is started later, when
                // the handler's looper processes message 0.
                handler.sendEmptyMessage(0);//跳转
                // The "data" map is serialized whole as USERINFO. Its token and uid are also saved
                // as separate strings.
                HashMap data = (HashMap) result.get("data");
                SharedPreferencesUtils.put(LoginPhoneActivity.this, "USERINFO", new Gson().toJson(data));
                SharedPreferencesUtils.put(LoginPhoneActivity.this, "TOKEN", String.valueOf(data.get("token")));
                SharedPreferencesUtils.put(LoginPhoneActivity.this, "USERID", String.valueOf(data.get("uid")));
                //JPush  login set alias
                EventBus.getDefault().post(new LoginSetAliasEvent());
                /**
                 * 补数据
                 */
                MySelfService.getInstance(LoginPhoneActivity.this).postInvitationData(new ServiceCallBack() {
                    @Override
                    public void success(HashMap result) {

                    }

                    @Override
                    public void fail(HashMap result) {

                    }
                });
            }

            @Override
            public void fail(HashMap result) {
                // On failure, dismissing the dialog is the only effect: no toast appears and the
                // fields keep their values.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }


    /**
     * 检查用户账户信息 用于控制提交按钮的可用状态
     */
    private void checkUserInfoState() {
        String phoneNb = phoneNuber.getText().toString();
        String userPwd = uerspwd.getText().toString();

        // Uses the same three checks as checkUserInfoToast, in the same order, but reports the
        // result only through setSubmitIsCheck.
        if (!PhoneUtil.isMobileNO(phoneNb)) {
            setSubmitIsCheck(false);
            return;
        }
        if (userPwd == null || "".equals(userPwd)) {
            setSubmitIsCheck(false);
            return;
        }
        if (!login_check_xy.isChecked()) {
            setSubmitIsCheck(false);
            return;
        }
        // Reached only when the phone number is valid, the password is non-empty and the agreement
        // is ticked.
        setSubmitIsCheck(true);
    }


    private void setSubmitIsCheck(boolean b) {
        // Both branches apply the same background and the tag "1", so the outcome of
        // checkUserInfoState does not change the button's look or tag.
        if (b) {
            loginPhoneBtn.setBackgroundResource(R.mipmap.loginregister_selectbtnbg);
            loginPhoneBtn.setTag("1");
        } else {
            loginPhoneBtn.setBackgroundResource(R.mipmap.loginregister_selectbtnbg);
            loginPhoneBtn.setTag("1");

        }
    }

    /**
     * 编辑框内容修改监听
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit to either the phone field or the password field, since both
        // register this watcher.
        checkUserInfoState();

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * 焦点变化监听事件
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs whenever either field gains or loses focus, because hasFocus is not checked.
        switch (v.getId()) {
            case R.id.phoneNuber:

                checkUserInfoState();
                break;
            case R.id.uerspwd:

                checkUserInfoState();

                break;
        }
    }

    /**
     * 勾选框事件发生改变监听
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ticking or unticking the agreement, whether directly or through the check_content label,
        // refreshes the submit state.
        checkUserInfoState();

    }

}
