/*
 * Collects an account name, an account number and an SMS code, then submits them through
 * MySelfService to bind a payout account. The user's mobile number comes from SpUtil; with no
 * stored user, the screen opens the login screen and closes itself. A single handler drives the
 * code button's text during the countdown started by getYzmClick, and it shows the success toast
 * and closes the screen after submit. onDestroy stops the countdown so it does not keep posting to
 * a finished screen.
 */
package com.by.yuquan.app.myselft.setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.app.utils.SpUtil;
import com.by.yuquan.base.CountDownTime;
import com.by.yuquan.net.model.UserInfo;

import java.util.HashMap;

public class BindingZfbActivity extends BaseActivity {
    @BindView(R.id.zfb_username)
    public EditText zfb_username;

    @BindView(R.id.zfb_number)
    public EditText zfb_number;

    @BindView(R.id.userPhone)
    public TextView userPhone;

    @BindView(R.id.userYZM)
    public EditText userYZM;

    @BindView(R.id.getYzmBtn)
    public TextView getYzmBtn;



    //记录时间
    private Handler handler;

    /**
     * Created with the activity. It is given handler when started, so the handler must already
     * exist, which initView guarantees before any click.
     */
    private CountDownTime countdowntime = new CountDownTime();
    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                // Message 0 shows arg1 followed by "S" (arg1 45 shows "45S"), message 1 restores
                // the original label, and message 2 is the success path sent by submit.
                switch (msg.what) {
                    case 0:
                        getYzmBtn.setText(msg.arg1 + "S");
                        break;
                    case 1:
                        getYzmBtn.setText("获取验证码");
                        break;
                    case 2:
                        Toast.makeText(BindingZfbActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }

                // Returning false lets the Handler's own handleMessage run as well, which does
                // nothing for a plain Handler.
                return false;
            }
        });

    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bindingzfbactivity_layout);
        unbinder = ButterKnife.bind(this);

        initView();

    }

    private void initView() {
        setUserMobile();
        try {
            initHandler();
        } catch (Exception e) {

        }
        setTitleName("绑定支付宝");
    }

    private void setUserMobile() {
        UserInfo userInfo = SpUtil.getUserInfo();
        // A missing stored user sends the user to the login screen. The return skips filling
        // userPhone, but initView still goes on to create the handler and set the title.
        if(userInfo==null) {
            Intent intent = new Intent();
            intent.setClass(this, LoginSelectActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // Later, getYzmClick reads the phone number back from this view.
        userPhone.setText(userInfo.getMobile());
    }

    @OnClick(R.id.submit)
    public void submit(){
        String zfb_username_str=zfb_username.getText().toString();
        String zfb_number_str=zfb_number.getText().toString();
        String zfb_yzm=userYZM.getText().toString();
        // The three inputs are sent as typed, with no local checks; the server decides validity.
        MySelfService.getInstance(this).bind_info_zfb(zfb_username_str, zfb_number_str, zfb_yzm,new ServiceCallBack() {
            @Override
            public void success(HashMap hashMap) {
                Object data = hashMap.get("data");
                // Success with no "data" entry sends nothing, so the user gets no toast and the
                // screen stays open.
                if(data!=null) {
                    Message msg = new Message();
                    msg.obj = data;
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void fail(HashMap hashtable) {

            }
        });

    }

    @OnClick(R.id.getYzmBtn)
    public void getYzmClick(){
        // The lambda requests an SMS code for the shown number with the "update" type; the handler
        // passed here receives the countdown's button updates.
        countdowntime.start(handler,() -> {
            LoginService.getInstance(BindingZfbActivity.this).getSmsCode(userPhone.getText().toString(), "update");
        });

    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown after the activity is torn down so its timer no longer posts to
        // handler.
        if(countdowntime!=null) countdowntime.stop();
    }
}
