/*
 * onCreate parses USERINFO and reads the nickname passed in the intent. It then fills the field,
 * adds a watcher for the clear button and creates a handler. Submit sends the trimmed name
 * together with that nickname through changeUserInfo. On success the handler writes the name into
 * USERINFO and closes the screen. finish always sets result code 3 with a realname extra, which
 * stays empty unless a save succeeded.
 */
package com.by.yuquan.app.myselft.setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class ChangeRealNameActivity extends BaseActivity{
	@BindView (R.id.userRealName)
	public EditText userRealName;
	@BindView(R.id.clearEdit)
	public LinearLayout clearEdit;
	private Handler handler;
	/**
	 * This is the parsed copy of the stored USERINFO. The handler edits it and writes it back
	 * whole, so every other key is kept.
	 */
	private com.google.gson.JsonObject USERINFO = null;
	/**
	 * This stays empty unless a save succeeds, so leaving any other way reports an empty name.
	 */
	private String backRealName="";
	/**
	 * The nickname is sent back unchanged with every save, alongside the new real name.
	 */
	private String nickName="";

	@Override
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changerealnameactivity_layout);
		unbinder = ButterKnife.bind(this);
		String userString = String.valueOf(SharedPreferencesUtils.get(ChangeRealNameActivity.this, "USERINFO", ""));
		try {
			USERINFO = new Gson().fromJson(userString, JsonObject.class);
		} catch (Exception e) {
			// If USERINFO cannot be parsed, onCreate stops here: no field text, no watcher and no
			// handler.
			return;
		}
		// The extra key "nackname" must match the key the caller uses.
		nickName = getIntent().getStringExtra("nackname");
		initView();
		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				Toast.makeText(ChangeRealNameActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
				// The remove-then-add replaces the value. msg.obj is the trimmed name that submit
				// sent.
				USERINFO.remove("realname");
				USERINFO.addProperty("realname", (String) msg.obj);
				SharedPreferencesUtils.put(ChangeRealNameActivity.this, "USERINFO", new Gson().toJson(USERINFO));
				// This must be set before finish(), which copies it into the result. It matches
				// the trimmed value that was sent and stored.
				backRealName=(String) msg.obj;
				ChangeRealNameActivity.this.finish();
				return false;
			}
		});
	}

	private void initView() {
		setTitleName("真实姓名");
		// A JSON string prints with its quotes, so "\"abc\"" becomes abc after the replace. A
		// missing key or a JSON null both print as "null" and are shown as empty.
		String realNameString = String.valueOf(USERINFO.get("realname")).replaceAll("\"","");
		if(TextUtils.isEmpty(realNameString)||"null".equals(realNameString)) {
			userRealName.setText("");
		}else {
			userRealName.setText(realNameString);
		}

		// The watcher is added after the initial setText, so the clear button's first visibility
		// comes from the layout, not from the prefilled name.
		userRealName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// For example, typing into an empty field shows the button, and deleting the last
				// character hides it.
				if (s.length() > 0) {
					clearEdit.setVisibility(View.VISIBLE);
				} else {
					clearEdit.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@OnClick(R.id.clearEdit)
	public void clearEdit() {
		// Setting empty text fires the watcher above, which hides the clear button.
		userRealName.setText("");
	}

	@Override
	public void onClick(View v) {

	}
	@OnClick(R.id.submit)
	public void submit() {
		final String realName = userRealName.getText().toString().trim();
		// The other arguments are empty strings. realName is final so the callback can forward the
		// exact value that was sent.
		MySelfService.getInstance(this).changeUserInfo("", nickName, realName, "","","", new ServiceCallBack() {
			@Override
			public void success(HashMap valueMap) {
				// The result is passed through the handler so the toast, USERINFO update and
				// finish happen on the main thread.
				handler.obtainMessage(0, realName).sendToTarget();
			}

			@Override
			public void fail(HashMap failValueMap) {

			}
		});
	}

	@Override
	public void finish() {
		Intent data = new Intent();
		data.putExtra("realname", backRealName);
		// Code 3 is set on every exit, including back presses, since those go through finish.
		setResult(3, data);
		super.finish();
	}
}
