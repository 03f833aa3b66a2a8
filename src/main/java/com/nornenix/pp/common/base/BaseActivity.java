/*
 * Abstract base for the app's plain activities. onCreate registers each instance in the AppManager
 * activity stack and then runs initLayout, findViews, initData and bindListeners in that order,
 * and onDestroy removes the instance again. hideProgressDialog and onCreateDialog share one dialog
 * field, and onResume and onPause report page start and end to the analytics agent.
 */
package com.nornenix.pp.common.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.nornenix.pp.manager.AppManager;
import com.nornenix.util.Logger;
import com.nornenix.util.ToastUtil;

@SuppressLint("ShowToast")
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    public final String tag = getClass().getSimpleName();
 
    public AppManager appManager;
  
    private Dialog dialog;
    
    public void showToast(String pToast){
    	ToastUtil.showToast(this, pToast);
    }
    
    public abstract void initLayout();

	public abstract void findViews();
	
	/**
	 * Applies a fresh default Configuration with the current display metrics, resetting
	 * per-activity configuration; an override that skips super skips this reset.
	 */
	public void initData(){
		Resources resources = getResources(); // 获得res资源对象
		Configuration config = new Configuration(); // 获得设置对象
		DisplayMetrics dm = resources.getDisplayMetrics(); // 获得屏幕参数：主要是分辨率，像素等。
		resources.updateConfiguration(config, dm); // 应用设置
	}
	
	/**
	 * Removes the current top of the activity stack num times, re-reading the top on each pass, so
	 * num 2 drops the top two entries and zero or less drops none.
	 */
	public void repeat(int num) {
		for (int i = 0; i < num; i++) {
			appManager.getActivityStack().removeActivity(appManager.getActivityStack().currentActivity());
		}
	}
	
	public abstract void bindListeners();
 
    
    public void hideProgressDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.cancel();
                // Also drops the framework's saved dialog for id 8, so a later showDialog(8) goes
                // through onCreateDialog again.
                this.removeDialog(8);
            }
        }
 
        // Cleared even when the dialog was not showing.
        dialog = null;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logError(tag, "TAG:" + tag);
        //默认添加activity，自己处理，有不需要的自己处理
        appManager = AppManager.getInstance(this);
        // Added before the subclass hooks run; onDestroy removes this same instance.
        appManager.getActivityStack().addActivity(this);

        initLayout();
        findViews();
        initData();
        bindListeners();
    }
 
    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        hideProgressDialog();
 
 
        String msg = null;
        if(args != null){
            if(args.getString("msg")!=null){
                msg = args.getString("msg");
            }
        }
 
        return dialog;
 
    }
 
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //Remove activity from AppManager
        appManager.getActivityStack().removeActivity(this);
 
    }
 
    @Override
    protected void onStart() {
        super.onStart();
    }
 
    //友盟统计
    protected void onPause() {
    	super.onPause();
    	// The pause is reported after the framework call and page end after that, the reverse of
    	// the order in onResume.
    	MobclickAgent.onPause(this.getBaseContext());
    	MobclickAgent.onPageEnd("pause activity");
    }
    //友盟统计
    protected void onResume(){
    	super.onResume();
    	MobclickAgent.onPageStart("resume activity");
    	MobclickAgent.onResume(this.getBaseContext());
    }
    
}
