/*
 * Shows one tab of goods: a one-row header list above a main list that pages in goods from the
 * server. It also provides pull-to-refresh, a load-more footer and a button that scrolls back to
 * the top. initData first delivers a cached copy of the page, if any, then requests the same page
 * from GoodService. Both paths post a Message to handler, whose callback merges the goods into
 * list and updates the adapters and the load-more state on the main thread. The fields page, list,
 * miaosha_cache and loadMoreEnabled are shared between these paths, and page is replaced by each
 * response's min_id, which becomes the cursor for the next load-more request.
 */
package com.by.yuquan.app.home;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.ImageView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.HomeIndexFragmentAdapter2;
import com.by.yuquan.app.adapter.SearchRsultListAdapter1;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.CacheUtils;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.model.HomeTimeBean;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.view.SuperSwipeRefreshLayout;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.bycc.recyclerpager.PageRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ValidFragment")
public class HomeIndex_listFrament extends BaseFragment {
    private final String TAG = "HomeIndex_listFrament";
    HomeIndexFragmentAdapter2 adapter2;
    private RecyclerView listView;
    private SearchRsultListAdapter1 adapter;
    private PageRecyclerView home_viewpager;
    private String channelID = "0";
    View contentView;
    /**
     * Backing rows for adapter: after a first-page load, index 0 holds the marker string "1" and
     * the goods maps follow it.
     */
    private ArrayList list = new ArrayList();
    private int currentNumer = 0;


    /**
     * The data-carrying constructor is lint-suppressed; the framework uses the no-arg constructor
     * when it recreates the fragment, which leaves channelID at "0" and home_viewpager null.
     */
    @SuppressLint("ValidFragment")
    public HomeIndex_listFrament(String channelID, PageRecyclerView home_viewpager) {
        this.channelID = channelID;
        this.home_viewpager = home_viewpager;
    }

    public HomeIndex_listFrament() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // contentView survives onDestroyView, so views and listeners are set up once and the same
        // tree is returned when the view is recreated.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.homeindex_listframent, null);
            initView();
        }
        // The handler is rebuilt on every call, on the main thread where onCreateView runs, so its
        // callback always touches views on that thread.
        initHandler();
        return contentView;
    }

    /**
     * Value sent to getGoodsList: 1 for a refresh, then the min_id of the latest response, e.g. 37
     * after a first page that reported min_id 37.
     */
    private int page = 1;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private ArrayList<HomeTimeBean> timeList = new ArrayList<>();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private AppBarLayout titleBarLayout;
    private FloatingActionButton gotoTop_btn;

    /**
     * Looks the views up only once, so repeated calls keep the existing click listener.
     */
    private void initTimeLayout() {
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

    private RecyclerView rv_view_head;

    private void initView() {
        initTimeLayout();
        // The header adapter is given a one-element list as its data.
        ArrayList listha = new ArrayList();
        listha.add("1");
        rv_view_head = (RecyclerView) contentView.findViewById(R.id.rv_view_head);
        adapter2 = new HomeIndexFragmentAdapter2(getActivity(), listha);
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        rv_view_head.setLayoutManager(layoutManager);
        rv_view_head.setAdapter(adapter2);

        listView = (RecyclerView) contentView.findViewById(R.id.home_conten_listView);
        adapter = new SearchRsultListAdapter1(getActivity(), list);
        final RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());

        listView.setLayoutManager(recyclerViewNoBugLinearLayoutManager);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setAdapter(adapter);

        // Estimates the scroll distance as index times the first visible row's height minus its
        // top, assuming equal row heights: index 20, height 250 and top -30 give 5030, which is
        // past 4000, so the top button shows. An empty list yields no first view, and the
        // resulting exception is swallowed.
        final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i1) {
                super.onScrolled(recyclerView, i, i1);
                try {
                    int firstVisible = recyclerViewNoBugLinearLayoutManager.findFirstVisibleItemPosition();
                    View firstView = recyclerViewNoBugLinearLayoutManager.findViewByPosition(firstVisible);
                    int itemNum = firstVisible * firstView.getHeight() - firstView.getTop();
                    if (itemNum > 4000) {
                        gotoTop_btn.setVisibility(View.VISIBLE);
                    } else {
                        gotoTop_btn.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
            }
        };
        listView.addOnScrollListener(onScrollListener);

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) titleBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        // Always allowing drags means a touch on the app bar itself can collapse or expand it.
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
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // A pull always reloads from page 1, which makes handler clear list before
                // appending.
                initData(1);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                // enable tells whether releasing at the current distance would trigger onRefresh.
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });
        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // Stored so handler can turn load-more off once a page comes back empty or
                        // short.
                        loadMoreEnabled = enabled;
                        ImageView moreImageView = loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        AnimationDrawable drawable = (AnimationDrawable) moreImageView.getBackground();
                        if (drawable != null) {
                            drawable.start();
                        }
                        // Loads with the current page, which after a response holds that
                        // response's min_id rather than a page count.
                        initData(page);

                    }
                })
                .into(listView);

        titleBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0),
                // so a pull only refreshes when the header is not collapsed.
                if (verticalOffset >= 0) {
                    if (swiperefreshlayout != null) {
                        swiperefreshlayout.setEnabled(true);
                    }
                } else {
                    if (swiperefreshlayout != null) {
                        swiperefreshlayout.setEnabled(false);
                    }
                }

            }
        });

    }

    private SwipeRefreshLayoutHorizontal swiperefreshlayout;
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    private LoadMoreAdapter loadMoreAdapter;

    /**
     * Set when the cached copy of the current page was delivered, so the network response then
     * only updates the cache and adds no duplicate rows.
     */
    private boolean miaosha_cache = false;

    private void initData(int page) {
        miaosha_cache = false;
        this.page = page;
        // The key wraps the fixed list type "1" between two copies of the page: page 1 gives
        // getGoodsList111 and page 37 gives getGoodsList37137. It is captured as final, so the
        // response is cached under the key it was requested with.
        final String key = "getGoodsList" + this.page + "1" + String.valueOf(this.page);
        String data = CacheUtils.getInstance().getData(getContext(), key);
        // A cache entry with an empty goodsList or an unreadable body is skipped, and only the
        // network result is used.
        if (!TextUtils.isEmpty(data)) {
            try {
                HashMap cacheHashMap = (HashMap) JsonUtils.stringToJsonObject(data);
                ArrayList goodsList = (ArrayList) cacheHashMap.get("goodsList");
                int min_id = Integer.valueOf(String.valueOf(cacheHashMap.get("min_id")));
                if (goodsList != null && goodsList.size() > 0) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = goodsList;
                    msg.arg1 = min_id;
                    handler.sendMessage(msg);
                    miaosha_cache = true;
                }
            } catch (Exception e) {
            }
        }
        // The request runs even after a cache hit, so the cached copy of the page is refreshed.
        GoodService.getInstance(getContext()).getGoodsList(this.page,
                "1", new ServiceCallBack() {
                    @Override
                    public void success(HashMap msg) {
                        HashMap data = (HashMap) msg.get("data");
                        if (data != null) {
                            ArrayList goodsList = (ArrayList) data.get("goodsList");
                            // A missing or non-numeric min_id stays 0, which handler reads as keep
                            // the current page.
                            int min_id = 0;
                            try {
                                min_id = Integer.valueOf(String.valueOf(data.get("min_id")));
                            } catch (NumberFormatException e) {
                            }
                            if (goodsList != null && goodsList.size() > 0) {
                                if (goodsList.size() > 0) {
                                    CacheUtils.getInstance().setData(getContext(), key, data);
                                }
                                if (!miaosha_cache) {
                                    Message msg_ = new Message();
                                    msg_.what = 0;
                                    msg_.arg1 = min_id;
                                    msg_.obj = goodsList;
                                    handler.sendMessage(msg_);
                                }
                            } else {
                                // An empty or missing goodsList is reported as what = -1.
                                // initHandler stops the indicators and, past page 1, ends load-more.
                                Message msg_ = new Message();
                                msg_.what = -1;
                                handler.sendMessage(msg_);
                            }
                        } else {
                            Message msg_ = new Message();
                            msg_.what = -1;
                            handler.sendMessage(msg_);
                        }
                    }

                    @Override
                    public void fail(final HashMap msg) {
                        handler.sendEmptyMessage(400);
                    }
                });
    }

    private void initHandler() {
        // Built without an explicit Looper, so it uses the queue of the main thread that calls
        // initHandler; the service callbacks post here from their own thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        //成功
                        try {
                            // Errors while stopping the indicators are ignored so that the list
                            // update below still happens.
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {

                        }
                        ArrayList arrayList = (ArrayList) msg.obj;
                        // A first page replaces everything: list is cleared, the marker goes back
                        // at index 0, and load-more is re-enabled after any earlier end.
                        if (HomeIndex_listFrament.this.page == 1) {
                            HomeIndex_listFrament.this.list.clear();
                            list.add("1");
                            if (loadMoreEnabled != null) {
                                loadMoreEnabled.setLoadMoreEnabled(true);
                            }
                            if (arrayList.size() == 0) {
                                return false;
                            }
                        }
                        if (arrayList.size() == 0 && HomeIndex_listFrament.this.page != 1) {
                            //当前不是第一页，并且得到的数据为0表示已经结束
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(true);
                            //必须刷新一下才会变
                            adapter.notifyItemChanged(list.size());
                            return false;
                        }
                        int currentListSize = list.size();
                        list.addAll(arrayList);
                        // The count includes the marker, so a first page with 3 goods gives 4 rows
                        // and ends load-more without the no-more view. A later page of 10 goods
                        // added to 11 rows reports an insert at position 11 for 10 items.
                        if (list.size() < 5) {
                            //加载完成
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(false);
                            //必须刷新一下才会变
                            adapter.notifyItemChanged(list.size());

                        } else if (HomeIndex_listFrament.this.page == 1) {
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.notifyItemRangeInserted(currentListSize, arrayList.size());
                        }
                        // The response's min_id becomes the next load-more cursor; 0 leaves page
                        // unchanged.
                        if (msg.arg1 != 0) {
                            page = msg.arg1;
                        }
                        break;
                    case -1:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {

                        }
                        // loadMoreEnabled stays null until the footer has asked for more, so an
                        // empty first load only stops the indicators.
                        if (HomeIndex_listFrament.this.page != 1 && loadMoreEnabled != null) {
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(true);
                            adapter.notifyItemChanged(list.size());
                        }
                        break;
                    // Request failures only stop the indicators; list, page and the load-more
                    // state are left unchanged.
                    case 400:
                        //失败
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {

                        }
                        break;
                }
                // Returning false also lets Handler.handleMessage run, which does nothing for a
                // Handler built only from a Callback.
                return false;
            }
        });
    }

    /**
     * Replaced by initHandler on each onCreateView; the service callbacks post to whichever
     * instance is current when they run.
     */
    private Handler handler;


    /**
     * Lifecycle transitions are only logged under TAG here and in onAttach; the other overrides
     * below add nothing to the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "--------onDestroy-------");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i(TAG, "--------onAttach-------");
    }

    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    public void onResume() {
        super.onResume();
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

    /**
     * contentView is not released here, so the next onCreateView reuses it together with its
     * adapters and scroll listener.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

}
