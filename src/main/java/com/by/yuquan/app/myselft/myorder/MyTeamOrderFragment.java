/*
 * Team-order page: a nested tab strip and pager of four OrderListFragment pages, all created with
 * type 2 and filtered by the order_status values "all", "1", "0" and "2". Views are bound in
 * onCreateView, and the pager is built in onActivityCreated. Each page loads its own data, so this
 * class only builds the pager.
 */
package com.by.yuquan.app.myselft.myorder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class MyTeamOrderFragment extends BaseFragment {

    @BindView(R.id.myteamorder_tablayout)
    public SlidingTabLayout myteamorder_tablayout;

    @BindView(R.id.myteamorder_viewpager)
    public ViewPager myteamorder_viewpager;

    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    private ArrayList<String> list_Title = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.myteamorderfragment_layout,null);
        unbinder = ButterKnife.bind(this, mView);
        // super.onCreateView runs after binding, and its return value is dropped; the inflated
        // mView is what the framework receives.
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so both bound views are set before the adapter and tab strip
        // are wired.
        initViewPager();
    }



    private void initViewPager() {
        // Fresh lists keep a repeated onActivityCreated from appending a second set of four pages.
        fragmentList = new ArrayList<>();
        list_Title = new ArrayList<>();
        // Status strings pair with titles by index: "all" with 全部, "1" with 已结算, "0" with 已付款 and
        // "2" with 已失效.
        fragmentList.add(new OrderListFragment(2,"all"));
        fragmentList.add(new OrderListFragment(2,"1"));
        fragmentList.add(new OrderListFragment(2,"0"));
        fragmentList.add(new OrderListFragment(2,"2"));

        list_Title.add("全部");
        list_Title.add("已结算");
        list_Title.add("已付款");
        list_Title.add("已失效");

        myteamorder_viewpager.setOffscreenPageLimit(0);
        // The child fragment manager nests the four pages in this fragment, so they are managed
        // and torn down with it.
        myteamorder_viewpager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), getContext(), fragmentList, list_Title));
        myteamorder_tablayout.setViewPager(myteamorder_viewpager);


    }




}
