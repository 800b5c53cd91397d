/*
 * Shows a list of recommended goods for a given item id. onCreateView inflates the layout, binds
 * the ListView and creates a Handler on the thread that runs it. initData then asks GoodService
 * for items, and its success callback posts the "data" value to that Handler, which builds a new
 * adapter and resizes the list. initData must not be called before onCreateView, because the
 * Handler is created there.
 */
package com.by.yuquan.app.shopinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.SearchRsultGrideAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.ServiceCallBack;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopTuijianFrafment extends BaseFragment {

    @BindView(R.id.shop_tuijian_listview)
    public ListView shop_tuijian_listview;


    /**
     * Created in initHandler on the thread running onCreateView. updateData therefore runs on that
     * thread, whichever thread delivers the service callback.
     */
    private Handler handler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters on the root element are not resolved
        // against container.
        mView = inflater.inflate(R.layout.shoptuijianfrafment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        super.onCreateView(inflater, container, savedInstanceState);
        initHandler();
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // what 0 is the only message this class sends. A payload that is not an ArrayList
                // fails the cast, and the failure is logged rather than crashing the app.
                if (message.what == 0) {
                    try {
                        ArrayList<HashMap> list = (ArrayList<HashMap>) message.obj;
                        updateData(list);
                    } catch (Exception e) {
                        Log.e("ShopTuijianFrafment", "updateData failed", e);
                    }

                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });
    }

    /**
     * 获取推荐列表
     */
    public void initData(String id) {
        GoodService.getInstance(getContext()).getGuessLikeFromId(id, new ServiceCallBack() {
            @Override
            public void success(HashMap map) {
                Log.i("a", map + "");
                // A response without "data" posts nothing and leaves the current list as it is.
                // The fail callback is likewise ignored.
                if (map.get("data") != null) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = map.get("data");
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap map) {

            }
        });

    }

    private void updateData(ArrayList<HashMap> list) {
        // A new adapter replaces the old one on every update; the existing adapter's contents are
        // not changed.
        SearchRsultGrideAdapter adapter = new SearchRsultGrideAdapter(getActivity(), list);
        shop_tuijian_listview.setAdapter(adapter);
        // Called after setAdapter, so the helper receives the list with the new adapter already in
        // place.
        setListViewHeightBasedOnChildren(shop_tuijian_listview);
    }

}
