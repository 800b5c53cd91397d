/*
 * Shows the home tab: a content column built from the app-wide home layout data, plus a Taobao
 * authorization banner whose visibility is refreshed from the server on every resume. The view is
 * inflated and bound in onCreateView. The main-thread Handler and the content are created in
 * onViewCreated. EventBus registration spans onActivityCreated to onDestroyView, so
 * background-color events only arrive while the views exist. requestTbAuth stores the returned
 * authorization URL in AppApplication.OAUTHURL, and taobaorenzheng opens that URL in a web view
 * when the user confirms the dialog.
 */
package com.by.yuquan.app.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.dialog.TaoBaoQuanDaoDialog;
import com.by.yuquan.app.component.util.AutoCreateView;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity;
import com.by.yuquan.base.SharedPreferencesUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFrament extends BaseFragment implements View.OnClickListener {
    private String TAG = "HomeFrament";

    @BindView(R.id.content_layout)
    public LinearLayout group;
    @BindView(R.id.home_parent_layout)
    public FrameLayout home_parent_layout;

    /**
     * Created in onViewCreated on the main thread and in place by the first onResume;
     * requestTbAuth posts server results through it so view changes run on that thread.
     */
    private Handler handler;
    /**
     * Both flags come from the getTbAuth response as numeric strings; the banner is shown only
     * when if_open and if_auth_taobao are both 1.
     */
    private Integer if_auth_taobao;
    private Integer if_open;
    @BindView(R.id.tv_tb_authorization)
    TextView tvTbAuthorization;
    @BindView(R.id.rl_taobao_authorization)
    RelativeLayout rlTaobaoAuthorization;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout attributes are not resolved against a
        // container; ButterKnife then fills the @BindView fields from this tree.
        mView = inflater.inflate(R.layout.homeframent_layout, null);
        unbinder = ButterKnife.bind(this, mView); // 必须写在创建view视图后边。
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroyView, so onUserEvent only touches
        // home_parent_layout while the view is bound.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must exist before requestTbAuth runs, because its success callback posts to it.
        handler = new Handler();
        createAutoView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen re-queries the authorization
        // state.
        requestTbAuth();
    }

    /**
     * 获取淘宝授权状态
     */
    private void requestTbAuth() {
        // A non-empty stored TOKEN counts as logged in; without it no request is made and the
        // banner is hidden.
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(getContext(), "TOKEN", "")))) {
            GoodService.getInstance(getContext()).getTbAuth(new ServiceCallBack() {
                @Override
                public void success(final HashMap msg) {
                    // The response is applied inside a Runnable on handler because the service
                    // callback's thread is not guaranteed to be the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (msg != null) {
                                // A missing key, a non-string value or a non-numeric string makes
                                // the cast or Integer.valueOf throw; the exception is printed and
                                // the banner keeps its previous visibility.
                                try {
                                    Log.d("get tao bao auth", msg.toString());
                                    HashMap data = (HashMap) msg.get("data");
                                    if (data != null && data.size() > 0) {
                                        if_open = Integer.valueOf((String) data.get("if_open"));
                                        if_auth_taobao = Integer.valueOf((String) data.get("if_auth_taobao"));
                                        // Kept in a static field so taobaorenzheng can open it
                                        // later; the auth flag is also persisted under TBAUTH.
                                        AppApplication.OAUTHURL = String.valueOf(data.get("oauthUrl"));
                                        SharedPreferencesUtils.put(getContext(), "TBAUTH", if_auth_taobao);
                                        if (if_open == 1) {
                                            if (if_auth_taobao == 1) {
                                                rlTaobaoAuthorization.setVisibility(View.VISIBLE);
                                            } else {
                                                rlTaobaoAuthorization.setVisibility(View.GONE);
                                            }
                                        } else {
                                            rlTaobaoAuthorization.setVisibility(View.GONE);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }

                @Override
                public void fail(HashMap msg) {

                }
            });
        } else {
            rlTaobaoAuthorization.setVisibility(View.GONE);
        }
    }

    private void createAutoView() {
        // With no home content available, a placeholder layout is inflated into group instead of
        // the generated views.
        if (AppApplication.HOMEN_CONTENT != null) {
            AutoCreateView autoCreateView = new AutoCreateView(getContext(), group);
            autoCreateView.setBaseFragment(this);
            autoCreateView.createView(AppApplication.HOMEN_CONTENT);
        } else {
            View homenullviewpagerList = getLayoutInflater().inflate(R.layout.homenullviewpagerlist_layout, null);
            group.addView(homenullviewpagerList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Message message) {
        // For what 0, obj carries a color that is printed and parsed as a decimal int, so an obj
        // of -16777216 gives opaque black. Other what values are ignored, as are events after the
        // view is unbound.
        if (message.what == 0 && home_parent_layout != null) {
            home_parent_layout.setBackgroundColor(Integer.valueOf(String.valueOf(message.obj)));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onClick(View v) {
        // Only home_search_edt is handled; it opens the search screen, and any other id falls
        // through with no action.
        switch (v.getId()) {
            case R.id.home_search_edt:
                startActivity(new Intent(getActivity(), HomeMainSearchActivity.class));
                break;
        }
    }

    @OnClick(R.id.tv_tb_authorization)
    public void onViewClicked() {
        taobaorenzheng();
    }

    public void taobaorenzheng() {
        new TaoBaoQuanDaoDialog(getContext(), R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。",
                new TaoBaoQuanDaoDialog.OnCloseListener() {

                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Only confirmation acts: the banner is hidden at once and the OAUTHURL
                        // stored by requestTbAuth is opened; dismissing the dialog leaves
                        // everything unchanged.
                        if (confirm) {
                            rlTaobaoAuthorization.setVisibility(View.GONE);
                            Intent intent = new Intent(getContext(), AutoTitleWebViewActiuvity.class);
                            intent.putExtra("url", AppApplication.OAUTHURL);
                            startActivity(intent);
                        }
                    }
                }).setTitle("淘宝渠道认证").show();
    }
}
