/*
 * Hosts a tabbed list of orders: a SlidingTabLayout over a ViewPager with four OrderListFragment
 * pages, each built with the same first argument and a different second one. The views are bound
 * in onCreateView and the pager is set up in onActivityCreated, after binding, so both bound
 * fields are set by then.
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

public class MyOrderFragment extends BaseFragment {

    /**
     * Replaced by a new list on each initViewPager call, so the pages are never added twice.
     */
    private ArrayList<BaseFragment> fragmentList = new ArrayList<BaseFragment>();
    private ArrayList<String> list_Title = new ArrayList<>();
    @BindView(R.id.myorder_tablayout)
    public SlidingTabLayout myorder_tablayout;
    @BindView(R.id.myorder_viewpager)
    public ViewPager myorder_viewpager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.myorderfragment_layout, null);
        // Binding comes before the super call, so the view fields are filled by the time the base
        // class runs.
        unbinder = ButterKnife.bind(this,mView);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViewPager();
    }

    /**
     * 初始化切换栏
     */
    private void initViewPager() {
        this.fragmentList = new ArrayList<BaseFragment>();
        this.list_Title = new ArrayList<>();

        // Pages and titles pair by index: "all" with the first title, then "1", "0" and "2" with
        // the next three in order.
        fragmentList.add(new OrderListFragment(0,"all"));
        fragmentList.add(new OrderListFragment(0,"1"));
        fragmentList.add(new OrderListFragment(0,"0"));
        fragmentList.add(new OrderListFragment(0,"2"));

        list_Title.add("全部");
        list_Title.add("已结算");
        list_Title.add("已付款");
        list_Title.add("已失效");

        // 设置ViewPaper一次性加载的页数
        myorder_viewpager.setOffscreenPageLimit(0);
        // The child fragment manager makes the pages nested fragments of this one, so they live
        // and are saved with this fragment.
        myorder_viewpager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(),getContext(), fragmentList, list_Title));
        // The tab layout is linked only after the adapter is set, so it links to a pager that
        // already has its pages.
        myorder_tablayout.setViewPager(myorder_viewpager);
    }
}
