/*
 * Lets the user edit the wx_number field of the locally cached USERINFO JSON and submit it to the
 * server. onCreate fills the field from the cache. The clear and submit buttons both go through
 * onClick, and submit sends the value through MySelfService. On success the cache is patched on
 * the main thread and the activity finishes. The overridden finish attaches backWxNumber to every
 * close, so the caller receives result code 2 however the screen is left.
 */
package com.by.yuquan.app.myselft.setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * 修改微信号：提交到 /user/update-nick（wx_number），成功后更新本地 USERINFO，
 * 并以结果码 2 把新微信号放在 "wx_number" 里返回给设置页。
 */
public class WeixNumberActivity extends BaseActivity {

    private EditText weixNumber_edit;
    private LinearLayout clearEdit;
    /**
     * Main-looper handler: the service callbacks arrive off the UI thread, so the cache update,
     * toasts and finish they trigger are posted here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** 只有保存成功才有值，其它方式退出时返回空串 */
    private String backWxNumber = "";

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weixnumberactivity_layout);
        setTitleName("微信号");
        weixNumber_edit = (EditText) findViewById(R.id.weixNumber_edit);
        clearEdit = (LinearLayout) findViewById(R.id.clearEdit);
        weixNumber_edit.setText(currentWxNumber());
        // Set by hand because the TextWatcher is added only after setText, so it never sees the
        // prefilled value.
        clearEdit.setVisibility(weixNumber_edit.length() > 0 ? View.VISIBLE : View.GONE);
        weixNumber_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearEdit.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        clearEdit.setOnClickListener(v -> onClick(v));
        findViewById(R.id.submit).setOnClickListener(v -> onClick(v));
    }

    /**
     * Parses the cached USERINFO string and catches any parse error as null, so every caller must
     * null-check the result.
     */
    private JsonObject userInfo() {
        try {
            return new Gson().fromJson(String.valueOf(SharedPreferencesUtils.get(this, "USERINFO", "")), JsonObject.class);
        } catch (Exception e) {
            return null;
        }
    }

    private String currentWxNumber() {
        JsonObject info = userInfo();
        // A missing key and a JSON null both map to an empty string, so the edit field never shows
        // the text "null".
        if (info == null || info.get("wx_number") == null || info.get("wx_number").isJsonNull()) {
            return "";
        }
        return info.get("wx_number").getAsString();
    }

    private void submit() {
        // Trimmed before the emptiness check, so input made only of spaces is rejected with the
        // toast.
        final String wxNumber = weixNumber_edit.getText().toString().trim();
        if (TextUtils.isEmpty(wxNumber)) {
            Toast.makeText(this, "请输入微信号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Every other profile argument is passed empty; only the sixth, the number, carries a
        // value.
        MySelfService.getInstance(this).changeUserInfo("", "", "", "", "", wxNumber, new ServiceCallBack() {
            @Override
            public void success(HashMap map) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        JsonObject info = userInfo();
                        // If the cache cannot be parsed, the server update still counts as success
                        // and only the local copy stays unchanged.
                        if (info != null) {
                            info.addProperty("wx_number", wxNumber);
                            SharedPreferencesUtils.put(WeixNumberActivity.this, "USERINFO", new Gson().toJson(info));
                        }
                        Toast.makeText(WeixNumberActivity.this, "微信号修改成功", Toast.LENGTH_SHORT).show();
                        // Set before finish so the overridden finish puts the new number into the
                        // result intent.
                        backWxNumber = wxNumber;
                        finish();
                    }
                });
            }

            @Override
            public void fail(HashMap map) {
                // Server refusals are already shown by the service; only a lost request is silent.
                if (!"404".equals(String.valueOf(map.get("code")))) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WeixNumberActivity.this, "微信号修改失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clearEdit:
                weixNumber_edit.setText("");
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    /**
     * 任何方式关闭都回结果码 2：设置页只在微信号非空时更新显示。
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("wx_number", backWxNumber);
        setResult(2, intent);
        super.finish();
    }
}
