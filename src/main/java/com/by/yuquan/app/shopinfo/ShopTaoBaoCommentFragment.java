/*
 * Fills the comment and shop sections of a product detail page from maps a host passes in, and
 * opens the full comment list or the shop page on tap. Every public fill method wraps its work in
 * runOnMain, so hosts may call them from network callbacks. setOrigin_id, setShopUrl and
 * initShopLogo store state that lookcomment and gotoShop read later. The views are bound by
 * ButterKnife in onCreateView and stay null before that.
 */
package com.by.yuquan.app.shopinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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

/**
 * Comment and shop block of the Taobao/Suning detail screens (a layout {@code <fragment>}). The
 * comment part shows the first buyer comment of the rate data the screen fetched; the shop part
 * shows the seller's name, icon and up to three scores. Each part switches between its content and
 * a "no data" row (setPlDetail / setDpDetail), which may be called from any thread.
 */
public class ShopTaoBaoCommentFragment extends BaseFragment {
    public MyNineGridLayout shopcomment_layout_nine_grid;
    public TextView totalCount;
    public ImageView user_logo;
    public TextView time_goodinfo;
    public TextView userName;
    public TextView pinglun_content;
    public TextView shopName;
    public ImageView shopIcon;
    public TextView score_1;
    public TextView score_2;
    public TextView score_3;
    public TextView score_1_txt;
    public TextView score_2_txt;
    public TextView score_3_txt;
    public TextView gotoShop;
    public ImageView shopcomment_from_logo;
    public LinearLayout ll_no_pl_detail;
    public LinearLayout ll_ok_pl_detail;
    public LinearLayout ll_no_dp_detail;
    public LinearLayout ll_ok_dp_detail;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Shared by both buttons: one accepted tap blocks the other for 1000 ms. */
    private long mLastClickTime = 0;
    private String origin_id;
    /**
     * Defaults to 11, which gotoShop treats like 12 when choosing the shop activity; initShopLogo
     * overwrites it.
     */
    private int type = 11;
    private String shopUrl = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mView and unbinder are inherited fields. Binding has to follow inflation because
        // ButterKnife searches mView for the ids.
        mView = inflater.inflate(R.layout.shopcommentfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        Theme.setThemeColor(gotoShop, Theme.TYPE_ACCENT);
        return mView;
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    /** Platform icon: 12 天猫, 21 京东, 31 拼多多, 41 苏宁, anything else 淘宝. */
    public void initShopLogo(int type) {
        this.type = type;
        // type is stored before the null check, so a call made before onCreateView still sets
        // gotoShop's choice even though no icon is drawn.
        if (shopcomment_from_logo == null) {
            return;
        }
        switch (type) {
            case 12:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            case 41:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.ic_suning);
                break;
            default:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
    }

    /** Shows the comment part (true) or its "no comments" row (false). */
    public void setPlDetail(final boolean show) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Skips the update when the views are not bound yet; that call's visibility change
                // is then simply dropped.
                if (ll_ok_pl_detail != null) {
                    ll_ok_pl_detail.setVisibility(show ? View.VISIBLE : View.GONE);
                    ll_no_pl_detail.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    /** Shows the shop part (true) or its "no shop data" row (false). */
    public void setDpDetail(final boolean show) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (ll_ok_dp_detail != null) {
                    ll_ok_dp_detail.setVisibility(show ? View.VISIBLE : View.GONE);
                    ll_no_dp_detail.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    /**
     * rate: {totalCount, rateList[{content, dateTime, skuInfo, headPic, userName, images[]}]}.
     * Protocol-relative links ("//...") get "http:". No comment hides the comment part.
     */
    public void initPlDataFormUrl(final HashMap rate) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    // Set before the list check, so the count stays visible even when the comment
                    // part is then hidden.
                    totalCount.setText("宝贝评论(" + rate.get("totalCount") + ")");
                    ArrayList rateList = (ArrayList) rate.get("rateList");
                    if (rateList == null || rateList.isEmpty()) {
                        // Already running on the main thread here, so runOnMain inside setPlDetail
                        // runs it at once instead of posting it.
                        setPlDetail(false);
                        return;
                    }
                    // Only the first comment is shown. A null skuInfo becomes an empty string in
                    // the time line.
                    HashMap comment = (HashMap) rateList.get(0);
                    pinglun_content.setText(String.valueOf(comment.get("content")));
                    time_goodinfo.setText(comment.get("dateTime") + "  " + (comment.get("skuInfo") == null ? "" : comment.get("skuInfo")));
                    userName.setText(String.valueOf(comment.get("userName")));
                    // 16 dp converted to pixels for the avatar's rounded corners; the transform
                    // also centre-crops.
                    int corner = ScreenTools.instance(getContext()).dip2px(16);
                    RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(new CenterCropRoundCornerTransform(corner));
                    Glide.with(ShopTaoBaoCommentFragment.this).load(httpUrl(comment.get("headPic"))).apply(options).into(user_logo);
                    ArrayList<String> images = new ArrayList<>();
                    if (comment.get("images") instanceof ArrayList) {
                        for (Object image : (ArrayList) comment.get("images")) {
                            images.add(httpUrl(image));
                        }
                    }
                    // A comment without an images list still passes an empty list to the grid.
                    shopcomment_layout_nine_grid.setUrlList(images);
                    setPlDetail(true);
                } catch (Exception e) {
                    // Reached on any malformed field, e.g. a rateList element that is not a
                    // HashMap, so bad data hides the comment part instead of crashing.
                    setPlDetail(false);
                }
            }
        });
    }

    /**
     * seller: {shopName, shopIcon (or picUrl), evaluates[{title, score}]}; the first three
     * evaluations fill the score rows.
     */
    public void initDpData_fromUrl(final HashMap seller) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    shopName.setText(String.valueOf(seller.get("shopName")));
                    // shopIcon wins when present and picUrl is only the fallback; with neither,
                    // the icon view keeps its previous image.
                    Object icon = seller.get("shopIcon") != null ? seller.get("shopIcon") : seller.get("picUrl");
                    if (icon != null) {
                        Glide.with(ShopTaoBaoCommentFragment.this).load(httpUrl(icon)).into(shopIcon);
                    }
                    TextView[] scores = {score_1, score_2, score_3};
                    TextView[] names = {score_1_txt, score_2_txt, score_3_txt};
                    if (seller.get("evaluates") instanceof ArrayList) {
                        ArrayList evaluates = (ArrayList) seller.get("evaluates");
                        // Stops at three rows or at the end of the list, so with two evaluations
                        // the third row keeps its previous text.
                        for (int i = 0; i < evaluates.size() && i < 3; i++) {
                            HashMap evaluate = (HashMap) evaluates.get(i);
                            names[i].setText(String.valueOf(evaluate.get("title")));
                            scores[i].setText(String.valueOf(evaluate.get("score")));
                        }
                    }
                } catch (Exception e) {
                    setDpDetail(false);
                }
            }
        });
    }

    private static String httpUrl(Object url) {
        String s = String.valueOf(url);
        return s.startsWith("//") ? "http:" + s : s;
    }

    private void runOnMain(Runnable runnable) {
        // Comparing loopers tells whether the caller is on the UI thread. Work from other threads
        // is queued and runs later, in the order it was posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Accepts a tap only when more than 1000 ms have passed since the last accepted one, and a
     * refused tap does not move that mark. E.g. after a tap accepted at t=0, a tap at 800 is
     * refused and one at 1001 is accepted.
     */
    private boolean acceptClick() {
        long now = System.currentTimeMillis();
        if (now - mLastClickTime > 1000) {
            mLastClickTime = now;
            return true;
        }
        return false;
    }

    /** All comments of the goods, as the Taobao rate page. */
    public void lookcomment() {
        // acceptClick runs first, so a tap with no origin_id still starts the 1000 ms block.
        if (acceptClick() && !TextUtils.isEmpty(origin_id)) {
            Intent intent = new Intent(getContext(), AutoTitleWebViewActiuvity.class);
            intent.putExtra("url", "https://h5.m.taobao.com/app/rate/www/rate-list/index.html?auctionNumId=" + origin_id);
            startActivity(intent);
        }
    }

    /** The shop page (Taobao/Tmall shops in GotoTaoBaoShopWebViewActivity, others in a web page). */
    public void gotoShop() {
        if (!acceptClick()) {
            return;
        }
        if (TextUtils.isEmpty(shopUrl) || "http://null".equals(shopUrl)) {
            Toast.makeText(getContext(), "获取店铺地址失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Types 11 and 12 open the dedicated shop web view. Every other type, including 21, 31 and
        // 41, opens the generic auto-title page.
        Intent intent = new Intent(getContext(), (type == 11 || type == 12)
                ? GotoTaoBaoShopWebViewActivity.class : AutoTitleWebViewActiuvity.class);
        intent.putExtra("url", shopUrl);
        startActivity(intent);
    }
}
