/*
 * Shows goods from GoodService.getMiaoshaGoodsList for one selected time slot, with a horizontal
 * strip of fifteen slots above a vertical goods list, inside a horizontally paged host.
 * onCreateView builds the strip in initTimeView and the list in initView. Every slot click, edge
 * swipe, pull-to-refresh or load-more request then goes through initData, which posts a cached
 * page at once and also asks GoodService for it. Results reach the screen only as Messages to the
 * Handler made in initHandler, which updates the shared goods list, the load-more footer and the
 * strip's scroll position. The fields hour_type (the selected slot's tag) and page are read by
 * initData, the listeners and the Handler alike, so initHandler must run before any initData call.
 * On each resume, new clipboard text can open a search dialog.
 */
package com.by.yuquan.app.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.HomeIndexFragmentAdapter;
import com.by.yuquan.app.adapter.HomeTimeListAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.CacheUtils;
import com.by.yuquan.app.base.HorizontalListView;
import com.by.yuquan.app.base.HorizontalRecyclerView;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.base.dialog.IntelligentSearchDialog;
import com.by.yuquan.app.component.adapter.AutoViewAdapter;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.app.model.HomeTimeBean;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.view.SuperSwipeRefreshLayout;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.bycc.recyclerpager.PageRecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The lint check for a non-default constructor is suppressed. If the system recreates the fragment
 * through the empty constructor, channelID stays "0" and home_viewpager stays null.
 */
@SuppressLint("ValidFragment")
public class HomeIndex_miaoshaFrament extends BaseFragment {
    private final String TAG = "HomeIndex_miaoshaFrament";
    /**
     * The goods list, which is also the target of the go-to-top button and of the edge-swipe slot
     * changes.
     */
    private HorizontalRecyclerView listView;
    View contentView;
    AutoViewAdapter adapter2;

    HorizontalListView hlv_view;
    private android.support.design.widget.AppBarLayout titleBarLayout;
    private SwipeRefreshLayoutHorizontal swiperefreshlayout;
    private RecyclerView rv_view_head;
    private HomeIndexFragmentAdapter adapter;
    HomeTimeListAdapter homeTimeListAdapter;
    private FloatingActionButton gotoTop_btn;
    private String channelID = "0";
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * The Enabled handle passed to onLoadMore. It stays null until the first load-more request,
     * which is why the Handler's page-1 branch checks it for null.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    private Handler handler;//消息处理者
    /**
     * The raw list is shared by reference with HomeIndexFragmentAdapter, so every add or clear is
     * followed by a notify call on adapter, as the listeners and the Handler do.
     */
    private ArrayList list = new ArrayList<>();
    /**
     * The timeList index of the slot last clicked, selected or reached by an edge swipe.
     */
    private int currentNumer=0;
    /**
     * The host pager, handed to both the strip and the goods list through setViewPager.
     */
    private PageRecyclerView home_viewpager;

    @SuppressLint("ValidFragment")
    public HomeIndex_miaoshaFrament(String channelID, PageRecyclerView home_viewpager) {
        this.channelID = channelID;
        this.home_viewpager = home_viewpager;
    }
    public HomeIndex_miaoshaFrament() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept when the view is recreated, so the init methods find their
        // views already set and take their shortcut branches. The Handler, though, is rebuilt on
        // every call.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.homeindexframent_layout, null);
        }
        initHandler();
        initTimeView();
        initView();
        return contentView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Reads the text of the first clipboard item and opens the dialog only when that text is
     * non-empty and differs from the text stored under CLIPBOARD_CONTENT. Storing the text before
     * the dialog opens means the same text triggers it once. Any exception, such as a null primary
     * clip, ends the check silently.
     */
    private void checkClipBoard() {
        try {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard.getPrimaryClip();
            ClipData.Item item = clip.getItemAt(0);
            String content = item.getText().toString();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            String oldClipBoard = String.valueOf(SharedPreferencesUtils.get(getActivity(), "CLIPBOARD_CONTENT", ""));
            if(oldClipBoard.equals(content)){
                return;
            }
            SharedPreferencesUtils.put(getActivity(), "CLIPBOARD_CONTENT", content);
            showIntelligentSearchDialog(content);
        } catch (Exception e) {
        }
    }

    /**
     * Builds the listener that turns the dialog's keyword and platform code into a
     * HomeMainSearchActivity launch, then shows the dialog with the clipboard text.
     */
    private void showIntelligentSearchDialog(String content) {
        IntelligentSearchDialog.OnJumpListener onJumpListener = new IntelligentSearchDialog.OnJumpListener() {
            @Override
            public void onClick(Dialog dialog, String keyword ,String smallType) {
                Intent intent = new Intent(getActivity(), HomeMainSearchActivity.class);
                // The keyword travels under the extra key "keywork", so the receiving activity has
                // to read it under that same spelling.
                intent.putExtra("keywork", keyword);
                // Maps the platform code to the search type the activity receives: TB is 0, JD is
                // 1, PDD is 2 and SN is 3. Any other code starts nothing.
                switch (smallType) {
                    case "JD":
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        break;
                    case "TB":
                        intent.putExtra("type", 0);
                        startActivity(intent);
                        break;
                    case "PDD":
                        intent.putExtra("type", 2);
                        startActivity(intent);
                        break;
                    case "SN":
                        intent.putExtra("type", 3);
                        startActivity(intent);
                        break;
                }
            }
        };
        new IntelligentSearchDialog(getActivity(), R.style.dialog, content, onJumpListener).show();
    }

    /**
     * Looks up the strip, the app bar and the go-to-top button only while they are null. The
     * button's click listener is therefore attached once, and it jumps the goods list back to its
     * first row.
     */
    private void initTimeLayout() {
        if (hlv_view == null) {
            hlv_view = contentView.findViewById(R.id.hlv_view);
        }
        if (titleBarLayout == null) {
            titleBarLayout = contentView.findViewById(R.id.titleBarLayout);
        }
        if (gotoTop_btn == null) {
            gotoTop_btn = contentView.findViewById(R.id.gotoTop_btn);
            gotoTop_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listView != null) {
                        listView.scrollToPosition(0);
                    }
                }
            });
        }
    }

    /**
     * Fifteen time slots, made of three rounds of the same five start times with tags 2 to 16 in
     * order, so each entry's index is its tag minus 2.
     */
    private ArrayList<HomeTimeBean> timeList = new ArrayList<>();
    /**
     * The page of the newest initData call. A later request with a lower page makes replies for
     * higher pages stale.
     */
    private int page = 0;
    /**
     * The tag of the selected slot, as a string. It is sent with each request, used in the cache
     * key and used in the strip's scroll offset.
     */
    private String hour_type = "1";
    /**
     * Set when initData has already posted a cached page. The network result is then only written
     * to the cache and is not posted a second time.
     */
    private boolean miaosha_cache = false;
    /**
     * Start of the current initData call, used only for the timing logs.
     */
    private long startTime = 0;

    //初始化时初始化大小
    private void initTimeView() {
        // Fills timeList or resets it so the middle round matches the current hour. It installs
        // the strip adapter and listeners once, then scrolls the strip to the selected slot.
        initTimeLayout();
        // Date.getHours gives the local hour from 0 to 23, which picks one middle slot: 0-9 gives
        // index 5, 10-11 gives 6, 12-14 gives 7, 15-19 gives 8 and 20-23 gives 9.
        int hours = new Date().getHours();

        // On the first fill only the middle round can start selected. At 13:00, for example, index
        // 7 ("12:00", tag 9) is selected.
        if (timeList.size() == 0) {
            timeList.add(new HomeTimeBean("00:00", 2, false));
            timeList.add(new HomeTimeBean("10:00", 3, false));
            timeList.add(new HomeTimeBean("12:00", 4, false));
            timeList.add(new HomeTimeBean("15:00", 5, false));
            timeList.add(new HomeTimeBean("20:00", 6, false));
            timeList.add(new HomeTimeBean("00:00", 7, (hours >= 0 && hours < 10)));
            timeList.add(new HomeTimeBean("10:00", 8, (hours >= 10 && hours < 12)));
            timeList.add(new HomeTimeBean("12:00", 9, (hours >= 12 && hours < 15)));
            timeList.add(new HomeTimeBean("15:00", 10, (hours >= 15 && hours < 20)));
            timeList.add(new HomeTimeBean("20:00", 11, (hours >= 20 && hours < 24)));
            timeList.add(new HomeTimeBean("00:00", 12, false));
            timeList.add(new HomeTimeBean("10:00", 13, false));
            timeList.add(new HomeTimeBean("12:00", 14, false));
            timeList.add(new HomeTimeBean("15:00", 15, false));
            timeList.add(new HomeTimeBean("20:00", 16, false));

            // Exactly one entry is selected, so hour_type ends as its tag, which is "9" at 13:00.
            for (int i = 0; i < timeList.size(); i++) {
                if (timeList.get(i).isSelect()) {
                    hour_type = timeList.get(i).getTag() + "";
                }
            }

        } else {
            // On a later pass the list is reused. Every entry is cleared and exactly one of
            // indexes 5 to 9 ends up selected for the current hour. hour_type then takes the tag
            // of that selected entry.
            for (int i = 0; i < timeList.size(); i++) {
                if(i<5){
                    timeList.get(i).setSelect(false);
                }else if(i>=10){
                    timeList.get(i).setSelect(false);
                }else{
                    // Each pass over indexes 5 to 9 clears its own entry and then re-selects the
                    // current-hour entry, so a later pass cannot leave that entry cleared.
                    timeList.get(i).setSelect(false);
                    if (hours >= 0 && hours < 10) {
                        timeList.get(5).setSelect(true);
                    } else if (hours >= 10 && hours < 12) {
                        timeList.get(6).setSelect(true);
                    } else if (hours >= 12 && hours < 15) {
                        timeList.get(7).setSelect(true);
                    } else if (hours >= 15 && hours < 20) {
                        timeList.get(8).setSelect(true);
                    } else {
                        timeList.get(9).setSelect(true);
                    }
                }
            }
            for (int i = 0; i < timeList.size(); i++) {
                if (timeList.get(i).isSelect()) {
                    hour_type = timeList.get(i).getTag() + "";
                }
            }
        }

        // The adapter and listeners are attached only on the first pass. Later passes reuse them
        // and change only the selection flags and the scroll.
        if (homeTimeListAdapter == null) {
            homeTimeListAdapter = new HomeTimeListAdapter(getActivity(), timeList);
            hlv_view.setViewPager(home_viewpager);
            hlv_view.setAdapter(homeTimeListAdapter);
            // Asks the strip's parent not to intercept the current touch stream.
            hlv_view.getParent().requestDisallowInterceptTouchEvent(true);
            hlv_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A click clears every selection and marks the clicked slot. It empties the
                    // goods list at once so the old slot's goods disappear, then reloads from page
                    // 1 with the new tag.
                    for (int i1 = 0; i1 < timeList.size(); i1++) {
                        timeList.get(i1).setSelect(false);
                    }
                    currentNumer = position;
                    timeList.get(position).setSelect(true);
                    homeTimeListAdapter.notifyDataSetChanged();
                    hour_type = timeList.get(position).getTag() + "";
                    list.clear();
                    adapter.notifyDataSetChanged();
                    page=1;
                    initData(page);
                }
            });
            hlv_view.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A selection, unlike a click, only records the position and loads nothing.
                    currentNumer = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        // Measures the first item view with an unspecified size (a spec of 0) and scrolls by its
        // width times (tag - 4). Since the index is tag - 2, two slots stay to the left of the
        // selected one. For example, tag 9 (index 7) with items 120 px wide scrolls 600 px, which
        // puts index 5 at the left edge.
        View view = homeTimeListAdapter.getView(0, null, hlv_view);
        view.measure(0, 0);
        hlv_view.scrollTo(view.getMeasuredWidth() * (Integer.parseInt(hour_type) - 4));
        Log.i("YYF", "395scrollTo=" + (Integer.parseInt(hour_type) - 4));
    }

    /**
     * Builds the header list, the goods list with its scroll, edge-swipe, refresh and load-more
     * handling, and the app bar hooks. On a repeated call with the views already built, it only
     * reloads page 1.
     */
    private void initView() {
        //如果已经是存在的
        if (rv_view_head != null) {
            initData(1);
            return;
        }
        rv_view_head = contentView.findViewById(R.id.rv_view_head);
        // The header list shows AppApplication.HOMEN_CHILD_CONTENT through AutoViewAdapter.
        adapter2 = new AutoViewAdapter(getContext(), AppApplication.HOMEN_CHILD_CONTENT);
        rv_view_head.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        rv_view_head.setAdapter(adapter2);

        listView = contentView.findViewById(R.id.home_conten_listView);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new HomeIndexFragmentAdapter(getActivity(), list);
        RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        listView.setLayoutManager(recyclerViewNoBugLinearLayoutManager);
        listView.setAdapter(adapter);
        listView.setViewPager(home_viewpager);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // Estimates the scroll distance as the first visible row's position times its
                    // height, plus the part of it already scrolled off (its top is negative then).
                    // For example, position 1, height 300 and top -50 give 350, which is over 200,
                    // so the button shows. A null row view throws, and the catch leaves the button
                    // as it is.
                    int pos = recyclerViewNoBugLinearLayoutManager.findFirstVisibleItemPosition();
                    View itemView = recyclerViewNoBugLinearLayoutManager.findViewByPosition(pos);
                    int itemHeight = itemView.getHeight();
                    int itemTop = itemView.getTop();
                    if (pos * itemHeight - itemTop > 200) {
                        gotoTop_btn.setVisibility(View.VISIBLE);
                    } else {
                        gotoTop_btn.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }
        });
        listView.setOnleftrightfloorlister(new HorizontalRecyclerView.OnLeftrightFloorLister() {
            @Override
            public void onfloor(boolean left) {
                // Starts from the strip adapter's current position rather than from the field's
                // previous value.
                currentNumer = homeTimeListAdapter.getCurrentPosition();

                // Swiping past the list's left or right edge moves to the neighbouring time slot.
                // The move is refused when the target would be the first or the last index, so
                // with 15 entries swiping reaches only indexes 1 to 13. The reload starts
                // again from page 1.
                if (left) {
                    if (currentNumer-1 ==0) {
                        return;
                    }
                    // This branch is reached only from index 0, where the target would be -1. The
                    // index stays at 0 and the slot still reloads.
                    if (currentNumer-1 <=0) {
                        currentNumer = 0;
                    } else {
                        currentNumer =currentNumer-1;
                    }
                } else {
                    if (currentNumer+1 ==  timeList.size() - 1) {
                        return;
                    }
                    // This branch is reached only from the last index. The index stays at the last
                    // entry and the slot still reloads.
                    if (currentNumer+1  >= timeList.size() - 1) {
                        currentNumer = timeList.size() - 1;
                    } else {
                        currentNumer =currentNumer+1;
                    }
                }
                // Applies the same reset as a strip click: one selection, its tag copied into
                // hour_type, the goods list emptied and page 1 requested.
                for (int i = 0; i < timeList.size(); i++) {
                    timeList.get(i).setSelect(false);
                }
                timeList.get(currentNumer).setSelect(true);
                homeTimeListAdapter.notifyDataSetChanged();
                hour_type = timeList.get(currentNumer).getTag() + "";
                list.clear();
                adapter.notifyDataSetChanged();
                initData(1);
            }
        });
        // The behavior is taken from the app bar's CoordinatorLayout params and told it can always
        // be dragged, so drags on the app bar itself can move it.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) titleBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });

        swiperefreshlayout = contentView.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setFooterView(createFooterView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh swaps the arrow for the progress indicator and reloads page 1.
                // The Handler stops refreshing and hides the indicator on message 0, -1 or 400.
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                initData(1);
            }

            @Override
            public void onPullEnable(boolean enable) {
                // While pulling, the label reads "release to refresh" once the pull is far enough
                // and "pull down to refresh" before that.
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPullDistance(int distance) {
            }
        });

        // Wraps adapter with footer layouts for loading, no more data and load failure, then
        // attaches the wrapper to listView.
        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // Keeps the Enabled handle so the Handler can switch load-more off later.
                        // Starts the footer's frame animation when the image has a background,
                        // then requests the next page. ++page advances the field before initData
                        // stores it again.
                        loadMoreEnabled = enabled;
                        ImageView more_img = loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        AnimationDrawable moreImg = (AnimationDrawable) more_img.getBackground();
                        if (moreImg != null) {
                            moreImg.start();
                        }
                        initData(++page);
                    }
                }).into(listView);

        titleBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0).
                // Any collapse gives a negative offset and turns refresh off.
                if (verticalOffset >= 0) {
                    if (swiperefreshlayout != null)
                        swiperefreshlayout.setEnabled(true);
                } else {
                    if (swiperefreshlayout != null)
                        swiperefreshlayout.setEnabled(false);
                }
            }
        });
    }

    @SuppressLint("LongLogTag")
    private void initData(final int page) {
        startTime = new Date().getTime();
        miaosha_cache = false;
        // Storing page first makes this call the newest request, which the stale check in success
        // compares against.
        this.page = page;
        // The page number appears twice because the argument and the field are equal by now. Page
        // 2 with tag "9" gives the key "getMiaoshaGoodsList292".
        final String key = "getMiaoshaGoodsList" + page + hour_type + String.valueOf(this.page);
        String json = CacheUtils.getInstance().getData(getContext(), key);
        // A cached list is posted only when it is non-empty. An entry that fails to parse is
        // ignored, and the network path still runs.
        if (!TextUtils.isEmpty(json)) {
            try {
                ArrayList newList = (ArrayList) JsonUtils.stringToJsonObject(json);
                if (newList != null && newList.size() > 0) {
                    Log.i(TAG, "======缓存=======" + (new Date().getTime() - startTime));
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = newList;
                    handler.sendMessage(msg);
                    miaosha_cache = true;
                }
            } catch (Exception ee) {
            }
        }

        // requestHour freezes this request's tag so that a later slot change can be detected when
        // the reply arrives.
        final String requestHour = hour_type;
        GoodService.getInstance(getContext()).getMiaoshaGoodsList(hour_type, String.valueOf(this.page), new ServiceCallBack() {
            @Override
            public void success(HashMap entity) {
                // Drops replies for a slot that is no longer selected, or for a higher page than
                // the newest request. A page 3 reply that arrives after a refresh has reset page
                // to 1 is ignored.
                if (!requestHour.equals(hour_type) || page > HomeIndex_miaoshaFrament.this.page) {
                    return;
                }
                ArrayList newList = (ArrayList) entity.get("data");
                if (newList != null && newList.size() > 0) {
                    if (newList.size() > 0) {
                        // Even after a cached copy was shown, the fresh list replaces the cache
                        // for the next call, while the screen keeps the cached copy.
                        CacheUtils.getInstance().setData(getContext(), key, newList);
                    }
                    if (!miaosha_cache) {
                        Log.i(TAG, "=============" + (new Date().getTime() - startTime));
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = newList;
                        handler.sendMessage(msg);
                    }
                } else {
                    // A missing or empty data list becomes message -1, meaning no goods. A failed
                    // call becomes message 400.
                    Message msg = new Message();
                    msg.what = -1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void fail(HashMap entity) {
                handler.sendEmptyMessage(400);
            }
        });
    }

    /**
     * All screen updates for loaded data run here, on the thread that created the Handler, which
     * is the main thread in onCreateView. Message 0 carries a non-empty goods list. Inside, page
     * is the field, so it means the newest request's page.
     */
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @SuppressLint("LongLogTag")
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        try {
                            // Errors while stopping the refresh indicators are swallowed so the
                            // list update below still runs.
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        // Re-scrolls the strip with the same tag - 4 offset as initTimeView, so
                        // each result leaves the selected slot in view.
                        View view = homeTimeListAdapter.getView(0, null, hlv_view);
                        view.measure(0, 0);
                        hlv_view.scrollTo(view.getMeasuredWidth() * (Integer.parseInt(hour_type) - 4));
                        Log.i("YYF", "517scrollTo=" + (Integer.parseInt(hour_type) - 4));
                        ArrayList goodsInfos = (ArrayList) msg.obj;
                        // On page 1 the list is replaced rather than extended, and load-more is
                        // switched back on after an earlier end of data.
                        if (page == 1) {
                            list.clear();
                            if (loadMoreEnabled != null) {
                                loadMoreEnabled.setLoadMoreEnabled(true);
                            }
                            if (goodsInfos.size() == 0) {
                                return false;
                            }
                        }
                        // An empty later page ends loading: load-more is switched off, the no-more
                        // footer is shown and the position just past the last good is refreshed.
                        if (goodsInfos.size() == 0 && page != 1) {
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(true);
                            adapter.notifyItemChanged(list.size());
                            return false;
                        }

                        // currsiz marks where the new goods start, for the range notification.
                        int currsiz = list.size();
                        list.addAll(goodsInfos);
                        // With fewer than five goods in total, load-more is switched off and no
                        // footer message is shown, so a first page of 3 goods shows just those 3.
                        // Otherwise page 1 redraws everything, and a later page announces only its
                        // range: 20 goods plus 10 new ones notifies 10 items from position 20.
                        if (list.size() < 5) {
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(false);
                            adapter.notifyDataSetChanged();
                        } else if (page == 1) {
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.notifyItemRangeInserted(currsiz, goodsInfos.size());
                        }
                        Log.i(TAG, "------------" + (new Date().getTime() - startTime));
                        break;
                    // A failure only stops the indicators. The list and the load-more state stay
                    // as they were.
                    case 400:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }

                        break;
                    case -1:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        view = homeTimeListAdapter.getView(0, null, hlv_view);
                        view.measure(0, 0);
                        hlv_view.scrollTo(view.getMeasuredWidth() * (Integer.parseInt(hour_type) - 4));
                        Log.i("YYF", "552scrollTo=" + (Integer.parseInt(hour_type) - 4));
                        // No goods on a later page ends load-more and shows the no-more footer. On
                        // page 1 the list is left as it was, which is already empty after a slot
                        // change.
                        if (page != 1) {
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(true);
                        }
                        break;
                }
                return false;
            }
        });
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "--------onDestroy-------");
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i(TAG, "--------onAttach-------");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The clipboard is checked on every resume, so coming back with newly copied text opens the
     * search dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkClipBoard();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
