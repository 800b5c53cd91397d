/*
 * Sets loginselectactivity_layout and, only on first creation, adds a LoginSelectFragment to
 * login_select_content with an asynchronous commit. After recreation the restored fragment is
 * kept, and onClick is empty.
 */
package com.by.yuquan.app.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 * 登录方式选择页：只承载 LoginSelectFragment（微信登录、手机号登录、注册、用户协议）。
 */
public class LoginSelectActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginselectactivity_layout);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.login_select_content, new LoginSelectFragment())
                    .commit();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
