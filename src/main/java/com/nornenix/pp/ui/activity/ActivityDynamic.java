/*
 * Loads the current user's dynamic messages into a pull-to-refresh list, one request at a time,
 * using a time cursor taken from the loaded list. DynamicLoadCallback receives each result.
 * updateListState sets pull-up and the empty view from the list size. The back key and the top bar
 * leave through exitPage. The broadcast receiver is registered in onResume and removed in
 * onDestroy.
 */
package com.nornenix.pp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornenix.util.ScreenUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.CommonEmptyView;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.dispatch.Dispatcher;
import com.nornenix.pp.labels.CacheKeys;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.DynamicShowInfo;
import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;
import com.nornenix.pp.ui.user.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * List of dynamic messages for the current user. It pages by message time and reloads when the
 * "com.nornenix.pp.recordUpdate" broadcast arrives.
 */
public class ActivityDynamic extends BaseActivity{

	Context context;
	private CommonTopView titleView;
	private PullToRefreshListView listView;
	private CommonEmptyView emptyView;
	ListView innerListView;
	List dataList;
	List pendingList; 	
	ImageLoader imageLoader;
	DynamicAdapter adapter;
	private PaipaiBroadCastReceiver receiver;
	private Dispatcher scheduler;
	int pageDirection = 1;
	boolean loading = false;
	private boolean fromAddBaby = false;
	
	Handler handler = new ActivityDynamicHandler(this);
	
	/**
	 * Example with items t0..tn in list order: mode 0 sends t0 with direction 1, mode 1 sends 0
	 * with direction 1, and mode 2 sends tn with direction 0. An empty list always sends 0, and
	 * any other mode keeps the old direction and sends 0. Nothing is sent while loading is true or
	 * no user is signed in. This method sets loading and never clears it.
	 */
	final void loadPage(int loadMode){
		if(loading||AppContext.currentUser == null){
			return;
		}
		
		 if(dataList == null||dataList.size()<=0){
			 listView.a(ScreenUtil.dpToPx(100f));
		 }
		 
		 long lastTime = 0;
		 switch(loadMode){
			 case 0:
				 pageDirection = 1;
				 if(dataList!=null&&dataList.size()>0){
					 lastTime = ((DynamicShowInfo)dataList.get(0)).getMessage().getTime();
				 }
				 break;
			 case 1:
				 pageDirection = 1;
				 break;
			 case 2:
				 pageDirection = 0;
				 if(dataList!=null&&dataList.size()>0){
					 lastTime = ((DynamicShowInfo)dataList.get(dataList.size()-1)).getMessage().getTime();
				 }
				 break;
		 }
		 loading = true;
		 
		 ServerDataManager.getInstance(context).getDynamicMessage(AppContext.currentUser.getSid(), AppContext.currentUser.getSsid(), AppContext.currentUser.getUid(),lastTime,pageDirection,new DynamicLoadCallback(this,loadMode));		
	
	}
	
	
	final void updateListState(){
		// Pull-up is allowed only with more than five items: five items disable it and six enable
		// it.
		if(dataList!=null&&dataList.size()>5){
			listView.setCanPullUp(true);
		}else{
			listView.setCanPullUp(false);
		}
		
		if(dataList!=null&&dataList.size()>0){
			emptyView.setVisibility(View.INVISIBLE);
		}else{
			emptyView.setVisibility(View.VISIBLE);
		}
		
		listView.d();
	}
	
	private void initListeners() {
		initTopBar();
		listView.setOnScrollListener(new DynamicScrollListener(this));
		
		listView.setOnRefreshListener(new DynamicRefreshListener(this));
	}
	
	
	private void initTopBar(){
		titleView.setNextTextVisibility(View.INVISIBLE);
		titleView.setTitleText(R.string.str_dynamic);
		titleView.setIClickListener(new DynamicTopListener(this));
	}
	
	/**
	 * With no records, and not opened from the add-baby flow, it starts MainActivity as a fresh
	 * task before finishing. Otherwise it only finishes.
	 */
	final void exitPage(){
		
		if((AppContext.recordList==null||AppContext.recordList.size()==0)&&!fromAddBaby){
			Intent intent = new Intent();
			intent.setClass(context, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);  
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.fragment_dynamic);
		context = this;
		imageLoader = ImageLoader.getInstance(context);
	}
	
	@Override
	public void findViews() {
		
		titleView = (CommonTopView)findViewById(R.id.fragment_dynamic_top);
		listView = (PullToRefreshListView)findViewById(R.id.fragment_dynamic_list);
		emptyView = (CommonEmptyView)findViewById(R.id.fragment_dynamic_empty);
		emptyView.setMsg("这里什么都没有");
		emptyView.setVisibility(View.GONE);
		listView.setCanPullUp(true);
		innerListView = listView.getRefreshableView();
		innerListView.setDividerHeight(1);	
	}

	@Override
	public void initData() {
		
		// dataList is new and empty here, so reloadData always takes its first-load branch, mode
		// 0.
		if(AppContext.currentUser == null){
			finish();
		}else{
			
			fromAddBaby = getIntent().getBooleanExtra("isFromAddBabyStep1", false);
			
			dataList = new ArrayList();
			reloadData();
			
			scheduler = Dispatcher.getInstance();
			if( scheduler!=null){
				scheduler.init(1500, context);
			}
		}
	}
	
	
	@Override
	public void bindListeners() {
		initListeners();
	}
	
	
	public void reloadData() {
		
		if(this.dataList == null||this.dataList.size()==0){
			
			emptyView.setVisibility(View.GONE);
			loadPage(0);
			
		}else{
			// With items present, mode 1 runs only while CacheKeys.dynamicRefreshPending is set.
			// Otherwise the list is kept.
			if(CacheKeys.dynamicRefreshPending){
				loadPage(1);			
			}
			
		}

	}
	
	@Override
	public void onClick(View v) {
		
	}

	


	@Override
	protected void onDestroy() {
		
		if(this.receiver!=null){
			this.context.unregisterReceiver(this.receiver);
			this.receiver = null;
		}
		
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			//返回键
			case KeyEvent.KEYCODE_BACK:
				// Back always goes through exitPage and is consumed.
				exitPage();
				return true;
		}   
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// The null check stops repeated resumes from registering a second receiver. It stays
		// registered while paused.
		if(this.receiver==null){
			receiver = new DynamicRefreshReceiver(this);
			IntentFilter filter = new IntentFilter(); 
			filter.addAction("com.nornenix.pp.recordUpdate");
			this.context.registerReceiver(this.receiver, filter);
		}
	}

	
}
