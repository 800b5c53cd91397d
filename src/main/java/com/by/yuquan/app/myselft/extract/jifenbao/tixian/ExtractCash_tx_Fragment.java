/*
 * Withdrawal screen: it shows the balance, the amount being withdrawn and the rules, lets the user
 * pick a payout method and submits an amount. Every network reply goes through one Handler by
 * message code: 0 is withdraw info, 1 is a successful withdrawal, 2 and 3 are WeChat login
 * results, and 5 is the balance in "islaxin" mode. initData runs on view creation and on every
 * resume. If a successful WeChat auth response is pending, it only exchanges that code; otherwise
 * it fetches the info. initDataView stores tixianData and then calls initPaytypeView, which
 * combines it with the cached USERINFO and TIXIAN_TYPE to choose the method shown, and tixian
 * checks the amount against withdraw_size, withdraw_multiple and TIXIAN_TYPE.
 */
package com.by.yuquan.app.myselft.extract.jifenbao.tixian;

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
import android.util.Log;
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
import com.by.yuquan.app.myselft.extract.jifenbao.AddAccountNumberActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.taojinghui.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;

/**
 *    提现页面
 */
public class ExtractCash_tx_Fragment   extends   BaseFragment {
    @BindView(R.id.cash_number)
    public EditText  cash_number ;
    @BindView(R.id.right_text)
    public TextView right_text  ;
    @BindView(R.id.zhanghao)
    public TextView  zhanghao  ;
    @BindView(R.id.zhifuName)
    public TextView  zhifuName  ;
    @BindView(R.id.ketixian)
    public TextView  ketixian  ;
    @BindView(R.id.tixianzhong)
    public TextView  tixianzhong  ;
    @BindView(R.id.zhanghuyue)
    public TextView  zhanghuyue  ;
    @BindView(R.id.tixian_guize)
    public TextView  tixian_guize  ;
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout  ;
    @BindView(R.id.changedZhiFuType)
    public TextView changedZhiFuType   ;
    @BindView(R.id.rule_txt)
    public  TextView   rule_txt  ;

    @BindView(R.id.zhanghuyue_txt)
    public  TextView   zhanghuyue_txt  ;
    @BindView(R.id.ketixian_txt)
    public  TextView   ketixian_txt  ;
    @BindView(R.id.tixianzhong_txt)
    public  TextView   tixianzhong_txt  ;


    @BindView(R.id.zhifubao_logo)
    public  ImageView zhifubao_logo ;

    /**
     * Last "data" map from getWithDrawInfo. initPaytypeView reads its "alipay" and "wxpay"
     * switches from it. It stays null until the first reply arrives.
     */
    private    HashMap  tixianData    ;

    private  LoadingDialog   loadingDialog      ;

    public   ZhifuDialog  zhifuDialog   ;

    /**
     * "0" selects the "alipay" method and "1" selects "wxpay". While empty, initPaytypeView picks
     * a default and tixian refuses to submit.
     */
    private  String TIXIAN_TYPE =   "" ;

    private    Handler handler  ;

    private    String  TAG =  "ExtractCash_tx_Activity"   ;
    /**
     * Read from the "islaxin" intent extra. It switches the labels, adds the getUser_usernewInfo
     * request, takes credit3 from "laxin_balance" and is sent along with the withdrawal.
     */
    private   boolean ISLAXIN   =  false  ;


    /**
     * String form of the switch in tixianData: "1" shows this method and "0" hides it. wxpay works
     * the same way.
     */
    private   String  alipay =  "" ;

    private   String  wxpay = "" ;
    /**
     * 0 means no multiple rule applies. A failed parse keeps the previous value, and withdraw_size
     * behaves the same.
     */
    private  int withdraw_multiple=0;
    private   double withdraw_size =  0 ;
    /**
     * Withdrawable balance, used by the "withdraw all" action. In normal mode it comes from
     * "credit3" and in islaxin mode from "laxin_balance".
     */
    private   double  credit3 =  0 ;

    /**
     * Set when initPaytypeView finds a bound account. zhifuLayoutClick then skips the binding flow
     * for that method.
     */
    private boolean isBingWx = false;
    private boolean isBingAl = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.extractcash_tx_fragment_layout,  null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be read before initData and the Handler run, because both branch on it.
        ISLAXIN   =  getActivity().getIntent().getBooleanExtra("islaxin",false) ;
        if(ISLAXIN){  initLaXinView();   }
        loadingDialog     =   new LoadingDialog(getActivity(), R.style.common_dialog) ;
        initHandler();
        initView();
        initData();
    }

    private  void initView(){
        setTitleName("提现");
        right_text.setTextColor(Color.parseColor("#FF666666"));
        right_text.setText("明细");
        right_text_layout.setVisibility(View.VISIBLE);
        initZhifuDialog();
    }

    private  void  initLaXinView(){
        zhanghuyue_txt.setText("账户余额收益(元)");
        ketixian_txt.setText("可提现收益(元)");
        tixianzhong_txt.setText("提现中收益(元)");
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onResume() {
        // Runs on every resume, so returning from WeChat auth, BindWxActivity or
        // AddAccountNumberActivity reloads the data and picks up a pending WXEntryActivity.resp.
        initData();
        super.onResume();
    }

    private void  initHandler(){
        handler =   new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A reply may come after the user has left, with the fragment detached.
                if (getContext() == null) {
                    return false;
                }
                // Case 2 caches the returned user, token and uid, then redraws the payout method
                // from that cache. Case 3 passes the returned data to BindWxActivity. Case 1
                // reloads after the success toast.
                switch (msg.what){
                    case   0  :
                         tixianData  =   (HashMap)   msg.obj ;
                         initDataView(tixianData);
                        break ;
                    case   1  :
                        Toast.makeText(getContext(),"提现成功",Toast.LENGTH_SHORT).show();
                        initData();
                        break ;
                    case   2  : {
                        HashMap  map   =  (HashMap) msg.obj ;
                        SharedPreferencesUtils.put(getContext(),"USERINFO",(new Gson()).toJson(map));
                        SharedPreferencesUtils.put(getContext(),"TOKEN",String.valueOf(map.get("token")));
                        SharedPreferencesUtils.put(getContext(),"USERID",String.valueOf(map.get("uid")));
                        initPaytypeView();
                        break ;
                    }
                    case  3  :  {     // 绑定微信
                        Intent  intent =  new Intent(getContext(), BindWxActivity.class) ;
                        intent.putExtra("obj",(HashMap)msg.obj) ;
                        startActivity(intent);
                      break ;
                    }
                    case  5  :  {     //拉新
                        try {
                            initLaxinDataView((HashMap)msg.obj) ;
                        }catch (Exception e){}
                        break ;
                    }
                }
                return false;
            }
        });
    }

    private  void  initDataView (HashMap  map){
          try{
              // The remark is rendered as HTML into the rules text.
              if(map.get("remark")!=null){
                  String  remark   =   String.valueOf( map.get("remark"));
                  if(!TextUtils.isEmpty(remark)){
                      tixian_guize.setText(Html.fromHtml(remark));
                  }
              }
          // In islaxin mode the balance fields are left to message 5.
          if(!ISLAXIN){
              credit3 = Double.valueOf( String.valueOf(map.get("credit3")));
              ketixian.setText( String.valueOf(credit3));
              zhanghuyue.setText("￥"+credit3);
          }
          String  tixianzhongmoney=  String.valueOf( map.get("withdrawal"));
          // String.valueOf turns a missing value into "null", so that string is treated like an
          // empty one and shown as "0".
          if(TextUtils.isEmpty(tixianzhongmoney)||"null".equals(tixianzhongmoney)){
              tixianzhong.setText("0");
          }else{
              tixianzhong.setText(tixianzhongmoney);
          }
                  String   withdraw_charge   =    String.valueOf(map.get("withdraw_charge"));
                  try {     withdraw_multiple  =   Integer.valueOf( String.valueOf(map.get("withdraw_multiple")));  }catch (Exception e){      }
                  try {     withdraw_size  =   Double.valueOf( String.valueOf(map.get("withdraw_size")));  }catch (Exception e){     }
                  // For example, withdraw_size 10, charge "5" and multiple 0 give the minimum 10.0
                  // and a 5% fee ending with a full stop. A multiple of 50 adds the clause
                  // requiring a multiple of 50.
                  StringBuffer  sb   =  new StringBuffer();
                  sb.append("最小提现金额为").append(withdraw_size).append("元") ;
                  sb.append("手续费为").append(withdraw_charge).append("%");
                  if(withdraw_multiple==0){
                      sb.append("。");
                  }else{
                      sb.append(",且必须是").append(withdraw_multiple).append("的倍数。");
                  }
                  rule_txt.setText(sb.toString());
            // Called last because it needs tixianData, which case 0 sets before calling this
            // method.
            initPaytypeView();
          }catch (Exception e){
              Log.e(TAG,"------------------");
          }
    }
    private  void  initLaxinDataView(HashMap   map){
        if(ISLAXIN){
            // "prospect" is shown as the account balance and "laxin_balance" becomes the
            // withdrawable credit3. A missing or non-numeric value throws, and case 5 catches it.
            Double  prospect  =   Double.valueOf( String.valueOf(map.get("prospect")));
            credit3 = Double.valueOf( String.valueOf(map.get("laxin_balance")));
            ketixian.setText( String.valueOf(credit3));
            zhanghuyue.setText("￥"+prospect);
        }
    }

    private   void  initPaytypeView(){
        // USERINFO is the JSON that case 2 writes. If it cannot be parsed, or parses to null,
        // nothing is redrawn.
        String userId = String.valueOf(SharedPreferencesUtils.get(getContext(), "USERINFO", ""));
        HashMap map  =  null ;
        try{
            map   =  (new Gson()).fromJson(userId,HashMap.class) ;
        }catch(Exception e){
            return   ;
        }
        if(map==null)
            return;
 String  weChat =  ""  ;
  String  alipay_account  =  "" ;
  String  wechat_openid  ="" ;
  String  nickname  = "" ;
        try {
             // If tixianData is still null, this throws and is caught below. alipay and wxpay then
             // keep their earlier values and the account strings stay empty.
             alipay  =   String.valueOf(tixianData.get("alipay"));
             wxpay = String.valueOf(tixianData.get("wxpay")) ;
              if(map.get("wechat_openid")!=null){
                  wechat_openid = String.valueOf(map.get("wechat_openid"));
              }
               nickname = String.valueOf(map.get("nickname"));
               // With only one method enabled there is nothing to switch to, so the switcher is
               // hidden.
               if("0".equals(alipay)||"0".equals(wxpay)){ changedZhiFuType.setVisibility(View.GONE); }
                // With both methods disabled, the screen shows the no-method notice and skips the
                // selection logic.
                if("0".equals(alipay) && "0".equals(wxpay)){
                    zhifubao_logo.setVisibility(View.GONE);
                    zhanghao.setVisibility(View.GONE);
                    zhifuName.setText("服务商未设置支付方式，请联系客服");
                    return;
                }

                if(map.get("wx_number")!=null){
                    weChat =  String.valueOf(map.get("wx_number"));
                }
              if(map.get("withdraw_to")!=null){
                  alipay_account =  String.valueOf(map.get("withdraw_to"));
              }
        }catch (Exception e){
            System.out.print("=======无绑定相关支付信息=========");
        }
        // Once a method is chosen, only that method is drawn, and only if its switch is "1".
        // Otherwise the current display is left as it is.
        if(!TextUtils.isEmpty(TIXIAN_TYPE)){
            if("1".equals(alipay) && "0".equals(TIXIAN_TYPE)){
                try {
                    zhifuName.setText("支付宝");
                    zhanghao.setVisibility(View.VISIBLE);
                    if(TextUtils.isEmpty(alipay_account)){
                        zhanghao.setText("还没有支付宝账号，去添加");
                        zhifubao_logo.setBackgroundResource(R.mipmap.zhifubao_logo);
                    }else{
                        zhanghao.setText(alipay_account);
                        zhifubao_logo.setBackgroundResource(R.mipmap.zhifubao_logo);
                        isBingAl = true;
                    }
                }catch (Exception e) {
                    zhanghao.setText("");
                }
            }else if("1".equals(wxpay) && "1".equals(TIXIAN_TYPE)){
                try {
                    zhifuName.setText("微信");
                    // An empty or "null" openid counts as not bound, and the label then invites
                    // the user to add an account.
                    if(TextUtils.isEmpty(wechat_openid)||"null".equals(wechat_openid)){
                        zhanghao.setText("还没有微信账号，去添加");
                        zhifubao_logo.setBackgroundResource(R.mipmap.weixin_logo);
                    }else{
                        String  str =  "";
                        // The account line prefers wx_number, then nickname. If both are empty the
                        // line is hidden.
                        if(!TextUtils.isEmpty(weChat)){  str  =  weChat;  }else if(!TextUtils.isEmpty(nickname)){  str =  nickname;  }else{   zhanghao.setVisibility(View.GONE);  }
                        isBingWx = true;
                        zhanghao.setText(str);
                        zhifuName.setText("微信");
                        zhifubao_logo.setBackgroundResource(R.mipmap.weixin_logo);
                    }
                }catch (Exception e) {
                    zhanghao.setText("");
                }
            }

        }else{
            // With nothing chosen yet, "alipay" is preferred when enabled, then "wxpay". The
            // choice is saved to TIXIAN_TYPE, so later calls take the branch above.
            if("1".equals(alipay)){
                try {
                    zhifuName.setText("支付宝");
                    if(TextUtils.isEmpty(alipay_account)){
                        zhanghao.setText("还没有支付宝账号，去添加");
                        zhifubao_logo.setBackgroundResource(R.mipmap.zhifubao_logo);
                    }else{
                        isBingAl = true;
                        zhanghao.setText(alipay_account);
                        zhifubao_logo.setBackgroundResource(R.mipmap.zhifubao_logo);
                    }
                    TIXIAN_TYPE =  "0" ;
                }catch (Exception e) {
                    zhanghao.setText("");
                }
            }else if("1".equals(wxpay)){
                try {
                    zhifuName.setText("微信");
                    if(TextUtils.isEmpty(wechat_openid)||"null".equals(wechat_openid)){
                        zhanghao.setText("还没有微信账号，去添加");
                        zhifubao_logo.setBackgroundResource(R.mipmap.weixin_logo);
                    }else{
                        String  str =  "";
                        if(!TextUtils.isEmpty(weChat)){  str  =  weChat;  }else if(!TextUtils.isEmpty(nickname)){  str =  nickname;  }else{   zhanghao.setVisibility(View.GONE);  }
                        isBingWx = true;
                        zhanghao.setText(str);
                        zhifuName.setText("微信");
                        zhifubao_logo.setBackgroundResource(R.mipmap.weixin_logo);
                    }
                    TIXIAN_TYPE  = "1";
                }catch (Exception e) {
                    zhanghao.setText("");
                }
            }
        }
    }

    private  void initZhifuDialog(){
        zhifuDialog = new ZhifuDialog(getContext(), R.style.dialog, new ZhifuDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm   ) { dialog.dismiss();
            }
        });
        zhifuDialog.addOnItemSelectedListener(new ZhifuDialog.OnItemSelectedListener() {
            @Override
            public void onSelectedClick(View view, String  choose  ) {
                  // The choice is expected to be "0" or "1", matching the checks in
                  // initPaytypeView and tixian.
                  TIXIAN_TYPE  =  choose ;
                initPaytypeView();
            }
        });
        // The dialog is anchored to the bottom of the window.
        zhifuDialog.getWindow().setGravity(Gravity.BOTTOM);
    }
    @OnClick(R.id.tixianAll_layout)public void  tiquAll_layout(){
          // If even the minimum is above the balance, nothing is filled in.
          if(withdraw_size>credit3){
              Toast.makeText(getContext(),"提现金额不足",Toast.LENGTH_SHORT).show();
              return;
          }
          // With credit3 237.5 and multiple 50, (int)(237.5/50) is 4, which gives "200". With no
          // multiple the whole balance, for example "237.5", is filled in.
          if(withdraw_multiple != 0){
              // 取不超过余额的最大整倍数
              cash_number.setText(String.valueOf((int)(credit3/withdraw_multiple)*withdraw_multiple));
          }else{
              cash_number.setText(String.valueOf(credit3));
          }
    }

    @OnClick(R.id.tixian_btn)public void  tixian(){
        try{
            // Non-numeric input makes Double.valueOf throw below, and the outer catch swallows it
            // without a message.
            if(TextUtils.isEmpty(String.valueOf(cash_number.getText()))){
                Toast.makeText(getContext(), "提现金额不能为空", Toast.LENGTH_SHORT).show();
                return ;
            }
            double  txjine   =  Double.valueOf( String.valueOf(cash_number.getText())) ;
            // An amount equal to the minimum passes, and only a smaller one is rejected.
            if(withdraw_size>txjine){
                Toast.makeText(getContext(), "提现金额必须大于最小提现额度", Toast.LENGTH_SHORT).show();
                return;
            }
            // Uses a double remainder: 150 % 50 is 0 and passes, while 120 % 50 is 20 and is
            // rejected.
            if(withdraw_multiple!=0&&txjine%withdraw_multiple!=0){
                Toast.makeText(getContext(), "提现金额必须是"+withdraw_multiple+"倍数", Toast.LENGTH_SHORT).show();
                return ;
            }
            String  method = "" ;
            if("0".equals(TIXIAN_TYPE)){
                method = "alipay";
            }else if("1".equals(TIXIAN_TYPE)){
                method = "wxpay";
            }
            if(TextUtils.isEmpty(method)){
                Toast.makeText(getContext(), "请选择收款类型", Toast.LENGTH_SHORT).show();
                return ;
            }
            // The amount is sent as String.valueOf of a double, for example "200.0". Only a reply
            // code of "0" posts message 1.
            MySelfService.getInstance(getContext()).alipayCash(String.valueOf(txjine),  method  ,ISLAXIN,new ServiceCallBack() {
                @Override
                public void success(HashMap map) {
                    if("0".equals(String.valueOf(map.get("code")))){
                        handler.sendEmptyMessage(1) ;
                    }
                }
                @Override
                public void fail(HashMap map) {
                }
            });
        }catch (Exception e){

        }
    }


    private void  initData(){
        /**
         *  微信回调
         */
        if (	 WXEntryActivity.resp!=null&&WXEntryActivity.resp.getType() == ConstantsAPI.COMMAND_SENDAUTH    &&
                 WXEntryActivity.resp.errCode == BaseResp.ErrCode.ERR_OK
                 && !"".equals(WXEntryActivity.code)) {
            // A pending successful WeChat auth with a non-empty code is exchanged for a login.
            // Reply code "0" posts message 2, any other code posts message 3, and both carry
            // "data".
            LoginService.getInstance(getContext()).weiLogin(WXEntryActivity.code,new ServiceCallBack() {
                @Override
                public void success(HashMap map) {
                    Message  message =  new Message() ;
                    if("0".equals(String.valueOf(map.get("code")))){
                        message.what = 2 ;
                    }else{
                        message.what = 3 ;
                    }
                    message.obj = map.get("data");
                    handler.sendMessage(message);
                }
                @Override
                public void fail(HashMap map) {

                }
            });
                // Clearing the code makes the next initData skip this branch, since the condition
                // requires a non-empty code.
                WXEntryActivity.code   =  "";
                // The info fetch is skipped this round, and tixianData keeps its earlier value.
                return;
            }
            // initDataView leaves the balance fields alone in this mode, so the order in which
            // these two replies arrive does not change them.
            if(ISLAXIN){
                MySelfService.getInstance(getContext()).getUser_usernewInfo(new ServiceCallBack() {
                    @Override
                    public void success(HashMap map) {
                        HashMap   map1   = (HashMap) map.get("data");
                        if(map1!=null){
                            Message  message  =  new Message() ;
                                      message.what = 5 ;
                                      message.obj = map1 ;
                            handler.sendMessage(message);
                        }
                    }
                    @Override
                    public void fail(HashMap map) {

                    }
                });
            }
            MySelfService.getInstance(getContext()).getWithDrawInfo(1,new ServiceCallBack() {
                @Override
                public void success(HashMap map) {
                    HashMap  map1   =  (HashMap) map.get("data");
                    if(map1!=null){
                        Message  message  =  new Message() ;
                        message.what = 0 ;
                        message.obj = map1 ;
                        handler.sendMessage(message);
                    }
                }
                @Override
                public void fail(HashMap map) {

                }
            });
    }


    /**
     * The selection comes back through onSelectedClick, which updates TIXIAN_TYPE and redraws.
     */
    @OnClick(R.id.changedZhiFuType)public void  changedZhiFuType(){
         zhifuDialog.show();
    }

    @OnClick(R.id.zhifuLayout)public void  zhifuLayoutClick(){
        // The method is decided from the displayed label text, which initPaytypeView sets.
        String  show =  String.valueOf( zhifuName.getText());
        if(show.contains("微信")){
            if(!isBingWx){
                if(!ShareUtils.getInstance(getContext()).isWeiXinAppInstall()){
                    Toast.makeText(getContext(),"未安装微信",Toast.LENGTH_SHORT).show();
                    return ;
                }
                // The WeChat auth result comes back through WXEntryActivity and is handled by the
                // next initData on resume.
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_xb_live_state";
                ShareUtils.getInstance(getContext()).getWxapi().sendReq(req);
            }
        }else if(show.contains("支付宝")){
          // An unbound account opens AddAccountNumberActivity, and the resume that follows reloads
          // the data.
          if(!isBingAl){
              startActivity(new Intent(getContext(), AddAccountNumberActivity.class));
          }
        }
    }


    @OnClick(R.id.right_text_layout)public void   right_text_layout (){
        // Opens the withdrawal history screen.
        startActivity(new Intent(getContext(), ExtractcashDetailed_tx_Activity.class));
    }

}
