/*
 * Shows a shopping-cart page in a WebView and, on demand, looks up discounted goods for it.
 * ButterKnife binds the views in onCreate. searchBtn sends the page title to GoodService, whose
 * callbacks post to the main-thread handler. showGoods then fills the goods list that the adapter,
 * getquan and openCoupon all read. The top bar and list_layout switch between an empty state and a
 * summary of coupon count, coupon total, commission and their sum. Back first closes the list,
 * then steps back in web history, then finishes.
 */
package com.by.yuquan.app.myselft.shoppingcart;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.ServiceCallBack;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 淘宝购物车：网页里打开购物车（intent "url"，缺省为淘宝 H5 购物车）。"查优惠" 把当前页面的
 * 标题交给 GoodService.tb_shop_car → /taobao/tb-shop-car，列出找到的优惠商品，
 * 顶部汇总券数、券额、佣金和可省金额；点商品或 "领券" 在网页里打开领券链接。
 */
public class ShoppingCartWebViewActivity extends BaseActivity {

    /**
     * Loaded when the starting intent has no "url" extra or an empty one.
     */
    public static final String CART_URL = "https://h5.m.taobao.com/mlapp/cart.html";

    public TextView title_center;
    public RelativeLayout search_layout;
    public TextView search_submit_text;
    public ImageView right_search_img;
    public LinearLayout no_top_content;
    public LinearLayout has_top_content;
    public TextView quan_number;
    public TextView kesheng_number;
    public TextView yongjin;
    public TextView youhuiquan_number;
    public TextView getquan;
    public WebView webView;
    public LinearLayout list_layout;
    public RecyclerView listView;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Rows from the last search. They are cleared and refilled only inside runnables posted to the
     * main-thread handler.
     */
    private final ArrayList<Map> goods = new ArrayList<>();
    private final GoodsAdapter adapter = new GoodsAdapter();
    /**
     * Up to two decimals with trailing zeros dropped, e.g. 12.5 shows as "12.5" and 3.0 as "3".
     */
    private final DecimalFormat df = new DecimalFormat("0.##");

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoppingcartwebviewactivity_layout);
        unbinder = ButterKnife.bind(this);
        title_center.setText("购物车");
        search_submit_text.setText("查优惠");
        no_top_content.setVisibility(View.VISIBLE);
        has_top_content.setVisibility(View.GONE);
        list_layout.setVisibility(View.GONE);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);

        // JavaScript and DOM storage are enabled for the mobile page. The plain WebViewClient
        // keeps link navigation inside this WebView instead of handing it to a browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(TextUtils.isEmpty(url) ? CART_URL : url);
    }

    /** 刷新网页 */
    public void reFlash() {
        webView.reload();
    }

    /** 按当前页面查优惠 */
    public void searchBtn() {
        // The title stays empty until the page has loaded far enough to report one, which the
        // toast below covers.
        String title = webView.getTitle();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "页面还没有加载完成", Toast.LENGTH_SHORT).show();
            return;
        }
        GoodService.getInstance(this).tb_shop_car("", title, new ServiceCallBack() {
            @Override
            public void success(HashMap map) {
                final Object data = map.get("data");
                // data is captured on the callback thread and handed to showGoods on the main
                // thread, where the list and the views may be touched.
                handler.post(() -> showGoods(data));
            }

            @Override
            public void fail(HashMap map) {
                // Server refusals are already shown by the service; only a lost request is silent.
                final boolean silent = "404".equals(String.valueOf(map.get("code")));
                handler.post(() -> {
                    // The activity may have started finishing while the request ran; in that case
                    // no view is updated.
                    if (isFinishing()) return;
                    goods.clear();
                    adapter.notifyDataSetChanged();
                    no_top_content.setVisibility(View.VISIBLE);
                    has_top_content.setVisibility(View.GONE);
                    list_layout.setVisibility(View.GONE);
                    if (silent) {
                        Toast.makeText(ShoppingCartWebViewActivity.this, "查询优惠失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Accepts either a bare list or a map holding the list under "list"; any other shape counts as
     * no rows, and non-map rows are skipped. Example: rows with coupon_amount 5, 0 and "3.5" and
     * commission 1, 2 and 0 give a count of 2, coupons 8.5, commission 3 and a saving of 11.5.
     */
    private void showGoods(Object data) {
        if (isFinishing()) return;
        List rows = new ArrayList();
        if (data instanceof List) {
            rows = (List) data;
        } else if (data instanceof Map && ((Map) data).get("list") instanceof List) {
            rows = (List) ((Map) data).get("list");
        }
        goods.clear();
        double coupons = 0;
        double commission = 0;
        int couponCount = 0;
        for (Object row : rows) {
            if (!(row instanceof Map)) continue;
            Map item = (Map) row;
            goods.add(item);
            double c = number(item.get("coupon_amount"));
            if (c > 0) couponCount++;
            coupons += c;
            commission += number(item.get("commission"));
        }
        adapter.notifyDataSetChanged();
        // With no rows the empty-state layout is restored, the same as after a failure.
        if (goods.isEmpty()) {
            Toast.makeText(this, "没有找到优惠", Toast.LENGTH_SHORT).show();
            no_top_content.setVisibility(View.VISIBLE);
            has_top_content.setVisibility(View.GONE);
            list_layout.setVisibility(View.GONE);
            return;
        }
        quan_number.setText(String.valueOf(couponCount));
        youhuiquan_number.setText(df.format(coupons));
        yongjin.setText(df.format(commission));
        kesheng_number.setText(df.format(coupons + commission));
        no_top_content.setVisibility(View.GONE);
        has_top_content.setVisibility(View.VISIBLE);
        list_layout.setVisibility(View.VISIBLE);
    }

    /** 打开第一张可领的券 */
    public void getquan() {
        for (Map item : goods) {
            if (number(item.get("coupon_amount")) > 0 && openCoupon(item)) {
                return;
            }
        }
        Toast.makeText(this, "暂无可领的优惠券", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns false with no side effects when the link is absent or empty. Otherwise it hides the
     * list so the loaded page is visible.
     */
    private boolean openCoupon(Map item) {
        Object url = item.get("coupon_url");
        if (url == null || TextUtils.isEmpty(String.valueOf(url))) {
            return false;
        }
        list_layout.setVisibility(View.GONE);
        webView.loadUrl(String.valueOf(url));
        return true;
    }

    public void close_listview_layout() {
        list_layout.setVisibility(View.GONE);
    }

    /**
     * Order matters: an open list is closed first, then web history is used, and only an empty
     * history finishes the activity.
     */
    public void back() {
        if (list_layout.getVisibility() == View.VISIBLE) {
            list_layout.setVisibility(View.GONE);
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Lenient parse: null, non-numeric text or any other failure counts as 0, so a missing field
     * never breaks the totals.
     */
    private static double number(Object o) {
        try {
            return Double.parseDouble(String.valueOf(o));
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {

    }

    class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_cart_goods, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final Map item = goods.get(position);
            holder.title.setText(String.valueOf(item.get("title")));
            holder.coupon.setText("券 ￥" + df.format(number(item.get("coupon_amount"))));
            holder.commission.setText("返 ￥" + df.format(number(item.get("commission"))));
            // Each bind sets a new listener that captures this row's map, so a recycled holder
            // always opens its current item.
            holder.itemView.setOnClickListener(v -> {
                if (!openCoupon(item)) {
                    Toast.makeText(ShoppingCartWebViewActivity.this, "该商品暂无优惠券", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return goods.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView coupon;
            final TextView commission;

            Holder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.goods_title);
                coupon = itemView.findViewById(R.id.goods_coupon);
                commission = itemView.findViewById(R.id.goods_commission);
            }
        }
    }
}
