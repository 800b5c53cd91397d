/*
 * Renders the user header of the profile screen (avatar, name, invite code, level, balance and
 * withdrawal hint) plus buttons for withdrawal, copying the invite code and settings. Content
 * comes from two sources: the USERINFO JSON cached in shared preferences, which initView and the
 * click handlers parse on demand, and two network calls in initData whose results are posted to a
 * Handler. Message 0 carries withdrawal data and sets the balance; message 1 follows a refreshed
 * user record being cached and redraws the header from it. The constructor draws from the cache at
 * once and starts the requests, and the view becoming visible restarts them.
 */
package com.by.yuquan.app.component;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Activity;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;

public class MyselfTitleBar1 extends LinearLayout implements View.OnClickListener {

    public ImageView user_logo;
    public LinearLayout lv_layout;
    public RelativeLayout yqm_layout;
    public TextView user_yqm;
    public TextView user_level;
    public TextView userName;
    private RelativeLayout top_barContent_layout;
    private LinearLayout userinfo_content_layout;
    private TextView yu_e_txt;
    private TextView tv_balance_tips;
    /**
     * Bound to the looper of the constructor's thread; the service callbacks reach the views only
     * through it.
     */
    private Handler handler;
    private HashMap shouyiData;
    private Button tixianBtn;
    private Context mContext;
    private LinearLayout login_layout;
    private ImageView leve_img;
    private Button fuzhi;
    private LinearLayout myselft_setting;
    public MyselfTitleBar1(Context context) {
        super(context);
        mContext = context;
        inflate(mContext, R.layout.myself_title_1,this);
         user_logo = findViewById(R.id.user_logo);
         userName = findViewById(R.id.userName);
         user_yqm = findViewById(R.id.user_yqm);
         user_level = findViewById(R.id.user_level);
         lv_layout = findViewById(R.id.lv_layout);
         yqm_layout = findViewById(R.id.yqm_layout);
         myselft_setting = findViewById(R.id.myselft_setting);
         top_barContent_layout = findViewById(R.id.top_barContent_layout);
         userinfo_content_layout = findViewById(R.id.userinfo_content_layout);
         yu_e_txt = findViewById(R.id.yu_e_txt);
         tv_balance_tips = findViewById(R.id.tv_balance_tips);
         tixianBtn = findViewById(R.id.tixianBtn);
         login_layout = findViewById(R.id.login_layout);
         leve_img = findViewById(R.id.leve_img);
         // This view is the listener for five children, and onClick tells them apart by id.
         myselft_setting.setOnClickListener(this);
         fuzhi = findViewById(R.id.fuzhi);
         fuzhi.setOnClickListener(this);
         user_logo.setOnClickListener(this);
         tixianBtn.setOnClickListener(this);
         login_layout.setOnClickListener(this);
        // initHandler has to come before initData because the request callbacks post to handler;
        // initView then draws the cached state while the requests are in flight.
        initHandler();
        initData();
        initView();

    }
    /**
     * When the window reappears and the cached record does not parse to a map, the header resets
     * to the logged-out look with a zero balance, default avatar, hidden invite code and a red
     * login prompt. With a valid record nothing happens here.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if(visibility == View.VISIBLE){
            HashMap user = null;
            String s = String.valueOf(SharedPreferencesUtils.get(mContext,"USERINFO",""));
            try{
                user = new Gson().fromJson(s,HashMap.class);
            }catch (Exception e){

            }
            if(user == null ){
                yu_e_txt.setText("余额:￥0.00");
                user_logo.setImageDrawable(getResources().getDrawable(R.mipmap.userlogo));
                yqm_layout.setVisibility(GONE);
                // INVISIBLE keeps the level row's space in the layout, while GONE above removes
                // the invite-code row entirely.
                lv_layout.setVisibility(INVISIBLE);
                userName.setText("登录/注册");
                userName.setTextColor(Color.parseColor("#ff2557"));
            }
        }

    }

    /**
     * Each step has its own try, so a bad background color still lets the background image load,
     * and the reverse. The image is fetched by Glide into a SimpleTarget and set as the user-info
     * block's background once ready.
     */
    public void updateView(LinkedTreeMap map){

        try {
            String bgColor = String.valueOf(map.get("bgColor"));
            top_barContent_layout.setBackgroundColor(ColorUtil.formtColor(bgColor));
        }catch (Exception ex){

        }

        try {
            String bg = String.valueOf(map.get("bg"));
            SimpleTarget simpleTarget = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    userinfo_content_layout.setBackground(resource);
                }
            };
            Glide.with(this).load(bg).into(simpleTarget);
        }catch (Exception ex){

        }

    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                // Message 0 shows the balance from the withdrawal data; message 1 redraws the
                // header after a refreshed user record was cached. Other codes are ignored.
                switch (msg.what){
                    case 0:
                        initDataView((HashMap) msg.obj);
                        break;
                    case 1:
                        initView();
                        break;
                }
                return false;
            }
        });
    }
    /**
     * Keeps the latest withdrawal map and shows its credit3 value as the balance, e.g. 15.6
     * becomes 余额:￥15.6.
     */
    private void initDataView(HashMap data){
        if(data != null){
            shouyiData = data;
            yu_e_txt.setText("余额:￥"+shouyiData.get("credit3"));
        }
    }

    /**
     * Both requests start back to back and may answer in either order, which is harmless because
     * message 0 touches only the balance and message 1 only the header. Failures are ignored, so
     * the views keep their previous content.
     */
    private void initData() {
        MySelfService.getInstance(getContext()).getWithDrawInfo(1, new ServiceCallBack() {
            @Override
            public void success(HashMap map) {
                HashMap data = (HashMap) map.get("data");
                if(data != null){
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = data;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void fail(HashMap map) {

            }
        });

        LoginService.getInstance(getContext()).getUserInfo(new ServiceCallBack() {
            @Override
            public void success(HashMap map) {
                HashMap data = (HashMap) map.get("data");
                if(data != null){
                    // The record must be cached before message 1, since initView reads it back
                    // from preferences rather than from this map.
                    SharedPreferencesUtils.put(mContext, "USERINFO", new Gson().toJson(data));
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void fail(HashMap map) {

            }
        });

    }

    /**
     * Restarts both requests whenever this view or an ancestor becomes visible, so each showing
     * costs two network calls.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if(visibility == View.VISIBLE){
            initData();
        }
    }

    /**
     * Draws the header from the cached record. When it does not parse to a map, the invite row is
     * hidden, the level row made invisible and the hint uses day 20, then it returns early without
     * touching the name text or avatar. Otherwise the hint takes its day from withdraw_mode.
     */
    private void initView(){
        String s = String.valueOf(SharedPreferencesUtils.get(mContext,"USERINFO",""));
        HashMap user = null;
        try{
            user = new Gson().fromJson(s,HashMap.class);
        }catch (Exception e){

        }
        if(user == null){
            yqm_layout.setVisibility(GONE);
            lv_layout.setVisibility(INVISIBLE);
            userName.setTextColor(Color.parseColor("#ff2557"));
            tv_balance_tips.setText("每月20号可提现上月结算收益 >");
            return;
        }
        yqm_layout.setVisibility(VISIBLE);
        lv_layout.setVisibility(VISIBLE);
        userName.setTextColor(Color.parseColor("#191919"));
        tv_balance_tips.setText("每月"+user.get("withdraw_mode")+"号可提现上月结算收益 >");
        String avatar = String.valueOf(user.get("avatar"));
        // The corner radius is 30 dp converted to pixels for the current screen.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenTools.instance(getContext()).dip2px(30))).transform(new CenterCropRoundCornerTransform(ScreenTools.instance(getContext()).dip2px(30)));
        GlideUrl glideUrl = null;
        // An empty avatar leaves glideUrl null, which Glide treats as a null model and shows the
        // fallback image instead of starting a load.
        if (!TextUtils.isEmpty(avatar)) {
            glideUrl = new GlideUrl(avatar,new LazyHeaders.Builder().build());
        }
        Glide.with(getContext()).load(glideUrl).apply(options).error(R.mipmap.userlogo).fallback(R.mipmap.userlogo).into(user_logo);
        Object nicknameValue = user.get("nickname");
        String nickname = nicknameValue == null ? "" : String.valueOf(nicknameValue);
        // The fallback from nickname to mobile to the placeholder triggers on an empty string
        // or a missing key.
        if(TextUtils.isEmpty(nickname)){
            Object mobileValue = user.get("mobile");
            nickname = mobileValue == null ? "" : String.valueOf(mobileValue);
            if(TextUtils.isEmpty(nickname)){
                nickname = "暂无昵称";
            }
        }
        userName.setText(nickname);
        String yqmStr = String.valueOf(user.get("invite_code"));
        user_yqm.setText(yqmStr);
        String levelStr = String.valueOf(user.get("lv"));
        String logo = String.valueOf(user.get("lv_logo"));
        user_level.setText(levelStr);
        Glide.with(getContext()).load(logo).error(R.mipmap.leve1).fallback(R.mipmap.leve1).into(leve_img);
    }

    /**
     * Repeats the login check itself, so it behaves the same when called from outside onClick.
     */
    public void settingClick(){
        String s = String.valueOf(SharedPreferencesUtils.get(mContext,"USERINFO",""));
        HashMap user = null;
        try{
            user = new Gson().fromJson(s,HashMap.class);
        }catch (Exception e){

        }
        if(user == null){
            Intent intent = new Intent(mContext, LoginSelectActivity.class);
            mContext.startActivity(intent);
        }else {
            Intent intent = new Intent(mContext, SettingMainActivity.class);
            mContext.startActivity(intent);
        }
    }
    /**
     * Copies whatever the invite-code view currently shows as plain text. The context is cast to
     * Activity, so this view must be built with an Activity context or the cast throws.
     */
    public void onFuzhiClick(){
        ClipboardManager cmb = (ClipboardManager)((Activity) mContext).getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text", user_yqm.getText().toString()));
        Toast.makeText(getContext(),"复制成功",Toast.LENGTH_SHORT).show();
    }

    /**
     * The cached record is parsed on every tap, so a login or logout elsewhere takes effect at
     * once. Withdrawal and settings go to login when logged out; the avatar and login row open
     * login only when logged out and otherwise do nothing; copying works either way.
     */
    @Override
    public void onClick(View v) {
        String s = String.valueOf(SharedPreferencesUtils.get(mContext,"USERINFO",""));
        HashMap user = null;
        try{
            user = new Gson().fromJson(s,HashMap.class);
        }catch (Exception e){

        }
        switch (v.getId()){
            case R.id.tixianBtn:{
                if(user==null){
                    Intent intent = new Intent(mContext, LoginSelectActivity.class);
                    mContext.startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext, ExtractCash_tx_Activity.class);
                    mContext.startActivity(intent);
                }
            }
            break;
            case R.id.fuzhi:
                onFuzhiClick();
                break;
            case R.id.myselft_setting:
                settingClick();
                break;
            case R.id.user_logo:
                if(user==null){
                    Intent intent = new Intent(mContext, LoginSelectActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.login_layout:
                if(user == null)
                {
                    Intent intent = new Intent(mContext, LoginSelectActivity.class);
                    mContext.startActivity(intent);
                }
                break;
        }
    }
}
