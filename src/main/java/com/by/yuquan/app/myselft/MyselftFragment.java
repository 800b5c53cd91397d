/*
 * Shows the user's profile page: avatar, nickname, invite code, level and four earnings figures,
 * plus entry points to login, settings, earnings and copying the invite code. onCreateView binds
 * the views, may build config-driven views into group, creates the handler and calls initData.
 * initData reads the cached USERINFO JSON. When that parses to null it shows logged-out defaults;
 * otherwise it requests earnings and fresh user info. Both service callbacks post to the handler:
 * what 0 fills the earnings, and what 1 re-reads the refreshed cache in initView. Each click
 * handler parses USERINFO again to choose between the login screen and its target.
 */
package com.by.yuquan.app.myselft;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.component.util.AutoCreateView;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.myselft.profit.ProfitMainActivity;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;

import java.util.HashMap;

public class MyselftFragment extends BaseFragment{
    @BindView(R.id.userName)
    public TextView userName;

    @BindView(R.id.user_logo)
    public ImageView user_logo;
    @BindView(R.id.user_yqm)
    public TextView user_yqm;
    @BindView(R.id.lv_layout)
    public LinearLayout lv_layout;
    @BindView(R.id.user_level)
    public TextView user_level;

    @BindView(R.id.benyuyugu)
    public TextView benyuyugu;
    @BindView(R.id.shangyueyugu)
    public TextView shangyueyugu;
    @BindView(R.id.shangyuejiesuan)
    public TextView shangyuejiesuan;
    @BindView(R.id.jinriyugu)
    public TextView jinriyugu;
    @BindView(R.id.grounp)
    public LinearLayout group;
    @BindView(R.id.yqm_layout)
    public RelativeLayout yqm_layout;


    private Handler handler;
    /**
     * The last earnings map received, forwarded to ProfitMainActivity as the data extra when it
     * has been loaded.
     */
    private HashMap shouyiData;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.myselftfragment_layout, null);
        unbinder = ButterKnife.bind(this,mView);
        // Views are generated only when HOMEN_CONTENT is set, but their content comes from
        // MYSELFTCONFIG.
        if (AppApplication.HOMEN_CONTENT!=null){
             AutoCreateView autoCreateView=new AutoCreateView(getContext(),group);
             autoCreateView.createView(AppApplication.MYSELFTCONFIG);
        }
        // initHandler declares a checked Exception, so it is caught here and ignored.
        try {
            initHandler();
        }catch (Exception e){}
        // Runs after initHandler because initData's callbacks post messages to handler.
        initData();
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initHandler() throws Exception{
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        // This local shadows the field; initDataView stores it into the field only
                        // when it is non-null.
                        HashMap<String,Object> shouyiData = (HashMap<String, Object>) msg.obj;
                            initDataView(shouyiData);
                        break;
                    case 1:
                        initView();
                        break;
                }
                return false;
            }
        });
    }

    private void initDataView(HashMap shouyiData){
        if (shouyiData!=null){
            this.shouyiData = shouyiData;
            benyuyugu.setText("￥"+shouyiData.get("thismonth_payment"));
            shangyueyugu.setText("￥"+shouyiData.get("last_month_payment"));
            shangyuejiesuan.setText("￥"+shouyiData.get("last_month_Settlement"));
            jinriyugu.setText("￥"+shouyiData.get("today_payment_share"));
        }
    }

    private void initData(){
        String userInfo = String.valueOf(SharedPreferencesUtils.get(getContext(),"USERINFO",""));
        HashMap userInfoMap = null;
        // If USERINFO cannot be parsed, the method returns without setting defaults or sending any
        // request.
        try {
            userInfoMap = new Gson().fromJson(userInfo,HashMap.class);
        }catch (Exception e){
            return;
        }
        // Logged-out state: placeholder logo, login prompt and zero earnings, with no requests
        // made.
        if (userInfoMap == null){
            user_logo.setBackgroundResource(R.mipmap.userlogo);
            userName.setText("登录/注册");
            benyuyugu.setText("￥0.00");
            shangyueyugu.setText("￥0.00");
            shangyuejiesuan.setText("￥0.00");
            jinriyugu.setText("￥0.00");
            return;
        }
        MySelfService.getInstance(getContext()).getMyShouyiInfo(1, new ServiceCallBack() {
            @Override
            public void success(HashMap map) {
                // The data entry may be absent; initDataView ignores a null map.
                HashMap<String,Object> shouyiData = (HashMap<String, Object>) map.get("data");
                Message msg = new Message();
                msg.what = 0;
                msg.obj = shouyiData;
                handler.sendMessage(msg);
            }
            @Override
            public void fail(HashMap map) {
            }
        });

        LoginService.getInstance(getContext()).getUserInfo(new ServiceCallBack() {
            @Override
            public void success(HashMap map) {
                HashMap<String,String> usermap = (HashMap<String, String>) map.get("data");
                if (usermap!=null){
                    // The cache is rewritten before what 1 is posted, so initView reads the new
                    // profile and not the old one.
                    SharedPreferencesUtils.put(getContext(),"USERINFO",new Gson().toJson(usermap));
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void fail(HashMap map) {

            }
        });

    }

    /**
     * Both ids behave the same way: they open login only when no user info is cached, and do
     * nothing for a logged-in user.
     */
    @OnClick({R.id.login_layout,R.id.user_logo})
    public void onLoginClick(View view){
        String userInfo = String.valueOf(SharedPreferencesUtils.get(getContext(),"USERINFO",""));
        HashMap userInfoMap = null;
        try {
            userInfoMap = new Gson().fromJson(userInfo,HashMap.class);
        }catch (Exception e){}
        switch (view.getId()){
            case R.id.user_logo:
                if (userInfoMap == null){
                    Intent intent = new Intent(getActivity(),LoginSelectActivity.class);
                    startActivity(intent);
                }
            break;
            case R.id.login_layout:
                if (userInfoMap == null){
                    Intent intent = new Intent(getActivity(),LoginSelectActivity.class);
                    startActivity(intent);
                }

            break;
    }
}

    private void initView(){
        String userInfo = String.valueOf(SharedPreferencesUtils.get(getContext(),"USERINFO",""));
        HashMap userInfoMap = null;
        try {
            userInfoMap = new Gson().fromJson(userInfo,HashMap.class);
        }catch (Exception e){}
        if (userInfoMap == null){
            // INVISIBLE hides the invite code and level but keeps their space in the layout.
            yqm_layout.setVisibility(View.INVISIBLE);
            lv_layout.setVisibility(View.INVISIBLE);
            return;
        }else {
            yqm_layout.setVisibility(View.VISIBLE);
            lv_layout.setVisibility(View.VISIBLE);
        }
        String avatar = String.valueOf(userInfoMap.get("avatar"));
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(ScreenTools.instance(getContext()).dip2px(30)))
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(getContext()).dip2px(30)));
        GlideUrl glideUrl;
        // An empty avatar gives Glide a null model, so it shows the fallback logo; a failed load
        // shows the error logo.
        if (!TextUtils.isEmpty(avatar)){
            glideUrl = new GlideUrl(avatar, new LazyHeaders.Builder()
                    .build());
        }else {
            glideUrl = null;
        }
        Glide.with(this)
                .load(glideUrl)
                .apply(requestOptions)
                .error(R.mipmap.userlogo)
                .fallback(R.mipmap.userlogo)
                .into(user_logo);
        // The name falls back from nickname to mobile to a fixed placeholder. For example, with no
        // nickname but a mobile value present, the mobile is shown.
        String nickname = userInfoMap.get("nickname") == null ? "" : String.valueOf(userInfoMap.get("nickname"));
        if (TextUtils.isEmpty(nickname)){
            nickname = userInfoMap.get("mobile") == null ? "" : String.valueOf(userInfoMap.get("mobile"));
            if (TextUtils.isEmpty(nickname)){
                nickname = "暂无昵称";
            }
        }
        userName.setText(nickname);
        user_yqm.setText(String.valueOf(userInfoMap.get("invite_code")));

        String user_level_name = String.valueOf(userInfoMap.get("lv"));
        user_level.setText(user_level_name);

    }

    @OnClick(R.id.settingLayout)
    public void settingClick(){
      String userInfo = String.valueOf(SharedPreferencesUtils.get(getContext(),"USERINFO",""));
        HashMap userInfoMap = null;
        try {
            userInfoMap = new Gson().fromJson(userInfo,HashMap.class);
        }catch (Exception e){}
      if (userInfoMap == null){
          Intent intent = new Intent(getActivity(), LoginSelectActivity.class);
          startActivity(intent);
      }else {
          Intent intent = new Intent(getActivity(), SettingMainActivity.class);
          startActivity(intent);
      }
    }

    @OnClick(R.id.profit_layout)
    public void onProfotClick(){
        String userInfo = String.valueOf(SharedPreferencesUtils.get(getContext(),"USERINFO",""));
        HashMap userInfoMap = null;
        try {
            userInfoMap = new Gson().fromJson(userInfo,HashMap.class);
        }catch (Exception e){}
        if (userInfoMap == null){
            Intent intent = new Intent(getActivity(),LoginSelectActivity.class);
            startActivity(intent);
        }else {
            Intent intent = new Intent(getContext(),ProfitMainActivity.class);
            if (shouyiData != null) {
                intent.putExtra("data",shouyiData);
            }
            startActivity(intent);
        }
    }

    @OnClick(R.id.copy_yqm_btn)
    public void onFuzhiClick(){
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        String yqm = user_yqm.getText().toString();
        cm.setPrimaryClip(ClipData.newPlainText("text",yqm));
        Toast.makeText(getContext(),"复制成功",Toast.LENGTH_SHORT).show();
    }


}
