/*
 * Shows the user's credit balance and withdrawal rules, lets them pick Alipay or WeChat as the
 * payout route, and submits a withdrawal request. Each network callback posts a Message to one
 * Handler, so initData, the WeChat login in onResume and submit all finish in handleMessage, where
 * views are changed. The last info reply (tixianData) and the user map saved under USERINFO feed
 * initPaytypeView, which picks the route and its account text. TIXIAN_TYPE carries that choice, or
 * the one made in the picker dialog, into submit.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.ShareUtils;
import com.by.yuquan.app.base.ZhifuDialog;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.login.BindWxActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.taojinghui.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;

public class ExtractCashFragment extends BaseFragment {

    @BindView(R.id.right_text)
    public TextView right_text;
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.jifenbaoNum)
    public TextView jifenbaoNum;
    @BindView(R.id.ketixian)
    public TextView ketixian;
    @BindView(R.id.tixianzhong)
    public TextView tixianzhong;
    @BindView(R.id.zhifubao_logo)
    public ImageView zhifubao_logo;
    @BindView(R.id.zhifuName)
    public TextView zhifuName;
    @BindView(R.id.changedZhiFuType)
    public TextView changedZhiFuType;
    @BindView(R.id.tixian_guize)
    public TextView tixian_guize;
    @BindView(R.id.tishi_guize)
    public TextView tishi_guize;
    @BindView(R.id.zhanghao)
    public TextView zhanghao;
    @BindView(R.id.tixian_edt)
    public EditText tixian_edt;

    /**
     * The 'data' map from the last getWithDrawInfo reply. It is null until the first reply.
     * initPaytypeView reads it inside a try, so an earlier call lands in that try's catch.
     */
    private HashMap tixianData;

    /**
     * Payout route: "0" is Alipay and "1" is WeChat. It is empty until initPaytypeView picks a
     * default or the dialog reports a tag, and submit refuses to send while it is empty.
     */
    private String TIXIAN_TYPE = "";
    /**
     * Text copies of tixianData's alipay and wxpay flags. "1" makes that route available, and both
     * "0" means no route is configured.
     */
    private String alipay = "";
    private String wxpay = "";

    public ZhifuDialog zhifuDialog;

    private Handler handler;

    /**
     * Numeric strings from the info reply, parsed with Double.valueOf(...).intValue() where used:
     * min is the minimum, zheng the required multiple, attorn the credits per yuan and credit1 the
     * balance. The "0" defaults hold until the first reply.
     */
    String min = "0";
    String zheng = "0";
    String attorn = "0";
    String credit1 = "0";
    String creditTitle = "";
    private LoadingDialog loadingDialog;

    @BindView(R.id.jifenbaoNum_txt)
    public TextView jifenbaoNum_txt;
    @BindView(R.id.ketixian_txt)
    public TextView ketixian_txt;
    @BindView(R.id.tixianzhong_txt)
    public TextView tixianzhong_txt;

    /**
     * Set when the shown route already has an account; after that, tapping the route row starts no
     * binding. Nothing in this class sets them back to false.
     */
    private boolean isBingWx = false;
    private boolean isBingAl = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.extractcashfragment_layout, null);
        // Runs ExtractCashFragment_ViewBinding, which fills the @BindView fields and routes clicks
        // to the @OnClick methods; the returned Unbinder is kept in unbinder.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler must exist before initView, because initView calls initData and its reply is
        // posted to the handler.
        initHandler();
        initView();
    }

    private void initView() {
        right_text.setTextColor(Color.parseColor("#FF666666"));
        right_text.setText("明细");
        right_text_layout.setVisibility(View.VISIBLE);

        initZhifuDialog();

        // LoadingDialog is created here with R.style.common_dialog.
        loadingDialog = new LoadingDialog(getActivity(), R.style.common_dialog);
        initData();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onResume() {
        // Either finishes a pending WeChat authorization or reloads withdrawal info. onResume also
        // follows onViewCreated, so on first display initData runs twice.
        super.onResume();

        // returning from a successful WeChat login authorization
        if (WXEntryActivity.resp != null && WXEntryActivity.resp.getType() == 1 && WXEntryActivity.resp.errCode == 0
                && !"".equals(WXEntryActivity.code)) {
            // Sends the authorization code to the server. Reply code "0" means the WeChat account
            // logged in (message 2); any other code sends the returned data on to the binding
            // screen (message 3). A failed request shows nothing.
            LoginService.getInstance(getContext()).weiLogin(WXEntryActivity.code, new ServiceCallBack() {
                @Override
                public void success(HashMap data) {
                    Message msg = new Message();
                    if ("0".equals(String.valueOf(data.get("code")))) {
                        msg.what = 2;
                    } else {//未绑定成功
                        msg.what = 3;
                    }

                    msg.obj = data.get("data");
                    handler.sendMessage(msg);
                }

                @Override
                public void fail(HashMap data) {
                }
            });
            // Clearing the static code right after the request starts means the next resume skips
            // this branch and reloads info instead.
            WXEntryActivity.code = "";
        } else {
            initData();
        }
    }

    private void initHandler() {
        // Created in onViewCreated on the main thread, so it uses the main looper and every case
        // below may change views.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 0 means withdrawal info arrived, 1 a withdrawal succeeded, 2 a WeChat login to
                // persist, 3 a WeChat account that still needs binding. A reply may come after the
                // user has left, with the fragment detached.
                if (getContext() == null) {
                    return false;
                }
                switch (msg.what) {
                    case 0:
                        tixianData = (HashMap) msg.obj;
                        initDataView(tixianData);
                        break;
                    case 1:
                        Toast.makeText(getContext(), "提现成功", Toast.LENGTH_SHORT).show();
                        initData();
                        break;
                    case 2:
                        HashMap user = (HashMap) msg.obj;
                        // Overwrites the stored user, token and uid with the login result.
                        // initPaytypeView is then rerun so it reads the new wechat_openid from
                        // USERINFO.
                        SharedPreferencesUtils.put(getContext(), "USERINFO", new Gson().toJson(user));
                        SharedPreferencesUtils.put(getContext(), "TOKEN", String.valueOf(user.get("token")));
                        SharedPreferencesUtils.put(getContext(), "USERID", String.valueOf(user.get("uid")));
                        initPaytypeView();
                        break;
                    case 3:
                        Intent intent = new Intent(getContext(), BindWxActivity.class);
                        // Hands the reply's data map to BindWxActivity as the "obj" extra.
                        intent.putExtra("obj", (HashMap) msg.obj);
                        startActivity(intent);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Fills labels and rules from the info map. The whole body is one try, so a missing 'user' map
     * throws there and leaves the later views, the rule line and initPaytypeView undone.
     */
    private void initDataView(HashMap data) {
        try {
            // String.valueOf turns an absent key into the text "null", which then appears in the
            // title and the labels built from it.
            creditTitle = String.valueOf(data.get("creditTitle"));
            setTitleName(creditTitle + "提现");
            jifenbaoNum_txt.setText("账户" + creditTitle + "(个)");
            ketixian_txt.setText("可提现" + creditTitle + "(个)");
            tixianzhong_txt.setText("提现中" + creditTitle + "(个)");
            tixian_edt.setHint("请输入提取" + creditTitle);
            HashMap user = (HashMap) data.get("user");
            credit1 = String.valueOf(user.get("credit1"));
            jifenbaoNum.setText(credit1);
            // The withdrawable figure shows the same credit1 value as the balance.
            ketixian.setText(String.valueOf(user.get("credit1")));
            tixianzhong.setText(String.valueOf(data.get("creditIng")));
            if (data.get("info") != null) {
                String info = String.valueOf(data.get("info"));
                if (!TextUtils.isEmpty(info)) {
                    // Removes the ↵ glyph and rewrites "<br />" as "<br></br>" before
                    // Html.fromHtml renders the rules.
                    info = info.replaceAll("↵", "");
                    info = info.replaceAll("<br />", "<br></br>");

                    tixian_guize.setText(Html.fromHtml(info));
                }

            }

            min = String.valueOf(data.get("min"));
            attorn = String.valueOf(data.get("attorn"));
            String percent = String.valueOf(data.get("percent"));
            zheng = String.valueOf(data.get("zheng"));

            // Example: attorn "100", min "1000", percent "5", zheng "100" give a line saying 100
            // credits equal 1 yuan, the minimum is 1000, the fee is 5% and the amount must be a
            // multiple of 100.
            String title = "*" + attorn + creditTitle + "=1元，最小提现金额为" + min + "个" + creditTitle + "，手续费为" + percent + "%，提现必须是" + zheng + "的倍数";
            tishi_guize.setText(title);

            // Runs last because it reads tixianData, which the handler stored before calling this
            // method.
            initPaytypeView();
        } catch (Exception e) {
        }
    }

    private void initZhifuDialog() {
        // The close listener only dismisses, whether the user confirmed or not.
        zhifuDialog = new ZhifuDialog(getContext(), R.style.dialog, new ZhifuDialog.OnCloseListener() {

            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
            }
        });
        zhifuDialog.addOnItemSelectedListener(new ZhifuDialog.OnItemSelectedListener() {
            @Override
            public void onSelectedClick(View view, String tag) {
                // The tag is stored first, then the row is redrawn. initPaytypeView redraws only
                // for tag "0" with alipay "1" or tag "1" with wxpay "1"; any other tag leaves the
                // row as it was.
                TIXIAN_TYPE = tag;
                initPaytypeView();
            }
        });
        // Anchors the picker at the bottom of the screen.
        zhifuDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    private void initData() {
        // Only a reply carrying a non-null 'data' map reaches the handler, as message 0.
        MySelfService.getInstance(getContext()).getWithDrawInfo(0, new ServiceCallBack() {
            @Override
            public void success(HashMap data) {
                HashMap dat = (HashMap) data.get("data");
                if (dat != null) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = dat;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void fail(HashMap data) {

            }
        });
    }


    /**
     * Picks which route the row shows and with what account text. If TIXIAN_TYPE is set, it
     * redraws that route when the server enables it. If TIXIAN_TYPE is empty, it defaults to
     * Alipay when alipay is "1", otherwise to WeChat when wxpay is "1", and stores that default in
     * TIXIAN_TYPE.
     */
    private void initPaytypeView() {
        String userString = String.valueOf(SharedPreferencesUtils.get(getContext(), "USERINFO", ""));
        HashMap userinfo;
        try {
            userinfo = new Gson().fromJson(userString, HashMap.class);
            String wxNumber = "";
            String alipayAccount = "";
            String unioid = "";
            String nick = "";
            try {
                alipay = String.valueOf(tixianData.get("alipay"));
                wxpay = String.valueOf(tixianData.get("wxpay"));
                // A present wechat_openid means WeChat is bound. The branches below treat an empty
                // or "null" unioid as unbound.
                if (userinfo.get("wechat_openid") != null) {
                    unioid = String.valueOf(userinfo.get("wechat_openid"));
                }
                nick = String.valueOf(userinfo.get("nickname"));

                if ("0".equals(alipay) || "0".equals(wxpay)) {//只要有一个为0 那么切换按钮不显示 如果两个都为0  那么显示请联系客服
                    changedZhiFuType.setVisibility(View.GONE);
                }

                // With both routes off, the method returns early and leaves TIXIAN_TYPE unchanged.
                if ("0".equals(alipay) && "0".equals(wxpay)) {
                    zhifubao_logo.setVisibility(View.GONE);
                    zhanghao.setVisibility(View.GONE);
                    zhifuName.setText("服务商未设置支付方式，请联系客服");
                    return;
                }

                if (userinfo.get("wx_number") != null) {
                    wxNumber = String.valueOf(userinfo.get("wx_number"));
                    // Removes double quotes that may surround the stored WeChat number.
                    wxNumber = wxNumber.replace("\"", "");
                }
                if (userinfo.get("withdraw_to") != null) {//如果这个字段不为null那还提现到支付宝
                    alipayAccount = String.valueOf(userinfo.get("withdraw_to"));
                }
            } catch (Exception e) {
                // Reached when tixianData or userinfo is null. The method goes on with whatever
                // was read before the throw; alipay and wxpay keep their earlier values if the
                // throw came first.
                System.out.print("=======无绑定相关支付信息=========");
            }
            if (!TextUtils.isEmpty(TIXIAN_TYPE)) {
                if ("1".equals(alipay) && "0".equals(TIXIAN_TYPE)) {//从微信切到支付宝
                    //支付宝
                    try {
                        zhifuName.setText("支付宝");
                        zhanghao.setVisibility(View.VISIBLE);
                        // With no account, the row shows a prompt and isBingAl stays false, so
                        // zhifuLayoutClick then opens the add-account screen.
                        if (TextUtils.isEmpty(alipayAccount)) {
                            zhanghao.setText("还没有支付宝账号，去添加");
                            zhifubao_logo.setBackgroundResource(R.mipmap.zhifubao_logo);
                        } else {
                            zhanghao.setText(alipayAccount);
                            zhifubao_logo.setBackgroundResource(R.mipmap.zhifubao_logo);
                            isBingAl = true;
                        }
                    } catch (Exception e) {
                        zhanghao.setText("");
                    }
                } else if ("1".equals(wxpay) && "1".equals(TIXIAN_TYPE)) {
                    //微信提现
                    try {
                        zhifuName.setText("微信");

                        // The name shown for a bound WeChat prefers wx_number, then nickname. If
                        // both are empty, the account line is hidden.
                        if (!TextUtils.isEmpty(unioid) && !"null".equals(unioid)) {//微信
                            String wxAccount = "";
                            if (!TextUtils.isEmpty(wxNumber)) {
                                wxAccount = wxNumber;
                            } else {
                                if (!TextUtils.isEmpty(nick)) {//微信
                                    wxAccount = nick;
                                } else {
                                    zhanghao.setVisibility(View.GONE);
                                }
                            }
                            isBingWx = true;
                            zhanghao.setText(wxAccount);//微信
                            zhifuName.setText("微信");
                            zhifubao_logo.setBackgroundResource(R.mipmap.weixin_logo);
                        } else {
                            zhanghao.setText("还没有微信账号，去添加");
                            zhifubao_logo.setBackgroundResource(R.mipmap.weixin_logo);
                        }
                    } catch (Exception e) {
                        zhanghao.setText("");
                    }
                }
            } else {
                //默认显示 支付宝如果为1 默认显示支付宝 否则 微信
                if ("1".equals(alipay)) {
                    //支付宝
                    try {
                        zhifuName.setText("支付宝");
                        if (TextUtils.isEmpty(alipayAccount)) {
                            zhanghao.setText("还没有支付宝账号，去添加");
                            zhifubao_logo.setBackgroundResource(R.mipmap.zhifubao_logo);
                        } else {
                            isBingAl = true;
                            zhanghao.setText(alipayAccount);
                            zhifubao_logo.setBackgroundResource(R.mipmap.zhifubao_logo);
                        }
                    } catch (Exception e) {
                        zhanghao.setText("");
                    }
                    // The default is stored even without an Alipay account, so submit can still go
                    // ahead with alipay.
                    TIXIAN_TYPE = "0";
                } else if ("1".equals(wxpay)) {
                    //微信提现
                    try {
                        //微信
                        zhifuName.setText("微信");
                        if (!TextUtils.isEmpty(unioid) && !"null".equals(unioid)) {//微信
                            String wxAccount = "";
                            if (!TextUtils.isEmpty(wxNumber)) {
                                wxAccount = wxNumber;
                            } else {
                                if (!TextUtils.isEmpty(nick)) {//微信
                                    wxAccount = nick;
                                } else {
                                    zhanghao.setVisibility(View.GONE);
                                }
                            }
                            isBingWx = true;
                            zhanghao.setText(wxAccount);//微信
                            zhifuName.setText("微信");
                            zhifubao_logo.setBackgroundResource(R.mipmap.weixin_logo);
                        } else {
                            zhanghao.setText("还没有微信账号，去添加");
                            zhifubao_logo.setBackgroundResource(R.mipmap.weixin_logo);
                        }
                        // Unlike the Alipay branch above, this is set inside the try, so a throw
                        // before it leaves TIXIAN_TYPE empty.
                        TIXIAN_TYPE = "1";
                    } catch (Exception e) {
                        zhanghao.setText("");
                    }

                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Checks the typed amount against credit1 and zheng, then sends it with the chosen route.
     * Success posts message 1, which shows a toast and reloads the info.
     */
    @OnClick(R.id.submit)
    public void submit() {
        String tixianNum = tixian_edt.getText().toString();
        if (TextUtils.isEmpty(tixianNum)) {
            Toast.makeText(getContext(), "提现金额不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // The input is truncated before checking, so "150.9" is checked as 150. It must be
            // positive, no more than credit1, and a multiple of zheng.
            int tixianNumber = Double.valueOf(tixianNum).intValue();
            // A zero or negative amount clears the input without a message.
            if (tixianNumber <= 0) {
                tixian_edt.setText("");
                return;
            }
            // Example: credit1 "120.5" becomes 120, so typing 130 is refused.
            if (tixianNumber > Double.valueOf(credit1).intValue()) {
                Toast.makeText(getContext(), "提现金额不能大于总金额", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // If zheng is 0, the modulo throws and the multiple check is skipped.
                if (tixianNumber % Double.valueOf(zheng).intValue() != 0) {
                    Toast.makeText(getContext(), "提现金额必须为" + zheng + "的倍数", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
            }
            String payType = "";
            // Converts the route code into the name the service expects.
            if ("0".equals(TIXIAN_TYPE)) {
                payType = "alipay";
            } else if ("1".equals(TIXIAN_TYPE)) {
                payType = "wxpay";
            }

            if (TextUtils.isEmpty(payType)) {
                Toast.makeText(getContext(), "请选择收款类型", Toast.LENGTH_SHORT).show();
                return;
            }
            // Sends the truncated whole-number amount, not the typed text.
            MySelfService.getInstance(getContext()).alipayJiFenBao(Integer.valueOf(tixianNumber),
                    payType, new ServiceCallBack() {
                        @Override
                        public void success(HashMap data) {
                            handler.sendEmptyMessage(1);
                        }

                        @Override
                        public void fail(HashMap data) {

                        }
                    });
        }
    }

    @OnClick(R.id.right_text_layout)
    public void right_text_layout() {
        // Opens the withdrawal history screen.
        Intent intent = new Intent(getContext(), ExtractcashDetailedActivity.class);
        startActivity(intent);
    }

    /**
     * Fills the input with the largest multiple of zheng that is not above the balance. Example:
     * credit1 "1050", min "100", zheng "100" gives 1050/100 = 10, which is nonzero, so chu is 10
     * and the field gets 1000.
     */
    @OnClick(R.id.tiquAll_layout)
    public void onAllClick() {
        try {
            // less than one minimum unit available
            if (Double.valueOf(credit1).intValue() / Double.valueOf(min).intValue() == 0) {
                // A balance smaller than min ends here with a toast.
                Toast.makeText(getContext(), "提现金额不足", Toast.LENGTH_SHORT).show();
                return;
            }

            int jifenbao = Double.valueOf(credit1).intValue();
            int zhengNumber = Double.valueOf(zheng).intValue();

            int chu = jifenbao / zhengNumber;
            int yu = jifenbao % zhengNumber;
            int jieguo = chu * zhengNumber;

            tixian_edt.setText(String.valueOf(jieguo));

        } catch (Exception e) {
            // Reached when min or zheng is 0 (integer division throws) or a value isn't numeric;
            // the raw credit1 text is put in instead.
            tixian_edt.setText(credit1);
        }
    }

    /**
     * Chooses by the text now in zhifuName, so it follows whatever initPaytypeView last drew. An
     * unbound WeChat row starts a WeChat authorization, whose result onResume picks up through
     * WXEntryActivity; an unbound Alipay row opens AddAccountNumberActivity.
     */
    @OnClick(R.id.zhifu_layout)
    public void zhifuLayoutClick() {
        String name = String.valueOf(zhifuName.getText());
        if (name.contains("微信")) {//说明是微信
            if (!isBingWx) {//未绑定，点击去二次添加微信
                if (!ShareUtils.getInstance(getContext()).isWeiXinAppInstall()) {
                    Toast.makeText(getContext(), "未安装微信", Toast.LENGTH_SHORT).show();
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo asks WeChat for the user's profile, not just their openid.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_xb_live_state";
                ShareUtils.getInstance(getContext()).getWxapi().sendReq(req);
            }
        } else if (name.contains("支付宝")) {
            if (!isBingAl) {
                Intent intent = new Intent(getContext(), AddAccountNumberActivity.class);
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.changedZhiFuType)
    public void changedZhiFuType() {
        // The selection comes back through the listener set in initZhifuDialog.
        zhifuDialog.show();
    }

}
