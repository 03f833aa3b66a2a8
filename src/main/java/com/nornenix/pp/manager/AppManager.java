/*
 * Keeps one shared AppManager that, on first creation, creates the project directories and builds
 * a preference helper, an activity stack, a local store and a DaoManager. getInstance writes the
 * given Context to a static field before constructing, so the constructor's DaoManager.getInstance
 * call receives it.
 */
package com.nornenix.pp.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nornenix.pp.db.DaoManager;
import com.nornenix.pp.manager.store.LocalStore;

public class AppManager{	
	private static Context appContext;
	private ProjectDirInitializer dirInitializer;
	private PreferenceHelper preferenceHelper;
	private ActivityStack cacheHelper;
	private LocalStore localStore;
	private com.nornenix.pp.db.DaoManager mediaStore;
	
	private static AppManager instance = null;
	public static Handler mainHandler = new Handler(Looper.getMainLooper());

	private AppManager(){
		dirInitializer = new ProjectDirInitializer();
		preferenceHelper = new PreferenceHelper();
		cacheHelper = new ActivityStack();
		localStore = new LocalStore();
		mediaStore = DaoManager.getInstance(appContext);
	}

	public static AppManager getInstance(Context context) {
		// Overwritten on every call, even after the instance already exists.
		appContext = context;
		/*
		 * 同步判断，防止多线程重复创建
		 */
		synchronized (AppManager.class) {
			if (instance == null) {
				instance = new AppManager();				
			}
		}
		return instance;
	}
	
	public ActivityStack getActivityStack() {
		return cacheHelper;
	}

}
