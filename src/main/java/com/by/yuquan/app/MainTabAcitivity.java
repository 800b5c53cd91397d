/*
 * Hosts the app's main screen, a bottom tab bar whose items come from AppApplication.FOOTERDATA.
 * Selecting a tab reads a link map from the tab view's tag, turns it into a fragment cached by
 * url, and swaps it into R.id.fl_content. The selected index in currentPostion is re-clicked on
 * every resume and kept across saved instance state. Push messages arrive as a local broadcast
 * whose JSON extras lead either to the message center or to a goods lookup, and the lookup result
 * is posted to mHandler, which opens the detail screen for the goods type code. Back must be
 * pressed twice within two seconds to quit.
 */
package com.by.yuquan.app;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.appupdate.UpdateAppUtil;
import com.by.yuquan.app.base.dialog.PrivacyPolicyDialog;
import com.by.yuquan.app.component.BottomTab_1;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.event.LoginSetAliasEvent;
import com.by.yuquan.app.jpush.JPushAlias;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.service.DownLoadService;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTabAcitivity extends BaseActivity{
	/**
	 * Time in milliseconds of the last back press that showed the toast; starting at 0 makes the
	 * first press always show the toast.
	 */
	private long mExitTime;//按两次返回键推出程序时候使用
	@BindView(R.id.bottom_tab)
	public BottomTab_1 bottom_tab;

	@BindView(R.id.content_layout)
	public FrameLayout content_layout;


	/**
	 * Only updated once a fragment is actually shown, so a rejected tab click can re-select this
	 * index to put the highlight back.
	 */
	private int currentPostion = 0;//当前选中底部tab

	/**
	 * Fragments keyed by link url, so tabs sharing a url share one fragment; an entry is added
	 * only after the login check passes.
	 */
	private HashMap<String,BaseFragment> tabFragment = new HashMap<>();

	@Override
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintabacitivity_layout);
		// Fills bottom_tab and content_layout through MainTabAcitivity_ViewBinding; this must run
		// before initView, which returns early when bottom_tab is null.
		unbinder = ButterKnife.bind(this);
		// Registration lets onLoginSetAliasEvent receive events; it is undone in onDestroy.
		EventBus.getDefault().register(this);
		 initView();
		 // Only builds the popup; it appears when popupHandler receives what 0.
		 showPopupWindow();
		registerMessageReceiver();
		UpdateAppUtil.getInstance(this).updateApp(false,null);
		PrivacyPolicyDialog.show(this);
	}

	@Override
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	protected void onResume() {
		super.onResume();
		if(bottom_tab.getItems() == null || bottom_tab.getItems().size() ==0){
			startActivity(new Intent(this,WelComeActivity.class));
			finish();
		}
		// Re-running the tab listener on every resume means a login-gated tab that was refused can
		// pass once a token has been saved.
		bottom_tab.performClickTab(currentPostion);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Reads the index written under "position" by onSaveInstanceState.
		currentPostion = savedInstanceState.getInt("position");
		if(bottom_tab != null){
			bottom_tab.performClickTab(currentPostion);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	@SuppressLint("MissingSuperCall")
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("position",currentPostion);
	}

	private void initView(){
		if(bottom_tab == null){
			return;
		}
		setBottomMenuListener();
		bottom_tab.setItems(AppApplication.FOOTERDATA);
	}

	private void setBottomMenuListener(){
		bottom_tab.setOnSelectChangedLister(new BottomTab_1.onSelectChangedLister() {
			@Override
			public void onchanged(int postion, View view) {
				try{
					// The tag must be a Gson LinkedTreeMap whose "link" entry holds url, label and
					// type. A wrong type or a missing entry throws into the catch, which only
					// logs, so the shown fragment and currentPostion stay as they were.
					LinkedTreeMap linked = (LinkedTreeMap)((LinkedTreeMap)view.getTag()).get("link");
					// String.valueOf turns a missing key into "null", so such a link is cached
					// under the key "null".
					String url = String.valueOf(linked.get("url"));
					String label = String.valueOf(linked.get("label"));
					String type = String.valueOf(linked.get("type"));
					Linked link = new Linked();
					link.setLabel(label);
					link.setType(type);
					link.setUrl(url);
					if(tabFragment.get(url) == null){
						BaseFragment tab = ActivityManager.getInstance().getFragmentFromLink(MainTabAcitivity.this,link);
						// With no fragment for this link, the previous tab is clicked again,
						// unless the login screen is now on top.
						if(tab == null){
							if(!LoginSelectActivity.class.getName().equals(AppUtils.getTopActivity(MainTabAcitivity.this))) {
								bottom_tab.performClickTab(currentPostion);
							}
							return;
						}
						tab = ActivityManager.getInstance().getFragmentFromLink(MainTabAcitivity.this,link);


						// The token defaults to "". Empty means no login, so a fragment flagged
						// isloginFromMain is refused and not cached, and the next click tries
						// again.
						if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(MainTabAcitivity.this,"TOKEN","")))
								&&tab.isloginFromMain){
							bottom_tab.performClickTab(currentPostion);
							Intent intent=new Intent();
							intent.setClass(MainTabAcitivity.this, LoginSelectActivity.class);
							startActivity(intent);
							return;
						}
						tabFragment.put(url,tab);

					}
					currentPostion = postion;
					// commitAllowingStateLoss lets the switch go through even after state has been
					// saved, for example when it is triggered from onRestoreInstanceState or
					// onNewIntent.
					switchFragment(R.id.fl_content,tabFragment.get(url)).commitAllowingStateLoss();
				}catch (Exception e){
					Log.i(LOG_TAG,"=======error=====");
				}
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// An intent carrying gohome="/home" selects the first tab.
		String gohome = intent.getStringExtra("gohome");
		if("/home".equals(gohome) && bottom_tab != null){
			bottom_tab.performClickTab(0);
		}
		super.onNewIntent(intent);
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void onClick(View v) {
		switch (v.getId()){
		}
	}

	/**
	 * Runs on the main thread, where the activity creates it. Message codes are goods type codes
	 * and obj is the goods data map that is passed as the "good" extra.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_SET_ALIAS:
					Log.d(TAG, "Set alias in handler.");
					break;
				// Codes 11 and 12 both open ShopTaobaoInfoactivity.
				case 11: //淘宝
				case 12:
					if(!TextUtils.isEmpty(String.valueOf(msg.obj))){
						Intent intent=new Intent();
						intent.setClass(MainTabAcitivity.this, ShopTaobaoInfoactivity.class);
						intent.putExtra("good",(HashMap) msg.obj);
						startActivity(intent);
					}
					break;

				case 21: //京东
					if(!TextUtils.isEmpty(String.valueOf(msg.obj))){
						Intent intent=new Intent();
						intent.setClass(MainTabAcitivity.this, ShopJingDongInfoactivity.class);
						intent.putExtra("good",(HashMap) msg.obj);
						startActivity(intent);
					}
					break;

				case 31: //拼多多
					if(!TextUtils.isEmpty(String.valueOf(msg.obj))){
						Intent intent=new Intent();
						intent.setClass(MainTabAcitivity.this, ShopPddInfoactivity.class);
						intent.putExtra("good",(HashMap) msg.obj);
						startActivity(intent);
					}
					break;

				default:
					Log.i(TAG, "Unhandled msg - " + msg.what);
			}
		}
	};



	/**
	 * Only logged by mHandler; setAlias posts it with obj "alias".
	 */
	private static final int MSG_SET_ALIAS = 1001;

	private static final String LOG_TAG = "MainTabAcitivity";


	// for receive customer msg from jpush server
	private MessageReceiver mMessageReceiver;
	/**
	 * Action matched by MessageReceiver; only broadcasts sent through LocalBroadcastManager in
	 * this process reach it.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	final String TAG ="jpush";

	private void setAlias(){
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, "alias"));
	}

	PopupWindow popupWindow;
	/**
	 * Shows the popup centred over bottom_tab on what 0; popupWindow is null until showPopupWindow
	 * has run in onCreate.
	 */
	private Handler popupHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0){
				popupWindow.showAtLocation(bottom_tab, Gravity.CENTER, 0, 0);
			}
		}
	};
	
	private void showPopupWindow() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window_update_app,
				null);
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);

		// The constructor passed true, and this turns focus off; outside touches do not dismiss
		// the popup.
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(false);

		contentView.setOnKeyListener(new View.OnKeyListener() {
			@Override public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Consumes back so the content view does not pass it on.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}
		});


		popupWindow.setTouchable(true);
	}

	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Removes the receiver registered in registerMessageReceiver during onCreate.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
	}


	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
					String messge = intent.getStringExtra(KEY_MESSAGE);
					String extras = intent.getStringExtra(KEY_EXTRAS);
					Gson gson = new Gson();
					// Null or malformed extras make map null or throw; either way the empty catch
					// drops the push.
					HashMap<String, String> map = gson.fromJson(extras, new TypeToken<HashMap<String, String>>() {
					}.getType());
					startActivity(MainTabAcitivity.this, map);
				}
			} catch (Exception e){

			}
		}
	}

	//for receive customer msg from jpush server
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
	}

	private void startActivity(Context context, HashMap<String, String> map) {

		// Both an absent id and the text "null" stop routing.
		String gooodId = map.get("goods_id");
		if (TextUtils.isEmpty(gooodId) || "null".equals(gooodId)) {
			return;
		}


		// Defaults to 12 when goods_type is missing or not a number: "21" gives 21, while "abc" or
		// null throws inside the try and leaves 12.
		Integer goodType = 12;
		try {
			goodType = Integer.valueOf(map.get("goods_type"));
		}catch (Exception e){

		}
		String msgType = map.get("msg_type");
		//msg_type=1 时是商品，=2时是消息中心
		if ("1".equals(msgType)) {
			gotoGoodDetails(context, goodType, gooodId);
		} else if ("2".equals(msgType)) {
			Linked linked = new Linked();
			linked.setUrl("/notice");
			linked.setLabel("消息中心");
			ActivityManager.getInstance().startActivity(context,linked);
		}

	}


	/**
	 * Only type 31 opens a screen at once, with just origin_id in the map; every other type
	 * fetches details first, and intent and good go unused.
	 */
	private void gotoGoodDetails(Context context, int goodType, String gooodId) {
		Intent intent;
		HashMap<String, String> good=new HashMap<String, String>();
		good.put("origin_id", gooodId);
		intent = new Intent();
		switch (goodType) {
			case 11: //淘宝
			case 12: //天猫
				getGoodsInfo(goodType, gooodId);
				break;
			case 21: //京东
				getGoodsInfo(goodType, gooodId);
				break;
			case 31: //拼多多
				intent.setClass(context, ShopPddInfoactivity.class);
				intent.putExtra("good", good);
				context.startActivity(intent);
				break;
			default:
				getGoodsInfo(goodType, gooodId);
				break;
		}
	}


	/**
	 * 根据商品的id获取商品详情信息
	 * @param goodType 商品类型
	 * @param goodId 商品在本平台的id
	 */
	private void getGoodsInfo(final int  goodType, String goodId) {
		// Types 11, 12 and any unknown type share the id lookup, and the result is posted with
		// what set to goodType. For example, type 41 reaches mHandler's default branch and is only
		// logged.
		switch (goodType) {
			case 11: //淘宝
			case 12:
			default:
				GoodService.getInstance(this).getGoodsInfoFromId(goodId, new ServiceCallBack() {
					@Override
					public void success(HashMap response) {
						Message cMessage = new Message();
						cMessage.what = goodType;
						cMessage.obj = response.get("data");
						mHandler.sendMessage(cMessage);
					}

					@Override
					public void fail(HashMap response) {

					}
				});
				break;
			case 21: //京东
				// Type 21 sends its code as a string and uses the first element of the returned
				// data list.
				GoodService.getInstance(MainTabAcitivity.this).getmaterial_detail(
						String.valueOf(goodType), goodId, new ServiceCallBack() {

							@Override
							public void success(HashMap response) {
								if (response.get("data") != null) {
									try {
										// A data value that is not a list, or is an empty one,
										// throws into the empty catch; an empty origin_id also
										// stops the post.
										if (TextUtils.isEmpty(String.valueOf(((HashMap) (((ArrayList) (response.get("data"))).get(0))).get("origin_id")))) {
											return;
										}
										HashMap hashMap = (HashMap) (((ArrayList) (response.get("data"))).get(0));
										Message cMessage = new Message();
										cMessage.what = Integer.valueOf(goodType);
										cMessage.obj = hashMap;
										mHandler.sendMessage(cMessage);
									} catch (Exception e) {

									}
								}
							}

							@Override
							public void fail(HashMap response) {

							}
						}
				);
				break;
			case 31: //拼多多
				// Type 31 never reaches here with work to do; gotoGoodDetails opens its screen
				// directly.
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Requiring repeat count 0 keeps a held-down back key from counting as the second press.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 连续按两次退出程序
	 */
	public void exit() {
		// 距上次按返回键超过2秒
		if (System.currentTimeMillis() - mExitTime > 2000) {
			// For example, with presses at 10000 and 11500 ms the gap is 1500, so the app exits; a
			// press at 13000 instead of 11500 gives a gap of 3000, which shows the toast again and
			// restarts the window.
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			mExitTime = System.currentTimeMillis();
		} else {
			finish();
			// Ends the whole process after the activity finishes.
			System.exit(0);
		}
	}

	private void startDownService() {
		Intent intent = new Intent(this,DownLoadService.class);
		startService(intent);
	}



    //登录之后进行关联，极光
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSetAliasEvent(LoginSetAliasEvent event) {
        // Runs on the main thread whenever a LoginSetAliasEvent is posted after login.
        JPushAlias.setJPushAlias(MainTabAcitivity.this);
    }

}
