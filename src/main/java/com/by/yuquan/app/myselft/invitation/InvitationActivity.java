/*
 * Shows the share-reward screen by setting its content view. Nothing else is added here, and
 * onClick ignores every click.
 */
package com.by.yuquan.app.myselft.invitation;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 * 分享有赏：布局里放 InvitationFragment。
 */
public class InvitationActivity extends BaseActivity {

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invitationactivity_layout);
    }

    @Override
    public void onClick(View v) {

    }
}
