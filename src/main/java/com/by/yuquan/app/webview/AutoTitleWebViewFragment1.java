/*
 * A fragment that hosts a web page on BaseWebViewFragment1 and exposes two payment calls, aliPay
 * and wxPay, to its scripts through a bridge object that calls setIsShowBack("0"). onViewCreated
 * builds the Handler and WxaPayUtils, so both exist only once the view has been created. A "wxpay"
 * result is posted to the Handler, which extracts the payOrder fields with Gson and passes them to
 * WxaPayUtils. success is left empty.
 */
package com.by.yuquan.app.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.AliPayUtil;
import com.by.yuquan.app.base.WxaPayUtils;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.app.webview.base.BaseObject;
import com.by.yuquan.app.webview.base.WebViewBaseObject1;
import com.by.yuquan.app.webview.base1.BaseWebViewFragment1;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class AutoTitleWebViewFragment1 extends BaseWebViewFragment1 {

	WxaPayUtils wxaPayUtils;
	private Handler handler;

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The Handler binds to the looper of the thread running onViewCreated, which is the main
		// thread, so the payment call runs there.
		initHandler();

		// Built from the fragment's current Context, which is the hosting activity while the
		// fragment is attached.
		wxaPayUtils = new WxaPayUtils(getContext());

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Each call returns a new bridge instance; it does not share one with getObjcet.
	 */
	@Override
	public WebViewBaseObject1 getObjcet1() {
		return new MyWebViewBaseObject(getContext());

	}

	@Override
	public BaseObject getObjcet() {
		return new MyWebViewBaseObject(getContext());

	}

	class MyWebViewBaseObject extends WebViewBaseObject1 {

		public MyWebViewBaseObject(Context context) {
			super(context);
			// Every bridge instance made by this fragment sets this flag to "0".
			setIsShowBack("0");
		}

		@JavascriptInterface
		public void aliPay(String param) {

			MySelfService.getInstance(AutoTitleWebViewFragment1.this.getContext()).getUpgrade_agentinfo(param, "1", "alipay", "", new ServiceCallBack() {

				@Override
				public void success(HashMap hashMap) {

					// The cast requires the fragment's Context to be an Activity; the code 1
					// matches no case in handler, so any message with what 1 is ignored.
					AliPayUtil.alpay((Activity) AutoTitleWebViewFragment1.this.getContext(), "", handler, 1);
				}

				@Override
				public void fail(HashMap hashMap) {

				}
			});
		}

		@JavascriptInterface
		public void wxPay(String param) {

			MySelfService.getInstance(AutoTitleWebViewFragment1.this.getContext()).getUpgrade_agentinfo(param, "1", "wxpay", "", new ServiceCallBack() {

				@Override
				public void success(HashMap hashMap) {

					// Page scripts call @JavascriptInterface methods on a WebView thread, not the
					// UI thread; the "data" entry travels as msg.obj under what 0 to handler's
					// thread.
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

	private void initHandler() {
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case 0:
						// payOrder must be an object holding all seven keys; a missing key makes
						// get return null and the next getAsString call throw.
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
		return R.layout.basewebviewa_zhisheng_layout;
	}

	@Override
	public void success() {
	}
}
