/*
 * Receives WeChat's callback intents and hands them to the SDK's handleIntent. The outcome goes
 * into the static resp and code, which another screen reads later. A login result sets code to the
 * granted value, or to "" with a toast on failure. A share result only shows a toast. The activity
 * finishes after any request or response, and finishes at once when the SDK does not handle the
 * intent.
 */
package com.taojinghui.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.by.yuquan.app.base.ShareUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调页：微信授权/分享结束后由微信打开。结果放在静态的 resp 和 code 里，
 * 发起授权的页面在 onResume 里读取（code 用过后由页面清空）。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** 最近一次微信返回的结果 */
    public static BaseResp resp;
    /** 最近一次授权成功拿到的 code，没有时为空串 */
    public static String code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest callback instead of the first
        // one.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        boolean handled = false;
        try {
            // An exception from the SDK counts as not handled, so the screen closes instead of
            // staying empty.
            handled = ShareUtils.getInstance(this).getWxapi().handleIntent(intent, this);
        } catch (Exception e) {
            handled = false;
        }
        if (!handled) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Stored for every response type, including ones that match neither branch below.
        resp = baseResp;
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // The instanceof check guards the cast. A successful SendAuth.Resp with a null code
            // still leaves code as "".
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK && baseResp instanceof SendAuth.Resp) {
                code = ((SendAuth.Resp) baseResp).code;
                if (code == null) {
                    code = "";
                }
            } else {
                // A cancelled or failed login clears any earlier code, so a reader never picks up
                // an old one.
                code = "";
                Toast.makeText(this, baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL
                        ? "已取消授权" : "微信授权失败", Toast.LENGTH_SHORT).show();
            }
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(this, "已取消分享", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
            }
        }
        // Every response ends the screen, whatever its type or result.
        finish();
    }
}
