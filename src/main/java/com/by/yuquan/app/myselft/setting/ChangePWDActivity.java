/*
 * Resets the user's password by SMS verification. The mobile number from the stored "USERINFO"
 * JSON is shown in a locked field, and getYzmBtn starts a countdown that requests a "reset" code
 * for that number. submit checks the number, the password length and the code locally before
 * calling LoginService.reSetPWD. On success, handler message 2 shows a toast and closes the
 * screen. onDestroy stops the countdown.
 */
package com.by.yuquan.app.myselft.setting;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.CountDownTime;
import com.by.yuquan.base.PhoneUtil;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class ChangePWDActivity extends BaseActivity {

    @BindView(R.id.userPhone)
    public EditText userOldPhone;

    @BindView(R.id.userNewPWD)
    public EditText userNewPWD;

    @BindView(R.id.userYZM)
    public EditText userYZM;

    @BindView(R.id.getYzmBtn)
    public TextView getYzmBtn;

    /**
     * Holds the stored mobile number with its JSON quotes removed. It is used for both the SMS
     * request and the reset call, whatever the field shows.
     */
    private String mobile = "";

    private JsonObject USERINFO = null;

    //记录时间
    private Handler handler;


    private CountDownTime countdowntime = new CountDownTime();

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                // Messages 0 and 1 update the code button (arg1 30 shows "30S", and 1 restores the
                // label); message 2 is the success path from submit.
                switch (msg.what) {
                    case 0:
                        getYzmBtn.setText(msg.arg1 + "S");
                        break;
                    case 1:
                        getYzmBtn.setText("获取验证码");
                        break;
                    case 2:
                        Toast.makeText(ChangePWDActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }

                return false;
            }
        });

    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepwdactivity_layout);
        unbinder = ButterKnife.bind(this);
        String SJinfo = String.valueOf(SharedPreferencesUtils.get(this, "USERINFO", ""));
        try {
            USERINFO = new Gson().fromJson(SJinfo, JsonObject.class);
        } catch (Exception e) {
            // A parse failure returns before mobile and initView are set, so handler is never
            // created and the phone field stays empty.
            return;
        }
        // The quotes are stripped because a JSON string element's text keeps them, so "\"138...\""
        // becomes the bare digits; a missing key would become "null".
        mobile = String.valueOf(USERINFO.get("mobile")).replace("\"", "");
        initView();

    }

    @OnClick(R.id.getYzmBtn)
    public void getYzmBtn(View v) {
        // The countdown receives handler for its button updates and runs execute to send the SMS
        // request for mobile.
        countdowntime.start(handler, new CountDownTime.OnExecuteChangeListerner() {
            @Override
            public void execute() {
                LoginService.getInstance(ChangePWDActivity.this).getSmsCode(mobile, "reset");
            }
        });

    }

    @OnClick(R.id.submit)
    public void submit() {
        String oldPhone = userOldPhone.getText().toString();
        // This checks the text of the locked field, which initView filled from mobile, so it fails
        // only when the stored number does not pass PhoneUtil.
        if (!PhoneUtil.isMobileNO(oldPhone)) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The password is trimmed before the length checks, so "  abcdef  " counts as 6 characters
        // and passes.
        String newPwd = userNewPWD.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The allowed length is 6 to 32 inclusive: 5 characters are rejected, and 6 or 32 are
        // accepted.
        if (newPwd.length() < 6) {
            Toast.makeText(this, "密码不能小于6位", Toast.LENGTH_SHORT).show();
            return;
        }
        if (newPwd.length() > 32) {
            Toast.makeText(this, "密码不能大于32位", Toast.LENGTH_SHORT).show();
            return;
        }

        String newUserYzm = userYZM.getText().toString().trim();
        if (TextUtils.isEmpty(newUserYzm)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }


        // newPwd is passed for both password arguments; failures are ignored here and leave the
        // screen open.
        LoginService.getInstance(this).reSetPWD(mobile, newUserYzm, newPwd, newPwd, new ServiceCallBack() {
            @Override
            public void success(HashMap hashMap) {
                handler.sendEmptyMessage(2);

            }

            @Override
            public void fail(HashMap hashMap) {

            }
        });
    }

    /**
     * 初始化View
     */
    private void initView() {
        setTitleName("修改密码");
        // The field is locked because the reset always targets the stored number in mobile.
        userOldPhone.setEnabled(false);
        userOldPhone.setFocusable(false);
        userOldPhone.setText(mobile);
        try {
            initHandler();
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer drives the button of a destroyed screen.
        if (countdowntime != null) {
            countdowntime.stop();
        }

    }
}
