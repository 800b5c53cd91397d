/*
 * Shows the message-center screen by setting its content view. Nothing else is added here, and
 * onClick ignores every click.
 */
package com.by.yuquan.app.myselft.mymessage;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 * 消息中心：布局里放 MyMessageFragment。
 */
public class MyMessageActivity extends BaseActivity {

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mymessageactivity_layout);
    }

    @Override
    public void onClick(View v) {

    }
}
