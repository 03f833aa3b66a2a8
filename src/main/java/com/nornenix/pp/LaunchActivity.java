/*
 * Routes onward from initData and closes itself without setting a layout. isLoggedIn is never
 * assigned after its false initialiser in this class, so the LoginActivity branch is the one
 * taken.
 */
package com.nornenix.pp;

import android.content.Intent;
import android.view.View;

import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.ui.user.LoginActivity;

public class LaunchActivity extends BaseActivity {

	private boolean isLoggedIn = false;
	
	@Override
	public void initLayout() {
		
	}

	@Override
	public void findViews() {
		
	}

	@Override
	public void initData() {
		if (isLoggedIn) {
			Intent intent = new Intent(this, StartActivity.class);
			startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void bindListeners() {
		
	}

	@Override
	public void onClick(View v) {
		
	}

}
