/*
 * Builds a material page whose tabs come from the config categories, each shown as a
 * DailyGoodsFragment keyed by the category id and titled with the category title. If
 * AppApplication.MATERIAL_TOP_DATA is set, that config is used at once on the calling thread;
 * otherwise it is fetched from ConfigService and delivered through a Handler. An AppBarLayout
 * offset listener adds top padding to the root view when only the tab strip of the bar is left
 * showing. The same listener tells the current page fragment through parentSendEventMessage
 * whether the bar is fully expanded (what 0) or not (what 1).
 */
package com.by.yuquan.app.material;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;
import com.by.yuquan.app.service.ConfigService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;

public class MaterialFragment1 extends BaseFragment {

    @BindView(R.id.material_tablayout)
    public SlidingTabLayout material_tablayout;

    @BindView(R.id.material_viewpager)
    public ViewPager material_viewpager;

    @BindView(R.id.super_top_bg)
    public ImageView super_top_bg;

    @BindView(R.id.titleBarLayout)
    public AppBarLayout titleBarLayout;

    private ArrayList<BaseFragment> fragmentList = new ArrayList();
    private ArrayList<String> list_Title = new ArrayList();

    private Handler handler;

    /**
     * Set true in onActivityCreated and cleared by the first offset callback, so that first
     * callback never adds padding.
     */
    private boolean isfrist = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.materialfragment_layout1, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler is created before initConfig so that a fetched reply has somewhere to go,
        // and isfrist is set before the offset listener is attached.
        isfrist = true;
        initHanlder();
        initConfig();
        setTitlebarLister();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initHanlder() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // The reply may come after the user has left, with the fragment detached.
                        if (!isAdded()) {
                            break;
                        }
                        HashMap topconfig = (HashMap) msg.obj;
                        initDataView(topconfig);
                        break;
                }
                return false;
            }
        });
    }

    private void initDataView(HashMap hashMap) {
        if (hashMap != null) {
            ArrayList adList = (ArrayList) hashMap.get("adList");
            ArrayList barrage = (ArrayList) hashMap.get("barrage");
            ArrayList materCate = (ArrayList) hashMap.get("materCate");

            //顶部背景图取第一条广告
            if (adList.size() > 0) {
                HashMap superTop = (HashMap) adList.get(0);
                String img_url = String.valueOf(superTop.get("img_url"));
                Glide.with(getContext()).load(img_url).into(super_top_bg);
            } else {
                super_top_bg.setVisibility(View.GONE);
            }
            initViewPager(materCate);
        }
    }

    private void initViewPager(ArrayList dataList) {
        fragmentList = new ArrayList<>();
        list_Title = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            HashMap hashMap = (HashMap) dataList.get(i);
            ArrayList sonList = (ArrayList) hashMap.get("sonList");
            // Each category becomes a DailyGoodsFragment that receives its id as a string and its
            // child list.
            fragmentList.add(new DailyGoodsFragment(material_viewpager, String.valueOf(hashMap.get("id")), sonList));
            list_Title.add(String.valueOf(hashMap.get("title")));
        }
        material_viewpager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), getActivity(), fragmentList, list_Title));
        // Keeps up to three pages on each side of the current one alive.
        material_viewpager.setOffscreenPageLimit(3);
        material_tablayout.setViewPager(material_viewpager);
        material_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });
    }

    private void initConfig() {
        // The cached config is applied at once, which bypasses the handler and its isAdded check.
        if (AppApplication.MATERIAL_TOP_DATA != null) {
            initDataView(AppApplication.MATERIAL_TOP_DATA);
        } else {
            ConfigService.getInstance(getContext()).getMaterialConfig(new ServiceCallBack() {
                @Override
                public void success(HashMap result) {
                    HashMap hashMap = (HashMap) result.get("data");
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = hashMap;
                    handler.sendMessage(msg);
                }

                @Override
                public void fail(HashMap result) {

                }
            });
        }
    }

    private void setTitlebarLister() {
        // Every callback reuses this one Message and changes only its what field.
        Message msg = new Message();
        titleBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Example: with a 120 px tab strip and a 600 px bar, an offset of -480 gives 120 +
                // 480 = 600, so the root gets top padding of 25 dp in pixels; any other offset, or
                // the first callback, clears the padding.
                int ydistance = ScreenTools.instance(getContext()).dip2px(25);
                if (!isfrist && material_tablayout.getHeight() - verticalOffset == titleBarLayout.getHeight()) {
                    mView.setPadding(0, ydistance, 0, 0);
                    Log.i("aa", "============");
                } else {
                    mView.setPadding(0, 0, 0, 0);
                    isfrist = false;
                }
                // An offset of 0 means the bar is fully expanded, so the current page gets what 0,
                // and any negative offset sends what 1. Each get call is wrapped in a try because
                // fragmentList is empty until config arrives.
                if (verticalOffset >= 0) {
                    msg.what = 0;
                    try {
                        fragmentList.get(material_viewpager.getCurrentItem()).parentSendEventMessage(msg);
                    } catch (Exception e) {

                    }
                } else {
                    msg.what = 1;
                    try {
                        fragmentList.get(material_viewpager.getCurrentItem()).parentSendEventMessage(msg);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }
}
