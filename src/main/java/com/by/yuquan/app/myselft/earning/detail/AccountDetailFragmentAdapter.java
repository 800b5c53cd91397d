/*
 * Uses the parent adapter's paging over the given fragments and supplies only the tab titles.
 */
package com.by.yuquan.app.myselft.earning.detail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.by.yuquan.app.myselft.leaderboard.LeaderBoardFragmentAdapter;

import com.by.yuquan.app.myselft.earning.detail.enums.AccountDetailType;

import java.util.List;

/**
 * 账户明细的分页：余额明细、提现记录，标题取 AccountDetailType 的名称。
 */
public class AccountDetailFragmentAdapter extends LeaderBoardFragmentAdapter {

    public AccountDetailFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        AccountDetailType[] types = AccountDetailType.values();
        // Titles follow the enum's declaration order. A position beyond the last type gets ""
        // instead of an index error.
        return position < types.length ? types[position].getName() : "";
    }
}
