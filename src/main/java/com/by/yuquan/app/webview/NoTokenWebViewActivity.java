/*
 * Web view activity whose script bridge lets the page close this screen through back(). When
 * success() runs, it passes the application ID to the page's receiveParams function. Other code
 * opens it through the static starter, which puts an integer under the "type" extra.
 */
package com.by.yuquan.app.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.webkit.JavascriptInterface;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.webview.base.BaseWebViewActivity;
import com.by.yuquan.app.webview.base.CallBackWebViewListerner;
import com.by.yuquan.app.webview.base.WebViewBaseObject;

import java.util.ArrayList;

public class NoTokenWebViewActivity extends BaseWebViewActivity  {
	
	private Handler handler;

	@Override
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int initInflater() {
		return R.layout.basewebviewactivity_layout;
	}


	/**
	 * Builds an explicit intent for this activity and stores type under the "type" key before
	 * starting it from the caller's context. The value is not read anywhere in this class.
	 */
	public static void startBaseWebViewActivity(Context context,int type) {
		Intent intent = new Intent(context, NoTokenWebViewActivity.class);
		intent.putExtra("type",type);
		context.startActivity(intent);
	}


	@Override
	public WebViewBaseObject getObjcet() {
		// Each call returns a new bridge bound to this activity, so back() from script finishes
		// this screen.
		return new MyWebViewBaseObject(this);
	}

	class MyWebViewBaseObject extends WebViewBaseObject {

		public MyWebViewBaseObject(Context context) {
			super(context);
		}

		@Override
		@JavascriptInterface
		public void back() {
			NoTokenWebViewActivity.this.finish();
		}

	}

	@Override
	public void success() {
		// The page function receiveParams gets a one-element list holding only
		// AppApplication.APPID. The empty callback discards whatever the page answers.
		ArrayList pars = new ArrayList();
		pars.add(AppApplication.APPID);
		callJs("receiveParams", pars, new CallBackWebViewListerner() {
			@Override
			public void callBack(String data) {

			}
		});
	}

}
