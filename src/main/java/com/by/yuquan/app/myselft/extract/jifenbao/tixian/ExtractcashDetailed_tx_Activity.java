/*
 * Shows the current user's withdrawal history as a paged list, with a header button that opens the
 * operator rebate screen. Pages are requested through `MySelfService` as the load-more footer
 * scrolls into view. Each result is serialized to JSON and posted to a `Handler`, whose callback
 * parses it and changes the shared row list and the views. `page` links the two sides. `initData`
 * stores the page being requested, and the handler uses that page to decide between replacing the
 * list, appending to it and ending paging.
 */
package com.by.yuquan.app.myselft.extract.jifenbao.tixian;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.TiXianDetaileAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public class ExtractcashDetailed_tx_Activity extends BaseActivity {

   @BindView(R.id.listView)
   public RecyclerView listView;
    /**
     * Renders `list` directly, so every change to `list` must be followed by a matching notify
     * call on this adapter.
     */
    private TiXianDetaileAdapter adapter;
   @BindView(R.id.right_text_layout)
   public LinearLayout right_text_layout;
   @BindView(R.id.right_text)
   public TextView right_text;
    private Handler handler;
   @BindView(R.id.nomessage_layout)
   public LinearLayout nomessage_layout;
    /**
     * Shared with the adapter and changed only inside the handler callback, which runs on the
     * thread that created the handler.
     */
    private ArrayList<HashMap<String,String>> list = new ArrayList<>();
    /**
     * Holds the last requested page. It starts at 0, and `onLoadMore` pre-increments it, so the
     * first request is page 1.
     */
    private int page=0;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Captured on each load-more callback; the handler uses it only for pages after the first, by
     * which point it has been set.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extractcashdetailed_tx_activity_layout);
        unbinder=ButterKnife.bind(this);
        // The handler must exist before any service callback posts to it; an exception here is
        // swallowed, and `initView` still runs.
        try {
            initHandler();
        }catch (Exception e){ }
        initView();
    }

    private void initView() {
        setTitleName("提现明细");
        right_text.setTextColor(Color.parseColor("#FF666666"));
        // The stored user info is a JSON string. With the empty default, Gson returns null, the
        // `get` below throws, and the catch hides the right text.
        String userInfo= String.valueOf(SharedPreferencesUtils.get(this, "USERINFO",""));
        try {
            HashMap<String,Object> userInfoMap=new Gson().fromJson(userInfo,HashMap.class);
            // `String.valueOf` turns a missing `lv` into the text "null", which fails the check
            // and hides the label.
            String lv= String.valueOf(userInfoMap.get("lv"));
            if (lv.contains("运营商")){
                right_text.setVisibility(View.VISIBLE);
                right_text.setText("运营商返佣");
            }else{
                right_text.setVisibility(View.GONE);
            }
        }catch (Exception e){
            right_text.setVisibility(View.GONE);
        }
        // The layout stays visible and clickable even when its text is hidden.
        right_text_layout.setVisibility(View.VISIBLE);
        initListView();
    }

    private void initHandler() throws Exception{
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what==0){
                    // The JSON string is parsed back into rows. If the service's `data` was null,
                    // `toJson` produced "null", which parses to null and becomes an empty list.
                    ArrayList<HashMap<String,String>> list1 =new Gson().fromJson((String) msg.obj,new TypeToken<ArrayList<HashMap<String,String>>>(){}.getType());
                    if (list1==null){
                        list1=new ArrayList<>();
                    }
                    // Page 1 replaces the list. An empty first page swaps in the no-message view
                    // and skips the adapter updates.
                    if (page==1){
                        list.clear();
                        if (list1.size()==0){
                            nomessage_layout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            return false;
                        }else {
                            nomessage_layout.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                    }

                    // An empty later page ends paging. Loading is turned off, and the no-more
                    // footer is shown. The footer sits just after the last row, so with 20 rows
                    // the footer is position 20, and that is the position refreshed.
                    if (list1.size()==0&&page!=1){
                        loadMoreEnabled.setLoadMoreEnabled(false);
                        loadMoreAdapter.setShowNoMoreEnabled(true);
                        adapter.notifyItemChanged(list.size());
                        return false;
                    }else {
                        // The new rows are appended, and only the inserted range is reported. For
                        // example, with 20 rows and 10 new ones, positions 20 to 29 are inserted.
                        int oldsize=list.size();
                        list.addAll(list1);
                        adapter.notifyItemRangeInserted(oldsize,list1.size());
                    }
                } else if (msg.what==400 && page>1){
                    // A failed later page is asked for again from the failed footer.
                    page--;
                    loadMoreEnabled.setLoadFailed(true);
                }
                return false;
            }
        });
    }

    /**
     * The page is stored before the request, so the handler reads the response against the page
     * that was asked for.
     */
    private void initData(int page) {
        Log.i("=page==",page+"");
        this.page=page;
        MySelfService.getInstance(this).withdrawList_userMoney( page, new ServiceCallBack() {
            @Override
            public void success(HashMap map) {
                Message message=new Message();
                message.what=0;
                // The service map is re-serialized so that only a string crosses to the handler;
                // it is parsed there with a typed token.
                message.obj=new Gson().toJson(map.get("data"));
                handler.sendMessage(message);
            }

            @Override
            public void fail(HashMap map) {
                // Code 400 is the failure message; the handler acts on it only for pages after the
                // first.
                handler.sendEmptyMessage(400);
            }
        });
    }

    private void initListView() {
        adapter  =new TiXianDetaileAdapter(this,list);
        listView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        listView.setAdapter(adapter);
        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // The footer image's background must be an `AnimationDrawable`; any other
                        // drawable would fail this cast.
                        ImageView more_img = loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        AnimationDrawable animationDrawable = (AnimationDrawable) more_img.getBackground();
                        if (animationDrawable!=null){
                            animationDrawable.start();
                        }
                        loadMoreEnabled = enabled;
                        // Pre-increment: `page` moves to the next page before the request, and
                        // `initData` stores the same value again.
                        initData(++page);

                    }
                }).into(listView);
    }

    @Override
    public void onClick(View view) {

    }
    /**
     * The layout click handler only starts the rebate screen; it carries no extras.
     */
    @OnClick({R.id.right_text_layout})
    public void right_text_layout(){
        Intent intent=new Intent(this, FanyongActivity.class);
        startActivity(intent);
    }
}
