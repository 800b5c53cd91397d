/*
 * Shows customer-service hours and a contact id, and lets the user copy that id and jump to
 * another app. onViewCreated builds the handler before initData, so the handler exists when the
 * service callback posts. A successful reply with non-null data is sent as message 0, and the
 * handler writes the hours line and the id into the two text views. The copy button and the add
 * button both run copyAndGoWx, which takes whatever the id view shows at that moment. The close
 * icon and the add button both hide the rlPartA banner.
 */
package com.by.yuquan.app.myselft;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;

import java.util.HashMap;

public class CustomerServiceFragment extends BaseFragment {
    @BindView(R.id.service_time)
    public TextView service_time;
    @BindView(R.id.service_weixin)
    public TextView service_weixin;
    @BindView(R.id.riv_imageview)
    RoundImageView rivImageview;
    @BindView(R.id.iv_closeWin)
    ImageView ivCloseWin;
    @BindView(R.id.btn_goAdd)
    Button btnGoAdd;
    @BindView(R.id.rl_partA)
    RelativeLayout rlPartA;

    private Handler handler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.customerservicefragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initHandler();
        initView();
        initData();
    }

    private void initView() {
        setTitleName("联系客服");
    }

    @OnClick(R.id.fuzhi)
    public void fuzhi() {
        copyAndGoWx();
    }

    @OnClick(R.id.iv_closeWin)
    public void onIvCloseWinClicked() {
        rlPartA.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_goAdd)
    public void onBtnGoAddClicked() {
        copyAndGoWx();
        // Copy and launch happen before the banner is hidden. If the app is not installed, the
        // launch is skipped and the banner is still hidden.
        rlPartA.setVisibility(View.GONE);
    }

    private void copyAndGoWx() {
        // getActivity() is used directly, so this path expects the fragment to be attached when
        // clicked.
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Before the service reply arrives, this copies the id view's layout text.
        cmb.setPrimaryClip(ClipData.newPlainText("text", service_weixin.getText().toString()));
        Intent intent = new Intent();
        // An explicit component plus MAIN and LAUNCHER opens that app's launcher screen; NEW_TASK
        // starts it in its own task.
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The target app is not installed; the id stays on the clipboard.
        }
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 0) {
                    // Each value passes through String.valueOf, so a missing key shows as the text
                    // "null". With openday "Mon-Fri" and opentime "9:00-18:00" the line reads
                    // 服务时间：Mon-Fri 9:00-18:00.
                    HashMap map = (HashMap) message.obj;
                    String openday = String.valueOf(map.get("openday"));
                    String opentime = String.valueOf(map.get("opentime"));
                    String wechat = String.valueOf(map.get("wechat"));
                    service_time.setText("服务时间：" + openday + " " + opentime);
                    service_weixin.setText(wechat);
                }

                return false;
            }
        });
    }

    private void initData() {
        MySelfService.getInstance(getContext()).user_service_qrcode(new ServiceCallBack() {
            @Override
            public void success(HashMap map) {
                if (map.get("data")!=null){
                    Message message=new Message();
                    message.what=0;
                    message.obj=map.get("data");
                    // The handler was built on the thread running onViewCreated, so the views are
                    // updated there whatever thread calls success; on failure nothing is posted
                    // and the views keep their layout text.
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap map) {

            }
        });
    }
}
