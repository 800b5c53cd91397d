/*
 * Both buttons are dispatched through the activity's own onClick. The code button checks the phone
 * number first, then starts CountDownTime with this activity's handler, and the execute callback
 * requests the reset SMS. submit checks the fields locally and calls reSetPWD. On success it sends
 * message 2, so the toast and finish go through the same handler that updates the code button.
 * onDestroy stops the countdown before the base teardown.
 */
package com.by.yuquan.app.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.CountDownTime;
import com.by.yuquan.base.PhoneUtil;

import java.util.HashMap;

/**
 * 找回密码：手机号收 "reset" 短信验证码，输入两次新密码后重置（auth/reset），成功后关闭。
 */
public class RetrievePasswordActivity extends BaseActivity {

    private EditText phoneNuber;
    private EditText userYzm;
    private EditText pwd_et;
    private EditText sure_pwd_et;
    private Button getyzmBtn;
    private Button submit;

    private Handler handler;
    /**
     * One CountDownTime per activity, created with the field, so onDestroy can stop the same
     * instance.
     */
    private CountDownTime countdowntime = new CountDownTime();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retrievepasswordactivity_layout);
        initHandler();
        initView();
    }

    /**
     * what 0：验证码按钮显示剩余秒数（arg1）；1：恢复按钮文字；2：重置成功，关闭页面。
     */
    private void initHandler() {
        // Created in onCreate with no looper argument, so it uses the main thread's looper, and
        // the button text and finish run on the UI thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 0:
                        getyzmBtn.setText(message.arg1 + "S");
                        break;
                    case 1:
                        getyzmBtn.setText("获取验证码");
                        break;
                    case 2:
                        Toast.makeText(RetrievePasswordActivity.this, "密码重置成功", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
                // Returning false lets the Handler's own handleMessage run afterwards; a plain
                // Handler does nothing there.
                return false;
            }
        });
    }

    private void initView() {
        setTitleName("找回密码");
        phoneNuber = (EditText) findViewById(R.id.phoneNuber);
        userYzm = (EditText) findViewById(R.id.userYzm);
        pwd_et = (EditText) findViewById(R.id.pwd_et);
        sure_pwd_et = (EditText) findViewById(R.id.sure_pwd_et);
        getyzmBtn = (Button) findViewById(R.id.getyzmBtn);
        submit = (Button) findViewById(R.id.submit);
        // The activity itself is the listener, and onClick tells the buttons apart by view id.
        getyzmBtn.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.getyzmBtn:
                // The number is checked before the countdown, so an invalid number neither starts
                // the timer nor sends a request.
                if (!PhoneUtil.isMobileNO(phoneNuber.getText().toString())) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                countdowntime.start(handler, new CountDownTime.OnExecuteChangeListerner() {
                    @Override
                    public void execute() {
                        // The SMS request passes no callback, so its outcome is not handled on
                        // this page.
                        LoginService.getInstance(RetrievePasswordActivity.this)
                                .getSmsCode(phoneNuber.getText().toString(), LoginService.SMS_TYPE_RESET);
                    }
                });
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    /**
     * 依次检查手机号、验证码、新密码（6 到 32 位）、两次一致，第一个不通过的给出提示。
     */
    private void submit() {
        // All four fields are trimmed, so surrounding spaces do not count toward the length; "
        // abc123 " counts as 6 characters.
        String phone = phoneNuber.getText().toString().trim();
        String yzm = userYzm.getText().toString().trim();
        String pwd = pwd_et.getText().toString().trim();
        String surePwd = sure_pwd_et.getText().toString().trim();
        if (!PhoneUtil.isMobileNO(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(yzm)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(surePwd)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The bounds are checked on pwd only; surePwd must equal it, so it meets them too. Five
        // characters are refused, 32 pass, and 33 are refused.
        if (pwd.length() < 6) {
            Toast.makeText(this, "密码不能小于6位", Toast.LENGTH_SHORT).show();
            return;
        }
        if (pwd.length() > 32) {
            Toast.makeText(this, "密码不能大于32位", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!pwd.equals(surePwd)) {
            Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both password fields are sent, even though they are already known to be equal.
        LoginService.getInstance(this).reSetPWD(phone, yzm, pwd, surePwd, new ServiceCallBack() {
            @Override
            public void success(HashMap map) {
                // Goes through the handler, so the toast and finish run on the main thread
                // whichever thread delivers success.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void fail(HashMap map) {
                // 失败时服务层已提示原因，页面保留输入
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The countdown is stopped before the base class tears the page down.
        countdowntime.stop();
        super.onDestroy();
    }
}
