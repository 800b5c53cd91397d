/*
 * Shows account details in a tabbed pager with one AccountDetailListFragment per
 * AccountDetailType. The caller picks the starting tab through navigation(context, page), which
 * passes the index as an intent extra. setupView builds the fragments and their adapter, and
 * setupData then attaches the pager and jumps to the requested index.
 */
package com.by.yuquan.app.myselft.earning.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.common.MethodTemplate;
import com.by.yuquan.app.myselft.earning.detail.enums.AccountDetailType;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户收益明细
 */
public class AccountDetailActivity extends BaseActivity implements MethodTemplate {
    private static final String TAG = AccountDetailActivity.class.getSimpleName();
    /**
     * Pager indices for navigation. The tab at each index holds the fragment for the
     * AccountDetailType constant at that ordinal.
     */
    public static final int BALANCE_PAGE = 0;
    public static final int WITHDRAW_LIST = 1;
    public static final String PAGE_INDEX = "page_index";

    @BindView(R.id.tb_account_detail)
    TabLayout tbAccountDetail;
    @BindView(R.id.vp_account_detail)
    ViewPager vpAccountDetail;
    private final List<Fragment> fragments = new ArrayList<>();
    private AccountDetailFragmentAdapter detailFragmentAdapter;

    public static void navigation(Context context, int page) {
        Intent intent = new Intent(context, AccountDetailActivity.class);
        intent.putExtra(PAGE_INDEX, page);
        context.startActivity(intent);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);
        // The Unbinder returned here is discarded, unlike in EarningReportActivity, so these
        // bindings are not cleared explicitly.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void init() {
        MethodTemplate.super.init();
    }

    @Override
    public void setupView() {
        setTitleName("账户明细");
        AccountDetailType[] values = AccountDetailType.values();
        for (int i = 0; i < values.length; i++) {
            fragments.add(AccountDetailListFragment.newInstance(values[i]));
        }
        detailFragmentAdapter = new AccountDetailFragmentAdapter(getSupportFragmentManager(), fragments);
    }

    @Override
    public void setupData() {
        vpAccountDetail.setAdapter(detailFragmentAdapter);
        tbAccountDetail.setupWithViewPager(vpAccountDetail);
        // Falls back to BALANCE_PAGE when the extra is absent. ViewPager clamps an out-of-range
        // index to the last valid page.
        int pageIndex = getIntent().getIntExtra(PAGE_INDEX, BALANCE_PAGE);
        // Passing true animates the scroll to the chosen tab.
        vpAccountDetail.setCurrentItem(pageIndex, true);
    }

    @Override
    public void setupListener() {

    }

    @Override
    public void onClick(View v) {

    }


}
