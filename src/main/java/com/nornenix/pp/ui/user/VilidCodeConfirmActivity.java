/*
 * Confirms an SMS code against the expected code passed in the launching intent, after showing the
 * mobile number and starting a 60-second countdown that ticks every second. On a match, the
 * mobile, the code and forwardPage are passed on to either the password-reset screen or the
 * registration-submit screen. On a mismatch, an error dialog is shown and the screen stays open.
 */
package com.nornenix.pp.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.MessageDialog;

public class VilidCodeConfirmActivity extends BaseActivity {
	
	private TextView backTextView;
	private TextView nextTextView;
	private TextView phoneTextView;
	private EditText codeEditText;
	
	private String mobile;
	private String rightValidCode;
	TextView timerTextView;
	// 指明导向的地址
	private String forwardPage = "accountRegister";
	
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_validcode_confirm);
	}
	
	@Override
	public void findViews() {
		backTextView = (TextView) findViewById(R.id.title_return_tv);
		nextTextView = (TextView) findViewById(R.id.title_next_tv);
		
		phoneTextView = (TextView) findViewById(R.id.register_step_two_phone_tv);
		codeEditText = (EditText) findViewById(R.id.register_verifacation_number_et);
		timerTextView = (TextView) findViewById(R.id.register_timer_tv);
	}
	
	@Override
	public void initData() {
		//获取数据
		if (getIntent().getExtras()!=null) {
			Bundle bundle = getIntent().getExtras();
			mobile = bundle.getString("mobile");
			phoneTextView.setText(mobile);
			rightValidCode = bundle.getString("rightValidCode");
			// The key is spelled "forwordPage" and must match the sender's key. If extras exist
			// but lack this key, forwardPage becomes null, overriding the "accountRegister"
			// default.
			forwardPage = bundle.getString("forwordPage");
		}
		
		//倒计时
		ValidCodeTimer timer = new ValidCodeTimer(this, 60000L,
				1000L);
		// The timer receives this activity and presumably updates timerTextView; the code check
		// does not depend on it.
		timer.start();
	}
	
	@Override
	public void bindListeners() {
		backTextView.setOnClickListener(this);
		nextTextView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_return_tv:
			finish();
			break;
		case R.id.title_next_tv:
			e();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 验证验证码并跳转至下一步的页面
	 */
	public void e() {
		// This is an exact, untrimmed comparison; if rightValidCode is null, no input can match.
		if (codeEditText.getText().toString().equals(rightValidCode)) {
			Intent intent;
			//若是从忘记密码的页面跳过来，则进入密码重置的页面
			if (forwardPage!=null&&"passwordReset".equals(forwardPage)) {
				 intent= new Intent(this,
						PasswordSetSubmitActivity.class);
				
			}else{
				//否则进入提交注册信息的页面
				 intent= new Intent(this,
						RegisterInfoSubmitActivity.class);
			}
			// Extras are passed on under the same keys this screen reads, including the
			// "forwordPage" spelling.
			intent.putExtra("forwordPage", forwardPage);
			intent.putExtra("mobile", mobile);
			intent.putExtra("rightValidCode", rightValidCode);
			startActivity(intent);
		}else {
			//验证失败：弹出提示窗口
			MessageDialog.showMessage(this, "验证失败",
					"您输入的短信验证码错误，请重新输入！", "确定", new ErrorDialogListener(
							this));
		}
	}

}
