package com.by.yuquan.app.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.by.yuquan.app.base.BaseFragment;

import java.util.ArrayList;

/**
 * ViewPager 适配器: one page per fragment, titled by the title at the same index (tab layouts read
 * getPageTitle). Fragments are keyed by instance, so an adapter built again with new fragment
 * objects shows the new ones instead of those the FragmentManager still holds.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private ArrayList<BaseFragment> fragmentList;
    private ArrayList<String> titleList;

    public ViewPagerAdapter(FragmentManager fm, Context context, ArrayList<BaseFragment> fragmentList, ArrayList<String> titleList) {
        super(fm);
        this.context = context;
        this.fragmentList = fragmentList != null ? fragmentList : new ArrayList<BaseFragment>();
        this.titleList = titleList != null ? titleList : new ArrayList<String>();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragmentList.get(position));
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // a missing title shows as an empty tab instead of failing
        if (position >= 0 && position < titleList.size()) {
            return titleList.get(position);
        }
        return "";
    }
}
