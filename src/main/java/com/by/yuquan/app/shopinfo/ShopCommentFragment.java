/*
 * Shows one product's review summary and shop card inside a fragment, and opens the full review
 * list or the shop page on click. The host is expected to call initShopLogo and setOrigin_id and
 * to pass a parsed response map to initData after the view exists, because all three write to
 * views bound in onCreateView. initShopLogo records the platform code that gotoShop later switches
 * on, and initData records the shop address that gotoShop opens. The two click handlers share one
 * last-click timestamp.
 */
package com.by.yuquan.app.shopinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.base.Theme;
import com.by.yuquan.app.base.ninegrid.MyNineGridLayout;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity;
import com.by.yuquan.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopCommentFragment extends BaseFragment {

    @BindView(R.id.shopcomment_layout_nine_grid)
    public MyNineGridLayout shopcomment_layout_nine_grid;

    @BindView(R.id.totalCount)
    public TextView totalCount;


    @BindView(R.id.user_logo)
    public ImageView user_logo;

    @BindView(R.id.time_goodinfo)
    public TextView time_goodinfo;


    @BindView(R.id.userName)
    public TextView userName;


    @BindView(R.id.pinglun_content)
    public TextView pinglun_content;


    @BindView(R.id.gotoShop)
    public TextView gotoShop;


    @BindView(R.id.shopName)
    public TextView shopName;

    @BindView(R.id.shopIcon)
    public ImageView shopIcon;
    @BindView(R.id.score_1)
    public TextView score_1;

    @BindView(R.id.score_2)
    public TextView score_2;

    @BindView(R.id.score_3)
    public TextView score_3;

    @BindView(R.id.score_1_txt)
    public TextView score_1_txt;

    @BindView(R.id.score_2_txt)
    public TextView score_2_txt;

    @BindView(R.id.score_3_txt)
    public TextView score_3_txt;

    @BindView(R.id.shopcomment_from_logo)
    public ImageView shopcomment_from_logo;

    /**
     * Shared by both click handlers, so a click on either one blocks the other for the next
     * second.
     */
    private long mLastClickTime = 0;
    private String origin_id;

    /**
     * Platform code; it starts at 11, so gotoShop can open the shop page even if initShopLogo is
     * never called.
     */
    private int type = 11;

    /**
     * Empty means no shop address is known; it is filled by initData.
     */
    private String shopUrl = "";

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before the theme call below, which reads gotoShop.
        mView = inflater.inflate(R.layout.shopcommentfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        Theme.setThemeColor(gotoShop, Theme.TYPE_ACCENT);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    public void initShopLogo(int type) {
        this.type = type;
        // Codes other than 12, 21 and 31 fall back to the same icon as 11, but the raw code is
        // still stored above.
        switch (type) {
            case 11:
                //淘宝
                shopcomment_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                //天猫
                shopcomment_from_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                //京东
                shopcomment_from_logo.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                //拼多多
                shopcomment_from_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
    }

    public void initData(HashMap rateMap) {

        try {

            ArrayList<HashMap> rateList = new ArrayList<>();
            // Kept in its own try so a missing or malformed rate list leaves an empty list rather
            // than aborting; a missing rateList key casts to null, which the check further down
            // handles.
            try {
                rateList = (ArrayList<HashMap>) ((HashMap) rateMap.get("rate")).get("rateList");
            } catch (Exception e) {
            }

            // Any exception from here on, such as a missing rate or score entry, is swallowed by
            // the outer catch and leaves the remaining views as they were. For a totalCount of 42,
            // the label ends in (42).
            totalCount.setText("宝贝评论(" + ((HashMap) rateMap.get("rate")).get("totalCount") + ")");


            Glide.with(this.getContext()).load(rateMap.get("shopIcon") + "").into(shopIcon);
            // Concatenating with "" turns a missing value into the text "null"; shopUrl is mapped
            // to "" instead, so the emptiness check in gotoShop sees it as absent.
            shopName.setText(rateMap.get("shopName") + "");
            shopUrl = rateMap.get("shopUrl") == null ? "" : rateMap.get("shopUrl") + "";
            ArrayList scoreList = (ArrayList) rateMap.get("score");
            // Up to three scores fill the three slots in order; a list of two, say [4.8, 4.7],
            // fills score_1 and score_2 and leaves score_3 untouched.
            if (scoreList.size() > 0) {
                score_1.setText(scoreList.get(0) + "");
            }

            if (scoreList.size() > 1) {
                score_2.setText(scoreList.get(1) + "");
            }

            if (scoreList.size() > 2) {
                score_3.setText(scoreList.get(2) + "");
            }
            //评价
            if (rateList != null && rateList.size() > 0) {
                // Only the first review in the list is shown.
                HashMap hashMap = rateList.get(0);
                pinglun_content.setText(hashMap.get("content") + "");
                time_goodinfo.setText(hashMap.get("dateTime") + "" + "  " + hashMap.get("skuInfo"));
                // Avatar and image paths are prefixed with "http:", so a value of the form
                // //host/path becomes an absolute URL.
                GlideUrl glideUrl = new GlideUrl("http:" + hashMap.get("headPic"), new LazyHeaders.Builder()
                        .build());

                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenTools.instance(this.getContext()).dip2px(16)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false);

                options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(this.getContext()).dip2px(16)));
                Glide.with(this.getContext()).load(glideUrl).apply(options).into(user_logo);
                userName.setText(hashMap.get("userName") + "");

                // A review without images still passes an empty list to the grid.
                ArrayList<String> imageList = new ArrayList<>();
                if (hashMap.get("images") != null) {
                    for (int i = 0; i < ((ArrayList) hashMap.get("images")).size(); i++) {
                        imageList.add("http:" + ((ArrayList) hashMap.get("images")).get(i));
                    }
                }
                shopcomment_layout_nine_grid.setUrlList(imageList);
            }
        } catch (Exception e) {

        }
    }

    @OnClick(R.id.lookcomment)
    public void lookcomment() {
        long times = System.currentTimeMillis();
        // Example: clicks at 5000 ms and 5600 ms differ by 600, which is not more than 1000, so
        // the second is ignored; the initial 0 lets the first click through.
        if (times - mLastClickTime > 1000) {
            mLastClickTime = times;
            // With no origin id set, the click is consumed, since the timestamp is already
            // updated, but nothing opens.
            if (!TextUtils.isEmpty(origin_id)) {
                String goodRateUrl = "https://h5.m.taobao.com/app/rate/www/rate-list/index.html?auctionNumId=" + origin_id;
                Intent intent = new Intent(this.getContext(), AutoTitleWebViewActiuvity.class);
                intent.putExtra("url", goodRateUrl);
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.gotoShop)
    public void gotoShop() {
        long times = System.currentTimeMillis();
        if (times - mLastClickTime > 1000) {
            mLastClickTime = times;
            if (!TextUtils.isEmpty(shopUrl)) {
                // Only codes 11 and 12 open the shop page; 21, 31 and any other code do nothing.
                switch (type) {
                    case 11:
                    case 12:
                        if (TextUtils.isEmpty(shopUrl)) {
                            Toast.makeText(getContext(), "店铺地址获取失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent(getContext(), GotoTaoBaoShopWebViewActivity.class);
                        intent.putExtra("url", shopUrl);
                        startActivity(intent);
                        break;
                    case 21:
                        break;
                    case 31:
                        break;
                }
            } else {
                // Reached when initData never ran or the map had no shopUrl.
                Toast.makeText(getContext(), "获取店铺地址失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
