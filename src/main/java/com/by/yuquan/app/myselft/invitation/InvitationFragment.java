/*
 * Loads invitation data from MySelfService, shows its images in a swipeable banner with an HTML
 * rules text below, and lets the user share the download link or the current banner image, or save
 * that image to storage. The service callback, the share results and the save thread all post
 * numbered messages to one Handler built in onViewCreated, so the views are updated on the main
 * thread. shareImageUrl is the shared state. Page changes, banner clicks or a first-image fallback
 * set it, and both image sharing and saving read it. Tapping a banner image switches a full-screen
 * mode on and off, tracked by isFull.
 */
package com.by.yuquan.app.myselft.invitation;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.ShareUtils;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.base.gallery.views.AutoHeightBannerViewPager;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.xu.my_library.ShareManager;
import com.xu.my_library.Tools;

import java.util.ArrayList;
import java.util.HashMap;

public class InvitationFragment extends BaseFragment {
    @BindView(R.id.banner)
    public AutoHeightBannerViewPager  banner;
    /**
     * Image URLs from the latest load, in banner order. The positions that banner callbacks report
     * are looked up in this list.
     */
    private ArrayList<String> iamges = new ArrayList<>();
    @BindView(R.id.tishi_content)
    public TextView tishi_content;
    @BindView(R.id.invisible_content)
    public RelativeLayout invisible_content;
    @BindView(R.id.bottom_layout)
    public LinearLayout bottom_layout;
    @BindView(R.id.titlebar_layout)
    public LinearLayout titlebar_layout;
    @BindView(R.id.down_share_layout)
    public LinearLayout down_share_layout;
    /**
     * True while the banner is in full-screen mode. Only setFullScreen reads and flips it.
     */
    private boolean isFull = false;
    @BindView(R.id.down_img)
    public ImageView down_img;
    /**
     * Filled by initBanner from the server response and null until then. String.valueOf turns a
     * missing key into the text "null" rather than null.
     */
    private String shareUrl,shareImageUrl,appDownTitle,appDownDesc,iconUrl;
    private LoadingDialog loadingDialog;

    /**
     * User record parsed from the JSON stored under "USERINFO". It may stay null, because Gson
     * returns null for empty input.
     */
    private HashMap USERINFO = null;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating without a parent means the root layout_ attributes from the XML are not
        // applied.
        mView = inflater.inflate(R.layout.invitationfragment_layout,null);
        unbinder = ButterKnife.bind(this,mView);
        // One dialog is reused for every share. shareClick uses its isShowing state to refuse a
        // second share while one is in progress.
        loadingDialog = new LoadingDialog(getContext(), R.style.common_dialog);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleName("邀请");
        // The handler must exist before initData runs, because the service callback posts to it.
        initHandler();
        String userInfo = String.valueOf(SharedPreferencesUtils.get(getContext(), "USERINFO", ""));
        try {
            USERINFO = new Gson().fromJson(userInfo, HashMap.class);
        }catch (Exception e){
            // A parse failure returns before initData, so no request is made and the banner stays
            // empty.
            return;
        }
        initData();
    }

    private void initData(){
        MySelfService.getInstance(getContext()).getInvitationInfo(new ServiceCallBack() {
            @Override
            public void success(HashMap data) {
                // The "data" map is passed through the handler so that initBanner runs on the main
                // thread, whatever thread the service calls back on.
                Message message = new Message();
                message.what = 0;
                message.obj = (HashMap) data.get("data");
                handler.sendMessage(message);
            }

            @Override
            public void fail(HashMap data) {

            }
        });


    }


    private Handler handler;
    // 0: invitation data loaded, 1: image saved, 2: share finished
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        HashMap hashMap = (HashMap) msg.obj;
                        initBanner(hashMap);
                        break;
                    case 1:
                        Toast.makeText(getContext(), "图片下载成功", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:{
                        if(loadingDialog != null){
                            loadingDialog.dismiss();
                        }
                        break;
                    }

                }
                // Returning false lets the Handler fall through to its own handleMessage, which
                // does nothing for a plain Handler.
                return false;
            }
        });
    }
    private void initBanner(HashMap hashMap) {
        // "img" is expected to hold a list, and each entry is turned into text with String.valueOf
        // before it is stored.
        ArrayList<String> banners = (ArrayList<String>) hashMap.get("img");

            String invite_code = USERINFO == null ? "" : String.valueOf(USERINFO.get("invite_code"));
            iamges.clear();
            for(int i=0;i<banners.size();i++){
                String url =String.valueOf(banners.get(i));
                // The list is cleared first, so a second load does not repeat the images.
                iamges.add(url);
            }


         shareUrl = String.valueOf(hashMap.get("downloadUrl"));
         iconUrl = String.valueOf(hashMap.get("appDownLogo"));
         appDownDesc = String.valueOf(hashMap.get("appDownDesc"));
         appDownTitle = String.valueOf(hashMap.get("appDownTitle"));

        Spanned spanned;
        try {
            // Any formatting has to come from HTML tags, because raw newlines, carriage returns
            // and tabs are removed before parsing.
            String tishi = String.valueOf(hashMap.get("appDownRules")).replaceAll("\n", "")
                    .replaceAll("\r", "").replaceAll("\t", "");
            // On API 24 and up, FROM_HTML_MODE_LEGACY gives the same result as the one-argument
            // fromHtml used on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(tishi, Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml( tishi);
            }
        }catch (Exception e){
            // Any parsing error leaves the rules text empty instead of stopping the banner setup.
            spanned = Html.fromHtml("");
        }
        tishi_content.setText(spanned);
        // A page margin of 50 is the normal, non-full-screen spacing. setFullScreen sets it to 0
        // on entering full screen and back to 50 on leaving.
        banner.initBanner(iamges,true).addPageMargin(0, 50)
                .addPoint(3).addPointBottom(1).addStartTimer(600).addRoundCorners(0).
                finishConfig().addOnPageChangeLiser(new AutoHeightBannerViewPager.OnPageChangeLiser() {
            @Override
            public void onChanged(int position) {
                // Follows the visible page so that share and save act on the image the user is
                // looking at.
                shareImageUrl = iamges.get(position);
            }
        });
        banner.mLineIndicator.setVisibility(View.GONE);
        banner.addBannerListener(new AutoHeightBannerViewPager.OnClickBannerListener() {
            @Override
            public void onBannerClick(int index) {
                // The click records the image and then toggles the mode, so clicking while in full
                // screen exits it.
                shareImageUrl = iamges.get(index);
                setFullScreen();
            }
        });



    }

    @OnClick({R.id.share_url,R.id.share_image})
    public void shareClick(View view){
        switch (view.getId()){
            case R.id.share_image:{
                // The dialog stays up until message 2 arrives from either share callback, so taps
                // during a share return here.
                if(loadingDialog != null && loadingDialog.isShowing()){
                    return;
                }
                loadingDialog.show();
                // Before any page change or click, shareImageUrl is empty, so the first image is
                // used. If no images loaded, it stays empty and that value is shared.
                if(TextUtils.isEmpty(shareImageUrl) && iamges.size()>0){
                    shareImageUrl = iamges.get(0);
                }
                ArrayList<String> imageUrls = new ArrayList<>();
                imageUrls.add(shareImageUrl);
                // Shares the single chosen image with appDownDesc as its text, using the "wchat"
                // target.
                new ShareManager(getContext()).setShareImage(0, imageUrls, appDownDesc, "wchat", new ShareManager.ShareLister() {
                    @Override
                    public void success() {
                        handler.sendEmptyMessage(2);
                    }

                    @Override
                    public void fail() {
                        handler.sendEmptyMessage(2);
                    }
                });
                // The share is reported to GoodService as soon as it starts, not after it
                // finishes, and the reply is ignored.
                GoodService.getInstance(getContext()).shareCallback(new ServiceCallBack() {
                    @Override
                    public void success(HashMap data) {

                    }

                    @Override
                    public void fail(HashMap data) {

                    }
                } );
                break;
            }
            case R.id.share_url:{
                if(loadingDialog != null && loadingDialog.isShowing()){
                    return;
                }
                loadingDialog.show();
                // Uses the link, title, description and icon stored by initBanner. These are all
                // null if the data never loaded.
                ShareUtils.getInstance(getContext()).shareUrlToWx(shareUrl, appDownTitle, appDownDesc, iconUrl, 0, new ShareManager.ShareLister() {
                    @Override
                    public void success() {
                        handler.sendEmptyMessage(2);
                    }

                    @Override
                    public void fail() {
                        handler.sendEmptyMessage(2);
                    }
                });
                GoodService.getInstance(getContext()).shareCallback(new ServiceCallBack() {
                    @Override
                    public void success(HashMap data) {

                    }

                    @Override
                    public void fail(HashMap data) {

                    }
                } );
                break;
            }
        }

    }

    private void setFullScreen(){
        if(isFull){
            // Leaving full screen restores the bars, the 50 page margin and a 10dp top margin on a
            // white background, and hides the download button.
            bottom_layout.setVisibility(View.VISIBLE);
            titlebar_layout.setVisibility(View.VISIBLE);
            down_share_layout.setVisibility(View.VISIBLE);
            banner.addPageMargin(0, 50);
            banner.setFullScreen(false);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.NO_GRAVITY;
            layoutParams.setMargins(0, ScreenTools.instance(getContext()).dip2px(10), 0, 0);
            banner.setLayoutParams(layoutParams);
            down_img.setVisibility(View.GONE);
            invisible_content.setBackgroundColor(ColorUtil.formtColor("#FFFFFF"));
            isFull = false;
        }else {
            // Entering full screen hides the bars, shows the download button and puts the banner
            // on a black background.
            bottom_layout.setVisibility(View.GONE);
            titlebar_layout.setVisibility(View.GONE);
            down_share_layout.setVisibility(View.GONE);
            down_img.setVisibility(View.VISIBLE);
            banner.addPageMargin(0, 0);
            banner.setFullScreen(true);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            // banner.getHeight() is still the normal-mode height here, because the new params are
            // applied only afterwards. For example, a screen height of 1920 and a banner height of
            // 1000 give (1920-1000)/4 = 230 px of top and bottom margin.
            if(ScreenTools.instance(getContext()).getScreenHeight() >banner.getHeight()){
                layoutParams.setMargins(0, (ScreenTools.instance(getContext()).getScreenHeight() - banner.getHeight())/4, 0, (ScreenTools.instance(getContext()).getScreenHeight() - banner.getHeight())/4);
            }else {
                layoutParams.setMargins(0, 0, 0, 0);
            }

            banner.setLayoutParams(layoutParams);
            invisible_content.setBackgroundColor(ColorUtil.formtColor("#000000"));
            isFull = true;
        }
    }

    @OnClick(R.id.down_img)
    public void down_img(){
        Toast.makeText(getContext(),"开始下载",Toast.LENGTH_SHORT).show();
        // The save runs on a new thread. Only a non-null path posts message 1, so a failed save
        // shows no message after the start toast.
        new Thread(){
            @Override
            public void run() {
                super.run();
                 String url = Tools.saveImageToSdCard(getContext(), shareImageUrl);
                 if(url != null){
                     handler.sendEmptyMessage(1);
                 }
            }
        }.start();

    }

}
