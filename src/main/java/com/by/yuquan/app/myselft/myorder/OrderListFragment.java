/*
 * Shows one paged order list for a given type and order_status, loaded through
 * MySelfService.userOrderInfo. Requests start either from the load-more footer, which advances
 * page, or from EventBus Messages posted by the order screen, which restart at page 1: what 20 to
 * 23 pick a platform, and 24 carries search text. Service callbacks pass results to a Handler made
 * in onCreateView. Its case 0 feeds initListData, which clears, appends or marks the end of the
 * list, and its case 400 rolls page back and shows the failed footer. The fields page, trade_id
 * and order_type remember the last request, so footer loads repeat its filter.
 */
package com.by.yuquan.app.myselft.myorder;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.OrderListFragmentAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的订单界面列表
 */
@SuppressLint("ValidFragment")

public class  OrderListFragment extends BaseFragment {

    @BindView(R.id.orderlist_listview)
    public RecyclerView orderlist_listview;

    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;

    private OrderListFragmentAdapter adapter;
    /**
     * Backing list shared with OrderListFragmentAdapter; initListData changes it in place and then
     * notifies the adapter.
     */
    private ArrayList<HashMap<String,String>> list = new ArrayList<>();
    private Handler handler;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Handle delivered by the first onLoadMore call. It is null until the footer has asked for a
     * page, hence the null checks before it is used.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    private LoadingDialog loadingDialog;

    /**
     * order_status and type come from the two-argument constructor, which also keeps them in the
     * arguments, so a fragment that the framework recreates with the no-argument one reads them
     * back in onCreateView. Without arguments they stay "all" and 1.
     */
    private String order_status = "all";
    private int type = 1;
    private String trade_id = "";
    private int order_type = 0;

    /**
     * Last page requested. It is 0 before any request, so the first footer load asks for page 1.
     */
    private int page = 0;  // 页数



     /**
      * Used when the framework recreates the fragment; type and order_status then come back from
      * the arguments.
      */
     public OrderListFragment(){
     }

    public  OrderListFragment(int type,String order_status){
         this.order_status = order_status;
         this.type = type;
         Bundle args = new Bundle();
         args.putInt("type", type);
         args.putString("order_status", order_status);
         setArguments(args);
      }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.orderlistfragment,null);
        unbinder = ButterKnife.bind(this, mView);
        super.onCreateView(inflater, container, savedInstanceState);
        // Reads back the values the two-argument constructor stored, overriding the field
        // defaults.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            order_status = getArguments().getString("order_status");
        }

        try{
            // Created on the thread running onCreateView, the main thread, so the callback below
            // updates views on that thread.
            initHandler();
        }catch (Exception e){ }

        // Needs the bound views, so it follows ButterKnife.bind.
        initView();



        return  mView;

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initHandler() throws  Exception{
        // Returning false lets the Handler's own handleMessage run afterwards, which does nothing
        // by default.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        try{
                            if(loadingDialog != null){
                                loadingDialog.dismiss();
                            }
                            // Unchecked cast of the service payload. Any exception while casting
                            // or displaying is swallowed, leaving the list as it was.
                            ArrayList<HashMap<String,String>> lists = (ArrayList<HashMap<String,String>>)msg.obj;
                            initListData(lists);

                        }catch (Exception e){ }

                        break;
                    case 400:  // 请求失败
                        if(loadingDialog != null){
                            loadingDialog.dismiss();
                        }
                        // The failed page is asked for again from the failed footer, also after
                        // an earlier list ran out.
                        if (loadMoreEnabled != null) {
                            // Example: page 3 fails, page becomes 2, and the footer retry's ++page
                            // asks for 3 again.
                            page = page - 1;
                            loadMoreEnabled.setLoadMoreEnabled(true);
                            loadMoreEnabled.setLoadFailed(true);
                        }
                        break;

                }
                return false;
            }
        });
    }





    /**
     * 初始化数据
     */
    private void initListData(ArrayList<HashMap<String, String>> lists) throws Exception {

        if(page == 1){   //第一页的时候先清空数据再重新加载
            list.clear();
            // A new search or platform pages again, even after an earlier list ran out.
            if (loadMoreEnabled != null) {
                loadMoreEnabled.setLoadMoreEnabled(true);
            }
            // An empty first page shows the empty-state layout, hides the list and returns before
            // the no-more branch below.
            if(lists.size() == 0){
                if (nomessage_layout != null) {
                    nomessage_layout.setVisibility(View.VISIBLE);
                }

                if(orderlist_listview != null ){
                    orderlist_listview.setVisibility(View.GONE);
                }

                return;
            }else{

                if (nomessage_layout != null) {
                    nomessage_layout.setVisibility(View.GONE);
                }

                if(orderlist_listview != null ){
                    orderlist_listview.setVisibility(View.VISIBLE);
                }

            }

        }


         // Reached only for a later page, since an empty first page returned above. list.size() is
         // the footer's position, right after the last item.
         if(lists.size() == 0){   //加载更多的时候已经没有数据了
             loadMoreEnabled.setLoadMoreEnabled(false);  //禁止加载功能
             loadMoreAdapter.setShowNoMoreEnabled(true); //展示更多 更多布局
             adapter.notifyItemChanged(list.size());  //刷新更多布局
             return;

         }

        // start is the first new position. For example, with 20 items shown and 10 arriving,
        // positions 20 to 29 are inserted. Page 1 redraws everything, because the list was
        // cleared.
        int start = list.size();
        list.addAll(lists);  //添加集合
        if (page == 1) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(start,lists.size());   //刷新列表
        }



    }






    /**
     * 请求列表数据  搜索
     */
    private void initData(int page,String trade_id){
     // Parses the string form of the data field with Gson into a list of string maps and sends it
     // as what 0; a failure sends 400. Both callbacks go through handler, so the list is only
     // touched on the main thread.
     this.page = page;
     this.trade_id = trade_id;
     MySelfService.getInstance(getContext()).userOrderInfo(page, type,1,order_status,trade_id, new ServiceCallBack() {
     @Override
     public void success(HashMap map) {
         ArrayList<HashMap<String,String>> lists = new Gson().fromJson(
                 map.get("data").toString(),
                 new TypeToken<ArrayList<HashMap<String, String>>>() {
                 }.getType());
         Message message = new Message();
         message.what = 0;
         message.obj = lists;
         handler. sendMessage(message);
     }

     @Override
     public void fail(HashMap map) {
         handler.sendEmptyMessage(400);
     }
    });

    }



    /**
     * 请求列表数据   切换不同的淘宝 京东 拼多多和苏宁订单
     * @param page  页数
     * @param trade_id  搜索的订单
     * @param order_type  订单类型
     */
    private void initData(int page,String trade_id,int order_type){
     // Used by footer loads and by events. The data object is passed as is, and handler case 0
     // casts it to the list type.
     this.page = page;
     this.trade_id = trade_id;
     this.order_type = order_type;
     MySelfService.getInstance(getContext()).userOrderInfo(page, type,order_type,order_status,trade_id, new ServiceCallBack() {
     @Override
     public void success(HashMap map) {
         Message message = new Message();
         message.what = 0;
         message.obj = map.get("data");
         handler. sendMessage(message);
     }

     @Override
     public void fail(HashMap map) {
         handler.sendEmptyMessage(400);
     }
    });

    }




    public void initView() {
        adapter = new OrderListFragmentAdapter(getActivity(),list);
        orderlist_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        orderlist_listview.setAdapter(adapter);
        // Shown or dismissed by selectShopType, and dismissed again by the handler when a result
        // or failure arrives.
        loadingDialog = new LoadingDialog(getActivity(), R.style.common_dialog);
        //加载更多
        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // Kept so the handler and initListData can switch loading, failed and
                        // no-more states later.
                        loadMoreEnabled = enabled;

                        // Starts the footer's frame animation when its image background is an
                        // AnimationDrawable.
                        ImageView feed_more_loading = (ImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        AnimationDrawable animationDrawable = (AnimationDrawable) feed_more_loading.getBackground();
                        if(animationDrawable != null){
                            animationDrawable.start();  //启动帧动画
                        }

                    // The pre-increment moves page forward before the call, and the request
                    // carries the current search text and platform.
                    initData(++page,trade_id,order_type);

                    }
                }).into(orderlist_listview);


    }



    /**
     * 收到搜索事件进行搜索
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectShopType(Message  message) {
        // Every posted Message toggles the dialog before the switch, whatever its what value.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            //加载框正在显示时关闭，否则显示
            loadingDialog.dismiss();
        } else if (loadingDialog != null) {
            loadingDialog.show();
        }

        switch (message.what){

            case 20:  //全部
            case 21:  //淘宝
            case 22:  //京东
            case 23:  //拼多多
                // isHidden reflects only hide() and show() transactions, not the ViewPager page,
                // so every registered list that is not hidden that way reloads. Example: what 22
                // with obj 2 sets order_type to 2 and requests page 1 with the current trade_id.
                if(!isHidden()){  //显示当前界面才去搜索
                    order_type  = (int)message.obj;
                    initData(1,trade_id,order_type);
                }
                break;

            case 24:  //搜索
                if(!isHidden()){  //显示当前界面才去搜索
                    // The search text travels with the event, so any host activity works.
                    trade_id = String.valueOf(message.obj);
                    // Keeps the current platform filter while searching.
                    initData(1,trade_id,order_type);
                }

                break;
        }



    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts until the fragment itself is destroyed, across view recreations,
        // which matches the isRegistered guard in onViewCreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }
}
