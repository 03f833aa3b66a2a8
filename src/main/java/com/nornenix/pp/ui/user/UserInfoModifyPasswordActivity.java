/*
 * Shows the password change screen when a user is signed in. Two password fields get hints plus
 * length and character filters, and each eye icon switches its field between hidden and visible
 * text. Both eye toggles read and flip the same isopen flag, so the state left by one icon decides
 * what the other does next.
 */
package com.nornenix.pp.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.CommonTopView;

/**
 * <pre><code>
*功能描述:密码修改
</code></pre>
 */
public class UserInfoModifyPasswordActivity extends BaseActivity{
	//旧密码输入框
	private EditText oldPasswordEdit;
	//新密码输入框
	private EditText newPasswordEdit;
	//密码眼睛1
	private ImageView oldEyeView;
	//密码眼睛2
	private ImageView newEyeView;
	//顶部控件
	private CommonTopView topView;
	//确定按钮
	private TextView okButton;
	
	
	/**
	 * Shared by both eye icons. For example, tapping the old-password eye sets it true, and a
	 * following tap on the new-password eye then sets the new field to hidden.
	 */
	private boolean isopen = false;
	private boolean isinput = false;
	private Context context = this;
	
	/**
	 * 
	 *
	*功能描述:初始化View内容
	*/
	private void initViews(){
		setupTopView();
		setupOldPasswordInput();
		setupNewPasswordInput();
		setupOkButton();
	}
	/**
	 * 
	 *
	*功能描述:顶部控件
	*/
	private void setupTopView(){
		topView.setNextTextVisibility(View.INVISIBLE);
		topView.setTitleText(R.string.str_user_account_modify_password);
		// PasswordModifyTitleListener receives this activity to handle top bar clicks.
		topView.setIClickListener(new PasswordModifyTitleListener(this));
	}
	/**
	 * 
	*功能描述:旧密码输入框初始化
	 */
	private void setupOldPasswordInput(){
		oldPasswordEdit.setHint(R.string.str_user_account_old_password);
		// Input is cut to 20 characters first and then passed through AlphanumericPasswordFilter,
		// which receives this activity.
		oldPasswordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20),new AlphanumericPasswordFilter(this)});
	}
	
	/**
	 * 
	*功能描述:新密码输入框初始化
	 */
	private void setupNewPasswordInput(){
		newPasswordEdit.setHint(R.string.str_user_account_new_password);
		// Uses the same pair of filters as the old-password field, so both fields accept the same
		// input.
		newPasswordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20),new AlphanumericPasswordFilter(this)});
	}
	
	/**
	 * 
	 *
	*功能描述:确定按钮初始化
	*/
	private void setupOkButton(){
		okButton.setText(R.string.ok);
		
	}
	
	@Override
	public void initLayout() {
		setContentView(R.layout.user_info_modify_password);
	}

	@Override
	public void findViews() {
		topView = (CommonTopView) findViewById(R.id.user_info_modify_password_top);
		oldPasswordEdit = (EditText) findViewById(R.id.user_info_modify_password_et);
		newPasswordEdit = (EditText) findViewById(R.id.user_info_modify_password_et2);
		oldEyeView = (ImageView) findViewById(R.id.user_info_old_password_eye);
		newEyeView = (ImageView) findViewById(R.id.user_info_new_password_eye);
		okButton = (TextView) findViewById(R.id.user_info_modify_password_ok);
	}

	@Override
	public void initData() {
		// Without a signed-in user the screen closes before initViews, so the fields get no hint
		// or filters.
		if(AppContext.currentUser==null){
			finish();
		}else{
			initViews();
		}
	}

	@Override
	public void bindListeners() {
		oldEyeView.setOnClickListener(this);
		newEyeView.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.user_info_old_password_eye:
			if(this.isopen){
				this.isopen=false;
				oldEyeView.setImageResource(R.drawable.user_info_eye_off);//眼睛图片
				// TYPE_CLASS_TEXT must be combined with the variation, because a variation flag on
				// its own does not select the text class.
				oldPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}else{
				this.isopen=true;
				oldEyeView.setImageResource(R.drawable.user_info_eye_on);//眼睛图片
				oldPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			}
			break;
		case R.id.user_info_new_password_eye:
			// Tests the same isopen as the old-password branch, not a flag of its own.
			if(this.isopen){
				this.isopen=false;
				newEyeView  .setImageResource(R.drawable.user_info_eye_off);//眼睛图片
				newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}else{
				this.isopen=true;
				newEyeView  .setImageResource(R.drawable.user_info_eye_on);//眼睛图片
				newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			}
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
