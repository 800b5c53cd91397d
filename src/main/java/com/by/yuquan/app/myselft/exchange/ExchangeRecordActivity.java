/*
 * Sets its title and places a balance-detail AccountDetailListFragment in fl_content.
 */
package com.by.yuquan.app.myselft.exchange;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.myselft.earning.detail.AccountDetailListFragment;
import com.by.yuquan.app.myselft.earning.detail.enums.AccountDetailType;

/**
 * 兑换记录：卡密兑换记入余额，这里列出余额明细（user/user-log）。
 */
public class ExchangeRecordActivity extends BaseActivity {

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exchangerecordactivity_layout);
        setTitleName("兑换记录");
        // On recreation the FragmentManager restores the fragment it already holds, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, AccountDetailListFragment.newInstance(AccountDetailType.BALANCE_DETAIL))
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
