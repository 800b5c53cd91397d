/*
 * Shows the collection layout as a screen; onCreate only sets the content view, and clicks routed
 * to onClick have no effect.
 */
package com.by.yuquan.app.myselft;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class MyCollectionActivity extends BaseActivity {


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycollectionactivity_layout);
    }

    @Override
    public void onClick(View v) {

    }
}
