/*
 * Collects a new password for the mobile number and code passed in the intent. An eye icon toggles
 * masking, and the top bar's finish action goes to PasswordSetActionListener, built with this
 * activity. checkPasswordLength shows a toast when the length is outside 6 to 16.
 */
package com.nornenix.pp.ui.user;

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
import com.nornenix.util.ToastUtil;

import java.util.Map;

public class PasswordSetSubmitActivity extends BaseActivity {

	private CommonTopView topView;
	private ImageView eyesView;
	EditText passwordEdit;
	String mobile, validCode;
	Map params;

	/**
	 * Starts true, so the first tap on the eye masks the password and shows the pressed icon.
	 */
	private boolean passwordVisible = true;

	Handler handler = new ResetPasswordHandler(this);

	@Override
	public void initLayout() {
		this.setContentView(R.layout.activity_reset_password_submit);
	}

	@Override
	public void findViews() {
		topView = (CommonTopView) this.findViewById(R.id.reset_top);
		passwordEdit = (EditText) this.findViewById(R.id.reset_pwd_et);
		eyesView = (ImageView) this.findViewById(R.id.reset_eyes_select_iv);

	}

	@Override
	public void initData() {
		// getExtras must be non-null; the code reads the "mobile" and "rightValidCode" extras.
		mobile = getIntent().getExtras().getString("mobile");
		validCode = getIntent().getExtras().getString("rightValidCode");
		topView.setTitleText(R.string.str_find_password);
		topView.setNextText(R.string.str_finish);
		topView.setNextDrawableRight(0);
		topView.setIClickListener(new PasswordSetActionListener(this));

	}

	@Override
	public void bindListeners() {
		eyesView.setOnClickListener(this);
	}

	/**
	 * Only shows a toast and returns nothing, so callers cannot tell the result from it. Lengths 6
	 * and 16 pass; 5 or 17 show the tip.
	 */
	public void checkPasswordLength() {
		int length = passwordEdit.getText().length();
		if (length < 6 || length > 16) {
			ToastUtil.showToast(this, R.string.str_pwd_length_error_tip);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reset_eyes_select_iv:
			// Visible switches to masked: pressed icon, password transformation, flag false. The
			// else branch does the reverse.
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
				// While visible, the field takes text, so letters can still be typed in this
				// state.
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				// 显示密码
				passwordEdit
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				passwordVisible = true;
			}
			break;

		}
	}

}
