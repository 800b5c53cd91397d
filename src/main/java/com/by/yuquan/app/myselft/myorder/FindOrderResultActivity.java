/*
 * Looks up one order by the number passed in the "orderid" extra and shows its details, with a
 * follow-up button that asks the service to attach that order. onCreate shows the "no message"
 * block, builds the handler, then calls searchOrder; a successful reply with "data" is posted as
 * message 0, which swaps to the order block and fills it in initViewData. The getOrderBtn button
 * sends the stored orderid to user_search_order and shows a toast through message 1 on success.
 * reGetOrder repeats the lookup with the same extra.
 */
package com.by.yuquan.app.myselft.myorder;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.DateUtils;
import com.by.yuquan.base.ScreenTools;

import java.util.HashMap;

public class FindOrderResultActivity extends BaseActivity {
    private Handler handler;
    @BindView(R.id.nomessage_layout_result)
    public LinearLayout nomessage_layout_result;
    @BindView(R.id.order_info_layout)
    public LinearLayout order_info_layout;
    @BindView(R.id.order_id_txt)
    public TextView order_id_txt;
    @BindView(R.id.order_state)
    public TextView order_state;
    @BindView(R.id.jiage)
    public TextView jiage;
    @BindView(R.id.yujishouyi)
    public TextView yujishouyi;
    @BindView(R.id.create_time)
    public TextView create_time;
    @BindView(R.id.goodName)
    public TextView goodName;
    @BindView(R.id.goodImg)
    public ImageView goodImg;
    /**
     * Set by searchOrder and read by getOrderBtn, so the bind request always uses the number from
     * the most recent lookup.
     */
    private String orderid = "";

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findorderresultactivity_layout);
        unbinder = ButterKnife.bind(this);
        // initHandler must run before searchOrder, since the lookup callback uses handler.
        try {
            initHandler();
        } catch (Exception e) {
        }
        initView();
        searchOrder(this.getIntent().getStringExtra("orderid"));
    }

    @Override
    public void onClick(View v) {

    }

    private void initView() {
        setTitleName("订单找回");
        // The initial state: the order block stays hidden until a lookup returns data, so a failed
        // lookup leaves only the no-message block visible.
        nomessage_layout_result.setVisibility(View.VISIBLE);
        order_info_layout.setVisibility(View.GONE);
    }

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Swapping the blocks before filling them means a reply that later fails
                    // inside initViewData still shows the order block, partly filled.
                    case 0:
                        nomessage_layout_result.setVisibility(View.GONE);
                        order_info_layout.setVisibility(View.VISIBLE);
                        initViewData((HashMap) msg.obj);
                        break;
                    case 1:
                        Toast.makeText(FindOrderResultActivity.this,"绑定成功",Toast.LENGTH_SHORT).show();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Each field is read with String.valueOf, so a missing key shows as the text "null" rather
     * than failing. Any exception in the outer try stops the remaining fields, leaving those
     * already set in place.
     */
    private void initViewData(HashMap data) {
        if (data != null) {
            try {
                String trade_id = String.valueOf(data.get("trade_id"));
                order_id_txt.setText(trade_id);
                String order_status = String.valueOf(data.get("order_status"));
                order_state.setText(order_status);
                // The status text is written but the view is then hidden, so it never shows on
                // screen.
                order_state.setVisibility(View.GONE);
                String title = String.valueOf(data.get("title"));
                goodName.setText(title);
                String estimated_revenue = String.valueOf(data.get("estimated_revenue"));
                yujishouyi.setText("预估收益：" + estimated_revenue);

                // 0 stands for "no time": it stays 0 when created_at is missing (the text "null")
                // or not a number, and the time row is then hidden.
                Long ladd_time = 0l;
                String created_at = String.valueOf(data.get("created_at"));
                try {
                    ladd_time = Long.valueOf(created_at);
                } catch (Exception e) {

                }
                if (ladd_time == 0) {
                    create_time.setVisibility(View.GONE);
                } else {
                    create_time.setVisibility(View.VISIBLE);
                    create_time.setText("创建时间：" + DateUtils.longToString(ladd_time, "yyyy-MM-dd HH:mm:ss"));
                }
                String product_price = String.valueOf(data.get("product_price"));
                jiage.setText(product_price);
                String picUrl = String.valueOf(data.get("picUrl"));
                // The image is decoded at 200x200, cached on disk in every form and not kept in
                // the memory cache; the corner radius is 3 dp in both transforms.
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(ScreenTools.instance(this).dip2px(3))).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).override(200, 200);
                RequestOptions options = requestOptions.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(this).dip2px(3)));
                // The "null" check is needed because String.valueOf turns a missing picUrl into
                // that text; with no URL the image view keeps its layout default.
                if (!TextUtils.isEmpty(picUrl) && !"null".equals(picUrl)) {
                    // An empty LazyHeaders set means the request carries no extra headers.
                    GlideUrl glideUrl = new GlideUrl(picUrl, new LazyHeaders.Builder().build());
                    Glide.with(this).load(glideUrl).apply(options).into(goodImg);
                }
            } catch (Exception e) {

            }
        }
    }

    private void searchOrder(String orderStr) {
        orderid = orderStr;
        // Only a reply with non-null "data" changes the screen; fail and data-less replies are
        // ignored.
        MySelfService.getInstance(this).user_see_order(orderStr, new ServiceCallBack() {
            @Override
            public void success(HashMap s) {
                if (s.get("data") != null) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = s.get("data");
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void fail(HashMap s) {

            }
        });
    }

    @OnClick(R.id.getOrderBtn)
    public void getOrderBtn(){
        // orderid comes from the last searchOrder call; the toast in message 1 is shown for any
        // success reply, whatever its content.
        MySelfService.getInstance(this).user_search_order(orderid, new ServiceCallBack() {
            @Override
            public void success(HashMap s) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void fail(HashMap s) {

            }
        });
    }

    @OnClick(R.id.reGetOrder)
    public void reGetOrder(){
        // The blocks are not reset first, so the previous result stays visible until a new reply
        // replaces it.
        searchOrder(this.getIntent().getStringExtra("orderid"));
    }
}
