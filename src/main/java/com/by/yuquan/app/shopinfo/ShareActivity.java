/*
 * Shows one product passed in as a HashMap through the "obj" extra, and lets the user copy its
 * promo text, share it to social targets, or save its images. The map's numeric "type" (11, 12,
 * 21, 31 or 41) decides the image source, logo, hint text, link used and clipboard text. onCreate
 * builds the handler, then initDataView fills the views and caches the map values that share calls
 * need. Every share button first copies the promo text, then builds an image list from the
 * adapter's checked items. Background work reports back through the handler: 0 reports save
 * results, and 200 or 400 dismisses the loading dialog.
 */
package com.by.yuquan.app.shopinfo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ShareAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.base.ShareUtils;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.base.PermissionUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.xu.my_library.ShareManager;
import com.xu.my_library.Tools;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareActivity extends com.by.yuquan.app.base.BaseActivity {

    @BindView(R.id.listView)
    public RecyclerView listView;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_before_price)
    public TextView tv_before_price;
    @BindView(R.id.tv_after_price)
    public TextView tv_after_price;
    @BindView(R.id.from_logo)
    public ImageView from_logo;
    @BindView(R.id.fuzhi)
    public TextView fuzhi;
    @BindView(R.id.fuzhi_pwd)
    public TextView fuzhiPwd;
    @BindView(R.id.tishi)
    public TextView tishi;
    /**
     * These cached strings come from String.valueOf, so a missing map key is stored as the text
     * "null", never as null; they are passed to getShareIamge.
     */
    private String coupon_money;
    private String coupon_price;
    private String origin_price;
    private LoadingDialog loadingDialog;
    private HashMap goods;
    private ShareAdapter adapter;
    private Handler handler;
    /**
     * Starts as the map's "coupon_url"; for type 21 initShopLogo overwrites it with the "goodurl"
     * intent extra.
     */
    private String item_url;
    private String num_iid;
    private String type;
    private String title_str;
    private String thumb;
    private String uid;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareactivity_layout);
        unbinder = ButterKnife.bind(this);
        setTitleName("分享");
        loadingDialog = new LoadingDialog(ShareActivity.this, R.style.common_dialog);
        // May be null; initDataView then shows an error toast and closes the activity.
        goods = (HashMap) getIntent().getSerializableExtra("obj");
        initHandler();
        initDataView();
    }

    /**
     * For what 0, arg1 and arg2 are the saved and failed image counts. Example: 3 saved and 1
     * failed gives the mixed-count toast, while 4 saved and 0 failed gives the plain success
     * toast.
     */
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (msg.arg2 == 0) {
                            Toast.makeText(ShareActivity.this, "图片保存成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ShareActivity.this, "成功" + msg.arg1 + "张，失败" + msg.arg2 + "张", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 200:
                        loadingDialog.dismiss();
                        break;
                    case 400:
                        loadingDialog.dismiss();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 获取图片集合
     *
     * @param type 平台
     */
    private ArrayList<ShareAdapter.ImageModel> setImages(int type) {
        ArrayList<ShareAdapter.ImageModel> images = new ArrayList<>();
        // Type 31 and the default branch read the same "small_images" list and pre-check only its
        // first image.
        switch (type) {
            // Type 21 always yields exactly one image, built from "thumb" (or "good_image" when
            // "thumb" is missing) and pre-checked.
            case 21:
                //京东只有一张图片
                String url = "";
                try {
                    // "thumb" wins over "good_image"; if both are missing, the URL becomes the
                    // text "null".
                    url = String.valueOf(goods.get("thumb") != null ? goods.get("thumb") : goods.get("good_image"));
                } catch (Exception e) {
                    try {
                        url = String.valueOf(goods.get("good_image"));
                    } catch (Exception e2) {
                    }
                }
                try {
                    ShareAdapter.ImageModel shareImage = new ShareAdapter.ImageModel();
                    shareImage.setImgUrl(url);
                    shareImage.setCheck(true);
                    images.add(shareImage);
                } catch (Exception e) {

                }
                break;
            case 31:
                try {
                    // A missing "small_images" key makes size() throw, which is caught below and
                    // returns the empty list. An error partway through returns the images already
                    // added.
                    ArrayList imagesUrls = (ArrayList) goods.get("small_images");
                    for (int i = 0; i < imagesUrls.size(); i++) {
                        ShareAdapter.ImageModel shareImage = new ShareAdapter.ImageModel();
                        shareImage.setImgUrl(String.valueOf(imagesUrls.get(i)));
                        if (i == 0) {
                            shareImage.setCheck(true);
                        }
                        images.add(shareImage);
                    }
                } catch (Exception e) {
                    return images;
                }
                break;
            default:
                try {
                    ArrayList imagesUrls = (ArrayList) goods.get("small_images");
                    for (int i = 0; i < imagesUrls.size(); i++) {
                        ShareAdapter.ImageModel shareImage = new ShareAdapter.ImageModel();
                        shareImage.setImgUrl(String.valueOf(imagesUrls.get(i)));
                        if (i == 0) {
                            shareImage.setCheck(true);
                        }
                        images.add(shareImage);
                    }
                } catch (Exception e) {
                    return images;
                }
                break;
        }

        return images;
    }


    private void initDataView() {
        // Must be checked first, since every later step reads from goods.
        if (goods == null) {
            Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ArrayList images = new ArrayList<>();

        // Requires "type" to hold a whole number as text; a missing key becomes "null", and
        // Integer.valueOf throws on it here, with nothing catching it.
        images.addAll(setImages(Integer.valueOf(String.valueOf(goods.get("type")))));
        adapter = new ShareAdapter(this, images);
        LinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        // Lays out the selectable images as a horizontal strip.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        title.setText(String.valueOf(goods.get("title")));
        // The before price is "zk_final_price" and the after price is "coupon_price", each
        // prefixed with a currency sign.
        tv_before_price.setText("\u00A5" + goods.get("zk_final_price"));
        tv_after_price.setText("\u00A5" + goods.get("coupon_price"));
        item_url = String.valueOf(goods.get("coupon_url"));
        // Runs after item_url is set from "coupon_url", so the type 21 override inside
        // initShopLogo is the value that remains.
        initShopLogo(Integer.valueOf(String.valueOf(goods.get("type"))));
        num_iid = String.valueOf(goods.get("origin_id"));
        type = String.valueOf(goods.get("type"));
        title_str = String.valueOf(goods.get("title"));
        thumb = String.valueOf(goods.get("thumb") != null ? goods.get("thumb") : goods.get("good_image"));
        coupon_money = String.valueOf(goods.get("coupon_money"));
        coupon_price = String.valueOf(goods.get("coupon_price"));
        origin_price = String.valueOf(goods.get("zk_final_price"));
        uid = String.valueOf(SharedPreferencesUtils.get(this, "USERID", ""));
    }

    /**
     * 商品来源logo
     */
    public void initShopLogo(int type) {
        // Sets the platform logo and the hint text in tishi. Types 11 and 12 show "tbk_pwd". Types
        // 21, 31 and 41 also relabel the fuzhiPwd button to copy a link. Any other type only gets
        // the default logo, and tishi keeps its layout text.
        switch (type) {
            case 11:
                from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                tishi.setText(String.valueOf(goods.get("tbk_pwd")));
                break;
            case 12:
                from_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                tishi.setText(String.valueOf(goods.get("tbk_pwd")));
                break;
            case 21:
                fuzhiPwd.setText("复制链接");
                from_logo.setBackgroundResource(R.mipmap.jidong_icon);
                tishi.setText("复制这条信息 " + getIntent().getStringExtra("goodurl") +" 打开链接即可查看");
                // Type 21 shares and copies the "goodurl" intent extra rather than the map's
                // "coupon_url".
                item_url = getIntent().getStringExtra("goodurl");
                break;
            case 31://直接复制链接
                fuzhiPwd.setText("复制链接");
                from_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                tishi.setText("复制这条信息 " + goods.get("coupon_url") +" 打开链接即可查看");
                break;
            case 41:
                fuzhiPwd.setText("复制链接");
                from_logo.setBackgroundResource(R.mipmap.ic_suning);
                tishi.setText("复制这条信息 " + goods.get("coupon_url") +" 打开链接即可查看");
                break;
            default:
                from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Copies the promo text to the clipboard first, with its toast, on every button. Then it walks
     * the checked images. If the first checked image is at position 0, it is replaced by a share
     * image URL built from the cached fields; any other checked image is passed through as is.
     * Example: checked 0 and 2 gives [generated URL, image 2], while checked 1 and 2 gives [image
     * 1, image 2].
     */
    @OnClick({R.id.pyq_layout, R.id.weinxin_layout, R.id.qqkongjian_layout, R.id.qq_layout, R.id.bc_layout})
    public void shareLayoutClick(View view) {
        onFuzhiClick();
        ArrayList<ShareAdapter.ImageModel> listimage = adapter.getList();
        ArrayList<String> iamges = new ArrayList<>();
        boolean isFirst = false;
        for (int i = 0; i < listimage.size(); i++) {
            if (listimage.get(i).isCheck()) {
                if (!isFirst) {
                    isFirst = true;
                    if (i == 0) {
                        iamges.add(GoodService.getInstance(ShareActivity.this).getShareIamge(num_iid, item_url,
                                type, title_str, thumb, coupon_money, coupon_price, origin_price, uid));
                    } else {
                        iamges.add(listimage.get(i).getImgUrl());
                    }
                } else {
                    iamges.add(listimage.get(i).getImgUrl());
                }
            }
        }
        switch (view.getId()) {
            case R.id.pyq_layout:
                // Ignores the tap while a share is in progress.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    return;
                }
                loadingDialog.show();
                // Shares only the generated share image, whatever images are selected, and either
                // outcome dismisses the dialog through message 200.
                String pyq = GoodService.getInstance(ShareActivity.this).getShareIamge(num_iid, item_url,
                        type, title_str, thumb, coupon_money, coupon_price, origin_price, uid);
                ShareUtils.getInstance(ShareActivity.this).shareImageToWx(pyq, String.valueOf(goods.get("title")),
                        String.valueOf(goods.get("title")), 1, new ShareManager.ShareLister() {
                            @Override
                            public void success() {
                                handler.sendEmptyMessage(200);
                            }

                            @Override
                            public void fail() {
                                handler.sendEmptyMessage(200);
                            }
                        });

                break;
            case R.id.weinxin_layout:
                share(0, String.valueOf(goods.get("title")), iamges, "wchat");

                break;
            case R.id.qqkongjian_layout:
                // The first argument and tag are passed to ShareManager, which interprets them.
                share(1, String.valueOf(goods.get("title")), iamges, "qq_zone");
                break;
            case R.id.qq_layout:
                share(0, String.valueOf(goods.get("title")), iamges, "qq");
                break;
            case R.id.bc_layout:
                // Saving needs at least one checked image; the other buttons go ahead with an
                // empty list.
                if (iamges.size() == 0) {
                    Toast.makeText(ShareActivity.this, "未选择保存图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Downloads and saves images off the UI thread, counting the outcomes in the
                // thread's own fields. The counts go back to the handler as message 0, so the
                // toast is shown on the UI thread.
                new Thread() {
                    int successCount = 0;
                    int errorCount = 0;

                    final ArrayList<String> dwonImg = iamges;

                    @Override
                    public void run() {
                        for (int i = 0; i < dwonImg.size(); i++) {
                            // A non-null return from saveImageToSdCard counts as a success and
                            // null counts as a failure.
                            if (Tools.saveImageToSdCard(ShareActivity.this, String.valueOf(dwonImg.get(i))) != null) {
                                successCount++;
                            } else {
                                errorCount++;
                            }
                        }
                        Message message = new Message();
                        message.what = 0;
                        message.arg1 = successCount;
                        message.arg2 = errorCount;
                        handler.sendMessage(message);
                        super.run();
                    }
                }.start();

                break;
        }
    }

    /**
     * Returns early if the loading dialog is already showing, so shares don't overlap. The
     * callback sends 200 on success and 400 on failure, and both dismiss the dialog.
     */
    private void share(int type, String title, ArrayList<String> imageUrlList, String tag) {
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
        PermissionUtils.checkPermission(this);
        new ShareManager(this).setShareImage(type, imageUrlList, title, tag, new ShareManager.ShareLister() {
            @Override
            public void success() {
                handler.sendEmptyMessage(200);
            }

            @Override
            public void fail() {
                handler.sendEmptyMessage(400);
            }
        });
    }

    /**
     * Builds several lines: the title, the original and coupon prices, and a dashed separator.
     * Then comes a link line (the "goodurl" extra for 21, "coupon_url" for 31 and 41) or "tbk_pwd"
     * for 11 and 12. For any other type nothing is copied, but the success toast still shows.
     */
    @OnClick(R.id.fuzhi)
    public void onFuzhiClick() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData clip = null;
        switch (Integer.valueOf(String.valueOf(goods.get("type")))) {
            case 21:
                clip = ClipData.newPlainText("text", goods.get("title")
                        + "\r\n【原价】：" + "\u00A5" + goods.get("zk_final_price")
                        + "\r\n 【券后价】：" + "\u00A5" + goods.get("coupon_price")
                        + "\r\n\r\n-------------------\r\n"
                        + "复制这条信息 " + getIntent().getStringExtra("goodurl") +" 打开链接即可查看");
                break;
            case 31:
                clip = ClipData.newPlainText("text", goods.get("title")
                        + "\r\n【原价】：" + "\u00A5" + goods.get("zk_final_price")
                        + "\r\n【券后价】：" + "\u00A5" + goods.get("coupon_price")
                        + "\r\n\r\n-------------------\r\n"
                        + "复制这条信息 " + goods.get("coupon_url") +" 打开链接即可查看");
                break;
            case 41:
                clip = ClipData.newPlainText("text", goods.get("title")
                        + "\r\n【原价】：" + "\u00A5" + goods.get("zk_final_price")
                        + "\r\n【券后价】：" + "\u00A5" + goods.get("coupon_price")
                        + "\r\n\r\n-------------------\r\n"
                        + "复制这条信息 " + goods.get("coupon_url") +" 打开链接即可查看");
                break;
            case 11:
            case 12:
                clip = ClipData.newPlainText("text", goods.get("title")
                        + "\r\n【原价】：" + "\u00A5" + goods.get("zk_final_price")
                        + "\r\n【券后价】：" + "\u00A5" + goods.get("coupon_price")
                        + "\r\n\r\n-------------------\r\n"
                        + goods.get("tbk_pwd"));
                break;
            default:
                break;
        }
        if (clip != null) {
            clipboard.setPrimaryClip(clip);
        }
        Toast toast = Toast.makeText(ShareActivity.this, "复制成功", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Copies just the link for types 21, 31 and 41, or "tbk_simple_pwd" for 11 and 12. As in
     * onFuzhiClick, an unknown type copies nothing, but the toast still appears.
     */
    @OnClick(R.id.fuzhi_pwd)
    public void onFuzhiPwdClick() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData clip = null;
        switch (Integer.valueOf(String.valueOf(goods.get("type")))) {
            case 21:
                clip = ClipData.newPlainText("text", getIntent().getStringExtra("goodurl"));
                break;
            case 31:
            case 41:
                clip = ClipData.newPlainText("text", String.valueOf(goods.get("coupon_url")));
                break;
            case 11:
            case 12:
                clip = ClipData.newPlainText("text", String.valueOf(goods.get("tbk_simple_pwd")));
                break;
            default:
                break;
        }
        if (clip != null) {
            clipboard.setPrimaryClip(clip);
        }
        Toast toast = Toast.makeText(ShareActivity.this, "复制成功", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
