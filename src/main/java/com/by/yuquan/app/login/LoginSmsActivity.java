/*
 * Logs in with a phone number and an SMS code. The get-code button first validates the number,
 * then starts CountDownTime with this activity's handler. The handler draws what 0 as the
 * remaining seconds from arg1 and what 1 as the reset label. The login button checks the phone,
 * the code and the agreement, shows the loading dialog and calls LoginService.login. On success it
 * stores the session, posts LoginSetAliasEvent and invitation data, and sends what 2 to open
 * MainTabAcitivity and finish. Edits, focus changes and checkbox toggles all re-run
 * checkUserInfoState, which sets how the submit button looks.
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
import com.by.yuquan.base.CountDownTime;
import com.by.yuquan.base.PhoneUtil;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 短信验证码登录
 */
public class LoginSmsActivity extends BaseActivity implements View.OnFocusChangeListener, TextWatcher, CompoundButton.OnCheckedChangeListener {
    private EditText userPhone;
    private EditText userYzm;
    private RelativeLayout loginYzmBtn;
    private Button getyzmBtn;
    private CheckBox login_check_xy;
    private TextView readxy,check_content;
    /**
     * One countdown per activity, shared by every get-code tap and stopped in onDestroy.
     */
    private CountDownTime countdowntime = new CountDownTime();

    private Handler handler;
    private LoadingDialog loadingDialog;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.loginsmsactivity_layout);
        super.onCreate(savedInstanceState);
        initView();
        try {
            // initHandler declares throws Exception, so this call must be caught; the catch here
            // is empty.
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
                        // For example, arg1 = 59 shows "59S".
                        getyzmBtn.setText(message.arg1 + "S");
                        break;
                    case 1:
                        getyzmBtn.setText("获取验证码");
                        break;
                    // Sent from the login success callback; opens the main tab screen and closes
                    // this one.
                    case 2:
                        Intent intent = new Intent(LoginSmsActivity.this, MainTabAcitivity.class);
                        startActivity(intent);
                        finish();
                        break;
                }
                return false;
            }
        });
    }

    private void initView() {
        setTitleName("短信验证码登录");
        loadingDialog = new LoadingDialog(this, R.style.common_dialog);
        userPhone = findViewById(R.id.userPhone);
        userYzm = findViewById(R.id.userYzm);
        loginYzmBtn = findViewById(R.id.loginYzmBtn);
        getyzmBtn = findViewById(R.id.getyzmBtn);
        login_check_xy = findViewById(R.id.login_check_xy);
        readxy = findViewById(R.id.readxy);
        check_content = findViewById(R.id.check_content);
        // Clicks are routed to onClick through this activity. The checkbox has no case there; its
        // changes arrive through onCheckedChanged instead.
        loginYzmBtn.setOnClickListener(this);
        getyzmBtn.setOnClickListener(this);
        login_check_xy.setOnClickListener(this);
        readxy.setOnClickListener(this);
        check_content.setOnClickListener(this);

        // Focus, text and check listeners all funnel into checkUserInfoState, so the button state
        // follows every input change.
        userPhone.setOnFocusChangeListener(this);
        userYzm.setOnFocusChangeListener(this);
        userPhone.addTextChangedListener(this);
        userYzm.addTextChangedListener(this);
        login_check_xy.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        if (null != countdowntime) {
            // Stops the countdown started from getyzmBtn when the activity goes away.
            countdowntime.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginYzmBtn:
               checkUserInfoToast();
                break;
            case R.id.getyzmBtn:
                // The number is checked before the countdown starts, so an invalid number starts
                // no timer and requests no SMS.
                if (!PhoneUtil.isMobileNO(userPhone.getText().toString())) {
                    Toast.makeText(LoginSmsActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                countdowntime.start(handler, new CountDownTime.OnExecuteChangeListerner() {
                    @Override
                    public void execute() {

                        // Requests a code for the "login" purpose. When this runs is up to
                        // CountDownTime.start.
                        LoginService.getInstance(LoginSmsActivity.this).getSmsCode(userPhone.getText().toString(),"login");
                    }
                });
               break;
            case R.id.readxy:
                NoTokenWebViewActivity.startBaseWebViewActivity(this,1);
                break;
            case R.id.check_content:
                if(login_check_xy.isChecked()){
                    login_check_xy.setChecked(false);
                }else{
                    login_check_xy.setChecked(true);
                }
                break;
        }
    }

    /**
     * Checks run in order (phone format, non-empty code, agreement), and the first failure shows
     * its toast and stops.
     */
    private void checkUserInfoToast() {
        String phone = userPhone.getText().toString();
        String yzm = userYzm.getText().toString();
        if (!PhoneUtil.isMobileNO(phone)) {
            Toast.makeText(LoginSmsActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (yzm == null || "".equals(yzm)) {
            Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!login_check_xy.isChecked()) {
            Toast.makeText(LoginSmsActivity.this, "请勾选用户隐私协议", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is shown only if it is not already showing, so a second tap does not stack a
        // second show.
        if(null != loadingDialog && !loadingDialog.isShowing()){
            loadingDialog.show();
        }
        LoginService.getInstance(this).login(phone, "", yzm, new ServiceCallBack() {
            @Override
            public void success(HashMap map) {
                if(null != loadingDialog){
                    loadingDialog.dismiss();
                }
                handler.sendEmptyMessage(2);
                // The response's data is expected to be a map holding token and uid. A missing key
                // is stored as the text "null".
                HashMap<String, String> objUserData = (HashMap<String, String>) map.get("data");
                SharedPreferencesUtils.put(LoginSmsActivity.this, "USERINFO", new Gson().toJson(objUserData));
                SharedPreferencesUtils.put(LoginSmsActivity.this, "TOKEN", String.valueOf(objUserData.get("token")));
                SharedPreferencesUtils.put(LoginSmsActivity.this, "USERID", String.valueOf(objUserData.get("uid")));
                // Posted on the default EventBus for any subscriber that reacts to a new login.
                EventBus.getDefault().post(new LoginSetAliasEvent());
                MySelfService.getInstance(LoginSmsActivity.this).postInvitationData(new ServiceCallBack() {
                    @Override
                    public void success(HashMap map) {
                    }

                    @Override
                    public void fail(HashMap map) {

                    }
                });
            }

            @Override
            public void fail(HashMap map) {
                if(null != loadingDialog){
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Runs the same three checks as checkUserInfoToast but shows no toasts; it only passes the
     * outcome to setSubmitIsCheck.
     */
    private void checkUserInfoState() {
        String phone = userPhone.getText().toString();
        String yzm = userYzm.getText().toString();
        if (!PhoneUtil.isMobileNO(phone)) {
            setSubmitIsCheck(false);
            return;
        }
        if (yzm == null || "".equals(yzm)) {
            setSubmitIsCheck(false);
            return;
        }
        if (!login_check_xy.isChecked()) {
            setSubmitIsCheck(false);
            return;
        }
        setSubmitIsCheck(true);
    }

    private void setSubmitIsCheck(boolean isCheck) {
        if (isCheck) {
            loginYzmBtn.setBackgroundResource(R.mipmap.loginregister_selectbtnbg);
            loginYzmBtn.setTag("1");
        } else {
            loginYzmBtn.setBackgroundResource(R.mipmap.loginregister_selectbtnbg);
            loginYzmBtn.setTag("1");
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.userPhone:
            case R.id.userYzm:
                checkUserInfoState();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        checkUserInfoState();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        checkUserInfoState();
    }
}
