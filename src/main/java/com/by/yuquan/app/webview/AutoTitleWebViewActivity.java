/*
 * Hosts a web page on BaseWebViewActivity and exposes two payment calls, aliPay and wxPay, to its
 * scripts through MyWebViewBaseObject. In success, an empty stored TOKEN opens
 * LoginSelectActivity; otherwise AppApplication.APPID and the token are passed to the page's
 * receiveParams function. A "wxpay" result is posted to a Handler built in onCreate, which
 * extracts the payOrder fields with Gson and passes them to WxaPayUtils. The title-bar back button
 * goes back through the web history before it closes the activity.
 */
package com.by.yuquan.app.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.AliPayUtil;
import com.by.yuquan.app.base.WxaPayUtils;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.app.webview.base.BaseWebViewActivity;
import com.by.yuquan.app.webview.base.CallBackWebViewListerner;
import com.by.yuquan.app.webview.base.WebViewBaseObject;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

public class AutoTitleWebViewActivity extends BaseWebViewActivity {
	WxaPayUtils wxaPayUtils;
	private Handler handler;

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initHandler declares throws Exception, so the call is wrapped; handler has to exist
		// before a script triggers a wxpay result.
		try {
			initHandler();
		}catch (Exception e){}
		wxaPayUtils = new WxaPayUtils(AutoTitleWebViewActivity.this);
	}

	@Override
	public WebViewBaseObject getObjcet() {

		return new MyWebViewBaseObject(this);
	}

	@Override
	public void success() {

		ArrayList<String> ls = new ArrayList<>();

		// APPID and then the token, in that order, become the two arguments of receiveParams; the
		// script's reply is ignored.
		if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(AutoTitleWebViewActivity.this, "TOKEN", "")))) {
			startActivity(new Intent(AutoTitleWebViewActivity.this, LoginSelectActivity.class));
		} else {
			ls.add(AppApplication.APPID);
			ls.add(String.valueOf(SharedPreferencesUtils.get(AutoTitleWebViewActivity.this, "TOKEN", "")));
			callJs("receiveParams", ls, new CallBackWebViewListerner() {
				@Override
				public void callBack(String value) {
				}
			});
		}
		// Runs whichever branch was taken, so the title and back handling are set even when login
		// is opened.
		setTitleName(titleName);
		titleBar_back.setOnClickListener(new AutoTitleWebViewActivity.MyOnclcikLister());
	}


	/**
	 * 监听返回按钮
	 */
	class MyOnclcikLister implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// Back first moves through the page's history; finish runs only when no earlier page
			// remains.
			if (!webView.canGoBack()) {
				finish();
			} else {
				webView.goBack();
			}
		}
	}

	class MyWebViewBaseObject extends WebViewBaseObject {

		public MyWebViewBaseObject(Context context) {
			super(context);

		}

		@JavascriptInterface
		public void aliPay(String param) {

			MySelfService.getInstance(AutoTitleWebViewActivity.this).getUpgrade_agentinfo(param, "1", "alipay", "", new ServiceCallBack() {

				@Override
				public void success(HashMap hashMap) {

					// Passes an empty string and the code 1; handler's callback acts only on what
					// 0, so any message with what 1 falls to the default branch.
					AliPayUtil.alpay(AutoTitleWebViewActivity.this, "", handler, 1);
				}

				@Override
				public void fail(HashMap hashMap) {

				}
			});
		}

		@JavascriptInterface
		public void wxPay(String param) {

			MySelfService.getInstance(AutoTitleWebViewActivity.this).getUpgrade_agentinfo(param, "1", "wxpay", "", new ServiceCallBack() {

				@Override
				public void success(HashMap hashMap) {

					Message message = new Message();
					message.what = 0;
					message.obj = hashMap.get("data");
					handler.sendMessage(message);
					System.out.print(hashMap);
				}

				@Override
				public void fail(HashMap hashMap) {

				}
			});

		}
	}

	/**
	 * The Handler binds to the looper of the thread that calls this, which is onCreate's main
	 * thread, so wxaPayUtils.wxPay runs there.
	 */
	private void initHandler() throws Exception {
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case 0:
						// Gson turns the response map into a tree; payOrder must be an object
						// holding all seven keys, because a missing key makes get return null and
						// the next getAsString call throw.
						JsonObject jsonObject = new com.google.gson.Gson().toJsonTree(msg.obj).getAsJsonObject();
						jsonObject = (JsonObject) jsonObject.get("payOrder");
						String appId = jsonObject.get("appid").getAsString();
						String partnerId = jsonObject.get("partnerid").getAsString();
						String prepayId = jsonObject.get("prepayid").getAsString();
						String nonceStr = jsonObject.get("noncestr").getAsString();
						String timeStamp = jsonObject.get("timestamp").getAsString();
						String packageValue = jsonObject.get("package").getAsString();
						String sign = jsonObject.get("sign").getAsString();
						wxaPayUtils.wxPay(appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign);
						break;
					default:
						break;

				}
				// Returning false lets Handler also run its own handleMessage, which does nothing
				// here.
				return false;
			}
		});
	}


	@Override
	public int initInflater() {
		return R.layout.basewebviewa_title_layout;
	}

}
