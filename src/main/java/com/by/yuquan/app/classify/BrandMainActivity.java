/*
 * Shows one brand's page. onCreate wires the collapsing header, the back button and a RecyclerView
 * whose adapter shares dataList, then calls initHandler before bindData so the handler exists when
 * the network callback posts to it. bindData asks SuperService for the brand named by the "id"
 * intent extra, refills dataList in place and sends the "data" map as message 0. The handler
 * copies that map into brandMainBean, fills the header views, installs the shop-button and
 * row-click listeners and refreshes the list. Row clicks open a detail screen chosen by the item's
 * "type", and the shop button opens the brand's URL in one of two web views.
 */
package com.by.yuquan.app.classify;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.app.service.SuperService;
import com.by.yuquan.app.shopinfo.GotoTaoBaoShopWebViewActivity;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopSuNingInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class BrandMainActivity extends BaseActivity {
    @BindView(R.id.titleBar_back)
    LinearLayout titleBarBack;
    @BindView(R.id.titlebar_back_icon)
    ImageView titlebarBackIcon;
    @BindView(R.id.rv_view)
    RecyclerView rvView;


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.iv_img)
    ImageView ivImg;


    @BindView(R.id.collapsing_tool_bar)
    CollapsingToolbarLayout collapsingToolBar;
    @BindView(R.id.tv_goshop)
    TextView tvGoshop;
    private Handler handler;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    BrandMainListAdapter adapter;
    /**
     * Time in milliseconds of the last row click that was let through; it starts at 0, so the
     * first click always passes.
     */
    private long mLastClickTime = 0;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_main);
        ButterKnife.bind(this);


        // AppBarLayout reports 0 when fully expanded and a negative offset as it collapses, so the
        // title and back icon are white only at exactly 0 and grey at any other offset.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Log.i("YYF", verticalOffset + "");
                if (verticalOffset == 0) {
                    tvTitle.setTextColor(BrandMainActivity.this.getResources().getColor(R.color.white));
                    titlebarBackIcon.setBackground(getDrawable(R.mipmap.loginregister_back_white));
                } else {
                    tvTitle.setTextColor(BrandMainActivity.this.getResources().getColor(R.color.color_666666));
                    titlebarBackIcon.setBackground(getDrawable(R.mipmap.loginregister_back));
                }
                TitleAlphaChange(verticalOffset, 100);
            }
        });


        titleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rvView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));

        // The adapter keeps a reference to dataList itself, so bindData must refill this same list
        // rather than assign a new one, or notifyDataSetChanged would not show the rows.
        adapter = new BrandMainListAdapter(this, dataList);


        rvView.setAdapter(adapter);


        // initHandler must run before bindData because the service callback sends to handler; a
        // Handler built here on the main thread delivers its messages on that thread.
        try {
            initHandler();
        } catch (Exception e) {
        }
        bindData();

    }

    /**
     * Fades the header background and shifts it with the app bar. With verticalOffset -50 and a
     * range of 100, alpha is 50/100*255 = 127, so the background alpha becomes 128; from -100
     * onward alpha is capped at 255 and the background is fully transparent. The clamp to 100 only
     * affects positive offsets.
     */
    private void TitleAlphaChange(int verticalOffset, float totalScrollRange) {
        if (verticalOffset >= 100) {
            verticalOffset = 100;
        }
        int offset = Math.abs(verticalOffset);
        float scrollRange = Math.abs(totalScrollRange);
        int alpha = (int) ((offset / scrollRange) * 255);
        alpha = (alpha >= 255 ? 255 : alpha);
        ivBg.getBackground().setAlpha(255 - alpha);


        // Moves the image by the raw offset, for example 50 pixels up at offset -50.
        ivBg.setTranslationY(verticalOffset);
    }


    ArrayList<HashMap> dataList = new ArrayList<>();

    /**
     * A response without a "data" map is ignored, and fail leaves the screen unchanged.
     */
    private void bindData() {
        SuperService.getInstance(this).getBrandMain(getIntent().getStringExtra("id"), new ServiceCallBack() {
            @Override
            public void success(HashMap result) {
                HashMap hashMap = (HashMap) result.get("data");
                if (hashMap != null) {
                    try {
                        dataList.clear();
                        // Replaces the contents in place so the adapter's list reference stays
                        // valid; a missing or wrongly typed "items" value throws, is only logged,
                        // and no message is sent.
                        dataList.addAll((ArrayList<HashMap>) hashMap.get("items"));

                        Message message = new Message();
                        message.what = 0;
                        message.obj = hashMap;
                        // Message code 0 carries the whole "data" map; handleMessage ignores every
                        // other code.
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void fail(HashMap result) {

            }
        });
    }

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    // brandMainBean is cleared and refilled rather than replaced, and the shop
                    // listener reads it at click time, so it always sees the latest header data.
                    brandMainBean.clear();
                    brandMainBean.putAll((HashMap) msg.obj);


                    // String.valueOf turns a missing key into the text "null".
                    tvName.setText(String.valueOf(brandMainBean.get("fq_brand_name")));
                    tvText.setText(String.valueOf(brandMainBean.get("introduce")));
                    Glide.with(BrandMainActivity.this).load(brandMainBean.get("inside_logo")).into(ivImg);


                    tvGoshop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A null or empty "shopUrl" shows a short toast instead of navigating.
                            if (brandMainBean.get("shopUrl") != null && !TextUtils.isEmpty(String.valueOf(brandMainBean.get("shopUrl")))) {
                                gotoShop(String.valueOf(brandMainBean.get("shopUrl")));
                            } else {
                                Toast.makeText(BrandMainActivity.this, "获取店铺地址失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });


                    /**
                     * 去商品详情
                     * 淘宝
                     * 京东
                     * 拼多多
                     */
                    adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {

                            // Debounce: with a click accepted at time t, one at t+600 ms is
                            // dropped and one at t+1200 ms opens a screen.
                            long nowTime = System.currentTimeMillis();
                            if (nowTime - mLastClickTime > 1000) {
                                mLastClickTime = nowTime;
                            } else {
                                return;
                            }
                            // A "type" that is missing or not an integer falls back to 11, which
                            // opens ShopTaobaoInfoactivity.
                            int fqcatid = 11;
                            try {
                                fqcatid = Integer.valueOf(String.valueOf(dataList.get(position).get("type")));
                            } catch (Exception e) {
                            }


                            Intent intent = new Intent();
                            // Types 11 and 12 share one screen; any type other than 11, 12, 21, 31
                            // or 41 returns without navigating.
                            switch (fqcatid) {

                                case 11:
                                case 12:
                                    intent.setClass(BrandMainActivity.this, ShopTaobaoInfoactivity.class);
                                    break;

                                case 21:
                                    intent.setClass(BrandMainActivity.this, ShopJingDongInfoactivity.class);
                                    break;

                                case 31:
                                    intent.setClass(BrandMainActivity.this, ShopPddInfoactivity.class);
                                    break;

                                case 41:
                                    intent.setClass(BrandMainActivity.this, ShopSuNingInfoactivity.class);
                                    break;

                                default:
                                    return;

                            }
                            // The item is sent through Gson to JSON and back to get a fresh
                            // HashMap for the "good" extra; Gson's default parsing turns numbers
                            // into Double, so a type of 11 arrives as 11.0.
                            Gson gson = new Gson();
                            String json = gson.toJson(dataList.get(position));
                            intent.putExtra("good", new Gson().fromJson(json, HashMap.class));
                            startActivity(intent);

                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            return false;
                        }
                    });
                    // Runs after bindData refilled dataList, so the list redraws with the new
                    // items.
                    adapter.notifyDataSetChanged();

                }
                // Returning false lets the Handler fall back to its own handleMessage, which does
                // nothing for this plain Handler.
                return false;
            }
        });
    }

    /**
     * Header data of the current brand, written only by the handler; empty until the first
     * response arrives.
     */
    HashMap brandMainBean = new HashMap();

    /**
     * Does nothing; the back button, shop button and list rows use their own listeners.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Empty URLs are ignored; a URL containing "taobao" or "tmall" goes to
     * GotoTaoBaoShopWebViewActivity and any other to AutoTitleWebViewActiuvity, both with the URL
     * in the "url" extra.
     */
    private void gotoShop(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.contains("taobao") || url.contains("tmall")) {
            Intent intent = new Intent(BrandMainActivity.this, GotoTaoBaoShopWebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        } else {
            Intent intent = new Intent(BrandMainActivity.this, AutoTitleWebViewActiuvity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }
}
