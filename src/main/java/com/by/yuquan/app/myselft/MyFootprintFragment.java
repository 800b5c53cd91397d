/*
 * Shows a paged list of footprint records, fetched from MySelfService, in a RecyclerView wrapped
 * with a load-more footer. Loading is driven only by the wrapper's load-more listener: it raises
 * page and calls initListView. The service callbacks then hand the result or failure to the
 * handler as messages. The handler either merges the page into list through initDataView or rolls
 * page back and flags the footer as failed. list is shared with the adapter, and page and
 * loadMoreEnabled are shared between the listener and the handler.
 */
package com.by.yuquan.app.myselft;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.MyFoorPrintAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public class MyFootprintFragment extends BaseFragment {

    @BindView(R.id.myfootprint_listview)
    public RecyclerView myfootprint_listview;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    private MyFoorPrintAdapter adapter;
    private LoadMoreAdapter loadMoreAdapter;
    private LoadMoreAdapter.Enabled loadMoreEnabled;

    /**
     * Backing data for the adapter, which holds this same list; it is mutated only from handler
     * messages.
     */
    private ArrayList<HashMap<String,String>> list = new ArrayList<>();
    private Handler handler;
    /**
     * Starts at 0 and is raised before each request, so the first request asks for page 1.
     */
    private int page = 0;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.myfootprintfragment_layout, null);
        unbinder = ButterKnife.bind(this,mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler must exist before initView registers the load-more listener, because request
        // callbacks post to it.
        initHandler();
        initView();
    }

    private void initView(){
        setTitleName("我的足迹");
        LinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        myfootprint_listview.setLayoutManager(layoutManager);
        adapter = new MyFoorPrintAdapter(getContext(),list);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(),R.drawable.list_line));
        myfootprint_listview.addItemDecoration(itemDecoration);
        myfootprint_listview.setAdapter(adapter);
        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // The footer's more_img background is started as a loading animation; the
                        // null check only covers a missing background.
                        View view = loadMoreAdapter.mFooterView;
                        ImageView moreView = view.findViewById(R.id.more_img);
                        AnimationDrawable drawable1 = (AnimationDrawable) moreView.getBackground();
                        if (drawable1 != null) {
                            drawable1.start();
                        }
                        // The Enabled handle is kept so the handler can later switch loading off
                        // or mark the load as failed.
                        loadMoreEnabled = enabled;
                        // Worked example: after pages 1 and 2 have loaded, the next trigger sets
                        // page to 3 and requests page 3.
                        page++;
                        initListView(page);
                    }
                })
                .into(myfootprint_listview);
    }

    private void initHandler(){
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        ArrayList<HashMap<String,String>> datalist = (ArrayList<HashMap<String, String>>) msg.obj;
                        initDataView(datalist);
                        break;
                    case 400:
                        // A failed page is asked for again from the failed footer.
                        page--;
                        // loadMoreEnabled is non-null here because requests are only started from
                        // onLoadMore, which sets it first.
                        loadMoreEnabled.setLoadFailed(true);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 请求接口加载我的足迹
     */
    private void initListView(int page){
        this.page = page;
        MySelfService.getInstance(getContext()).getMyFoodInfo("2",String.valueOf(page),new ServiceCallBack() {
            @Override
            public void success(HashMap hashMap) {
                Message msg=new Message();
                msg.what=0;
                // A missing data entry becomes an empty list, which initDataView treats as an
                // empty first page or as the end of the data.
                msg.obj = hashMap.get("data") == null ? new ArrayList() : hashMap.get("data");
                MyFootprintFragment.this.handler.sendMessage(msg);
            }

            @Override
            public void fail(HashMap hashMap) {
                MyFootprintFragment.this.handler.sendEmptyMessage(400);
            }
        });
    }

    /**
     * 更新我的足迹列表UI
     */
    private void initDataView(ArrayList<HashMap<String,String>> datalist){
        // Page 1 replaces the list; an empty first page shows nomessage_layout and hides the list.
        if (page==1){
            list.clear();
            if (datalist.size()==0){
                nomessage_layout.setVisibility(View.VISIBLE);
                myfootprint_listview.setVisibility(View.GONE);
                return;
            }
            nomessage_layout.setVisibility(View.GONE);
            myfootprint_listview.setVisibility(View.VISIBLE);
        }
        // An empty later page stops further loading and shows the no-more footer; the footer sits
        // just after the last item, so list.size() is its position.
        if (datalist.size()==0 && page != 1){
            loadMoreEnabled.setLoadMoreEnabled(false);
            loadMoreAdapter.setShowNoMoreEnabled(true);
            adapter.notifyItemChanged(list.size());
            return;
        }
        int notifySizeOld = list.size();
        list.addAll(datalist);
        // With fewer than five items in total, loading stops and no footer is shown. For example,
        // a first page of 3 inserts rows 0 to 2 and refreshes position 3. Otherwise only the new
        // range is inserted: 10 old plus 10 new inserts rows 10 to 19.
        if (this.list.size() < 5){
            loadMoreEnabled.setLoadMoreEnabled(false);
            loadMoreAdapter.setShowNoMoreEnabled(false);
            adapter.notifyItemRangeInserted(notifySizeOld,datalist.size());
            adapter.notifyItemChanged(list.size());
        }else {
            adapter.notifyItemRangeInserted(notifySizeOld,datalist.size());
        }
    }

}
