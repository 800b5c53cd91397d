/*
 * Sets the page title and hosts one YueDetailedFragment in fl_content.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 * 积分提现明细：把 YueDetailedFragment（积分记录，type 1）放进 fl_content。
 */
public class ExtractcashDetailedActivity extends BaseActivity {

    /**
     * RequiresApi only informs lint; it does not block the call on older systems.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extractcashdetailedactivity_layout);
        setTitleName("积分明细");
        // 重建时 FragmentManager 会自己恢复已加入的页面
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, new YueDetailedFragment(1))
                    .commit();
        }
    }

    /**
     * Clicks routed to this activity are ignored.
     */
    @Override
    public void onClick(View v) {

    }
}
