/*
 * Opens the order screen, whose layout holds a fragment with id myordermainfragment, and keeps a
 * reference to that fragment after setContentView has created it.
 */
package com.by.yuquan.app.myselft.myorder;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class MyOrderMainActivity extends BaseActivity {

    /**
     * Pass isNewTask as true when context is not an Activity, since starting an activity from such
     * a context needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static void navigation(Context context, boolean isNewTask) {
        Intent intent = new Intent(context, MyOrderMainActivity.class);
        if (isNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // setFlags replaces all flags, so the intent ends with NEW_TASK and CLEAR_TOP
            // together; CLEAR_TOP closes activities above an existing instance of this screen in
            // that task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    public MyOrderMainFragment myOrderMainFragment;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myorderactivity_layout);
        // The fragment exists only once setContentView has inflated the layout, so this lookup
        // must follow it; the cast assumes that id holds a MyOrderMainFragment.
        myOrderMainFragment = (MyOrderMainFragment) getSupportFragmentManager().findFragmentById(R.id.myordermainfragment);
    }

    @Override
    public void onClick(View v) {

    }
}
