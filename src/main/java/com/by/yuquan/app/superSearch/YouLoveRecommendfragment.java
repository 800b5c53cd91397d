/*
 * Fetches hot search keywords from GoodService and parses the "data" value with Gson into a list
 * of maps. The list goes to the main thread through handler, which adds one tappable chip per
 * "keyword" to a WarpLinearLayout. Each chip carries its keyword as a tag. Taps are passed to the
 * listener set by the parent, at most once per second.
 */
package com.by.yuquan.app.superSearch;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.WarpLinearLayout;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.ScreenTools;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;

public class YouLoveRecommendfragment extends BaseFragment implements View.OnClickListener {


    private WarpLinearLayout hot_content_layout;
    /**
     * Set by the parent fragment. While it is null, accepted clicks are dropped.
     */
    private View.OnClickListener listener;
    /**
     * Time in milliseconds of the last forwarded click. Starting at 0 lets the first click
     * through.
     */
    private long mLastClickTime = 0;


    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view must exist before initView, and handler before initData, since the service
        // callback posts to it.
        mView = inflater.inflate(R.layout.youloverecommendfragment_layout, null);
        initView();
        initHanlder();
        initData();
        return mView;
    }

    private Handler handler;

    private void initHanlder() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // The message is built with new Message(), so what is 0 and this case
                        // handles it. An empty list adds no chips.
                        ArrayList<Object> objectArrayList = (ArrayList<Object>) msg.obj;
                        if (objectArrayList.size() > 0)
                            for (int i = 0; i < objectArrayList.size(); i++) {
                                // Gson parses untyped JSON objects into LinkedTreeMap. A missing
                                // "keyword" becomes the text "null".
                                LinkedTreeMap linkedTreeMap = (LinkedTreeMap) objectArrayList.get(i);
                                addHotContent(hot_content_layout, String.valueOf(linkedTreeMap.get("keyword")));
                            }

                        break;
                }
                return false;
            }
        });
    }

    private void initView() {
        hot_content_layout = (WarpLinearLayout) mView.findViewById(R.id.hot_content_layout);
    }

    private void initData() {

        GoodService.getInstance(getContext()).getSearchHot(new ServiceCallBack() {
            @Override
            public void success(HashMap map) {
                Gson gson = new Gson();
                ArrayList<Object> objectArrayList;
                // The string form of "data" is parsed as a JSON array into a raw ArrayList.
                objectArrayList = gson.fromJson(map.get("data").toString(), ArrayList.class);
                Message message = new Message();
                message.obj = objectArrayList;
                handler.sendMessage(message);
            }

            @Override
            public void fail(HashMap map) {

            }
        });

    }

    /**
     * The chip is a LinearLayout wrapping a styled TextView. The wrapper is the view that receives
     * the click, and it carries the keyword as its tag.
     */
    private void addHotContent(WarpLinearLayout hot_content_layout, String text) {

        try {
            LinearLayout linearLayout = new LinearLayout(getActivity());
            // The outer spacing is in raw pixels. The text padding below is converted from dp, so
            // it scales with screen density.
            linearLayout.setPadding(10 , 10 , 10 , 20);
            TextView textView = new TextView(getActivity());
            textView.setText(text);
            textView.setBackgroundResource(R.drawable.youlove_text);

            textView.setPadding(ScreenTools.instance(getContext()).dip2px(12), ScreenTools.instance(getContext()).dip2px(5),
                    ScreenTools.instance(getContext()).dip2px(12), ScreenTools.instance(getContext()).dip2px(5));
            linearLayout.addView(textView);
            linearLayout.setTag(text);
            linearLayout.setOnClickListener(this);
            hot_content_layout.addView(linearLayout);
        } catch (Exception e) {
            // A failed chip is logged and skipped, and the remaining keywords are still added.
            Log.e("HotRecommendfragment", "========Error===========", e);
        }
    }

    @Override
    public void onClick(View v) {
        // mLastClickTime changes only when a click is accepted. For example, an accepted click at
        // 5000 ms, then clicks at 5800 ms and 6100 ms: the first is dropped (800 is not over
        // 1000), and the second is taken (1100 after 5000).
        long currentTimeMillis = System.currentTimeMillis();
        // Ignore clicks within one second of the last accepted one
        if (currentTimeMillis - mLastClickTime > 1000) {
            mLastClickTime = currentTimeMillis;
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }

}
