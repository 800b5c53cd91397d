/*
 * Shows a paged list of goods entries fetched from MateridlService, with pull-to-refresh and a
 * load-more footer. Pulling down resets page to 1, and reaching the footer moves page up by one.
 * Both paths go through initData, whose service callbacks post messages to a Handler, so the list,
 * adapter and empty view change only on the main looper. The handler reads the shared page field
 * to decide whether a reply replaces the list or appends to it, and steps page back on failure.
 * The parent fragment can switch the pull gesture on or off through parentSendEventMessage.
 */
package com.by.yuquan.app.material;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.GoodGoodsFragmentAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.model.DailyModel;
import com.by.yuquan.app.service.MateridlService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.view.SuperSwipeRefreshLayout;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

@Deprecated
@SuppressLint("ValidFragment")
public class GoodGoodsFragment extends BaseFragment {

    @BindView(R.id.goodgoods_fragment_list)
    public RecyclerView goodgoods_fragment_list;

    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;

    /**
     * Backing list handed to the adapter when it is created; the handler changes it in place, so
     * the adapter keeps seeing the same instance.
     */
    public ArrayList<DailyModel> list = new ArrayList<>();

    private Handler handler;

    //记录页数
    private int page = 0;
    private SwipeRefreshLayoutHorizontal swiperefreshlayout;
    /**
     * Handle passed in by the load-more wrapper on each onLoadMore call and kept for the handler;
     * it stays null until the first load-more, which is why the failure branch checks it.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    private LoadMoreAdapter loadMoreAdapter;
    GoodGoodsFragmentAdapter adapter;

    public GoodGoodsFragment(ViewPager materialViewpager, String tabTitle, ArrayList sonList) {
    }

    public GoodGoodsFragment(ViewPager materialViewpager, String tabTitle) {
    }

    @SuppressLint("ValidFragment")
    public GoodGoodsFragment() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the list and dropping the adapter makes any reply that arrives later stop at
        // the handler's adapter null check.
        list.clear();
        adapter=null;
        System.gc();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mView, unbinder, the progress bar and the header views used below are inherited from
        // BaseFragment; the views are bound to the freshly inflated layout before the base class
        // method runs.
        mView = inflater.inflate(R.layout.goodgoodsfragment_layout, null);
        unbinder = ButterKnife.bind(GoodGoodsFragment.this, mView);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler is created before initViewData wires the listeners, since every request they
        // start posts its reply through it.
        try {
            initHandler();
        } catch (Exception e) {
        }
        initViewData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A null adapter means onDestroy has run or the list was never set up, so the
                // reply is dropped.
                if (adapter == null) {
                    return false;
                }
                switch (msg.what) {
                    case 0:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }

                        ArrayList list1 = (ArrayList) msg.obj;
                        // On page 1 the reply replaces the list; an empty first page shows the
                        // no-message layout in place of the list and stops there.
                        if (page == 1) {
                            list.clear();
                            if (list1.size() == 0) {
                                nomessage_layout.setVisibility(View.VISIBLE);
                                goodgoods_fragment_list.setVisibility(View.GONE);
                                return false;
                            } else {
                                nomessage_layout.setVisibility(View.GONE);
                                goodgoods_fragment_list.setVisibility(View.VISIBLE);
                            }
                        }
                        // An empty later page means the end was reached: load-more is turned off,
                        // the no-more footer is shown, and position list.size(), the footer row
                        // just past the last item, is redrawn. With 15 items loaded, row 15 is
                        // redrawn.
                        if (list1.size() == 0 && page != 1) {
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(true);
                            adapter.notifyItemChanged(list.size());
                            return false;
                        }
                        // Example: page 1 returns 10 items, so the whole set is redrawn; page 2
                        // then returns 5, so oldposition is 10 and rows 10 to 14 are reported as
                        // inserted.
                        int oldposition = list.size();
                        list.addAll(list1);
                        if (page == 1) {
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.notifyItemRangeInserted(oldposition, list1.size());
                        }
                        break;
                    // On failure the spinners stop and the page counter steps back, so the same
                    // page is requested again next time.
                    case 400:
                        page = page - 1;
                        // If a refresh of page 1 fails, page drops to 0, so the next load-more
                        // asks for page 1; the failed-load footer is set only for page 1 or later
                        // and only once a load-more handle exists.
                        if (page >= 1 && loadMoreEnabled != null) {
                            loadMoreEnabled.setLoadFailed(true);
                        }
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        break;
                }
                return false;
            }
        });
    }

    private void initViewData() {
        adapter = new GoodGoodsFragmentAdapter(getContext(), list);
        // Stable ids are set before the adapter is attached, because RecyclerView.Adapter refuses
        // that change once it has observers.
        adapter.setHasStableIds(true);
        goodgoods_fragment_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        goodgoods_fragment_list.setAdapter(adapter);
        swiperefreshlayout = mView.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        // onRefresh switches the header to its loading look and reloads from page 1; onPullEnable
        // changes the header text depending on whether releasing now would trigger a refresh.
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                page = 1;
                initData(page);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });
        // The wrapper is built around the adapter and attached to the list itself, with separate
        // footers for loading, no more items and a failed load.
        loadMoreAdapter = LoadMoreWrapper.with(adapter).setFooterView(R.layout.more_items_layout).setNoMoreView(R.layout.item_load_complete).setLoadFailedView(R.layout.item_load_failed).setShowNoMoreEnabled(true).setListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                // Starts the footer's frame animation if its background is one, keeps the enabled
                // handle for the handler, then requests the next page.
                ImageView imageView = loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                AnimationDrawable background = (AnimationDrawable) imageView.getBackground();
                if (background != null) {
                    background.start();
                }
                loadMoreEnabled = enabled;
                page = page + 1;
                initData(page);
            }
        }).into(goodgoods_fragment_list);
    }

    private void initData(int page) {
        // The requested page is stored in the field so that the handler's replace-or-append choice
        // matches the request in flight.
        this.page = page;
        MateridlService.getInstance(getContext()).getMaterialList(page, "2", "", new ServiceCallBack() {
            @Override
            public void success(HashMap result) {
                try {
                    Message msg = new Message();
                    msg.what = 0;
                    // Only the data entry of the reply travels on the message; the handler reads
                    // it as a list.
                    msg.obj = result.get("data");
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    Log.i("ERROR", "=====ERROR========");
                }
            }

            @Override
            public void fail(HashMap result) {
                // Every failure becomes message 400, and nothing from the result is passed on.
                handler.sendEmptyMessage(400);
            }
        });
    }

    @Override
    public void parentSendEventMessage(Message msg) {
        super.parentSendEventMessage(msg);
        // What 0 enables pull-to-refresh and what 1 disables it; other codes leave it unchanged.
        switch (msg.what) {
            case 0:
                swiperefreshlayout.setEnabled(true);
                break;
            case 1:
                swiperefreshlayout.setEnabled(false);
                break;
        }
    }
}
