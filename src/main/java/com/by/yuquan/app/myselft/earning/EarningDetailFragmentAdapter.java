/*
 * Uses the parent adapter's paging over the given fragments and changes only the tab titles.
 */
package com.by.yuquan.app.myselft.earning;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.by.yuquan.app.myselft.leaderboard.LeaderBoardFragmentAdapter;

import java.util.List;

/**
 * 收益报表的分页：每页一个 EarningDetailFragment，标题取 EarningDateType 的名称（与页序相同）。
 */
public class EarningDetailFragmentAdapter extends LeaderBoardFragmentAdapter {

    public EarningDetailFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        EarningDateType[] types = EarningDateType.values();
        // A position at or past the number of date types gets an empty title instead of failing.
        return position < types.length ? types[position].getName() : "";
    }
}
