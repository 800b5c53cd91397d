/*
 * Shows one team member's profile and estimated earnings, along with buttons that copy the
 * member's invite code, WeChat number or phone number. Flow: onCreate inflates and binds, then
 * dealData reads uid and sourceType from the intent extras. Next, setViewShow adjusts the layout
 * and requestData calls userTeamInfo. The response is posted back through the handler, which fills
 * the labels on the main thread. The copy buttons read whatever text the labels hold when tapped,
 * so copying before the response arrives uses the layout's initial text.
 */
package com.by.yuquan.app.myselft.fans;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.DateUtils;

import java.util.HashMap;

public class MyFanDetailActivity extends BaseActivity {


    @BindView(R.id.tv_userName)
    TextView tvUserName;

    @BindView(R.id.tv_lastMonthEstimateProfit)
    TextView tvLastMonthEstimateProfit;

    @BindView(R.id.tv_cumulativeEstimateProfit)
    TextView tvCumulativeEstimateProfit;


    @BindView(R.id.tv_inviteIdValue)
    TextView tvInviteIdValue;


    @BindView(R.id.tv_wxNumValue)
    TextView tvWxNumValue;


    @BindView(R.id.tv_phoneNumValue)
    TextView tvPhoneNumValue;


    @BindView(R.id.tv_registerTime)
    TextView tvRegisterTime;

    @BindView(R.id.riv_img)
    RoundImageView rivImg;


    @BindView(R.id.earnings_layout)
    LinearLayout earningsLayout;

    @BindView(R.id.rl_part1)
    RelativeLayout rlPart1;

    /**
     * This handler is created in dealData, which runs from onCreate on the main thread. Posts
     * through it therefore land on the main thread, whichever thread the service callback uses.
     */
    private Handler handler;
    /**
     * The member ID sent to userTeamInfo. If the extra is missing, Bundle.getInt gives 0.
     */
    private int uid;

    /**
     * The intent-extra key for sourceType. Its value is compared with OWER_PARENT, and only that
     * value changes the layout.
     */
    public static final String SOURCE_TYPE="sourceType";
    public static final int OWER_PARENT=1;
    public static final int OWER_FANS_LIST_ITEM=2;

    /**
     * If the extra is absent this is 0, which matches neither constant, so the full layout is
     * shown.
     */
    private int sourceType;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fan_detail);
        // Binding must come after setContentView, because ButterKnife looks the views up in the
        // window's decor view and throws if any required one is missing.
        unbinder= ButterKnife.bind(this);
        dealData();
    }

    private void dealData() {
        handler=new Handler();
        Intent intent = getIntent();
        // getExtras returns null when the intent has no extras, so the starting intent must always
        // carry uid and the source type.
        Bundle bundle = intent.getExtras();
        uid = bundle.getInt("uid");
        sourceType = bundle.getInt(SOURCE_TYPE);

        // The layout is adjusted before the request is sent, so the earnings section is never
        // filled and then hidden.
        setViewShow();
        requestData();

    }

    private void setViewShow() {
        // With OWER_PARENT the earnings block is removed and the top section is set to a fixed
        // height. The dimension comes back as float pixels and the cast drops the fraction, so
        // 90.6 becomes 90.
        if (OWER_PARENT==sourceType){
            earningsLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = rlPart1.getLayoutParams();
            int height = (int) getResources().getDimension(R.dimen.qb_px_90);
            layoutParams.height=height;
            rlPart1.setLayoutParams(layoutParams);
        }
    }

    private void requestData() {
        MySelfService.getInstance(this).userTeamInfo(uid,new ServiceCallBack() {
            @Override
            public void success(final HashMap msg) {
                // The callback may arrive off the main thread, so every view update is posted back
                // through the handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // If data is missing or empty, nothing is shown and the labels keep
                            // their layout text.
                            HashMap data= (HashMap) msg.get("data");

                            if(data!=null&&data.size()>0){

                                // If userInfo is absent, the first lookup on it throws and the
                                // catch below skips every update. A null value prints as the text
                                // "null", because each value goes through String.valueOf.
                                HashMap userInfo = (HashMap)data.get("userInfo");

                                String moneying = String.valueOf(data.get("moneying"));

                                String moneyed = String.valueOf(data.get("moneyed"));

                                tvUserName.setText(String.valueOf(userInfo.get("nickname")));

                                tvPhoneNumValue.setText(String.valueOf(userInfo.get("mobile")));

                                tvInviteIdValue.setText(String.valueOf(userInfo.get("invite_code")));

                                tvWxNumValue.setText(String.valueOf(userInfo.get("wx_number")));


                                //头像
                                String avatar = String.valueOf(userInfo.get("avatar"));
                                // Glide shows the logo when the URL is null or fails to load,
                                // scales the image to 200 by 200, and shows a 10 percent thumbnail
                                // first.
                                Glide.with(MyFanDetailActivity.this).load(avatar).fallback(R.mipmap.logo).error(R.mipmap.logo).override(200, 200).thumbnail(0.1f).into(rivImg);

                                //注册时间
                                String created_at = String.valueOf(userInfo.get("created_at"));
                                // created_at must be a number in text form, which DateUtils
                                // formats with its detailed pattern. If the field is missing it
                                // becomes "null" and Long.valueOf throws. The catch then also
                                // leaves both profit labels unset, because they are filled after
                                // this line.
                                String format = DateUtils.longToString(Long.valueOf(created_at), DateUtils.DATE_TO_STRING_DETAIAL_PATTERN);
                                tvRegisterTime.setText(format);

                                //上个月累计预估收益
                                tvLastMonthEstimateProfit.setText(moneying);

                                //累计预估收益
                                tvCumulativeEstimateProfit.setText(moneyed);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap msg) {

            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Bound by the generated binding to four views, each through a debounced listener. The switch
     * on ID sends each tap to its own branch.
     */
    @OnClick({R.id.tv_copyInviteId, R.id.tv_copyWxNum, R.id.tv_copyPhoneNum, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_copyInviteId:
                // The copy branches trim the label text, so " AB12 " is copied as "AB12". If the
                // text is the fixed placeholder string or empty, a centered failure toast is shown
                // instead.
                String invite_code = tvInviteIdValue.getText().toString().trim();
                if ("未填写".equals(invite_code)||TextUtils.isEmpty(invite_code)){
                    Toast toast = Toast.makeText(this, "无法复制", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }else {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // The copied text replaces the primary clip with the label "text". A centered
                    // success toast follows.
                    ClipData clipData = ClipData.newPlainText("text", invite_code);
                    cmb.setPrimaryClip(clipData);
                    Toast toast = Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case R.id.tv_copyWxNum:
                String wx_number = tvWxNumValue.getText().toString().trim();
                if ("未填写".equals(wx_number)||TextUtils.isEmpty(wx_number)){
                    Toast toast = Toast.makeText(this, "无法复制", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }else {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("text", wx_number);
                    cmb.setPrimaryClip(clipData);
                    Toast toast = Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                break;
            case R.id.tv_copyPhoneNum:
                String mobile= tvPhoneNumValue.getText().toString().trim();
                if ("未填写".equals(mobile)||TextUtils.isEmpty(mobile)){
                    Toast toast = Toast.makeText(this, "无法复制", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }else {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("text", mobile);
                    cmb.setPrimaryClip(clipData);
                    Toast toast = Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                break;
            // Closing simply finishes the activity; nothing is saved or returned.
            case R.id.iv_close:
                finish();
                break;
        }
    }
}
