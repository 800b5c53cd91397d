/*
 * Registers an account with a phone number, SMS code, optional invitation code and a password
 * typed twice. The get-code button validates the number and starts CountDownTime with this
 * handler. The handler shows what 0 as the remaining seconds and what 1 as the reset label. The
 * submit button validates the fields and calls LoginService.register. On success it sends what 2,
 * which finishes this activity and returns to the screen below.
 */
package com.by.yuquan.app.login;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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
 * 手机号注册
 */
public class RegisterActivity extends BaseActivity {

    private EditText phoneNuber;
    private EditText userYzm;
    private EditText yqm_et;
    private EditText pwd_et;
    private EditText sure_pwd_et;
    private Button getyzmBtn;
    private Button register_sumit;

    private Handler handler;
    /**
     * Shared by every get-code tap in this activity and stopped in onDestroy.
     */
    private CountDownTime countdowntime = new CountDownTime();

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.registeractivity_layout);
        super.onCreate(savedInstanceState);
        initView();
        try {
            // initHandler declares throws Exception, so the call has to be wrapped.
            initHandler();
        } catch (Exception e) {

        }

    }

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 0:
                        // For example, arg1 = 30 shows "30S".
                        getyzmBtn.setText(message.arg1 + "S");
                        break;
                    case 1:
                        getyzmBtn.setText("获取验证码");
                        break;
                    case 2:
                        finish();
                        break;
                }
                return false;
            }
        });
    }

    private void initView() {
        setTitleName("注册");
        register_sumit = findViewById(R.id.register_sumit);
        getyzmBtn = findViewById(R.id.getyzmBtn);
        sure_pwd_et = findViewById(R.id.sure_pwd_et);
        pwd_et = findViewById(R.id.pwd_et);
        yqm_et = findViewById(R.id.yqm_et);
        userYzm = findViewById(R.id.userYzm);
        phoneNuber = findViewById(R.id.phoneNuber);
        register_sumit.setOnClickListener(this);
        getyzmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_sumit:
                checkUserInfo();
                break;
            case R.id.getyzmBtn:
                // An invalid number shows a toast and starts neither the timer nor an SMS request.
                if (!PhoneUtil.isMobileNO(phoneNuber.getText().toString())) {
                    Toast.makeText(RegisterActivity.this, "手机号格式错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                countdowntime.start(handler, new CountDownTime.OnExecuteChangeListerner() {
                    @Override
                    public void execute() {
                        // Same SMS call as login, but with the "register" purpose.
                        LoginService.getInstance(RegisterActivity.this).getSmsCode(phoneNuber.getText().toString(), "register");
                    }
                });
                break;
        }
    }

    /**
     * Checks run in order (phone, code, both passwords non-empty, length, match), and the first
     * failure shows a toast and stops. The invitation code is never checked and may be sent empty.
     */
    private void checkUserInfo() {
        String phone = phoneNuber.getText().toString();
        String yzm = userYzm.getText().toString();
        String yqm = yqm_et.getText().toString();
        String pwd_et_s = pwd_et.getText().toString();
        String sure_pwd_et_s = sure_pwd_et.getText().toString();
        if (!PhoneUtil.isMobileNO(phone)) {
            Toast.makeText(RegisterActivity.this, "手机号格式错误", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("".equals(yzm)) {
            Toast.makeText(RegisterActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("".equals(pwd_et_s)) {
            Toast.makeText(RegisterActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("".equals(sure_pwd_et_s)) {
            Toast.makeText(RegisterActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both fields must have at least 6 characters. For example, "12345" (length 5) in either
        // field is rejected.
        if (sure_pwd_et_s.length() < 6 || pwd_et_s.length() < 6) {
            Toast.makeText(RegisterActivity.this, "密码长度不能小于6位", Toast.LENGTH_SHORT).show();
            return;
        }
        // The match is an exact, case-sensitive String.equals on the current text.
        if (!sure_pwd_et.getText().toString().equals(pwd_et.getText().toString())) {
            Toast.makeText(RegisterActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both password fields are sent, along with the invitation code as typed.
        LoginService.getInstance(RegisterActivity.this).register(phone, yzm, yqm, pwd_et_s, sure_pwd_et_s, new ServiceCallBack() {
            @Override
            public void success(HashMap map) {
                // Finishing goes through the handler, so it runs on the handler's thread whichever
                // thread delivers this callback.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void fail(HashMap map) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != countdowntime) {
            countdowntime.stop();
        }
    }

}
