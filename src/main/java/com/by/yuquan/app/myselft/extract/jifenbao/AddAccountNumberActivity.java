/*
 * Lets the user add or change the Alipay account used for withdrawals. initView reads the cached
 * user JSON under the SharedPreferences key USERINFO to choose add or change mode, which sets the
 * title and the success toast. Tapping getYzmBtn starts countdowntime with the handler, and the
 * handler turns messages 0 and 1 into the button's seconds-left and reset labels. Submit checks
 * three fields and calls bind_info_zfb. On success it posts message 2, which refetches user info.
 * Once the cache is saved, message 3 shows a toast and finishes.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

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
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.CountDownTime;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 添加支付宝账号或者更换支付宝账号
 */

public class AddAccountNumberActivity extends BaseActivity {
    @BindView(R.id.userYZM)
    public EditText userYZM; //验证码
    @BindView(R.id.getYzmBtn)
    public TextView getYzmBtn; //获取验证码按钮
    @BindView(R.id.zfb_username)
    public EditText zfb_username; //支付宝用户名
    @BindView(R.id.zfb_number)
    public EditText zfb_number; //支付宝账号
    /**
     * Created in onCreate on the main thread, so every message it receives, from the countdown or
     * the service callbacks, is handled there.
     */
    private Handler handler;
    /**
     * True when the cached user info holds a non-empty withdraw_to. It picks both the title and
     * the success toast.
     */
    private boolean isEdit = false;
    /**
     * Started by getYzmClick and stopped in onDestroy.
     */
    private CountDownTime countdowntime = new CountDownTime();

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addaccountnumberactivity_layout);
        unbinder = ButterKnife.bind(this);
        initView();
        try {
            initHandler();
        }catch (Exception e){

        }
    }

    private void initHandler() throws Exception {
        handler =new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Codes: 0 is a countdown tick, 1 is countdown reset, 2 is a successful bind, and
                // 3 is refreshed user info saved.
                switch (message.what){
                    case 0:
                        // arg1 carries the seconds left, so arg1 = 45 shows "45S".
                        getYzmBtn.setText(message.arg1 +"S");
                        break;
                    case 1:
                        getYzmBtn.setText("获取验证码");
                        break;
                    case 2:
                        // The bind result in message.obj is not read. Instead the full user info
                        // is fetched again.
                        getUserInfo(); //调用获取用户信息接口；
                        break;
                    case 3:
                        if (isEdit){
                            Toast.makeText(AddAccountNumberActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(AddAccountNumberActivity.this,"添加成功",Toast.LENGTH_SHORT).show();
                        }
                        // The screen closes only after the refreshed user map is written to
                        // USERINFO, so later reads of that key see the data fetched after binding.
                        finish();
                        break;
                }

                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        });
    }

    private void initView() {
        try {
            // When USERINFO is missing the default "" is used. Gson parses "" to null, so
            // bindinfo.get throws and the outer catch falls back to add mode.
            String userInfoStr = String.valueOf(SharedPreferencesUtils.get(this, "USERINFO", ""));
            HashMap bindinfo; //获取绑定信息
            try {
                bindinfo = new Gson().fromJson(userInfoStr, HashMap.class);
            } catch (Exception e) {
                return;
            }
            // A missing key and an empty value both mean no account yet. For example
            // {"withdraw_to":""} gives add mode with the title "添加账号".
            if (bindinfo.get("withdraw_to") == null || TextUtils.isEmpty(String.valueOf(bindinfo.get("withdraw_to")))) {
                isEdit = false;
            } else {
                isEdit = true;
            }
        } catch (Exception e) {
            isEdit = false;
        }
        if (isEdit) {
            setTitleName("更换账号");
        } else {
            setTitleName("添加账号");
        }
    }

    //获取用户信息
    private void getUserInfo() {
        LoginService.getInstance(this).getUserInfo(new ServiceCallBack() {
            @Override
            public void success(HashMap data) {
                HashMap dataMap = (HashMap) data.get("data");
                // Only a non-null data map is cached and followed by message 3. Otherwise nothing
                // happens and the screen stays open.
                if (dataMap != null) {
                    SharedPreferencesUtils.put(AddAccountNumberActivity.this, "USERINFO", new Gson().toJson(dataMap));
                    handler.sendEmptyMessage(3);
                }

            }

            @Override
            public void fail(HashMap data) {

            }
        });
    }

    /**
     * 提交支付宝账号绑定
     */
    @OnClick(R.id.submit)
    public void onSubmitClick(){
        String accountName = zfb_username.getText().toString();  //支付宝户名
        String accountNumber = zfb_number.getText().toString();   //支付宝账号
        String userYZM2 = userYZM.getText().toString(); //验证码
        // Checks run in the order name, account, code, and only the first empty one is reported.
        // TextUtils.isEmpty checks length only, so whitespace-only input passes.
        if (TextUtils.isEmpty(accountName)){
            Toast.makeText(AddAccountNumberActivity.this,"真实姓名不能为空",Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(accountNumber)){
            Toast.makeText(AddAccountNumberActivity.this,"支付宝账号不能为空",Toast.LENGTH_SHORT).show();
            return;
        }else  if (TextUtils.isEmpty(userYZM2)){
            Toast.makeText(AddAccountNumberActivity.this,"验证码不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        MySelfService.getInstance(this).bind_info_zfb(accountName, accountNumber, userYZM2, new ServiceCallBack() {
            @Override
            public void success(HashMap data) {
                // A success without data sends no message, so the screen stays open.
                if(data.get("data") != null){
                    Message message = new Message();
                    message.obj = data.get("data");
                    message.what = 2;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap data) {

            }
        });
    }

    @OnClick(R.id.getYzmBtn)
    public void getYzmClick(){
        // The listener reads mobile from the cached USERINFO and requests an SMS code of type
        // "update" for it. If the cache fails to parse, no code is requested.
        countdowntime.start(handler, new CountDownTime.OnExecuteChangeListerner(){
            @Override
            public void execute(){
                String infoStr = String.valueOf(SharedPreferencesUtils.get(AddAccountNumberActivity.this,"USERINFO",""));
                HashMap infoMap;
                try {
                    infoMap = new Gson().fromJson(infoStr,HashMap.class);
                } catch (Exception e) {
                    return;
                }
                LoginService.getInstance(AddAccountNumberActivity.this).getSmsCode(String.valueOf(infoMap.get("mobile")),"update");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown started in getYzmClick when the activity is destroyed.
        if (countdowntime != null){
            countdowntime.stop();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
