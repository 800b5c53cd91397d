/*
 * Shows paged goods for one category, with a cached first page visible while the first request
 * runs. readExtras sets the query fields, initView builds the list around a header slot, and
 * pull-to-refresh and a load-more footer both call loadData. loadData asks GoodService for a page
 * and posts the reply to a Handler tagged with a sequence number. The handler acts only on the
 * newest reply: it replaces the list for page 1, appends for later pages, and sets the next page
 * from min_id. loading and requestSeq are shared between these paths, and both are read and
 * written on the thread that created the handler.
 */
package com.by.yuquan.app.home.search;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.SearchRsultListAdapter1;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.CacheUtils;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Goods list of one home category (今日上新, 9块9, 聚划算, 今日热销, or a "/list" or category-grid
 * link). Reads the host activity's extras: type (goods type, 0 = none), key (e.g. "hdk_2"), name
 * (title), cid (category, -1 = none) and CenterTitle. Pages come from the goods list endpoint with
 * type and cid; the next page is the reply's min_id.
 */
public class HomeSearchFragment extends BaseFragment {
    private SwipeRefreshLayoutHorizontal swiperefreshlayout;
    private RecyclerView search_result_listview;
    private LinearLayout nomessage_layout;
    private FloatingActionButton gotoTop_btn;
    private SearchRsultListAdapter1 adapter;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Handed over by the first onLoadMore call and null until then, so the handler checks it
     * before use.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    // Index 0 is the adapter's header slot, as in SearchResultFragment.
    private final ArrayList list = new ArrayList();
    /**
     * Created in initHandler, before any loadData call can post to it.
     */
    private Handler handler;

    /**
     * Subclasses change the fallback by overriding defaultType.
     */
    protected int type;
    private String key;
    private String name;
    /**
     * Stays "" when the host passes no cid, and is sent that way.
     */
    private String cid = "";
    /** A category grid cell passes no type: its name is searched for within the channel. */
    private String keyword = "";
    private boolean centerTitle = true;
    /** Next page to ask for: 1 first, then the min_id of the last reply. */
    private int page = 1;
    /**
     * Set by loadData and cleared only when the handler receives the current reply. While it is
     * set, onLoadMore starts no second request.
     */
    private boolean loading = false;
    /** Number of the latest request; replies to earlier ones are dropped. */
    private int requestSeq = 0;

    /** Goods type used when the host passes none. */
    protected int defaultType() {
        return 0;
    }

    /** Title shown when the host passes no name. */
    protected String defaultName() {
        return "商品列表";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused. A recreated view keeps its list and position
        // instead of reloading. readExtras must run before initView, because the title uses name
        // and centerTitle.
        if (mView == null) {
            mView = inflater.inflate(R.layout.homesearchfragment_layout, null);
            readExtras();
            initHandler();
            initView();
        }
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A list holding only the header slot means nothing has loaded yet. When the view is
        // reattached with goods already present, no new request is sent.
        if (list.size() <= 1) {
            showCache();
            loadData(1);
        }
    }

    private void readExtras() {
        Intent intent = getActivity().getIntent();
        type = intent.getIntExtra("type", defaultType());
        key = intent.getStringExtra("key");
        name = intent.getStringExtra("name");
        // -1 means no category and becomes ""; for example, cid 12 becomes "12".
        int c = intent.getIntExtra("cid", -1);
        cid = c >= 0 ? String.valueOf(c) : "";
        centerTitle = intent.getBooleanExtra("CenterTitle", true);
        // A keyword search is used only when the host gave a name but no type extra, as a category
        // grid cell does. The name then doubles as the search keyword.
        if (!intent.hasExtra("type") && name != null) {
            keyword = name;
        }
    }

    private void initView() {
        TextView title = (TextView) mView.findViewById(R.id.titleBar_title);
        title.setText(TextUtils.isEmpty(name) ? defaultName() : name);
        title.setGravity(centerTitle ? Gravity.CENTER : (Gravity.LEFT | Gravity.CENTER_VERTICAL));
        View back = mView.findViewById(R.id.titleBar_back);
        // As a main tab there is nothing to go back to.
        if (getActivity() instanceof MainTabAcitivity) {
            back.setVisibility(View.INVISIBLE);
        } else {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
        nomessage_layout = (LinearLayout) mView.findViewById(R.id.nomessage_layout);
        search_result_listview = (RecyclerView) mView.findViewById(R.id.search_result_listview);
        gotoTop_btn = (FloatingActionButton) mView.findViewById(R.id.gotoTop_btn);
        gotoTop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_result_listview.scrollToPosition(0);
            }
        });
        // The header placeholder is added before the adapter sees the list, so index 0 is always
        // the header and goods start at 1.
        list.add("");
        adapter = new SearchRsultListAdapter1(getActivity(), list);
        adapter.setHasStableIds(true);
        final RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        search_result_listview.setLayoutManager(layoutManager);
        search_result_listview.setAdapter(adapter);
        search_result_listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int first = layoutManager.findFirstVisibleItemPosition();
                // The go-to-top button appears once the first visible row is past position 10.
                gotoTop_btn.setVisibility(first > 10 ? View.VISIBLE : View.GONE);
                int top = (recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                // Pull-to-refresh is enabled only when the list is scrolled fully to the top, that
                // is, the first row is visible and not scrolled under. Otherwise a downward drag
                // mid-list would start a refresh.
                swiperefreshlayout.setEnabled(first <= 0 && top >= 0);
            }
        });

        swiperefreshlayout = (SwipeRefreshLayoutHorizontal) mView.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        // A pull always reloads page 1, which replaces the whole list in the handler.
        swiperefreshlayout.setOnPullRefreshListener(pullRefreshListener(() -> loadData(1)));

        // The wrapper adds footer rows for loading, no-more and load-failed states around the
        // goods adapter, and attaches itself to the RecyclerView.
        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // Kept so the handler can switch paging off after an empty page and back
                        // on after a refresh.
                        loadMoreEnabled = enabled;
                        ImageView more = (ImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        if (more != null && more.getBackground() instanceof AnimationDrawable) {
                            ((AnimationDrawable) more.getBackground()).start();
                        }
                        // The first page is asked for by onActivityCreated.
                        if (!loading && list.size() > 1) {
                            // page holds the min_id from the last reply, or the last page plus
                            // one.
                            loadData(page);
                        }
                    }
                })
                .into(search_result_listview);
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Stale replies are dropped. For example, if a refresh (seq 4) starts while page 2
                // (seq 3) is loading, the seq 3 reply is ignored and loading stays true until seq
                // 4 answers.
                if (msg.getData().getInt("seq") != requestSeq) {
                    return false;
                }
                try {
                    switch (msg.what) {
                        case 0:
                            loading = false;
                            stopRefreshing();
                            ArrayList rows = (ArrayList) msg.obj;
                            // arg1 carries min_id and arg2 the page that was requested, as packed
                            // in loadData.
                            int requested = msg.arg2;
                            if (requested == 1) {
                                // A first-page reply replaces everything, including any cached
                                // rows, and puts the header slot back at index 0.
                                list.clear();
                                list.add("");
                                if (rows.size() == 0) {
                                    nomessage_layout.setVisibility(View.VISIBLE);
                                    search_result_listview.setVisibility(View.GONE);
                                } else {
                                    nomessage_layout.setVisibility(View.GONE);
                                    search_result_listview.setVisibility(View.VISIBLE);
                                }
                                // A refresh re-enables paging that an earlier empty page had
                                // switched off.
                                if (loadMoreEnabled != null) {
                                    loadMoreEnabled.setLoadMoreEnabled(true);
                                }
                            }
                            list.addAll(rows);
                            // The next page is min_id when it is positive, otherwise requested +
                            // 1. For example, page 1 with min_id 57 gives 57, and page 1 with
                            // min_id 0 gives 2.
                            page = msg.arg1 > 0 ? msg.arg1 : requested + 1;
                            // An empty page ends paging and shows the no-more footer.
                            if (rows.size() == 0 && loadMoreEnabled != null) {
                                loadMoreEnabled.setLoadMoreEnabled(false);
                                loadMoreAdapter.setShowNoMoreEnabled(true);
                            }
                            adapter.notifyDataSetChanged();
                            break;
                        case 400:
                            loading = false;
                            stopRefreshing();
                            // A failure with no goods on screen shows the empty layout. With goods
                            // already shown, only the footer switches to its failed state.
                            if (list.size() <= 1) {
                                nomessage_layout.setVisibility(View.VISIBLE);
                            } else {
                                loadMoreAdapter.setLoadFailed(true);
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
     * Wrapped in try because the refresh layout or progressBar may not be usable here, and a
     * failure must not stop the handler.
     */
    private void stopRefreshing() {
        try {
            swiperefreshlayout.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    private String cacheKey() {
        // The key separates lists by key (or type when key is empty), cid and keyword. For
        // example, key "hdk_2" with no cid gives "homeSearchhdk_2_", and no key with type 3 and
        // cid "12" gives "homeSearch3_12".
        return "homeSearch" + (TextUtils.isEmpty(key) ? String.valueOf(type) : key) + "_" + cid + keyword;
    }

    /** Shows the cached first page, if any, until the network answers. */
    private void showCache() {
        try {
            // The cached value is the reply's whole "data" map, saved by loadData. Its goodsList
            // is appended after the header slot.
            String cached = CacheUtils.getInstance().getData(getContext(), cacheKey());
            if (!TextUtils.isEmpty(cached)) {
                HashMap data = (HashMap) JsonUtils.stringToJsonObject(cached);
                ArrayList goodsList = (ArrayList) data.get("goodsList");
                if (goodsList != null && goodsList.size() > 0) {
                    list.addAll(goodsList);
                    nomessage_layout.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    private void loadData(final int requestPage) {
        loading = true;
        // The counter is bumped before the request goes out, so any reply still pending from an
        // earlier request becomes stale.
        final int seq = ++requestSeq;
        GoodService.getInstance(getContext()).getGoodsList(requestPage, cid, "",
                type > 0 ? String.valueOf(type) : "", keyword, new ServiceCallBack() {
                    @Override
                    public void success(HashMap result) {
                        ArrayList goodsList = new ArrayList();
                        int minId = 0;
                        try {
                            HashMap data = (HashMap) result.get("data");
                            if (data.get("goodsList") != null) {
                                goodsList = (ArrayList) data.get("goodsList");
                            }
                            try {
                                // min_id must parse as an integer. A value such as "57.0" throws,
                                // leaves minId at 0, and the next page falls back to requested +
                                // 1.
                                minId = Integer.valueOf(String.valueOf(data.get("min_id")));
                            } catch (Exception e) {
                            }
                            // Only a non-empty first page is cached, so an empty reply never
                            // overwrites a useful cache.
                            if (requestPage == 1 && goodsList.size() > 0) {
                                CacheUtils.getInstance().setData(getContext(), cacheKey(), data);
                            }
                        } catch (Exception e) {
                        }
                        // The Handler was created in onCreateView, so the list and views are
                        // changed on that thread, whatever thread this callback runs on.
                        Message message = handler.obtainMessage(0, minId, requestPage, goodsList);
                        message.getData().putInt("seq", seq);
                        handler.sendMessage(message);
                    }

                    @Override
                    public void fail(HashMap result) {
                        // A failure carries no rows. Only the sequence number is needed, so the
                        // handler can drop it when stale.
                        Message failed = handler.obtainMessage(400);
                        failed.getData().putInt("seq", seq);
                        handler.sendMessage(failed);
                    }
                });
    }
}
