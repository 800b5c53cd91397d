/*
 * Serves a fixed list of fragments to a ViewPager, one page per list entry, in list order.
 */
package com.by.yuquan.app.myselft.leaderboard;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 排行榜的时间分页，每页一个 OrderListFragment。
 */
public class LeaderBoardFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Kept by reference and read on every call, so changes to this list change what the pager
     * sees.
     */
    private final List<Fragment> fragments;

    public LeaderBoardFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
