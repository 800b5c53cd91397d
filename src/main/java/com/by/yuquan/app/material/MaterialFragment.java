/*
 * Builds a material page from a header image, a tab strip and a ViewPager of category fragments,
 * all filled from a config reply that ConfigService fetches and a Handler delivers on the main
 * looper. onActivityCreated sets up the scroll listener and pager height, then the handler, then
 * the request, so the reply has a handler to post to. Once the header image is scrolled past, the
 * tab strip moves between two containers to pin it under the title bar. Each move is posted on the
 * EventBus default bus as a Message with what 1 and obj "1" for pinned or "0" for unpinned.
 */
package com.by.yuquan.app.material;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.service.ConfigService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class MaterialFragment extends BaseFragment {

    @BindView(R.id.material_tablayout)
    public TabLayout material_tablayout;

    @BindView(R.id.material_viewpager)
    public ViewPager material_viewpager;

    @BindView(R.id.super_top_bg)
    public ImageView super_top_bg;

    @BindView(R.id.titleBarLayout)
    public LinearLayout titleBarLayout;

    @BindView(R.id.superTitleLayout1)
    public LinearLayout superTitleLayout1;

    @BindView(R.id.superTitleLayout2)
    public LinearLayout superTitleLayout2;

    @BindView(R.id.material_scrollView)
    public NestedScrollView material_scrollView;

    /**
     * Both lists are replaced with new ones by initViewPager each time config arrives.
     */
    private ArrayList<BaseFragment> fragmentList = new ArrayList();
    private ArrayList<String> list_Title = new ArrayList();

    //弹幕相关
    private BaseDanmakuParser parser = new BaseDanmakuParser() {

        // Returns a new, empty Danmakus on each parse call.
        @Override
        protected IDanmakus parse() {
            return new Danmakus();
        }
    };

    private Handler handler;

    /**
     * Static, so every instance shares it; dealWithViewPager writes the title bar height into it.
     */
    public static int toolBarPositionY;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.materialfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initHanlder();
        initConfig();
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

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {
        material_scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // oldScrollY, the previous scroll position, is compared with the header image
                // height; at or past that height the tabs are pinned.
                if (oldScrollY >= super_top_bg.getHeight()) {
                    // The parent check makes each move happen once per crossing instead of on
                    // every scroll event; the tab layout is removed from one container before it
                    // is added to the other because a view can have only one parent.
                    if (material_tablayout.getParent() != superTitleLayout1) {
                        superTitleLayout2.removeView(material_tablayout);
                        superTitleLayout1.addView(material_tablayout);
                        superTitleLayout1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = "1";
                        EventBus.getDefault().post(msg);
                    }
                } else {
                    if (material_tablayout.getParent() != superTitleLayout2) {
                        superTitleLayout1.removeView(material_tablayout);
                        superTitleLayout2.addView(material_tablayout);
                        // Unpinning makes the pinned bar fully transparent again and scrolls back
                        // to the top.
                        superTitleLayout1.setBackgroundColor(Color.parseColor("#00000000"));
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = "0";
                        EventBus.getDefault().post(msg);
                        material_scrollView.smoothScrollTo(0, 0);
                    }
                }
            }
        });
        dealWithViewPager();
    }

    private void dealWithViewPager() {
        toolBarPositionY = titleBarLayout.getHeight();
        ViewGroup.LayoutParams layoutParams = material_viewpager.getLayoutParams();
        // Example: with a 1920 px screen and a 150 px title bar the pager is 1771 px tall, filling
        // the screen below the bar plus one pixel.
        layoutParams.height = ScreenTools.instance(getContext()).getScreenHeightPx() - toolBarPositionY + 1;
        material_viewpager.setLayoutParams(layoutParams);
    }

    private void initDataView(HashMap hashMap) {
        // A null config leaves the page as inflated, with no tabs or pages.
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
                // With no ads, the header image is hidden instead of left blank.
                super_top_bg.setVisibility(View.GONE);
            }

            initViewPager(materCate);
        }
    }

    private void initViewPager(ArrayList dataList) {
        fragmentList = new ArrayList<>();
        list_Title = new ArrayList<>();
        // A category whose title, with double-quote characters removed, matches one of four fixed
        // titles gets its own fragment type, an index string and a fixed tab label. Any other
        // title is skipped, so there can be fewer tabs than categories.
        for (int i = 0; i < dataList.size(); i++) {
            HashMap hashMap = (HashMap) dataList.get(i);
            ArrayList sonList = (ArrayList) hashMap.get("sonList");
            if ("商品推荐".equals(String.valueOf(hashMap.get("title")).replace("\"", ""))) {
                fragmentList.add(new DailyGoodsFragment(material_viewpager, "0", sonList));
                list_Title.add("每日爆款");
            } else if ("好货专场".equals(String.valueOf(hashMap.get("title")).replace("\"", ""))) {
                fragmentList.add(new GoodGoodsFragment(material_viewpager, "1", sonList));
                list_Title.add("好货专场");
            } else if ("宣传素材".equals(String.valueOf(hashMap.get("title")).replace("\"", ""))) {
                fragmentList.add(new PropagandaMaterialFragment(material_viewpager, "2", sonList));
                list_Title.add("宣传素材");
            } else if ("商学院".equals(String.valueOf(hashMap.get("title")).replace("\"", ""))) {
                fragmentList.add(new BusinessSchooFragment(material_viewpager, "3", sonList));
                list_Title.add("商学院");
            }
        }
        material_viewpager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), getActivity(), fragmentList, list_Title));
        // The tabs are linked after the adapter is set so that setupWithViewPager can read the
        // page titles from it.
        material_tablayout.setupWithViewPager(material_viewpager);
        material_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Changing page always returns the tabs to the header container and scrolls to the
                // top, posting obj "0" just as the scroll path does.
                if (material_tablayout.getParent() != superTitleLayout2) {
                    superTitleLayout1.removeView(material_tablayout);
                    superTitleLayout2.addView(material_tablayout);
                    superTitleLayout1.setBackgroundColor(Color.parseColor("#00000000"));
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = "0";
                    EventBus.getDefault().post(msg);
                    material_scrollView.smoothScrollTo(0, 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });
    }

    private void initConfig() {
        ConfigService.getInstance(getContext()).getMaterialConfig(new ServiceCallBack() {
            @Override
            public void success(HashMap result) {
                // Only the data entry is posted; fail does nothing, so the page keeps its inflated
                // layout.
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
