/*
 * Lets the user pick the red or blue theme and tells the rest of the app when the choice has
 * changed. initData reads the gender stored under "gender", falling back to the current user's
 * gender, and marks the matching icon. Clicks pass the new choice to GenderTheme. On back, the
 * stored value is read again and compared with the one from start, and the theme-change broadcast
 * goes out only if they differ.
 */
package com.nornenix.pp.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.nornenix.util.Logger;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.image.GenderTheme;
import com.nornenix.pp.common.view.CommonTopView;

public class SettingThemeActivity extends BaseActivity {
	private ImageView redImageView, blueImageView;
	private CommonTopView topView;
	/**
	 * Stays 0 when no user is logged in, so red is the fallback theme.
	 */
	int gender = 0;
	SharedPreferences preferences;
	int savedGender;
	int currentGender;
	Context context;
	private void setThemeIcon(int gender){
		// Values other than 0 and 1 leave both icons as they were, but the top bar is still
		// recoloured.
		if(gender==0){
			redImageView.setImageResource(R.drawable.colorr_pressed);
			blueImageView.setImageResource(R.drawable.colorb_normal);
		}else if(gender == 1) {
			redImageView.setImageResource(R.drawable.colorr_normal);
			blueImageView.setImageResource(R.drawable.colorb_pressed);
		}
		// The colour comes from the common manager rather than the gender passed in, so it follows
		// the current app theme.
		topView.setBackgroundColor(getResources().getColor(AppContext.commonManager.getThemeColor()));

	}
	@Override
	public void initLayout() {
		setContentView(R.layout.setting_theme_layout);
		context = this;
	}

	@Override
	public void findViews() {
		redImageView = (ImageView)findViewById(R.id.theme_red);
		blueImageView = (ImageView)findViewById(R.id.theme_blue);
		topView = (CommonTopView)findViewById(R.id.setting_theme_top);
	}

	@Override
	public void initData() {
		super.initData();
		if(AppContext.currentUser!=null)
			gender = AppContext.currentUser.getGender();
		preferences = AppContext.getPreferences();
		// savedGender is the baseline that the back key compares against.
		savedGender = preferences.getInt("gender", gender);
		Logger.logInfo("save", "=="+savedGender);

		setThemeIcon(savedGender);
		topView.setNextText("");
		topView.setTitleText("个性化");
		topView.setIClickListener(new ThemeTopListener(this));
	}

	@Override
	public void bindListeners() {
		redImageView.setOnClickListener(this);
		blueImageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.theme_red :
			// The preference is not written here; the back-key check reads whatever value
			// GenderTheme has stored by then.
			GenderTheme.getInstance().setGender(0);
			setThemeIcon(0);
			break;
		case R.id.theme_blue :
			GenderTheme.getInstance().setGender(1);
			setThemeIcon(1);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// For example, if the screen opened with 0 and blue was tapped so the preference now
			// reads 1, then 0 != 1 and the broadcast is sent; switching back to red before leaving
			// sends nothing.
			currentGender = preferences.getInt("gender", gender);
			if(savedGender!=currentGender){
				Intent intent = new Intent();
				intent.setAction("com.nornenix.pp.themechange");
				context.sendBroadcast(intent);
			}
			finish();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

}
