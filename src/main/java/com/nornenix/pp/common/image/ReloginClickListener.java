/*
 * Click handler that ends the stored session and restarts at the login screen. The Context must be
 * a BaseActivity or BaseFragmentActivity, because the cast after startActivity assumes one of
 * them. Any other type ends in a caught ClassCastException after the login screen has already been
 * started.
 */
package com.nornenix.pp.common.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.base.BaseFragmentActivity;
import com.nornenix.pp.ui.user.LoginActivity;
import com.nornenix.util.PrefsUtil;

/**
 * Same flow as the logout listener: blank session ids, persist, restart at login and close up to
 * 10 screens.
 */
class ReloginClickListener implements View.OnClickListener
{
	private final Context	context;
	
	ReloginClickListener(Context context)
	{
		this.context = context;
	}
	
	@Override
	public void onClick(View v)
	{
		try
		{
			if (AppContext.currentUser != null)
			{
				// The ids are blanked on the shared user before putObject receives it, so what it
				// stores carries blank ids too.
				AppContext.currentUser.setSid("");
				AppContext.currentUser.setSsid("");
				PrefsUtil.putObject(context, "paipai", "userinfo", AppContext.currentUser);
			}
			Intent intent = new Intent();
			intent.setClass(context, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
			if((Activity)context instanceof BaseActivity)
			((BaseActivity)context).repeat(10);
			else
				((BaseFragmentActivity)context).repeat(10);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
