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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.base.CountDownTime;

/**
 * Screen for changing the phone number. Only the code button has behaviour; submit() and onClick()
 * do nothing.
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

	private CountDownTime countdowntime = new CountDownTime();
	private Handler handler;

	private void initHandler() throws Exception {
		// The handler is built in onCreate, so it runs on the main thread and may touch getYzmBtn.
		// Message 0 shows arg1 seconds, for example 59 becomes "59S". Message 1 restores the
		// label.
		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case 0:
						getYzmBtn.setText(msg.arg1 + "S");
						break;
					case 1:
						getYzmBtn.setText("获取验证码");
						break;
					default:
						break;
				}
				// Returning false lets Handler.handleMessage run after this callback.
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
		// handler is null if initHandler threw, so it must be set before the first click.
		countdowntime.start(handler, new CountDownTime.OnExecuteChangeListerner() {

			@Override
			public void execute() {

			}
		});
	}

	private void initView() {
		setTitleName("修改手机号");
		// Any exception from initHandler is dropped here, and handler stays null.
		try{initHandler();}catch (Exception e){}
	}

	@Override
	public void onClick(View v) {

	}

	@OnClick(R.id.submit)
	public void submit(){}
}
