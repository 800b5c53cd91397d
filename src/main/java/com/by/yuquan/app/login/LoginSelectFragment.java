/*
 * Shows the login entry screen: phone login, registration, the agreement page, a close button and
 * WeChat authorization. A WeChat tap is allowed only when the agreement box is ticked and the app
 * is installed. It then sends a SendAuth request through the API held by ShareUtils. The reply
 * comes back through static fields on WXEntryActivity, which onResume reads and passes as a code
 * to LoginService.weiLogin. The login callback posts a Message to the handler, which either stores
 * the session and finishes the host or opens BindWxActivity. initHandler runs in onViewCreated,
 * which always precedes onResume, so the handler exists before any login callback can use it.
 */
package com.by.yuquan.app.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.ShareUtils;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.app.webview.NoTokenWebViewActivity;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.taojinghui.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;

/**
 * 登录方式选择框
 */
public class LoginSelectFragment extends BaseFragment implements View.OnClickListener {

    private Button loginPhoneBtn;
    private RelativeLayout loginWeixBtn;
    private Button registeBtn;
    private CheckBox login_check_xy;
    private TextView readxy,check_content;
    private LinearLayout closeBtn;

    private LoadingDialog loadingDialog;
    /**
     * Built with the Handler(Callback) constructor, so it is bound to the Looper of the thread
     * running onViewCreated (the main thread). The login callback's result is therefore acted on
     * there.
     */
    private Handler handler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied. The view
        // is kept in mView, where initView looks up its children.
        mView = inflater.inflate(R.layout.loginselectfragment_layout, null);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingDialog = new LoadingDialog(getContext(), R.style.common_dialog);
        // The handler is created before the views are wired, so it already exists when a click or
        // onResume can lead to a login callback.
        initHandler();
        initView();
    }

    private void initView(){
        login_check_xy = mView.findViewById(R.id.login_check_xy);
        loginWeixBtn = mView.findViewById(R.id.loginWeixBtn);
        registeBtn = mView.findViewById(R.id.registeBtn);
        loginPhoneBtn = mView.findViewById(R.id.loginPhoneBtn);
        readxy = mView.findViewById(R.id.readxy);
        check_content = mView.findViewById(R.id.check_content);
        closeBtn =  mView.findViewById(R.id.closeBtn);

        loginWeixBtn.setOnClickListener(this);
        registeBtn.setOnClickListener(this);
        loginPhoneBtn.setOnClickListener(this);
        readxy.setOnClickListener(this);
        check_content.setOnClickListener(this);
        closeBtn.setOnClickListener(this);

        // Inside MainTabAcitivity the close button is hidden, because finishing would close that
        // activity. INVISIBLE keeps its space in the layout.
        if(getActivity() instanceof MainTabAcitivity){
            closeBtn.setVisibility(View.INVISIBLE);
        }
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    // A successful login: the whole data map is saved as JSON under USERINFO, and
                    // its token and uid under TOKEN and USERID. Invitation data is then posted,
                    // and the host activity is finished.
                    case 0:
                        HashMap<String,String> objData = (HashMap<String, String>) message.obj;
                        SharedPreferencesUtils.put(getContext(),"USERINFO",new Gson().toJson(objData));
                        // String.valueOf turns a missing key into the text "null" rather than
                        // failing.
                        SharedPreferencesUtils.put(getContext(), "TOKEN", String.valueOf(objData.get("token")));
                        SharedPreferencesUtils.put(getContext(), "USERID", String.valueOf(objData.get("uid")));
                        MySelfService.getInstance(getContext()).postInvitationData(new ServiceCallBack() {
                            @Override
                            public void success(HashMap map) {

                            }

                            @Override
                            public void fail(HashMap map) {

                            }
                        });
                        getActivity().finish();
                        break;
                    // Any other result opens BindWxActivity with the raw data map under the "obj"
                    // extra; a HashMap travels as a Serializable.
                    case 1:
                        Intent intent = new Intent(getContext(), BindWxActivity.class);
                        HashMap<String, String> wxdata = (HashMap<String, String>) message.obj;
                        intent.putExtra("obj", wxdata);
                        startActivity(intent);
                        getActivity().finish();
                        break;
                }
                // Returning false lets the Handler also call its own handleMessage, which is a
                // no-op by default.
                return false;
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onResume() {
        // Proceeds only when WXEntryActivity holds a SENDAUTH response with ERR_OK and a non-empty
        // code. Any other stored response leaves this resume with no login attempt.
        if (WXEntryActivity.resp != null
                && WXEntryActivity.resp.getType() == ConstantsAPI.COMMAND_SENDAUTH
                && WXEntryActivity.resp.errCode == BaseResp.ErrCode.ERR_OK
                && !"".equals(WXEntryActivity.code)) {
            LoginService.getInstance(getContext()).weiLogin(WXEntryActivity.code, new ServiceCallBack() {
                @Override
                public void success(HashMap map) {
                    Message message = new Message();
                    // Compared as text, so a numeric 0 or the string "0" both give what 0. Any
                    // other value, including a missing code (read as "null"), gives what 1 and
                    // leads to the bind screen.
                    if("0".equals(String.valueOf(map.get("code")))){
                        message.what = 0;
                    }else{
                        message.what = 1;
                    }
                    // The data is forwarded unchanged; the handler casts it to
                    // HashMap<String,String>.
                    message.obj = map.get("data");
                    handler.sendMessage(message);
                }

                @Override
                public void fail(HashMap map) {

                }
            });
            // The code is cleared right after the request, so resuming this fragment again does
            // not repeat the login. resp is left as is, so this empty-code test is what stops a
            // second call.
            WXEntryActivity.code = "";
        }
        super.onResume();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginPhoneBtn:
                startActivity(new Intent(getContext(), LoginPhoneActivity.class));
                break;
            case R.id.loginWeixBtn:
                // Checked in this order: agreement first, then the WeChat app. Either failure
                // shows a toast and sends no request.
                if(!login_check_xy.isChecked()){
                    Toast.makeText(getContext(),"请勾选用户协议",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!ShareUtils.getInstance(getContext()).isWeiXinAppInstall()){
                    Toast.makeText(getContext(),"未安装微信",Toast.LENGTH_SHORT).show();
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_xb_live_state";
                // sendReq only hands off to the WeChat app and returns nothing useful here. The
                // outcome is picked up in onResume when the user comes back.
                ShareUtils.getInstance(getContext()).getWxapi().sendReq(req);

                break;
            case R.id.registeBtn:
                startActivity(new Intent(getContext(), RegisterActivity.class));
                break;
            case R.id.readxy:
                NoTokenWebViewActivity.startBaseWebViewActivity(getContext(),1);
                break;
            case R.id.closeBtn:
                getActivity().finish();
                break;
            // Tapping the label text flips the checkbox, just as tapping the box itself does.
            case R.id.check_content:
                if(login_check_xy.isChecked()){
                    login_check_xy.setChecked(false);
                }else{
                    login_check_xy.setChecked(true);
                }
                break;
        }
    }
}
