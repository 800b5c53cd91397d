/*
 * Edits the user's nickname. The current value is read from the "USERINFO" JSON in shared
 * preferences and shown in an editable field with a clear button. Submit sends the new nickname,
 * together with the real name passed in by the caller, through MySelfService.changeUserInfo. On
 * success the handler writes the trimmed nickname back to preferences and finishes. The overridden
 * finish always returns result code 1 with a "nickname" extra, whether or not a change was saved.
 */
package com.by.yuquan.app.myselft.setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class ChangeNickNameActivity extends BaseActivity {
    @BindView(R.id.userNickName)
    public EditText userNickName;

    @BindView(R.id.clearEdit)
    public LinearLayout clearEdit;


    private Handler handler;
    private JsonObject USERINFO = null;
    /**
     * Stays "" unless the save succeeds, so leaving without saving returns an empty nickname to
     * the caller.
     */
    private String backNickName = "";
    /**
     * Comes from the "realname" intent extra and is sent back unchanged with every nickname
     * update; it is null if the caller left it out.
     */
    private String realName = "";


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changenicknameactivity_layout);
        unbinder = ButterKnife.bind(this);
        String SJinfo = String.valueOf(SharedPreferencesUtils.get(this, "USERINFO", ""));
        try {
            USERINFO = new Gson().fromJson(SJinfo, JsonObject.class);
        } catch (Exception e) {
            // On a parse failure the early return skips initView and the handler setup, leaving
            // the layout shown but unfilled.
            return;

        }

        realName = getIntent().getStringExtra("realname");
        initView();


        // Any message, whatever its what value, is treated as a successful save; submit's success
        // path is the only sender.
        handler = new Handler(new Handler.Callback() {


            @Override
            public boolean handleMessage(Message msg) {
                Toast.makeText(ChangeNickNameActivity.this, "昵称修改成功", Toast.LENGTH_SHORT).show();
                USERINFO.remove("nickname");
                // The saved preference holds the trimmed text, but backNickName keeps the raw
                // text. For example, " abc " saves "abc" but returns " abc ".
                USERINFO.addProperty("nickname", userNickName.getText().toString().trim());
                SharedPreferencesUtils.put(ChangeNickNameActivity.this, "USERINFO", new Gson().toJson(USERINFO));
                backNickName = userNickName.getText().toString();
                finish();
                return false;
            }


        });


    }

    private void initView() {
        setTitleName("昵称");
        // JsonObject.get returns a JSON element whose text keeps its quotes, so "\"abc\"" becomes
        // abc after the replace. A missing key or a JSON null both end up as "null" and show an
        // empty field.
        String name = String.valueOf(USERINFO.get("nickname"));
        name = name.replaceAll("\"", "");
        if (TextUtils.isEmpty(name) || "null".equals(name)) {
            userNickName.setText("");
        } else {
            userNickName.setText(name);
        }
        // The watcher is attached after the initial setText, so the prefilled name does not change
        // clearEdit's visibility; the layout's setting holds until the first edit.
        userNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    clearEdit.setVisibility(View.VISIBLE);
                } else {
                    clearEdit.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }


        });
    }

    @OnClick(R.id.clearEdit)
    public void clearEdit() {
        userNickName.setText("");
    }

    @OnClick(R.id.submit)
    public void submit() {

        String ss = userNickName.getText().toString();
        // The empty strings fill the other profile arguments of changeUserInfo. Only the nickname,
        // sent untrimmed, and realName carry values.
        MySelfService.getInstance(this).changeUserInfo("", ss, realName, "", "", "",
                new ServiceCallBack() {
                    @Override
                    public void success(HashMap hashMap) {
                        // The UI work is handed to handler, so the preference write and finish
                        // happen on the thread that created it.
                        handler.sendEmptyMessage(0);

                    }

                    @Override
                    public void fail(HashMap hashMap) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("nickname", backNickName);
        // Result code 1 is set on every exit, including the back button, because all paths end in
        // finish.
        setResult(1, intent);
        super.finish();
    }
}
