/*
 * Fragment-capable base activity. onCreate registers the instance in the AppManager stack and
 * calls initView, initData, resetConfiguration and initListener in that order, and onDestroy
 * unregisters it. Because the configuration reset is its own step after initData, overriding
 * initData cannot skip it.
 */
package com.nornenix.pp.common.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;

import com.nornenix.pp.manager.AppManager;
import com.nornenix.util.Logger;

@SuppressLint("ShowToast")
public abstract class BaseFragmentActivity extends FragmentActivity implements
View.OnClickListener {
	/** tag. */
	public final String tag = getClass().getSimpleName();
	/** 实现Activity堆的管理. */
	public AppManager appManager;
	/** 对话框. */
	private Dialog dialog;

	/**
	 * 初始化参数.
	 */
	public abstract void initView();

	/**
	 * 初始化数据.
	 */
	public abstract void initData();

	/**
	 * 重置Configuration.
	 */
	public void resetConfiguration() {
		// 获得res资源对象
		Resources resources = getResources(); 
		// 获得设置对象
		Configuration config = new Configuration(); 
		// 获得屏幕参数：主要是分辨率，像素等。
		DisplayMetrics dm = resources.getDisplayMetrics(); 
		// 应用设置
		resources.updateConfiguration(config, dm); 
	}

	/**
	 * Removes the current top of the activity stack num times, re-reading the top each pass; num
	 * of zero or less removes nothing.
	 */
	public void repeat(int num) {
		for (int i = 0; i < num; i++) {
			appManager.getActivityStack().removeActivity(appManager.getActivityStack().currentActivity());
		}
	}

	/**
	 * 初始化监听.
	 */
	public abstract void initListener();

	/**
	 * 隐藏对话框.
	 */
	public void hideProgressDialog() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.cancel();
				// Also clears the framework's saved dialog for id 8, so a later showDialog(8)
				// rebuilds it through onCreateDialog.
				this.removeDialog(8);
			}
		}
		dialog = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// log-tag.
		Logger.logError(tag, "TAG:" + tag);
		appManager = AppManager.getInstance(this);
		// Registered before the hooks run; onDestroy removes the same instance.
		appManager.getActivityStack().addActivity(this);

		initView();
		initData();
		resetConfiguration();
		initListener();
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		hideProgressDialog();
		String msg = null;
		if (args != null) {
			if (args.getString("msg") != null) {
				msg = args.getString("msg");
			}
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 从AppManager中删除Activities.
		appManager.getActivityStack().removeActivity(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
