/*
 * Loads and shows the rows of one category, and keeps late server answers from mixing with the
 * current sub-category. onCreateView builds the handler and views only while mView is null.
 * onActivityCreated fetches page 1 when the list is empty, and chip clicks, pull-to-refresh and
 * the load-more footer all call initData. initData tags each request with its page and the current
 * cidVersion, then posts the service result to the handler. The handler drops answers with an old
 * version, replaces the list for page 1 and appends later pages. The handler, the callbacks and
 * the adapter share one list and the page counter.
 */
package com.by.yuquan.app.material;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.GoodGoodsFragmentAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.service.MateridlService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One material category page (每日爆款 and the MaterialFragment1 tabs): a row of its sub-categories
 * (sonList: id, title; the first chip, "全部", is every sub-category) over the material list of the
 * category (fcid) and the chosen sub-category (cid), page by page, with pull-to-refresh.
 */
@SuppressLint("ValidFragment")
public class DailyGoodsFragment extends BaseFragment {
    /**
     * Category id sent with every request; empty when the no-argument constructor is used.
     */
    private String fcid = "";
    /**
     * A copy of the caller's entries. Only HashMap entries become chips.
     */
    private final ArrayList sonList = new ArrayList();
    /**
     * Sub-category sent with each request; "" stands for the 全部 chip.
     */
    private String cid = "";
    /**
     * Last page whose rows were applied. It stays 0 until the first success, and load-more waits
     * for it.
     */
    private int page = 0;
    /**
     * The same instance is handed to the adapter. The handler changes it and then notifies the
     * adapter, so it must not be swapped for a new list.
     */
    protected final ArrayList list = new ArrayList();
    private RecyclerView dailygoods_list;
    private LinearLayout nomessage_layout;
    private LinearLayout daily_son_layout;
    private SwipeRefreshLayoutHorizontal swiperefreshlayout;
    private RecyclerView.Adapter adapter;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Handle given by the first onLoadMore call. It is null until then, so every use checks for
     * null.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    private Handler handler;
    /**
     * Counts sub-category changes. Each request remembers the value it started with, and answers
     * carrying an older value are ignored.
     */
    private int cidVersion = 0;

    public DailyGoodsFragment() {
    }

    @SuppressLint("ValidFragment")
    public DailyGoodsFragment(ViewPager materialViewpager, String fcid, ArrayList sonList) {
        // A null sonList is allowed and simply means no chips.
        this.fcid = fcid;
        if (sonList != null) {
            this.sonList.addAll(sonList);
        }
    }

    /** The rows' adapter; the other material pages show the same list their own way. */
    protected RecyclerView.Adapter createAdapter(Context context, ArrayList list) {
        // initView calls this once per inflated view with the shared list. An override must return
        // a fresh adapter that is not yet attached, because setHasStableIds then runs on it and
        // RecyclerView rejects that once the adapter has observers.
        return new GoodGoodsFragmentAdapter(context, list);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view kept from earlier is returned as is, so the handler, chips and adapter are not
        // built twice.
        if (mView == null) {
            mView = inflater.inflate(R.layout.dailygoodsfragment_layout, null);
            initHandler();
            initView();
        }
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Rows already loaded are kept when the view comes back, so only an empty page fetches
        // page 1.
        if (list.isEmpty()) {
            initData(1);
        }
    }

    private void initView() {
        dailygoods_list = (RecyclerView) mView.findViewById(R.id.dailygoods_list);
        nomessage_layout = (LinearLayout) mView.findViewById(R.id.nomessage_layout);
        daily_son_layout = (LinearLayout) mView.findViewById(R.id.daily_son_layout);
        initSonTabs();
        adapter = createAdapter(getContext(), list);
        adapter.setHasStableIds(true);
        dailygoods_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        dailygoods_list.setAdapter(adapter);
        swiperefreshlayout = (SwipeRefreshLayoutHorizontal) mView.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        // A pull always reloads page 1 of the current sub-category.
        swiperefreshlayout.setOnPullRefreshListener(pullRefreshListener(() -> initData(1)));
        // The adapter is wrapped with a loading footer, a "no more" view and a "load failed" view.
        loadMoreAdapter = LoadMoreWrapper.with(adapter).setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete).setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true).setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // Kept so the handler can later switch load-more off or mark a failure.
                        loadMoreEnabled = enabled;
                        ImageView more = (ImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        // Starts the footer's frame animation only when its image background is an
                        // AnimationDrawable.
                        if (more != null && more.getBackground() instanceof AnimationDrawable) {
                            ((AnimationDrawable) more.getBackground()).start();
                        }
                        // The first page is asked for when the view is created.
                        if (page >= 1 && !list.isEmpty()) {
                            // Asks for the page after the last one applied, for example 3 once
                            // page 2 has arrived. While page is still 0 or no rows are shown, the
                            // footer's request does nothing.
                            initData(page + 1);
                        }
                    }
                }).into(dailygoods_list);
    }

    /** Chips for the sub-categories; hidden when there are none. */
    private void initSonTabs() {
        daily_son_layout.removeAllViews();
        // With no sub-categories the whole row container, the chip row's parent, is hidden.
        if (sonList.isEmpty()) {
            ((View) daily_son_layout.getParent()).setVisibility(View.GONE);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        ArrayList<HashMap> chips = new ArrayList<>();
        // Extra first chip whose id is "", so choosing it clears the sub-category filter.
        HashMap all = new HashMap();
        all.put("id", "");
        all.put("title", "全部");
        chips.add(all);
        for (Object o : sonList) {
            if (o instanceof HashMap) {
                chips.add((HashMap) o);
            }
        }
        for (final HashMap son : chips) {
            final TextView chip = (TextView) inflater.inflate(R.layout.dailygoods_son_item, daily_son_layout, false);
            chip.setText(String.valueOf(son.get("title")));
            // Only a chip whose id is "" starts selected, which matches the initial empty cid.
            chip.setSelected("".equals(String.valueOf(son.get("id"))));
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every chip in the row is cleared before the tapped one is marked, so exactly
                    // one stays selected.
                    for (int i = 0; i < daily_son_layout.getChildCount(); i++) {
                        daily_son_layout.getChildAt(i).setSelected(false);
                    }
                    chip.setSelected(true);
                    // A chip with no id behaves like 全部. Tapping the chip already chosen reloads
                    // its page 1 again.
                    cid = son.get("id") == null ? "" : String.valueOf(son.get("id"));
                    // The version is raised before the request so the new request carries it. For
                    // example, at version 2 a tap makes it 3, and a page-2 answer tagged 2 that
                    // arrives later is discarded.
                    cidVersion++;
                    initData(1);
                }
            });
            daily_son_layout.addView(chip);
        }
    }

    private void initHandler() {
        // Messages come from initData. what is 0 for success and 400 for failure, arg1 is the
        // requested page, and arg2 is the version at request time.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // An old answer is dropped before the spinners are touched, so the refresh
                        // indicator stays until the current request answers.
                        if (msg.arg2 != cidVersion) {
                            break;
                        }
                        // Errors from the refresh view or the inherited progressBar are swallowed,
                        // so the rows still update.
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        // This is always an ArrayList, because initData swaps any other data value
                        // for an empty list.
                        ArrayList rows = (ArrayList) msg.obj;
                        // Page 1 replaces the rows. An empty page 1 shows the empty-state layout
                        // and disables load-more; a non-empty page 1 turns load-more back on.
                        if (msg.arg1 == 1) {
                            list.clear();
                            boolean empty = rows.isEmpty();
                            nomessage_layout.setVisibility(empty ? View.VISIBLE : View.GONE);
                            dailygoods_list.setVisibility(empty ? View.GONE : View.VISIBLE);
                            if (loadMoreEnabled != null) {
                                loadMoreEnabled.setLoadMoreEnabled(!empty);
                            }
                        } else if (rows.isEmpty() && loadMoreEnabled != null) {
                            // An empty later page ends paging and shows the "no more" footer; a
                            // non-empty later page leaves load-more as it is.
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(true);
                        }
                        // For example, 10 rows on page 1 set page to 1 and give 10 rows. Page 2
                        // with 10 more gives 20 rows and page 2. An empty page 3 sets page to 3
                        // and stops load-more.
                        page = msg.arg1;
                        list.addAll(rows);
                        adapter.notifyDataSetChanged();
                        break;
                    case 400:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        // The empty-state layout appears only when no rows are shown; rows already
                        // loaded stay visible.
                        if (list.isEmpty()) {
                            nomessage_layout.setVisibility(View.VISIBLE);
                        }
                        // Only a failed load-more page of the current sub-category marks the
                        // footer as failed. A failed page 1 leaves the footer alone.
                        if (msg.arg1 > 1 && msg.arg2 == cidVersion && loadMoreEnabled != null) {
                            loadMoreEnabled.setLoadFailed(true);
                        }
                        break;
                }
                return false;
            }
        });
    }

    private void initData(final int requestPage) {
        // The version is captured now, while fcid and cid are read as the call is made. Later chip
        // taps therefore cannot relabel this request.
        final int requestVersion = cidVersion;
        MateridlService.getInstance(getContext()).getMaterialList(requestPage, fcid, cid, new ServiceCallBack() {
            @Override
            public void success(HashMap result) {
                Object data = result.get("data");
                // Posting to the handler moves the list update onto the thread the handler was
                // built on. A missing or non-list data value becomes an empty page.
                Message msg = handler.obtainMessage(0, requestPage, requestVersion,
                        data instanceof ArrayList ? data : new ArrayList());
                handler.sendMessage(msg);
            }

            @Override
            public void fail(HashMap result) {
                // A failure carries the same page and version, but no rows.
                handler.sendMessage(handler.obtainMessage(400, requestPage, requestVersion));
            }
        });
    }

    /**
     * From MaterialFragment1: 0 (app bar fully open) allows pull-to-refresh, 1 stops it.
     */
    @Override
    public void parentSendEventMessage(Message msg) {
        super.parentSendEventMessage(msg);
        // The event can arrive before the view exists, while the refresh layout is still null.
        if (swiperefreshlayout == null) {
            return;
        }
        // Any value other than 0 turns pull-to-refresh off.
        swiperefreshlayout.setEnabled(msg.what == 0);
    }
}
