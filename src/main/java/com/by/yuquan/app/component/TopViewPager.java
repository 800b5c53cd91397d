/*
 * Builds a home-page header made of a tab strip bound to a horizontally snapping RecyclerView
 * pager, plus a four-column grid menu that mirrors the channel tabs. updateView must run first: it
 * looks up the child views, applies colours from the passed map, registers for EventBus and then
 * calls initData. initData posts a channel list to the handler, which calls initViewPager to build
 * leading pages from AppApplication.HOMEN_CHILD_CONTENT followed by one SearchResultFragment per
 * channel. leadingCount, set there, is shared with the grid click handler so that grid positions
 * line up with tab positions.
 */
package com.by.yuquan.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.GridViewAdapter;
import com.by.yuquan.app.adapter.PageRecyclerViewAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.component.util.BaseCreateViewImp;
import com.by.yuquan.app.home.HomeIndex_listFrament;
import com.by.yuquan.app.home.HomeIndex_miaoshaFrament;
import com.by.yuquan.app.home.search.SearchResultFragment;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.bycc.recyclerpager.PageRecyclerView;
import com.bycc.smarttablayput.SmartTabLayoutRecyclerView;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("AppCompatCustomView")
public class TopViewPager extends LinearLayout implements android.view.View.OnClickListener {
    public PageRecyclerView home_viewpager;
    public SmartTabLayoutRecyclerView home_tablayout;
    public GridViewAdapter gridViewAdapter;
    /**
     * Channel maps shown in the menu grid; initViewPager appends each delivered list here, and the
     * adapter built in updateView reads this same list.
     */
    public ArrayList grideList = new ArrayList();
    /**
     * Pages and their tab titles are kept index-aligned: initViewPager replaces both lists and
     * always adds a fragment and its title together.
     */
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    private ArrayList<String> list_Title = new ArrayList<>();
    /**
     * When set, pages are hosted by this fragment's child FragmentManager; otherwise initViewPager
     * casts the context to FragmentActivity, so this must be set before the channel list arrives
     * if the view sits inside a fragment.
     */
    private BaseFragment baseFragment;
    private RelativeLayout home_tablayout_layout;
    private OnClickListener clickListener;
    /**
     * Created without a Looper argument, so it runs on the constructing thread's looper (the UI
     * thread for views), which lets initViewPager touch views; only what == 0 is acted on.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                ArrayList list = (ArrayList) msg.obj;
                initViewPager(list);
            }
            return false;
        }
    });

    public TopViewPager(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.viewpager_layout1, this);
    }

    public TopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.viewpager_layout1, this);
    }

    public TopViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.viewpager_layout1, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TopViewPager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.viewpager_layout1, this);
    }

    public void setBaseFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    /**
     * Does not call super, so the framework's own click handling never sees this listener; it is
     * only stored and is invoked solely when onClick below is called with a view.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers only after updateView has found the tab container and skips an existing
        // registration, so re-attaching after a detach resubscribes onUserEvent.
        if (home_tablayout_layout != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops EventBus from holding this view and delivering background
        // colours to a view that is off screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    public void updateView(LinkedTreeMap linkedTreeMap) {
        home_tablayout = this.findViewById(R.id.home_tablayout);
        home_viewpager = this.findViewById(R.id.home_viewpager);
        home_tablayout_layout = this.findViewById(R.id.home_tablayout_layout);
        LinearLayout home_menu_layout = this.findViewById(R.id.home_menu_layout);
        LinearLayout down_bg = this.findViewById(R.id.down_bg);

        GridView menu_gridview = this.findViewById(R.id.menu_gridview);
        // The adapter wraps grideList itself, so later appends in initViewPager only need
        // notifyDataSetChanged.
        gridViewAdapter = new GridViewAdapter(getContext(), this.grideList);
        menu_gridview.setNumColumns(4);
        LinearLayout menu_layout = this.findViewById(R.id.menu_layout);
        final LinearLayout menu_grid_layout = this.findViewById(R.id.menu_grid_layout);
        menu_gridview.setAdapter(gridViewAdapter);
        // The menu button toggles the grid overlay open and shut; the overlay's own click listener
        // below only closes it.
        home_menu_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menu_grid_layout.getVisibility() == View.VISIBLE) {
                    menu_grid_layout.setVisibility(GONE);
                } else {
                    menu_grid_layout.setVisibility(VISIBLE);
                }
            }
        });
        menu_grid_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                menu_grid_layout.setVisibility(GONE);
            }
        });
        // Subscribes onUserEvent so that background-colour messages can reach
        // home_tablayout_layout, which is assigned just above.
        EventBus.getDefault().register(this);
        menu_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {//单击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Closes the overlay before switching tabs; e.g. with a miaosha and a list config
                // entry leadingCount is 2, so grid item 0 selects tab 2.
                menu_grid_layout.setVisibility(GONE);
                // Grid position 0 maps to the first tab after the leading tabs, because channel
                // tabs follow the leading fragments added by initViewPager.
                home_tablayout.setCurrentItem(position + leadingCount);
            }
        });
        /**
         * 设置tablayout的颜色
         */
        int bgColor = ColorUtil.formtColor(String.valueOf(linkedTreeMap.get("bgColor")));
        // bgColor and bgSecondColor become the two stops of the gradient set on the tab container
        // below.
        int bgSecondColor = ColorUtil.formtColor(String.valueOf(linkedTreeMap.get("bgSecondColor")));

        int titleColor = ColorUtil.formtColor(String.valueOf(linkedTreeMap.get("color")));
        int activeColor = ColorUtil.formtColor(String.valueOf(linkedTreeMap.get("activeColor")));
        // Unselected tabs use titleColor and the selected tab uses activeColor;
        // createColorStateList shows how the states resolve.
        home_tablayout.setDefaultTabTextColor(createColorStateList(titleColor, activeColor, activeColor, titleColor));
        home_tablayout.setSelectedIndicatorColors(Color.TRANSPARENT);
        home_tablayout.setSelectedIndicatorColors(activeColor);
        int[] backGroudColor = new int[]{bgColor, bgSecondColor};
        home_tablayout_layout.setBackground(BaseCreateViewImp.CreateGradientDrawable(backGroudColor));
        // initData runs last because the handler path it triggers uses gridViewAdapter,
        // home_viewpager and home_tablayout, all assigned above.
        initData();
    }

    //通过ture和false设置我们的颜色数组
    private ColorStateList createColorStateList(int normal, int pressed, int focused, int unable) {
        // ColorStateList returns the colour of the first state set the view matches. Sets 0 to 4
        // all require state_selected, so a selected tab always gets color[0] (pressed) and the
        // later ones add nothing. An unselected tab matches only the empty set 5 and gets normal.
        // With the call in updateView, the selected tab shows activeColor and the others show
        // titleColor.
        int[] color = new int[]{pressed, focused, normal, focused, unable, normal};
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_selected, android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_selected, android.R.attr.state_selected};
        states[2] = new int[]{android.R.attr.state_selected};
        states[3] = new int[]{android.R.attr.state_selected};
        states[4] = new int[]{android.R.attr.state_selected};
        states[5] = new int[]{};
        return new ColorStateList(states, color);
    }

    ;

    /**
     * True once a cached channel list has been posted to the handler; the network callback then
     * only refreshes the cache and does not rebuild the pager.
     */
    private boolean home_channer = false;

    /**
     * Number of pages in front of the channel tabs; starts at 1 to match the single default page
     * and is recomputed by initViewPager.
     */
    private int leadingCount = 1;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Message msg) {
        if (msg.what == 0) {
            if (home_tablayout_layout != null) {
                home_tablayout_layout.setBackgroundColor(Integer.valueOf(String.valueOf(msg.obj)));
            }
        }
    }

    private void initViewPager(ArrayList list) {
        fragmentList = new ArrayList<>();
        list_Title = new ArrayList<>();
        // Each "edit-goods-miaosha" or "edit-goods-list" config entry adds one leading page titled
        // 精选, in config order; other entries add nothing.
        if (AppApplication.HOMEN_CHILD_CONTENT != null) {
            for (int i = 0; i < AppApplication.HOMEN_CHILD_CONTENT.size(); i++) {
                LinkedTreeMap mm = (LinkedTreeMap) AppApplication.HOMEN_CHILD_CONTENT.get(i);
                String tag = String.valueOf(mm.get("name"));
                if ("edit-goods-miaosha".equals(tag)) {

                    fragmentList.add(new HomeIndex_miaoshaFrament("0", home_viewpager));
                    list_Title.add("精选");
                } else if ("edit-goods-list".equals(tag)) {
                    fragmentList.add(new HomeIndex_listFrament("0", home_viewpager));
                    list_Title.add("精选");
                }
            }
        }
        // Ensures at least one leading page, so leadingCount is at least 1 even when no config
        // entry matches.
        if (fragmentList.size() == 0) {
            fragmentList.add(new HomeIndex_listFrament("0", home_viewpager));
            list_Title.add("精选");
        }
        leadingCount = fragmentList.size();
        // Each channel map becomes a SearchResultFragment keyed by its from_cid and titled by its
        // title; String.valueOf turns a missing key into "null".
        for (int i = 0; i < list.size(); i++) {
            HashMap item_data = (HashMap) list.get(i);
            SearchResultFragment frament = new SearchResultFragment(String.valueOf(item_data.get("from_cid")));
            frament.setShowYongjin(true);
            fragmentList.add(frament);
            list_Title.add(String.valueOf(item_data.get("title")));
        }
        // The grid receives the same channel list, so grid position i corresponds to tab i +
        // leadingCount.
        grideList.addAll(list);
        gridViewAdapter.notifyDataSetChanged();
        // A horizontal, non-reversed layout places each page beside the next; the two overrides
        // only delegate to super.
        android.support.v7.widget.LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(getContext(), LinearLayout.HORIZONTAL, false) {
            @Override
            public void stopIgnoringView(@NonNull View view) {
                super.stopIgnoringView(view);
            }

            @Override
            public void ignoreView(@NonNull View view) {
                super.ignoreView(view);
            }
        };
        linearLayoutManagers.setItemPrefetchEnabled(true);
        home_viewpager.setLayoutManager(linearLayoutManagers);
        PageRecyclerViewAdapter pageRecyclerViewAdapter;
        if (baseFragment != null) {
            pageRecyclerViewAdapter = new PageRecyclerViewAdapter(baseFragment.getChildFragmentManager(),
                    getContext(), fragmentList, list_Title);
        } else {
            pageRecyclerViewAdapter = new PageRecyclerViewAdapter(((FragmentActivity) getContext()).getSupportFragmentManager(),
                    getContext(), fragmentList, list_Title);
        }
        // The snap helper makes a swipe settle on one whole page, and registering the tab layout's
        // observer keeps the tabs in step with later adapter changes.
        if (home_viewpager != null) {
            home_viewpager.setAdapter(pageRecyclerViewAdapter);
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(home_viewpager);
            home_tablayout.attachToRecyclerView(home_viewpager);
            pageRecyclerViewAdapter.registerAdapterDataObserver(home_tablayout.getAdapterDataObserver());
        }
    }

    private void initData() {
        // Reset before reading the cache so that each updateView decides afresh whether the
        // network result should build the pager.
        home_channer = false;
        // A non-empty cached JSON list is posted to the handler at once, before the network reply
        // arrives.
        String home_channer_json = String.valueOf(SharedPreferencesUtils.get(getContext(), "home_channer", ""));
        if (!TextUtils.isEmpty(home_channer_json)) {
            ArrayList list = (ArrayList) JsonUtils.stringToJsonObject(home_channer_json);
            Message message = new Message();
            message.obj = list;
            message.what = 0;
            handler.sendMessage(message);
            home_channer = true;
        }
        // A successful reply that carries a data list overwrites the cache for next time, but it
        // is posted only when no cached list was shown, so each initData builds the pager at most
        // once. If data is absent or is not a list, the cast fails inside the try and an empty
        // list is posted instead, giving only the leading pages.
        GoodService.getInstance(getContext()).getGoodChannel("1", new ServiceCallBack() {
            @Override
            public void success(HashMap map) {
                ArrayList list = new ArrayList();
                try {
                    ArrayList data = (ArrayList) map.get("data");
                    if (data != null) {
                        list = data;
                        SharedPreferencesUtils.put(getContext(), "home_channer", new Gson().toJson(list));
                    }
                } catch (Exception e) {

                }
                if (!home_channer) {
                    Message message = new Message();
                    message.obj = list;
                    message.what = 0;
                    handler.sendMessage(message);
                }
            }

            // Nothing is posted on failure, so without a cached list the pager is never built.
            @Override
            public void fail(HashMap map) {

            }
        });
    }


}
