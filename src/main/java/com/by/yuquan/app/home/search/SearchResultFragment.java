/*
 * Shows a paged goods list in a RecyclerView with sort tabs, a price filter popup, a list/grid
 * toggle, pull-to-refresh and load-more. A channelID of "-1" or "-2" sends every fetch to
 * searchData (keyword search); any other value sends fetches to initData, which can show a cached
 * page first, and also loads a category header through initClassificationData. Service callbacks
 * never touch views themselves: they post what=0 (a page of goods), what=1 (the header) or
 * what=400 (stop the indicators) to the Handler built in initHandler, which updates the shared
 * list and notifies the adapter. Each fetch stores its query in the page, sort, keyword, type and
 * price fields, and refreshes and load-more rerun the query from those fields. onCreateView must
 * run first, since it builds the handler, the views and the list's header slot.
 */
package com.by.yuquan.app.home.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.SearchRsultListAdapter1;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.CacheUtils;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.greendao.HistoricalRecordDao;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.greendao.entity.DbManager;
import com.by.yuquan.base.greendao.entity.HistoricalRecord;
import com.by.yuquan.base.view.SuperSwipeRefreshLayout;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The suppression covers the constructor that takes a channel; when Android recreates a fragment
 * it uses the no-argument constructor, which leaves channelID at "-1".
 */
@SuppressLint("ValidFragment")
public class SearchResultFragment extends BaseFragment {
    /**
     * Tapping this toggles isQuanWangSearch and reloads page 1 through searchData.
     */
    @BindView(R.id.quanwang_search_layout)
    public LinearLayout quanwang_search_layout;
    @BindView(R.id.quanwang_search_txt)
    public TextView quanwang_search_txt;
    /**
     * The sort bar, shown only when showPaixu is true; both popups are anchored to it.
     */
    @BindView(R.id.paixu_layout_2)
    public LinearLayout paixu_layout_2;
    @BindView(R.id.search_result_zh_layout)
    public LinearLayout search_result_zh_layout;
    @BindView(R.id.search_result_zh_text)
    public TextView search_result_zh_text;
    @BindView(R.id.search_result_yjbl_layout)
    public LinearLayout search_result_yjbl_layout;
    @BindView(R.id.search_result_yjbl_txt)
    public TextView search_result_yjbl_txt;
    @BindView(R.id.search_result_xl_layout)
    public LinearLayout search_result_xl_layout;
    @BindView(R.id.search_result_xl_txt)
    public TextView search_result_xl_txt;
    @BindView(R.id.search_result_qhj_layout)
    public LinearLayout search_result_qhj_layout;
    @BindView(R.id.search_result_qhj_txt)
    public TextView search_result_qhj_txt;
    @BindView(R.id.search_result_shaixuan_layout)
    public LinearLayout search_result_shaixuan_layout;
    @BindView(R.id.search_result_shaixuan_txt)
    public TextView search_result_shaixuan_txt;
    @BindView(R.id.search_result_chenged_layout)
    public LinearLayout search_result_chenged_layout;
    @BindView(R.id.search_result_listview)
    public RecyclerView search_result_listview;
    @BindView(R.id.search_result_chenged_img)
    public ImageView search_result_chenged_img;
    @BindView(R.id.search_result_zh_img)
    public ImageView search_result_zh_img;
    /**
     * The tags on yongjin_1, xiaoliang_1 and youhuiquan_1 hold each tab's direction state: "0"
     * makes the next click take the first branch in OnSearchClick, and each click flips the tag.
     */
    @BindView(R.id.yongjin_1)
    public ImageView yongjin_1;
    @BindView(R.id.yongjin_2)
    public ImageView yongjin_2;
    @BindView(R.id.xiaoliang_1)
    public ImageView xiaoliang_1;
    @BindView(R.id.xiaoliang_2)
    public ImageView xiaoliang_2;
    @BindView(R.id.youhuiquan_1)
    public ImageView youhuiquan_1;
    @BindView(R.id.youhuiquan_2)
    public ImageView youhuiquan_2;
    /**
     * Shown instead of the list when the first page comes back empty.
     */
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    /**
     * Shown once the estimated scroll offset passes 4000 pixels; tapping it scrolls to the top.
     */
    @BindView(R.id.gotoTop_btn)
    public FloatingActionButton floatingactionbutton;

    private final String TAG = "SearchResultFragment";
    /**
     * The 综合 menu; the value its click listener receives becomes the sort code of the next fetch.
     */
    public TopMiddlePopup topMiddlePopup;
    private SearchShaixuanPopup searchShaixuanPopup;
    private SearchRsultListAdapter1 adapter_list;
    /**
     * "-1" and "-2" select keyword search; any other value is passed to initData and
     * initClassificationData as a category id.
     */
    private String channelID = "-1";
    /**
     * Shared with the adapter. Index 0 is a header slot holding either "" or a two-element list of
     * category and image lists, and goods follow from index 1.
     */
    public ArrayList list = new ArrayList<>();
    private boolean isGride = false;
    private boolean showPaixu = true;
    /**
     * Sent to the service only on the type 1 search path.
     */
    private boolean isQuanWangSearch = true;
    private boolean isShaixuanVisibilty = false;
    private boolean showYongjin = false;
    private LoadMoreAdapter loadMoreAdapter;//上拉加载更多的adapter
    /**
     * Captured from the first onLoadMore call; the handler uses it to switch loading off or on
     * depending on the size of the reply.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;//加载更多是否开启
    private OnSortLister onSortLister;
    private boolean isZongheCanClickShowDialog = true;
    private boolean swiperefreshlayout_enabled = true;
    private SwipeRefreshLayoutHorizontal swiperefreshlayout;
    private Handler handler;
    private String cid;
    /**
     * 0 until the first fetch. In search mode load-more increments it; in category mode the
     * handler overwrites it with the reply's min_id.
     */
    private int page = 0;
    /**
     * Sort code passed to the services; which number a tab sends depends on type, as chosen in
     * OnSearchClick.
     */
    private int sort = 0;
    private String keyword;
    private int isCoupon = 0;
    /**
     * 1 routes searchData to getTaobaoDataForm_znOrqw and shows the price search in the filter
     * popup; initData forces it back to 0.
     */
    private int type = 0;
    /**
     * "0" for both prices is the reset state written by the filter popup.
     */
    private String price_min = "0";
    private String price_max = "0";
    /**
     * True once the current initData call has posted a cached page; the later service reply then
     * only refreshes the cache and is not shown.
     */
    private boolean goodlist_cache = false;//如果是缓存数据则为true；


    public SearchResultFragment() {
        super();
    }

    @SuppressLint("ValidFragment")
    public SearchResultFragment(String channel) {
        super();
        // Only this constructor sets a channel; the other keeps "-1", which means keyword search.
        this.channelID = channel;
    }

    //设置是否显示排序模块
    public void setShowPaixu(boolean showPaixu) {
        // Read only in initView, so it has an effect only if it is set before the view is first
        // created.
        this.showPaixu = showPaixu;
    }

    public void setShowYongjin(boolean showYongjin) {
        // Read by setType, which runs on every onResume and every fetch, so a change shows up on
        // the next one of these.
        this.showYongjin = showYongjin;
    }

    //是否开启滑动刷新
    public void setRefreshLayoutEnabled(boolean enabled) {
        // Read by initView when the layout is set up and by searchData to decide whether to show
        // the refresh indicator.
        this.swiperefreshlayout_enabled = enabled;
    }

    //综合是否可以点击弹出窗口
    public void setZongheCanClickShowDialog(boolean isZongheCanClickShowDialog) {
        // When false, the 综合 tab resets the sort to 0 instead of opening the popup.
        this.isZongheCanClickShowDialog = isZongheCanClickShowDialog;
    }


    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in mView and reused, so binding, the handler, the list's
        // header slot and the adapter are set up once per fragment instance. page starts at 0 so
        // that the first load-more in category mode requests page 1.
        if (mView == null) {
            mView = inflater.inflate(R.layout.searchresultfragment_layout, null);
            unbinder = ButterKnife.bind(this, mView);
            page = 0;
            try {
                initHandler();
            } catch (Exception e) {
            }
            initView();
            // Fetches the category header; returns early for negative (search) channels.
            initClassificationData(channelID);
        }
        Log.i("===", "------------" + channelID);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the commission tab visibility, the popup items and the price-search
        // visibility, since setters may have changed showYongjin while the fragment was paused.
        setType(type);
        Log.i(TAG, "============onResume============");
    }

    private void initHandler() throws Exception {
        // The Handler binds to the looper of the calling thread (the UI thread from onCreateView),
        // so list changes and adapter notifications run there, not in service callbacks.
        // Exceptions are swallowed so a bad message cannot crash the screen.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        // A page of goods arrives in msg.obj; arg1 carries min_id only for replies
                        // that came through initData.
                        case 0:
                            // Sends 200 to the base class's refreshFragmentHandler so whoever
                            // asked for the refresh learns it has finished.
                            if (refreshFragmentHandler != null) {
                                refreshFragmentHandler.sendEmptyMessage(200);
                            }
                            // Kept in its own try so that a missing refresh view or progress bar
                            // does not stop the list update below.
                            try {
                                swiperefreshlayout.setRefreshing(false);
                                progressBar.setVisibility(View.GONE);
                            } catch (Exception e) {
                            }
                            ArrayList L1 = (ArrayList) msg.obj;
                            // Page 1 replaces the whole list but keeps index 0, the header slot:
                            // either the "" placeholder or the category/image pair set by what=1.
                            if (page == 1) {
                                Object header = list.get(0);
                                list.clear();
                                list.add(header);
                                // An empty first page leaves only the header, swaps in the
                                // no-result view and posts 400 so the indicators stop; nothing is
                                // added.
                                if (L1.size() == 0) {
                                    nomessage_layout.setVisibility(View.VISIBLE);
                                    search_result_listview.setVisibility(View.GONE);
                                    if (handler != null) {
                                        handler.sendEmptyMessage(400);
                                    }
                                    return false;
                                } else {
                                    nomessage_layout.setVisibility(View.GONE);
                                    search_result_listview.setVisibility(View.VISIBLE);
                                    // Re-enables load-more, which an earlier short page may have
                                    // switched off.
                                    if (loadMoreEnabled != null) {
                                        loadMoreEnabled.setLoadMoreEnabled(true);
                                    }
                                }
                            }
                            if (L1.size() == 0 && page != 1) {//后续页没有更多数据
                                // The footer sits after the items, at position list.size(), so
                                // that is the index refreshed to show the no-more view.
                                loadMoreEnabled.setLoadMoreEnabled(false);
                                loadMoreAdapter.setShowNoMoreEnabled(true);
                                adapter_list.notifyItemChanged(list.size());
                                return false;
                            }
                            // Example: header plus 20 goods gives 21; a next page of 20 is
                            // reported as inserted at positions 21 to 40.
                            final int positionStart = list.size();
                            list.addAll(L1);
                            search_result_listview.refreshDrawableState();
                            // The grid layout and a first page redraw the whole set rather than a range.
                            if (adapter_list.isGride() || page == 1) {
                                adapter_list.notifyDataSetChanged();
                            } else {
                                adapter_list.notifyItemRangeInserted(positionStart, L1.size());
                            }
                            // Only the category path sets arg1. Example: a reply with min_id 57
                            // sets page to 57, and the next load-more calls initData(57, ...)
                            // without incrementing.
                            if (msg.arg1 != 0 && !"-1".equals(channelID) && !"-2".equals(channelID)) {
                                page = msg.arg1;
                            }
                            // A reply of 0 or 1 items is treated as the last page, so load-more
                            // stops and the no-more footer is shown.
                            if (L1.size() == 1 || L1.size() == 0) {
                                loadMoreEnabled.setLoadMoreEnabled(false);
                                loadMoreAdapter.setShowNoMoreEnabled(true);
                                adapter_list.notifyItemChanged(list.size());
                            }
                            // addAll has already copied the references into list, so clearing the
                            // message's list leaves the displayed goods in place.
                            L1.clear();
                            break;
                        // Header message from initClassificationData: the category and image lists
                        // are wrapped in one list that replaces the "" in slot 0.
                        case 1:
                            Bundle bundle1 = msg.getData();
                            ArrayList category = (ArrayList) bundle1.getSerializable("category");
                            ArrayList img = (ArrayList) bundle1.getSerializable("imgs");
                            ArrayList<ArrayList> img_category = new ArrayList<ArrayList>();
                            img_category.add(category);
                            img_category.add(img);
                            list.set(0, img_category);
                            if (adapter_list != null) {
                                adapter_list.notifyDataSetChanged();
                            }
                            break;
                        // Sent on failures, empty replies and replies without data: the indicators
                        // stop and the list is left as it is.
                        case 400:
                            try {
                                swiperefreshlayout.setRefreshing(false);
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                            }
                            if (refreshFragmentHandler != null) {
                                refreshFragmentHandler.sendEmptyMessage(200);
                            }
                            break;
                    }
                } catch (Exception e) {
                }
                return false;
            }
        });
    }

    /**
     * 刷新fragment数据
     */
    @Override
    public void refreshFragment(Handler h) {
        // Rebuilds the handler, then reruns the stored query from page 1 through the same channel
        // routing as pull-to-refresh.
        try {
            initHandler();
        } catch (Exception e) {
        }
        super.refreshFragment(h);
        page = 1;
        if ("-1".equals(channelID)) {
            searchData(type, page, sort, keyword, isCoupon, price_min, price_max);
        } else if ("-2".equals(channelID)) {
            searchData(type, page, sort, keyword, isCoupon, price_min, price_max);
        } else {
            initData(page, channelID, sort);
        }
    }

    //初始化视图
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {
        //实例化SwipeRefreshLayout
        swiperefreshlayout = (SwipeRefreshLayoutHorizontal) mView.findViewById(R.id.swiperefreshlayout);
        // The header view and the refresh_textview, refresh_imageview and progressBar used by the
        // listener below come from the base class's createHeaderView.
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true); //是否跟随Head滚动
        swiperefreshlayout.setRefreshing(false);
        swiperefreshlayout.setEnabled(swiperefreshlayout_enabled);
        // A pull reloads page 1 with the stored type, sort, keyword, coupon flag and prices.
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                page = 1;
                if ("-1".equals(channelID)) {
                    searchData(type, page, sort, keyword, isCoupon, price_min, price_max);
                } else if ("-2".equals(channelID)) {
                    searchData(type, page, sort, keyword, isCoupon, price_min, price_max);
                } else {
                    initData(page, channelID, sort);
                }
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                // While pulling, the text switches between "release to refresh" and "pull to
                // refresh" as the layout reports whether release will trigger.
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });
        // Each tab gets its own listener instance, but they all share one onClick that dispatches
        // on the view id.
        search_result_zh_layout.setOnClickListener(new SearchResultFragment.OnSearchClick());
        search_result_yjbl_layout.setOnClickListener(new SearchResultFragment.OnSearchClick());
        search_result_qhj_layout.setOnClickListener(new SearchResultFragment.OnSearchClick());
        search_result_xl_layout.setOnClickListener(new SearchResultFragment.OnSearchClick());
        search_result_chenged_layout.setOnClickListener(new SearchResultFragment.OnSearchClick());
        search_result_shaixuan_layout.setOnClickListener(new SearchResultFragment.OnSearchClick());
        quanwang_search_layout.setOnClickListener(new SearchResultFragment.OnSearchClick());
        //适配器
        list.add("");
        // The "" added just above fills index 0 as the header slot. The page-1 branch of the
        // handler reads list.get(0) and the header message overwrites it, so it must be present
        // before any fetch.
        adapter_list = new SearchRsultListAdapter1(getActivity(), list);
        if (showPaixu) {
            paixu_layout_2.setVisibility(View.VISIBLE);
        } else {
            paixu_layout_2.setVisibility(View.GONE);
        }
        // Screen size is passed to both popups so they can size themselves.
        DisplayMetrics display = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(display);
        topMiddlePopup = new TopMiddlePopup(getContext(), display.widthPixels, display.heightPixels, 3);
        topMiddlePopup.setClickListener(new TopMiddlePopup.OnpopupWindowClick() {
            // The parameter type here is the chosen sort code and hides the field of the same
            // name, so the field is reached as SearchResultFragment.this.type. The coupon flag is
            // reset to 0.
            @Override
            public void click(int type) {
                topMiddlePopup.dismiss();
                page = 1;
                if ("-1".equals(channelID)) {
                    searchData(SearchResultFragment.this.type, page, type, keyword, 0, price_min, price_max);
                } else if ("-2".equals(channelID)) {
                    searchData(SearchResultFragment.this.type, page, type, keyword, 0, price_min, price_max);
                } else {
                    initData(page, channelID, type);
                }
            }
        });
        searchShaixuanPopup = new SearchShaixuanPopup(getContext(), display.widthPixels, display.heightPixels);
        searchShaixuanPopup.setClickListener(new SearchShaixuanPopup.OnpopupWindowClick() {
            @Override
            public void click(int priceMin, int priceMax) {
                if (priceMin < 0 || priceMax < 0) {//重置
                    price_min = "0";
                    price_max = "0";
                    if (priceMin == -2) {
                        searchShaixuanPopup.dismiss();
                    }
                } else {
                    price_min = String.valueOf(priceMin);
                    price_max = String.valueOf(priceMax);
                    searchShaixuanPopup.dismiss();
                }
                page = 1;
                if ("-1".equals(channelID)) {
                    searchData(type, page, sort, keyword, 0, price_min, price_max);
                } else if ("-2".equals(channelID)) {
                    searchData(type, page, sort, keyword, 0, price_min, price_max);
                } else {
                    initData(page, channelID, sort);
                }
            }
        });
        // Every sort tab goes through this listener: it reloads page 1 with the new sort and
        // clears the coupon flag.
        onSortLister = new OnSortLister() {
            @Override
            public void onsortclick(int sort) {
                page = 1;
                if ("-1".equals(channelID)) {
                    searchData(type, page, sort, keyword, 0, price_min, price_max);
                } else if ("-2".equals(channelID)) {
                    searchData(type, page, sort, keyword, 0, price_min, price_max);
                } else {
                    initData(page, channelID, sort);
                    Log.d(TAG, "page=" + page + "==cid=" + channelID + "=sort==" + sort);
                }
            }
        };
        // The adapter reports stable ids, so the RecyclerView matches rows by id across
        // notifications.
        adapter_list.setHasStableIds(true);
        final RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        recyclerViewNoBugLinearLayoutManager.setItemPrefetchEnabled(true);
        search_result_listview.setLayoutManager(recyclerViewNoBugLinearLayoutManager);
        search_result_listview.setAdapter(adapter_list);
        Log.i("===========", "setAdapter时Rv：" + adapter_list.hashCode());

        adapter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String proName = String.valueOf(((TextView) view.findViewById(R.id.proName)).getText());
                Intent intent = new Intent(getContext(), HomeSearchActivity.class);
                intent.putExtra("name", proName);
                try {
                    intent.putExtra("cid", Integer.valueOf(cid));
                } catch (Exception e) {
                }
                intent.putExtra("CenterTitle", true);
                startActivity(intent);
            }
        });
        search_result_listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    int firstVisibleItemPosition = recyclerViewNoBugLinearLayoutManager.findFirstVisibleItemPosition();
                    View item = recyclerViewNoBugLinearLayoutManager.findViewByPosition(firstVisibleItemPosition);
                    int itemHeight = item.getHeight();
                    int itemBottom = item.getTop();
                    int totalHeight = firstVisibleItemPosition * itemHeight - itemBottom;
                    if (totalHeight > 4000) {
                        floatingactionbutton.setVisibility(View.VISIBLE);
                    } else {
                        floatingactionbutton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
            }
        });
        // Wraps adapter_list with footer, no-more and load-failed views, and attaches the wrapper
        // to the RecyclerView.
        loadMoreAdapter = LoadMoreWrapper.with(adapter_list)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true).setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {//加载下一页
                        // Starts the footer's frame animation while the next page is requested.
                        ImageView imageView = (ImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        final AnimationDrawable yearAnim = (AnimationDrawable) imageView.getBackground();
                        if (yearAnim != null) {
                            yearAnim.start();
                        }
                        loadMoreEnabled = enabled;
                        // Search mode requests the next page. Category mode increments only from 0
                        // (the first load), otherwise it reuses page, which the handler has set to
                        // the last reply's min_id.
                        if ("-1".equals(channelID)) {
                            searchData(type, ++page, sort, keyword, 0, price_min, price_max);
                        } else if ("-2".equals(channelID)) {
                            searchData(type, ++page, sort, keyword, 0, price_min, price_max);
                        } else {
                            if (page == 0) {
                                initData(++page, channelID, sort);
                            } else {
                                initData(page, channelID, sort);
                            }
                        }
                    }
                }).into(search_result_listview);
        // This single listener is kept separately from the ones added with addOnScrollListener, so
        // both run on each scroll.
        search_result_listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is enabled only while the first child's top is at or below the
                // list's top, meaning the list is scrolled to the start; an empty list counts as
                // the top.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swiperefreshlayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    public void initClassificationData(String channelID) {
        // Negative numeric channels are search screens and get no header. A non-numeric id only
        // logs the parse failure and still requests categories.
        try {
            if (Integer.valueOf(channelID) < 0) {
                return;
            }
        } catch (Exception e) {
            Log.i("initClassificationData", "===error==channelID=转换数字失败=======");
        }
        GoodService.getInstance(getContext()).getGoodCategory(channelID, new ServiceCallBack() {
            @Override
            public void success(HashMap L1) {
                Log.i("TAG", "" + L1);
                try {
                    // Expects data.category and data.img. Nothing is posted when the category list
                    // is empty, and a missing key or a failure leaves the "" placeholder in place.
                    HashMap data = (HashMap) L1.get("data");
                    ArrayList category = (ArrayList) data.get("category");
                    ArrayList img = (ArrayList) data.get("img");
                    if (category.size() > 0) {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("category", category);
                        bundle.putSerializable("imgs", img);
                        message.setData(bundle);
                        message.what = 1;
                        if (handler != null) {
                            handler.sendMessage(message);
                        }
                    }
                } catch (Exception e) {
                    Log.i("---", "===========ERROR====initClassificationData======");
                }
            }

            @Override
            public void fail(HashMap L1) {

            }
        });
    }

    /**
     * Receives the sort code a tab picked; the fragment's own implementation reloads page 1 with
     * it.
     */
    public interface OnSortLister {
        public void onsortclick(int sort);
    }


    /**
     * Handles every tab. Each sort tab first resets all tabs with setTabBgDef, then highlights its
     * own text and arrow.
     */
    class OnSearchClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Hides the keyboard if the window has a decor view and passes type to the popup,
                // so it can set itself up for the current source.
                case R.id.search_result_zh_layout://综合
                    setTabBgDef();
                    search_result_zh_text.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_on));
                    search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                    if (((Activity) getContext()).getWindow().peekDecorView() != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    topMiddlePopup.setType(type);
                    if (isZongheCanClickShowDialog) {
                        if (topMiddlePopup.isShowing()) {//如果正在显示就取消
                            topMiddlePopup.dismiss();
                        } else {
                            topMiddlePopup.show(paixu_layout_2);
                        }
                    } else {
                        // With the popup disabled this tab means "default order", and it reloads
                        // only when another sort is active.
                        if (sort != 0) {
                            onSortLister.onsortclick(0);
                        }
                    }
                    break;
                case R.id.search_result_xl_layout://销量
                    // Sort codes depend on type. Example: type 2 with tag "0" sends 3 and sets the
                    // tag to "1"; the next click sends 2. For type 0 the pair is 7 then 4.
                    setTabBgDef();
                    if (onSortLister != null) {
                        if ("0".equals(xiaoliang_1.getTag())) {//升序
                            int sort = 2;
                            if (type == 1 || type == 2 || type == 3) {
                                sort = 3;
                            } else {
                                sort = 7;
                            }
                            xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            xiaoliang_1.setTag("1");
                            onSortLister.onsortclick(sort);
                        } else {//降序
                            int sort = 2;
                            if (type == 1 || type == 2 || type == 3) {
                                sort = 2;
                            } else {
                                sort = 4;
                            }
                            xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            xiaoliang_1.setTag("0");
                            onSortLister.onsortclick(sort);
                        }
                    }
                    search_result_xl_txt.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_on));
                    break;
                case R.id.search_result_yjbl_layout://佣金比例
                    // Tag "0" sends 6 for types 1 to 3 and 5 otherwise, lighting the down arrow;
                    // the other state sends 7 or 8 and lights the up arrow.
                    setTabBgDef();
                    if (onSortLister != null) {
                        if ("0".equals(yongjin_1.getTag())) {//降序
                            int sort = 5;
                            if (type == 1 || type == 2 || type == 3) {
                                sort = 6;
                            } else {
                                sort = 5;
                            }
                            yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            onSortLister.onsortclick(sort);
                            yongjin_1.setTag("1");
                        } else {//升序
                            int sort = 7;
                            if (type == 1 || type == 2 || type == 3) {
                                sort = 7;
                            } else {
                                sort = 8;
                            }
                            yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            onSortLister.onsortclick(sort);
                            yongjin_1.setTag("0");
                        }
                    }
                    search_result_yjbl_txt.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_on));
                    break;
                case R.id.search_result_qhj_layout://券后价
                    // Tag "0" sends 4 for types 1 to 3 and 1 otherwise, lighting the up arrow; the
                    // other state sends 5 or 2 and lights the down arrow.
                    setTabBgDef();
                    if (onSortLister != null) {
                        if ("0".equals(youhuiquan_1.getTag())) {//升序
                            int sort = 1;
                            if (type == 1 || type == 2 || type == 3) {
                                sort = 4;
                            } else {
                                sort = 1;
                            }
                            youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            onSortLister.onsortclick(sort);
                            youhuiquan_1.setTag("1");
                        } else {//降序
                            int sort = 2;
                            if (type == 1 || type == 2 || type == 3) {
                                sort = 5;
                            } else {
                                sort = 2;
                            }
                            youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            onSortLister.onsortclick(sort);
                            youhuiquan_1.setTag("0");
                        }
                    }
                    search_result_qhj_txt.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_on));
                    break;
                case R.id.search_result_shaixuan_layout://筛选
                    // Flips the filter tag and opens the price popup below the sort bar; the
                    // reload happens only when the popup reports a choice.
                    setTabBgDef();
                    if (onSortLister != null) {
                        if ("0".equals(search_result_shaixuan_txt.getTag())) {
                            search_result_shaixuan_txt.setTag("1");
                        } else {
                            search_result_shaixuan_txt.setTag("0");
                        }
                    }
                    searchShaixuanPopup.show(paixu_layout_2);
                    search_result_shaixuan_txt.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_on));
                    break;
                case R.id.search_result_chenged_layout://排列单双列表
                    // Switches the adapter between list and grid rows; the handler then redraws
                    // whole pages in grid mode instead of inserting a range.
                    if (isGride) {
                        adapter_list.setGride(false);
                        isGride = false;
                        search_result_chenged_img.setBackgroundResource(R.mipmap.searchresultctrl_hengbtn);
                    } else {
                        isGride = true;
                        adapter_list.setGride(true);
                        search_result_chenged_img.setBackgroundResource(R.mipmap.searchresultctrl_shubtn);
                    }
                    try {
                        search_result_listview.scrollToPosition(0);
                    } catch (Exception e) {
                    }
                    break;
                case R.id.quanwang_search_layout://切换全网搜
                    // Toggles the search scope shown on the button and reloads page 1 through
                    // searchData whatever the channel; the scope flag is sent only on the type 1
                    // path.
                    if (isQuanWangSearch) {
                        quanwang_search_layout.setBackgroundResource(R.drawable.search_quanwang_2);
                        quanwang_search_txt.setTextColor(ColorUtil.formtColor("#FFFFFF"));
                        quanwang_search_txt.setText("切换全网搜");
                        quanwang_search_layout.setTag("1");
                        isQuanWangSearch = false;
                    } else {
                        quanwang_search_layout.setBackgroundResource(R.drawable.search_quanwang_1);
                        quanwang_search_txt.setTextColor(ColorUtil.formtColor("#FF0036"));
                        quanwang_search_txt.setText("切换站内搜");
                        quanwang_search_layout.setTag("0");
                        isQuanWangSearch = true;
                    }
                    page = 1;
                    searchData(type, page, sort, keyword, 0, price_min, price_max);
                    break;
            }
        }

        /**
         * Restores every tab to its unselected colour and grey arrows before the clicked tab
         * highlights itself.
         */
        public void setTabBgDef() {
            search_result_zh_text.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_off));
            search_result_yjbl_txt.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_off));
            search_result_qhj_txt.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_off));
            search_result_xl_txt.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_off));
            search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
            // The filter label is dimmed only when a price string is empty; the "0" values written
            // on reset are not empty, so the label keeps its highlight then.
            if (TextUtils.isEmpty(price_max) || TextUtils.isEmpty(price_min)) {
                search_result_shaixuan_txt.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_off));
            }
            yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
            yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
            youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
            youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
            xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
            xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
        }
    }


    public void setCid(String cid) {
        // Used by searchGoods and by the item click; initData overwrites it with its own cid.
        this.cid = cid;
    }

    public void setShaixuanVisibilty(boolean isShaixuanVisibilty) {
        this.isShaixuanVisibilty = isShaixuanVisibilty;
    }

    public void setType(int type) {
        // Null checks let this run before the views and popups exist, for example from a setter
        // called before onCreateView.
        this.type = type;
        if (search_result_yjbl_layout != null) {
            // With commission shown, the 综合 popup offers items 0, 1 and 2; otherwise it offers 0,
            // 3 and 4.
            if (showYongjin) {
                search_result_yjbl_layout.setVisibility(View.VISIBLE);
                if (topMiddlePopup != null) {
                    topMiddlePopup.setShowItemsIds(new int[]{0, 1, 2});
                }
            } else {
                search_result_yjbl_layout.setVisibility(View.GONE);
                if (topMiddlePopup != null) {
                    topMiddlePopup.setShowItemsIds(new int[]{0, 3, 4});
                }
            }
        }
        if (searchShaixuanPopup != null) {
            // The filter popup's price search is shown only for type 1.
            if (type != 1) {
                searchShaixuanPopup.setPrice_searchIsshow(View.GONE);
            } else {
                searchShaixuanPopup.setPrice_searchIsshow(View.VISIBLE);
            }
        }
    }

    public void initData(final int page, String cid, int sort) {
        // Category listing always runs as type 0, and the query is stored so refresh and load-more
        // can repeat it.
        setType(0);
        this.sort = sort;
        this.cid = cid;
        this.page = page;
        goodlist_cache = false;
        /**获取数据缓存判断**/
        String getCacheData = "getGoodsList" + page + cid + String.valueOf(sort);
        String goodshomeListData = CacheUtils.getInstance().getData(getContext(), getCacheData);
        // A cached non-empty page is posted at once and marks goodlist_cache, so the service reply
        // for this call is stored but not shown twice. A parse failure falls through to the
        // service call.
        if (!TextUtils.isEmpty(goodshomeListData)) {
            try {
                HashMap L1 = (HashMap) JsonUtils.stringToJsonObject(goodshomeListData);
                if (L1 != null) {
                    ArrayList goodsList = (ArrayList) L1.get("goodsList");
                    if (goodsList.size() > 0) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = goodsList;
                        try {
                            message.arg1 = Integer.valueOf(String.valueOf(L1.get("min_id")));
                        } catch (Exception e) {
                        }
                        if (handler != null) {
                            handler.sendMessage(message);
                        }
                        goodlist_cache = true;
                    }
                }
            } catch (Exception e) {

            }
        }
        /**获取数据缓存判断**/
        GoodService.getInstance(getContext()).getGoodsList(page, cid, sort, new ServiceCallBack() {
            @Override
            public void success(HashMap L1) {
                // A reply without data is dropped, and 400 is sent so the indicators stop.
                if (L1.get("data") == null) {
                    if (handler != null) {
                        handler.sendEmptyMessage(400);
                    }
                    return;
                }
                // The goods sit under data.goodsList, and min_id under data goes into arg1 to
                // become the next page value.
                ArrayList goodsList = new ArrayList();
                try {
                    HashMap data = (HashMap) L1.get("data");
                    goodsList = (ArrayList) data.get("goodsList");
                } catch (Exception e) {
                    Log.i("ERROR", "===SearchResultFragment======error===========");
                }
                Message message = new Message();
                message.what = 0;
                message.obj = goodsList;
                try {
                    HashMap data = (HashMap) L1.get("data");
                    message.arg1 = Integer.valueOf(String.valueOf(data.get("min_id")));
                } catch (Exception e) {
                }
                // Only non-empty replies replace the cache, so a cached page is never overwritten
                // by an empty one.
                if (goodsList != null && goodsList.size() > 0) {
                    CacheUtils.getInstance().setData(getContext(), getCacheData, L1.get("data"));
                }
                // When the cached copy was already shown, the fresh data only updates the cache
                // and is shown on a later visit.
                if (!goodlist_cache) {
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                }
            }

            @Override
            public void fail(HashMap L1) {
                if (handler != null) {
                    handler.sendEmptyMessage(400);
                }
            }
        });
    }

    public void searchData(final int type, final int page, int sort, final String keyword, int isCoupon, String price_min, String price_max) {
        // Shows the refresh indicator unless a pull-refresh or load-more is already running, so a
        // load-more does not also trigger the header spinner.
        if (swiperefreshlayout_enabled) {
            if (swiperefreshlayout != null) {
                if (swiperefreshlayout.isRefreshing() || loadMoreAdapter.isLoading()) {
                } else {
                    refresh_textview.setText("正在刷新");
                    refresh_imageview.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    swiperefreshlayout.setRefreshing(true);
                }
            }
        }
        // Stores the whole query before the request so a later refresh, load-more or filter change
        // repeats it.
        setType(type);
        this.page = page;
        this.sort = sort;
        this.keyword = keyword;
        this.isCoupon = isCoupon;
        this.price_max = price_max;
        this.price_min = price_min;
        // Records the keyword in search history on a background thread, inserting it only if no
        // record with the same content exists.
        if (!TextUtils.isEmpty(keyword)) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    HistoricalRecordDao historicalRecordDao = DbManager.getInstance(getContext()).getDaoSession().getHistoricalRecordDao();
                    List<HistoricalRecord> historicalRecords = historicalRecordDao.queryBuilder().where(HistoricalRecordDao.Properties.Content.eq(keyword)).orderDesc(HistoricalRecordDao.Properties.CreateTime).list();
                    if (historicalRecords.size() == 0) {//插入新的一条查询记录
                        HistoricalRecord historicalRecord = new HistoricalRecord();
                        historicalRecord.setContent(keyword);
                        historicalRecord.setCreateTime(new Date().toString());
                        Long result = historicalRecordDao.insert(historicalRecord);
                    }
                }
            }.start();
        }
        // Type 1 sends the scope flag and the price range; other types call searchGoods with sort,
        // coupon flag and cid as strings and no prices.
        if (type == 1) {
            GoodService.getInstance(getContext()).getTaobaoDataForm_znOrqw(isQuanWangSearch, page, keyword, sort, price_min, price_max, new ServiceCallBack() {
                @Override
                public void success(HashMap L1) {
                    // Here the data value itself is the goods list. No min_id is read, so arg1
                    // stays 0 and page keeps the value the caller set.
                    if (L1.get("data") == null) {
                        if (handler != null) {
                            handler.sendEmptyMessage(400);
                        }
                        return;
                    }
                    ArrayList goodsList = new ArrayList();
                    try {
                        goodsList = (ArrayList) L1.get("data");
                    } catch (Exception e) {
                    }
                    Message message = new Message();
                    message.what = 0;
                    message.obj = goodsList;
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void fail(HashMap L1) {
                    if (handler != null) {
                        handler.sendEmptyMessage(400);
                    }
                }
            });
        } else {
            GoodService.getInstance(getContext()).searchGoods(type, page, String.valueOf(sort), cid, keyword, String.valueOf(isCoupon), new ServiceCallBack() {
                @Override
                public void success(HashMap L1) {
                    if (L1.get("data") == null) {
                        if (handler != null) {
                            handler.sendEmptyMessage(400);
                        }
                        return;
                    }
                    ArrayList goodsList = new ArrayList();
                    try {
                        goodsList = (ArrayList) L1.get("data");
                    } catch (Exception e) {
                    }
                    Message message = new Message();
                    message.what = 0;
                    message.obj = goodsList;
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void fail(HashMap L1) {
                    if (handler != null) {
                        handler.sendEmptyMessage(400);
                    }
                }
            });
        }
    }

    @OnClick({R.id.gotoTop_btn})
    public void gotoTop_btn() {
        // Jumps to the top without animation; the button hides again on the next scroll event.
        search_result_listview.scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        // Resets page and drops the adapter reference, and closes the 综合 popup so it does not
        // outlive the fragment.
        page = 0;
        adapter_list = null;
        if (topMiddlePopup != null) {
            if (topMiddlePopup.isShowing()) {
                topMiddlePopup.dismiss();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Closes the 综合 popup when the fragment leaves the screen.
        if (topMiddlePopup != null) {
            if (topMiddlePopup.isShowing()) {
                topMiddlePopup.dismiss();
            }
        }
        super.onStop();
    }
}
