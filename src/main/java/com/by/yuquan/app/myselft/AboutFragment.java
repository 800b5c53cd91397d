/*
 * Shows the app version and an update status, and opens agreement pages or the update flow from
 * taps. onCreateView inflates and binds the layout, fills the title and version, builds the
 * handler, then starts an update check through UpdateAppUtil with that handler. The handler's
 * NEW_VERSION or NO_UPDATE reply sets the status text. The update row reads that text back, so an
 * actual update can only start after the check has reported a new version. Three other rows each
 * open NoTokenWebViewActivity with a different Url constant under the "url" extra.
 */
package com.by.yuquan.app.myselft;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.appupdate.UpdateAppUtil;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.Url;

public class AboutFragment extends BaseFragment {


    @BindView(R.id.version)
    public TextView version;
    @BindView(R.id.isupdate_app_txt)
    public TextView isupdate_app_txt;
    private Handler handler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.aboutfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        initView();
        try {
            // The handler must exist before the update check below is started; if building it
            // throws, the trace is printed and a null handler is passed on.
            initHander();
        } catch (Exception e) {
            e.printStackTrace();
        }
        UpdateAppUtil.getInstance(getContext()).updateApp(false,handler);
        return mView;
    }

    private void initHander() throws Exception {
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what){
                    case UpdateAppUtil.NEW_VERSION:
                        isupdate_app_txt.setText("发现新版本");
                        break;
                    case UpdateAppUtil.NO_UPDATE:
                        isupdate_app_txt.setText("暂无更新");
                        break;
                }
                // Returning false lets the Handler also run its own handleMessage after this
                // callback.
                return false;
            }
        });
    }

    private void initView(){
        setTitleName("关于我们");
        version.setText(AppUtils.getVerName(getContext()));
    }

    @OnClick(R.id.jiaoyixieyi)
    public void jiaoyixieyi(){
        Intent intent=new Intent(getContext(),com.by.yuquan.app.webview.NoTokenWebViewActivity.class);
        intent.putExtra("url", Url.SERVICEAGEREEMENT);
        startActivity(intent);

    }

    @OnClick(R.id.userxieyi)
    public void userxieyi(){
        Intent intent=new Intent(getContext(),com.by.yuquan.app.webview.NoTokenWebViewActivity.class);
        intent.putExtra("url",Url.PROTOCOL);
        startActivity(intent);
    }

    @OnClick(R.id.yinsizhengce)
    public void yinsizhengce(){
        Intent intent=new Intent(getContext(),com.by.yuquan.app.webview.NoTokenWebViewActivity.class);
        intent.putExtra("url",Url.ABOUTUS);
        startActivity(intent);
    }

    @OnClick(R.id.updateApp)
    public void updateApp(){
        // The status label is the only gate, so a tap does nothing before the check replies or
        // after NO_UPDATE; the update call here passes true and no handler.
        if ("发现新版本".equals(String.valueOf(isupdate_app_txt.getText()))){
            UpdateAppUtil.getInstance(getContext()).updateApp(true,null);
        }
    }

}
