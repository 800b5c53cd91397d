/*
 * Only sets the layout, so the extras this activity is started with are what the hosted fragment
 * sees.
 */
package com.by.yuquan.app.myselft.extract.jifenbao.tixian;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 * 余额提现：布局里放 ExtractCash_tx_Fragment，它从本界面的 intent 读 "islaxin"。
 */
public class ExtractCash_tx_Activity extends BaseActivity {

    /**
     * RequiresApi only informs lint; it does not block the call on older systems.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extractcash_tx_activity_layout);
    }

    /**
     * Clicks routed to this activity are ignored.
     */
    @Override
    public void onClick(View v) {

    }
}
