/*
 * Lets the signed-in user link a WeChat account to their profile through the WeChat SDK's
 * authorization flow. Tapping the button either sends an authorization request to the WeChat app
 * or, if WXEntryActivity already holds a code, submits that code at once. onResume also submits
 * the code when the user comes back with a successful response stored in WXEntryActivity's static
 * fields. The server call goes through MySelfService. On success the stored USERINFO JSON gets the
 * new openid, and the screen finishes with RESULT_OK.
 */
package com.by.yuquan.app.myselft.setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.ShareUtils;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.taojinghui.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;

public class BindUnbindWxActivity extends BaseActivity {

    @BindView(R.id.btn_bindWX)
    Button btnBindWX;
    private LoadingDialog loadingDialog;
    /**
     * Label returned to the caller in the "result" extra; it is changed only on a successful bind,
     * just before finish.
     */
    private String result = "未绑定";
    private Handler handler;
    /**
     * User profile parsed from the "USERINFO" preference in dealData; it stays null if parsing
     * throws.
     */
    private JsonObject USERINFO = null;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindunbindwx);
        unbinder = ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this, R.style.common_dialog);
        initView();
        dealData();

    }

    //初始化控件
    private void initView() {
        setTitleName("绑定微信");
    }

    private void dealData() {
        // Created during onCreate, so it is bound to the UI thread's looper; the service callbacks
        // post their UI work through it.
        handler = new Handler();
        String SJinfo = String.valueOf(SharedPreferencesUtils.get(this, "USERINFO", ""));
        // A parse failure is swallowed here, so the rest of the screen runs with USERINFO left
        // null.
        try {
            USERINFO = new Gson().fromJson(SJinfo, JsonObject.class);
        } catch (Exception e) {
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onResume() {
            // Runs on every return to the screen, including the first one after onCreate. A stored
            // response with type 1, errCode 0 and a code other than "" triggers the bind call
            // without a tap. This depends on WXEntryActivity having saved the SDK's answer in its
            // static resp and code fields.
            if(WXEntryActivity.resp!=null && WXEntryActivity.resp.getType()==1 && WXEntryActivity.resp.errCode==0 && !"".equals(WXEntryActivity.code) ) {
                requestBindWx(WXEntryActivity.code, "bind");
            }
        super.onResume();
    }

    //点击事件
    @OnClick(R.id.btn_bindWX)
    public void onViewClicked() {
        // An empty or null code means no authorization has happened yet, so the WeChat app is
        // asked for one. Otherwise the saved code is reused directly.
        if (TextUtils.isEmpty(WXEntryActivity.code)) {
            if (ShareUtils.getInstance(this).isWeiXinAppInstall()) {
                SendAuth.Req req = new SendAuth.Req();
                // The scope asks for user info; the state string is sent back by WeChat with the
                // response.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_xb_live_state";
                ShareUtils.getInstance(this).getWxapi().sendReq(req);
            } else {
                Toast.makeText(this,"未安装微信",Toast.LENGTH_SHORT).show();
            }

        } else {
            requestBindWx(WXEntryActivity.code, "bind");
        }

    }

    private void requestBindWx(String code, String type) {
        MySelfService.getInstance(this).requestBindUnbindWx(code, type, new ServiceCallBack() {
            @Override
            public void success(HashMap hashMap) {
                // The UI work is posted to handler, so the toast, preference write and finish run
                // on the thread that created the handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BindUnbindWxActivity.this,"绑定成功",Toast.LENGTH_SHORT).show();
                        result = "已绑定";
                        // Removing the key and then adding it replaces any previous openid.
                        USERINFO.remove("wechat_openid");
                        // Reads data.wechat_openid from the response map. String.valueOf turns a
                        // missing value into the text "null" rather than throwing.
                        USERINFO.addProperty("wechat_openid", String.valueOf(((HashMap) hashMap.get("data")).get("wechat_openid")));
                        // The server's openid is written back under "USERINFO" so other screens
                        // reading it see the account as bound.
                        SharedPreferencesUtils.put(BindUnbindWxActivity.this,"USERINFO",new Gson().toJson(USERINFO));
                        // The caller receives RESULT_OK with the label set just above.
                        Intent intent1 =new Intent();
                        intent1.putExtra("result", result);
                        setResult(RESULT_OK, intent1);
                        finish();
                    }
                });

            }

            @Override
            public void fail(HashMap hashMap) {
                // Server refusals are already shown by the service; only a lost request is silent.
                if (!"404".equals(String.valueOf(hashMap.get("code")))) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BindUnbindWxActivity.this,"绑定失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

    @Override
    public void onClick(View view) {
    }

}
