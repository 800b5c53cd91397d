/*
 * Screen that only inflates signinactivity_layout and registers no listeners, so its onClick
 * override does nothing. All of the screen's behaviour comes from what that layout contains.
 */
package com.by.yuquan.app.myselft.signin;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 * 签到：布局里放 SigninFragment。
 */
public class SigninActivity extends BaseActivity {

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signinactivity_layout);
    }

    @Override
    public void onClick(View v) {

    }
}
