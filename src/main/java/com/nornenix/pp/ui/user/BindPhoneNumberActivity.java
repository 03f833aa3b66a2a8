/*
 * Screen where the user enters a phone number to bind. A confirm tap requires non-empty text that
 * passes the phone-number check, then, with a network present, fires dispatcher event 1101,
 * disables the button and runs GetValidCodeTask on a new thread. A receiver registered in onResume
 * listens for the bind-success broadcast, and an intent extra can hide the back text and block the
 * back key.
 */
package com.nornenix.pp.ui.user;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.dispatch.Dispatcher;
import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;
import com.nornenix.util.NetworkUtil;
import com.nornenix.util.StringUtils;
import com.nornenix.util.ToastUtil;

import java.util.Map;

public class BindPhoneNumberActivity extends BaseActivity {

	Context context = this;

	private CommonTopView topView;
	EditText phoneInput;
	Button confirmButton;

	Map params = null;
	String phoneNumber;
	private String emptyTip;
	Handler handler = new BindPhoneNumberHandler(this);

	private Dispatcher eventDispatcher;
	private boolean hideBackIcon;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_bind_phone);
	}

	@Override
	public void findViews() {
		topView = (CommonTopView) findViewById(R.id.bind_phone_top);
		phoneInput = (EditText) findViewById(R.id.bind_phone_input_number_et);
		confirmButton = (Button) findViewById(R.id.bind_phone_confirm_btn);
	}

	public void requestBind(String phoneNumber) {
		int networkType = NetworkUtil.getNetworkType(this);
		// Type 0 means no connection; only a toast is shown and the button stays enabled.
		if (networkType == 0) {
			ToastUtil.showToast(this, "当前没有打开网络，请打开后重试！");
		} else {
			if (this.eventDispatcher != null) {
				this.eventDispatcher.init(
						1101, this);
			}
			// Disabled before the worker starts so repeated taps cannot launch a second request
			// while this one runs.
			this.confirmButton.setEnabled(false);
			new Thread(new GetValidCodeTask(this, phoneNumber)).start();

		}
	}

	@Override
	public void initData() {
		topView.setTitleText(R.string.str_bind_phone_number);
		topView.setNextText(R.string.str_skip);
		topView.setNextDrawableRight(0);
		topView.setIClickListener(new BindPhoneTopBarListener(this));
		this.emptyTip = getResources().getString(
				R.string.str_phone_number_empty_tip);
		// When the caller sets this extra, the back text is hidden and onKeyDown swallows the back
		// key, so back cannot leave this screen.
		this.hideBackIcon = getIntent().getBooleanExtra("hideBackIcon", false);
		if (this.hideBackIcon) {
			topView.setBackTextVisibility(View.GONE);
		} else {
			topView.setBackTextVisibility(View.VISIBLE);
		}
	}

	@Override
	public void bindListeners() {
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_phone_confirm_btn:
			// Any exception while reading or validating the input is caught and shown in a toast
			// instead of crashing the activity.
			try {
				String phone = phoneInput.getText().toString();
				// Empty input gets the string-resource tip and the format check is not run.
				if (StringUtils.isEmpty(phone)) {
					showToast(this.emptyTip);
				} else {
					if (!StringUtils.isValidPhoneNumber(phone)) {
						ToastUtil.showToast(this, "您输入的号码不是有效的手机号，请重新输入！");
					} else {
						requestBind(phone);
					}

				}
			} catch (Exception e) {
				String exception = e.getMessage();
				e.printStackTrace();
				ToastUtil.showToast(this, "<<<<<<<<<<<<<<<<<<<<<<<发生" + exception
						+ "异常" + ">>>>>>>>>>>>>>>>>>>>>>>");
			}
			break;

		default:
			break;
		}
	}

	private PaipaiBroadCastReceiver bindReceiver;

	@Override
	protected void onDestroy() {
		// The receiver is unregistered only when onResume has created it, and the field is cleared
		// afterwards.
		if (this.bindReceiver != null) {
			unregisterReceiver(this.bindReceiver);
			bindReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && this.hideBackIcon) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver instance is created once and reused, while the filter for the bind-success
		// action is rebuilt on every resume.
		if (this.bindReceiver == null) {
			this.bindReceiver = new BindPhoneReceiver(this);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.nornenix.pp.phoneNumBindSuccess");
		registerReceiver(this.bindReceiver, filter);
	}
}
