/*
 * Edits one field of the cached user profile and saves it to the server. onCreate fills the text
 * box from the JSON kept under USERINFO in shared preferences and builds a handler on the UI
 * thread. onClick checks the trimmed text and passes it to MySelfService.changeUserInfo. On
 * success the callback posts message 0 carrying that text; the handler writes it into the cached
 * JSON, shows a toast and closes the screen, so the cache changes only after the server accepts
 * the value.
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
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * 我的标签：编辑个人签名（用户资料的 person_signature），经 user/update-nick 保存，
 * 成功后同步到本地 USERINFO 并关闭。
 */
public class UserLabelActivity extends BaseActivity {

    /** 标签最长字数 */
    private static final int MAX_LENGTH = 30;

    private EditText label_et;
    private Button submit;
    private Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userlabelactivity_layout);
        setTitleName("我的标签");
        label_et = (EditText) findViewById(R.id.label_et);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(this);
        label_et.setText(currentLabel());
        // Puts the cursor after the loaded text, so typing adds to the end of the current label.
        label_et.setSelection(label_et.getText().length());
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    saveLocal(String.valueOf(msg.obj));
                    Toast.makeText(UserLabelActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
                return false;
            }
        });
    }

    /**
     * Parses the cached profile again on every call. An empty or unparsable value, or one that is
     * not a JSON object, yields an empty object, so callers never get null.
     */
    private JsonObject userInfo() {
        try {
            String json = String.valueOf(SharedPreferencesUtils.get(this, "USERINFO", ""));
            JsonObject object = new Gson().fromJson(json, JsonObject.class);
            return object == null ? new JsonObject() : object;
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    private String currentLabel() {
        JsonElement label = userInfo().get("person_signature");
        // An absent key and a JSON null both show as an empty box.
        return label == null || label.isJsonNull() ? "" : label.getAsString();
    }

    /**
     * Reads, edits and rewrites the whole cached object, so the other profile fields survive; with
     * no cache it stores an object holding only this key.
     */
    private void saveLocal(String label) {
        JsonObject object = userInfo();
        object.addProperty("person_signature", label);
        SharedPreferencesUtils.put(this, "USERINFO", object.toString());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.submit) {
            return;
        }
        // Trimming makes input of only spaces count as empty. The length test counts UTF-16 units:
        // 30 characters pass and 31 are refused.
        final String label = label_et.getText().toString().trim();
        if (TextUtils.isEmpty(label)) {
            Toast.makeText(this, "请输入标签", Toast.LENGTH_SHORT).show();
            return;
        }
        if (label.length() > MAX_LENGTH) {
            Toast.makeText(this, "标签不能超过" + MAX_LENGTH + "个字", Toast.LENGTH_SHORT).show();
            return;
        }
        // The label goes as the fourth argument and the other five are empty strings.
        MySelfService.getInstance(this).changeUserInfo("", "", "", label, "", "", new ServiceCallBack() {
            @Override
            public void success(HashMap map) {
                Message message = new Message();
                message.what = 0;
                message.obj = label;
                handler.sendMessage(message);
            }

            @Override
            public void fail(HashMap map) {
            }
        });
    }
}
