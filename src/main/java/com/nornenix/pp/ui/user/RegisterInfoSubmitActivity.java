/*
 * Collects a nickname and password for the mobile number and code passed in the intent. The top
 * bar's finish action goes to RegisterSubmitListener and results go to RegisterResultHandler, both
 * built with this activity. An eye icon toggles password masking the same way as the reset screen.
 */
package com.nornenix.pp.ui.user;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.dispatch.Dispatcher;

import java.util.Map;

public class RegisterInfoSubmitActivity extends BaseActivity {

	private CommonTopView topView;
	private ImageView eyesView;
	EditText nicknameEdit, passwordEdit;
	String mobile, validCode;
	Dispatcher eventManager;
	Context context = this;
	/**
	 * Starts true, so the first tap on the eye masks the password.
	 */
	private boolean passwordVisible = true;

	String codeZero = "0";
	String codeOne = "1";

	int retryCount = 0;
	String nickname = "";
	String password = "";
	String confirmPassword = "";
	int statusCode = 0;
	String address = "";
	String signature = "";
	int gender = 0;
	String birthday = "";
	String avatarPath = "";
	String intro = "";

	Map extraParams = null;

	Handler handler = new RegisterResultHandler(this);

	@Override
	public void initLayout() {
		this.setContentView(R.layout.activity_register_submit);
	}

	@Override
	public void findViews() {
		topView = (CommonTopView) this.findViewById(R.id.register_top);
		nicknameEdit = (EditText) this.findViewById(R.id.register_nickname_et);
		passwordEdit = (EditText) this
				.findViewById(R.id.register_setup_password);
		eyesView = (ImageView) this.findViewById(R.id.register_eyes_select_iv);
	}

	@Override
	public void initData() {
		// getStringExtra returns null for a missing extra, so both fields may be null here.
		mobile = getIntent().getStringExtra("mobile");
		validCode = getIntent().getStringExtra("rightValidCode");
		topView.setNextText(R.string.str_finish);
		topView.setTitleText(R.string.str_register);
		topView.setNextDrawableRight(0);
		topView.setIClickListener(new RegisterSubmitListener(this));
		eventManager = Dispatcher.getInstance();

	}

	@Override
	public void bindListeners() {
		eyesView.setOnClickListener(this);
	}


	/**
	 * Only the eye icon is handled. Each tap flips passwordVisible and switches the icon and
	 * transformation together.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_eyes_select_iv:
			if (passwordVisible) {
				eyesView.setImageResource(R.drawable.eyes_pressed);
				passwordEdit
						.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
				// 隐藏密码
				passwordEdit.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				passwordVisible = false;
			} else {
				eyesView.setImageResource(R.drawable.eyes_normal);
				// Visible mode switches the field to visible text input, so any character
				// can still be entered.
				passwordEdit
						.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				// 显示密码
				passwordEdit
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				passwordVisible = true;
			}
			break;
		default:
			break;
		}
	}

}
