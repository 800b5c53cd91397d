/*
 * Shows a titled, horizontally scrolling strip of goods on the home page. The one-argument
 * constructor creates the handler and binds HomeZixuanAdapter to the shared list. updateView then
 * styles the header from a config map, stores the header's link on right_layout and picks one of
 * two GoodService requests. Each success callback posts its goods to the handler, which appends
 * them to the list and refreshes the adapter, and dispatchTouchEvent keeps an enclosing
 * PageRecyclerView from intercepting touches so the strip can scroll sideways.
 */
package com.by.yuquan.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.HomeZixuanAdapter;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.ColorUtil;
import com.bycc.recyclerpager.PageRecyclerView;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("AppCompatCustomView")
public class ZixuanView extends LinearLayout implements android.view.View.OnClickListener {
    private RelativeLayout title_layout;
    private LinearLayout right_layout;
    private TextView leftText, rightTxt;
    private RecyclerView listView;
    /**
     * The adapter reads this list directly, and only the handler appends to it, so results from
     * successive requests accumulate.
     */
    private ArrayList list = new ArrayList();
    private HomeZixuanAdapter adapter;
    private Handler handler;
    private View contentView;
    private boolean interceptTouch = true;

    /**
     * Only this constructor calls initHandler and initView; the attribute-based constructors only
     * inflate the layout, leaving handler, adapter and the child view fields unset.
     */
    public ZixuanView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.home_zixuan_layout, this);
        initHandler();
        initView();
    }

    public ZixuanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_zixuan_layout, this);
    }

    public ZixuanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.home_zixuan_layout, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ZixuanView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.home_zixuan_layout, this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (interceptTouch) {
            // Keep the enclosing PageRecyclerView from stealing horizontal swipes
            ViewParent viewParent = this;
            try {
                // Walks up from this view to the nearest PageRecyclerView ancestor, or stops at
                // the root. The request is repeated on every event because a ViewGroup clears its
                // disallow flag when a new gesture starts.
                while (true) {
                    viewParent = viewParent.getParent();
                    if (viewParent == null) {
                        break;
                    }
                    if (viewParent instanceof PageRecyclerView) {
                        viewParent.requestDisallowInterceptTouchEvent(true);
                        break;
                    }
                }
            } catch (Exception e) {

            }
        }
        // Children still receive the event as usual; only the ancestor pager's interception is
        // suppressed.
        return super.dispatchTouchEvent(ev);
    }

    private void initHandler() {
        // Runs on the constructing thread's looper, so network replies change the list and the
        // adapter there; msg.obj must be a list because it is cast for addAll.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    list.addAll((ArrayList) msg.obj);
                    adapter.notifyDataSetChanged();
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    private void initView() {
        title_layout = this.findViewById(R.id.title_layout);
        right_layout = this.findViewById(R.id.right_layout);
        leftText = this.findViewById(R.id.leftText);
        rightTxt = this.findViewById(R.id.rightTxt);
        listView = this.findViewById(R.id.listView);
        adapter = new HomeZixuanAdapter(getContext(), list);
        RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager((getContext()));
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(adapter);

    }

    private void initData(int categoryType, String tag, String sort) {
        // Requests page 1 of goods for the given tag and sort, then posts the goodsList found
        // inside data; a missing data map throws inside the try and is swallowed, so nothing is
        // shown.
        GoodService.getInstance(getContext()).getZixuanGoodsList(1, tag, sort, new ServiceCallBack() {
            @Override
            public void success(HashMap map) {
                try {
                    HashMap data = (HashMap) map.get("data");
                    ArrayList list = (ArrayList) data.get("goodsList");
                    Message message = new Message();
                    message.what = 0;
                    message.obj = list;
                    handler.sendMessage(message);
                } catch (Exception e) {

                }
            }

            @Override
            public void fail(HashMap map) {

            }
        });
    }

    private void initDataFromGood() {
        // Requests page 1 of the optional-goods feed and posts data as it is, so data must itself
        // be the goods list.
        GoodService.getInstance(getContext()).opgoods_optional_goods(1, new ServiceCallBack() {
            @Override
            public void success(HashMap map) {

                if (map.get("data") != null) {
                    try {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = map.get("data");
                        handler.sendMessage(message);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void fail(HashMap map) {

            }
        });
    }

    public void updateView(LinkedTreeMap hashMap) {
        int bgColor = ColorUtil.formtColor(String.valueOf(hashMap.get("bgColor")));
        title_layout.setBackgroundColor(bgColor);
        LinkedTreeMap items = (LinkedTreeMap) hashMap.get("items");
        LinkedTreeMap shouqu_dl = null;
        Linked linked = new Linked();
        // Every item's link overwrites the same Linked, so the last item with a link, in the map's
        // insertion order, decides where the header leads.
        for (Object key : items.keySet()) {
            LinkedTreeMap info = (LinkedTreeMap) items.get(key);
            shouqu_dl = (LinkedTreeMap) info.get("link");
            if (shouqu_dl != null) {
                linked.setUrl(String.valueOf(shouqu_dl.get("url")));
                linked.setLabel(String.valueOf(shouqu_dl.get("label")));
                linked.setType(String.valueOf(shouqu_dl.get("type")));
            }
        }
        // Stores the link on the button as its tag; the click listener below uses the same
        // captured instance.
        right_layout.setTag(linked);
        leftText.setText(String.valueOf(hashMap.get("leftTitle")));
        rightTxt.setText(String.valueOf(hashMap.get("rightTitle")));
        leftText.setTextColor(ColorUtil.formtColor(String.valueOf(hashMap.get("leftColor"))));
        rightTxt.setTextColor(ColorUtil.formtColor(String.valueOf(hashMap.get("rightColor"))));
        // Gson parses JSON numbers as Double, so a type of 0 prints as "0.0" and both spellings
        // count as type 0. Type 0 loads the optional-goods feed; any other type loads tagged goods
        // with sort "0".
        if (!"0".equals(linked.getType()) && !"0.0".equals(linked.getType())) {
            initData(1, String.valueOf(hashMap.get("tag")), "0");
        } else {
            initDataFromGood();
        }
        right_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the destination described by the header link.
                ActivityManager.getInstance().startActivity(getContext(), linked);
            }
        });
    }
}
