/*
 * Lists the user's operator rebate records in a paged `RecyclerView` with a load-more footer. Each
 * footer trigger increments `page` and requests it from `MySelfService`. The success callback
 * parses the `data` field into row maps and posts them to a `Handler`. The handler callback
 * updates the shared list, the adapter and the empty-state views there. Paging stops on an empty
 * later page, or when the total row count stays under ten.
 */
package com.by.yuquan.app.myselft.extract.jifenbao.tixian;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.FanyongAdtapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public class FanyongActivity extends BaseActivity {

   @BindView(R.id.listview)
   public RecyclerView listview;
   @BindView(R.id.nomessage_layout)
   public LinearLayout no_msg_layout;
   @BindView(R.id.nomessage_txt)
   public TextView nomessage_txt;
    /**
     * Starts at 0, and the load-more callback pre-increments it, so the first request is page 1.
     */
    private int page=0;
    private FanyongAdtapter adapter;
    private LoadMoreAdapter loadMoreAdapter;
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    /**
     * Shared with the adapter and changed only in the handler callback.
     */
    private ArrayList<HashMap<String,String>> list=new ArrayList<>();
    private Handler handler;
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fanyongactivity_layout);
        unbinder=ButterKnife.bind(this);
        // The handler is needed before any request completes; an exception here is swallowed.
        try {
            initHandler();
        }catch (Exception e){ }
        initView();
    }
    public void initView(){
        setTitleName("运营商返佣");
        // The empty-state view shows until the first non-empty page arrives and swaps it for the
        // list.
        no_msg_layout.setVisibility(View.VISIBLE);
        nomessage_txt.setVisibility(View.VISIBLE);
        listview.setVisibility(View.GONE);


        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.list_line));
        listview.addItemDecoration(dividerItemDecoration);

        adapter  =new FanyongAdtapter(list,this);
        listview.setAdapter(adapter);
        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // This `enabled` handle is stored before any request, so it is set by the
                        // time the handler needs it.
                        loadMoreEnabled = enabled;
                        ImageView more_img = loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        AnimationDrawable animationDrawable = (AnimationDrawable) more_img.getBackground();
                        if (animationDrawable!=null){
                            animationDrawable.start();
                        }

                        // Advances `page` and requests it; `initData` stores the same value.
                        initData(++page);

                    }
                }).into(listview);
    }

    private void initHandler() throws Exception{
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what==0){
                    // The rows arrive as a ready list object, not as JSON, so no parsing happens
                    // here.
                    ArrayList<HashMap<String,String>> list1=(ArrayList<HashMap<String, String>>) msg.obj;
                    // Page 1 clears old rows. An empty first page leaves only the empty-state view
                    // and stops there.
                    if (page==1){
                        list.clear();
                        if (list1.size()==0){
                            no_msg_layout.setVisibility(View.VISIBLE);
                            listview.setVisibility(View.GONE);
                            return false;
                        }else {
                            no_msg_layout.setVisibility(View.GONE);
                            listview.setVisibility(View.VISIBLE);
                        }
                    }

                    // An empty later page stops loading and shows the no-more footer at position
                    // `list.size()`.
                    if (list1.size()==0&&page!=1){
                        loadMoreEnabled.setLoadMoreEnabled(false);
                        loadMoreAdapter.setShowNoMoreEnabled(true);
                        adapter.notifyItemChanged(list.size());
                        return false;
                    }else {
                        int oldsize=list.size();
                        list.addAll(list1);
                        // The check uses the total row count, not the size of this page. If page 1
                        // returns 7 rows, the total is 7, so paging stops and no footer is shown.
                        // If page 2 brings 5 rows after 10, the total is 15, and paging continues.
                        if (list.size()<10){
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(false);
                            adapter.notifyItemRangeInserted(oldsize,list1.size());
                            // Refreshes the footer slot just after the last row, so it redraws
                            // with the no-more view turned off.
                            adapter.notifyItemChanged(list.size());
                        }else {
                            adapter.notifyItemRangeInserted(oldsize,list1.size());
                        }
                    }
                }
                return false;
            }
        });
    }
    private void initData(int page) {
        this.page=page;
        MySelfService.getInstance(this).userRebateInfo(page, new ServiceCallBack() {
            @Override
            public void success(HashMap map) {
                // `String.valueOf` turns a null `data` into the text "null", which passes the
                // emptiness check, parses to null and is posted as an empty list.
                String data=String .valueOf(map.get("data"));
                // If parsing fails, an empty page is posted, so loading stops and the rows
                // already shown stay as they were.
                if (!TextUtils.isEmpty(data)){
                    try {
                        // The typed token yields string-valued row maps, which the adapter
                        // receives through `list`.
                        ArrayList<HashMap<String,String>> list1=new Gson().fromJson(data,new TypeToken<ArrayList<HashMap<String,String>>>(){}.getType());
                        if (list1==null){
                            list1=new ArrayList<>();
                        }

                        Message message=new Message();
                        message.what=0;
                        message.obj=list1;
                        handler.sendMessage(message);
                    }catch (Exception e){
                        Message message=new Message();
                        message.what=0;
                        message.obj=new ArrayList<HashMap<String,String>>();
                        handler.sendMessage(message);
                    }
                }
            }

            @Override
            public void fail(HashMap map) {

            }
        });
    }
    @Override
    public void onClick(View view) {

    }
}
