/*
 * Links a WeChat authorization, received as a serializable map extra named "obj", to a phone
 * account. The user enters a phone number, an SMS code and an optional invitation code. The
 * get-code button starts a countdown that relabels the button through handler messages 0 and 1,
 * and the countdown requests a "bind" SMS. Submitting validates the input and calls bindWeixin
 * with the map's access_token and openid. On success, the data is posted as message 2, and the
 * handler stores the user info, token and uid, sends invitation data and closes the screen.
 */
package com.by.yuquan.app.login;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.CountDownTime;
import com.by.yuquan.base.PhoneUtil;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;

import java.util.HashMap;

/**
* 微信绑定页面
*/
public class BindWxActivity extends BaseActivity {
    private Button register_sumit;
    private Button getyzmBtn;
    private EditText userYzm;
    private EditText phoneNuber;
    private EditText yqm_et;
    /**
     * Receives the handler in onClick and is stopped in onDestroy.
     */
    private CountDownTime countdowntime = new CountDownTime();
    private Handler handler;
    /**
     * Replaced in onCreate by the intent's "obj" extra. Only its access_token and openid entries
     * are read.
     */
    private HashMap data = new HashMap();//传入的微信授权信息

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.bindwxactivity_layout);
        super.onCreate(savedInstanceState);
        data = (HashMap) getIntent().getSerializableExtra("obj");
        initView();
        try {
            initHandler();
        } catch (Exception e) {
        }
    }

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Codes 0 and 1 drive the code button's label during the countdown. Code 2 carries
                // the bind result posted by checkUserInfo's success callback.
                switch (message.what) {
                    case 0://倒计时 修改 获取验证码按钮状态
                        // arg1 holds the remaining seconds, so an arg1 of 30 shows "30S".
                        getyzmBtn.setText(message.arg1 + "S");
                        break;
                    case 1://倒计时 验证码按钮 还原状态
                        getyzmBtn.setText("获取验证码");
                        break;
                    case 2://绑定返回
                        HashMap object= (HashMap) message.obj;
                        // Gson serializes a null map as the text "null", so a success response
                        // without a "data" entry is treated as a failed bind.
                        String  userinfo = new Gson().toJson(object);
                        if (TextUtils.isEmpty(userinfo) ||"null".equals(userinfo)) {
                            Toast.makeText(BindWxActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            SharedPreferencesUtils.put(BindWxActivity.this, "USERINFO", userinfo);
                            // String.valueOf turns a missing token or uid into the stored text
                            // "null".
                            SharedPreferencesUtils.put(BindWxActivity.this, "TOKEN", String.valueOf(object.get("token")));
                            SharedPreferencesUtils.put(BindWxActivity.this, "USERID", String.valueOf(object.get("uid")));
                            /**
                             * 补数据
                             */
                            MySelfService.getInstance(BindWxActivity.this).postInvitationData(new ServiceCallBack(){
                                @Override
                                public void success(HashMap result) {

                                }

                                @Override
                                public void fail (HashMap result) {

                                }
                            });


                            // The screen closes right after the invitation-data request is sent.
                            // Both of that request's callbacks are empty, so its outcome is never
                            // checked.
                            BindWxActivity.this.finish();
                        }
                        break;
                }
                // Returning false also lets Handler's own handleMessage run after this callback.
                return false;
            }

        });
    }

    private void initView() {
        setTitleName("微信绑定");
        register_sumit = (Button) findViewById(R.id.register_sumit);
        getyzmBtn = (Button) findViewById(R.id.getyzmBtn);
        userYzm = (EditText) findViewById(R.id.userYzm);
        phoneNuber = (EditText) findViewById(R.id.phoneNuber);
        yqm_et= (EditText) findViewById(R.id.yqm_et);
        register_sumit.setOnClickListener(this);
        getyzmBtn.setOnClickListener(this);
    }

    /**
     * 检查用户账户信息
     */
    private void checkUserInfo() {
        String phoneNb = phoneNuber.getText().toString();
        String userPwd = userYzm.getText().toString();
        // The phone format is checked before the code is checked. The invitation code is not
        // validated and may be empty.
        if (!PhoneUtil.isMobileNO(phoneNb)) {
            Toast.makeText(BindWxActivity.this, "手机号格式错误", Toast.LENGTH_SHORT).show();
            return ;
        }
        if ("".equals(userPwd)) {
            Toast.makeText(BindWxActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return ;
        }
        // A missing key becomes the text "null" rather than a null reference.
        String access_token=String.valueOf(data.get("access_token"));
        String openid=String.valueOf(data.get("openid"));
        LoginService.getInstance(this).bindWeixin(phoneNb, userPwd,String.valueOf(yqm_et.getText()), access_token,openid, new ServiceCallBack() {
            @Override
            public void success(HashMap result) {
                // The result is handed to the handler created in onCreate, so the UI work runs on
                // that thread's looper.
                Message message = new Message();
                message.what = 2;
                message.obj = result.get("data");
                handler.sendMessage(message);
            }

            // A failed bind gives the user no message, and the form stays as it is.
            @Override
            public void fail (HashMap result) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //获取验证码
            case R.id.getyzmBtn:
                String phoneNb = phoneNuber.getText().toString();
                if (!PhoneUtil.isMobileNO(phoneNb)) {
                    Toast.makeText(BindWxActivity.this, "手机号格式错误", Toast.LENGTH_SHORT).show();
                    return ;
                }
                // The SMS request runs inside the countdown's execute callback and reads the phone
                // field again at that moment, so it uses the number present when execute runs.
                countdowntime.start(handler, new CountDownTime.OnExecuteChangeListerner() {
                    @Override
                    public void execute() {
                        LoginService.getInstance(BindWxActivity.this).getSmsCode(phoneNuber.getText().toString(), "bind");
                    }
                });
                break;
            case R.id.register_sumit:
                checkUserInfo();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stopping the countdown here ends its work when the screen is destroyed.
        if (countdowntime != null) {
            countdowntime.stop();
        }
        finish();
        super.onDestroy();
    }
}
