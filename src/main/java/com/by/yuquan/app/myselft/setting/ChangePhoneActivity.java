/*
 * onCreate binds the views and then calls initView. initView fills the disabled old-number field
 * from the stored USERINFO JSON and creates the handler, so both click handlers depend on initView
 * having run. The code button checks the new number before starting the countdown, which carries
 * the SMS request. Submit validates its input, calls changeMobile, and relies on the handler for
 * UI work after success. One main-thread handler turns countdown messages and the success signal
 * into label changes, a toast and finish.
 */
package com.by.yuquan.app.myselft.setting;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.CountDownTime;
import com.by.yuquan.base.PhoneUtil;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * Screen for changing the phone number: an "update" SMS code to the new number, then
 * user/change-mobile; the server checks the code, USERINFO is updated and the screen closes.
 */
public class ChangePhoneActivity extends BaseActivity {
	@BindView(R.id.userOldPhone)
	public EditText userOldPhone;

	@BindView(R.id.userYZM)
	public EditText userYZM;

	@BindView(R.id.userNewPhone)
	public EditText userNewPhone;

	@BindView(R.id.getYzmBtn)
	public TextView getYzmBtn;

	/**
	 * There is one countdown per screen; it receives the handler each time the code button is
	 * tapped.
	 */
	private CountDownTime countdowntime = new CountDownTime();
	private Handler handler;

	private void initHandler() throws Exception {
		// A Handler built without a Looper attaches to the calling thread's looper, here the main
		// thread. Messages sent from a service callback are therefore handled on the main thread.
		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// Code 0 shows the count in arg1, so arg1 = 42 gives "42S". Code 1 restores the
				// label. Code 2 comes from submit's success callback and shows a toast before
				// closing the screen.
				switch (msg.what) {
					case 0:
						getYzmBtn.setText(msg.arg1 + "S");
						break;
					case 1:
						getYzmBtn.setText("获取验证码");
						break;
					case 2:
						Toast.makeText(ChangePhoneActivity.this, "手机号修改成功", Toast.LENGTH_SHORT).show();
						finish();
						break;
					default:
						break;
				}
				// Returning false lets the Handler's own handleMessage run as well; by default it
				// does nothing.
				return false;
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changephoneactivity_layout);
		unbinder = ButterKnife.bind(this);
		initView();
	}

	@OnClick(R.id.getYzmBtn)
	public void getYzmBtn(View v) {
		// An invalid new number neither starts the countdown nor sends any SMS request.
		if (!PhoneUtil.isMobileNO(userNewPhone.getText().toString())) {
			Toast.makeText(this, "请输入正确的新手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		// The SMS request sits inside the listener given to countdowntime.start rather than being
		// sent directly from this method.
		countdowntime.start(handler, new CountDownTime.OnExecuteChangeListerner() {

			@Override
			public void execute() {
				// 验证码发到新手机号，类型 update（同 BindingZfbActivity）
				LoginService.getInstance(ChangePhoneActivity.this).getSmsCode(userNewPhone.getText().toString(), LoginService.SMS_TYPE_UPDATE);
			}
		});
	}

	private void initView() {
		setTitleName("修改手机号");
		// 原手机号取自 USERINFO，不可编辑（同 ChangePWDActivity）
		try {
			// If USERINFO is empty, cannot be parsed or lacks mobile, the exception is swallowed
			// and the field stays empty. The field is disabled in either case.
			JsonObject user = new Gson().fromJson(String.valueOf(SharedPreferencesUtils.get(this, "USERINFO", "")), JsonObject.class);
			userOldPhone.setText(user.get("mobile").getAsString());
		} catch (Exception e) {
		}
		userOldPhone.setEnabled(false);
		try{initHandler();}catch (Exception e){}
	}

	@Override
	public void onClick(View v) {

	}

	@OnClick(R.id.submit)
	public void submit(){
		String newPhone = userNewPhone.getText().toString().trim();
		String yzm = userYZM.getText().toString().trim();
		// The new number is checked first and the code second. Each failure shows a toast and
		// sends nothing.
		if (!PhoneUtil.isMobileNO(newPhone)) {
			Toast.makeText(this, "请输入正确的新手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		if (yzm.isEmpty()) {
			Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		MySelfService.getInstance(this).changeMobile(newPhone, yzm, new ServiceCallBack() {
			@Override
			public void success(HashMap hashMap) {
				// Only a response with non-null data counts. That object replaces the whole
				// USERINFO entry as JSON, then code 2 closes the screen. Null data or a fail
				// result leaves the screen open without a message.
				Object data = hashMap.get("data");
				if (data != null) {
					SharedPreferencesUtils.put(ChangePhoneActivity.this, "USERINFO", new Gson().toJson(data));
					handler.sendEmptyMessage(2);
				}
			}

			@Override
			public void fail(HashMap hashMap) {
			}
		});
	}
}
