/*
 * Detail screen for one activity passed in the "activityInfo" extra. It has a header with a scaled
 * banner, subject and join text, two tabbed ActivityListFragment lists, a share dialog and a
 * bottom bar that opens AlbumsActivity. Pulls on the PullToRefreshView record a refreshMode and
 * trigger list loads. The TabHost2 callbacks then call finishRefresh to reset the header or footer
 * that matches that mode. onResume reloads existing lists and the getPartIn data each time the
 * screen returns.
 */
package com.nornenix.pp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.nornenix.util.DateUtil;
import com.nornenix.util.NetworkUtil;
import com.nornenix.util.ScreenUtil;
import com.nornenix.util.ToastUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.common.view.OnLoadMoreListener;
import com.nornenix.pp.common.view.OnRefreshListener;
import com.nornenix.pp.common.view.PullToRefreshView;
import com.nornenix.pp.common.view.ShareDialog;
import com.nornenix.pp.common.view.TopBarListener;
import com.nornenix.pp.dispatch.Dispatcher;
import com.nornenix.pp.fragment.ActivityListFragment;
import com.nornenix.pp.fragment.TabHost2;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.ActivityInfo;
import com.nornenix.pp.ui.gallery.AlbumsActivity;

import org.json.JSONObject;

import java.io.File;

public class ActivityDetail extends FragmentActivity implements
		View.OnClickListener,OnRefreshListener,OnLoadMoreListener,TabHost2{

	private LinearLayout isNewTab;
	private LinearLayout isHotTab;
	private RelativeLayout bottomBar;
	private ImageView underwayText;
	private ImageLoader imageLoader;
	private ServerDataManager apiClient ;
	private Dispatcher scheduler;
	private TopBarListener titleClickListener = new ActivityDetailTopListener(this);	
	private CommonTopView titleView;
	private TextView joinButton;
	private Context context = this;
	private LinearLayout headLayout = null;
	private ImageView headImage = null;
	private TextView headDescribe = null;
	TextView joinText = null;
	private LinearLayout contentLayout;
	private boolean firstLoad = true;
	
	/**
	 * Read by finishRefresh: onLoadMore sets 100 (pullDownMode) and onRefresh sets 200. The
	 * starting -1 matches neither case, so nothing is reset before the first pull.
	 */
	private int refreshMode = -1;
	private final int pullDownMode = 100;
	private FragmentManager fragmentManager;
	private int currentTab = 0;//0 - new list,1 - hot 
	private int screenWidth;
	private int screenHeight;
	private PullToRefreshView refreshView;
	// 两个Fragment的缓存
	private ActivityListFragment newFragment = null;
	private ActivityListFragment hotFragment = null;
	
	private ActivityInfo activityInfo;
	Handler handler = new ActivityDetailHandler(this);
    

	private void showDefaultTab() {
		showTab(0);
	}

	/**
	 * One try covers the whole body, so a malformed ext or a missing "width" or "height" key
	 * throws before the image, subject and join text are bound.
	 */
	private void bindHeadInfo(){
		try{
			String ext = activityInfo.getExt();
			// An empty ext keeps the image's existing layout size and only loads the picture.
			if(!"".equals(ext)){
				// 按原图宽高比缩放头图
				JSONObject obj = new JSONObject(ext);
				int originalWidth = obj.getInt("width");
				int originalHeight = obj.getInt("height");
				int newHeight = ScreenUtil.scaleValue(screenWidth,originalWidth,originalHeight);
				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(screenWidth,newHeight);
				headImage.setLayoutParams(linearParams);
			}			
			imageLoader.displayUrlWithPlaceholder(headImage, activityInfo.getBurl(),R.drawable.icon_bg_timeline_header);
			headDescribe.setText(activityInfo.getSubject());
			joinText.setText(getResources().getString(R.string.activity_head_join_text_one)+activityInfo.getPartin()+getResources().getString(R.string.activity_head_join_text_two));
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}
	
	/**
	 * The thumbnail comes from the disk-cached copy of a fixed logo URL. Any exception while
	 * locating or decoding it is only logged, and the dialog still opens with its other fields.
	 */
	final void showShareDialog() {
		ShareDialog dialog = new ShareDialog(context);
		dialog.setImageUrl(activityInfo.getSharelogo());
		dialog.setMimeType("image/*");
		try{
			File imageFile = ImageLoader.getInstance(context).getDiskCacheFile("http://share.example/static/logo.png");
			Bitmap image = BitmapFactory.decodeFile(imageFile.getPath(),BitmapSize.getBitmapOption(2));
			dialog.setThumbnail(image);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		dialog.setDescription(activityInfo.getSharebody());
		dialog.setShareTitle(activityInfo.getSharetitle());
		dialog.setTargetUrl(activityInfo.getUrl());
		dialog.show();
	}
	
	/**
	 * Acts only while firstLoad is true. It calls loadMore on the current tab's fragment and
	 * clears the flag, so later onRefresh calls do nothing until showSecondTab re-arms it.
	 * currentTab becomes 1 only after showTab(1) has created hotFragment, so the fragment it picks
	 * exists.
	 */
	private void loadCurrentTab(){
		if(firstLoad){
			switch (currentTab) {
				case 0:
					newFragment.loadMore();
					firstLoad = false;
					break;
				case 1:
					hotFragment.loadMore();
					firstLoad = false;
					break;			
				default:
					break;
			}
		}
	}
	
	private void refreshCurrentTab(){
		switch (currentTab) {
			case 0:
				newFragment.refresh();
				break;
			case 1:
				hotFragment.refresh();
				break;			
			default:
				break;
		}
	}	
	

	/**
	 * Needs screenWidth already set, because bindHeadInfo sizes the header from it. A missing
	 * activityInfo shows a toast and requests finish().
	 */
	public void initViews() {
		titleView = (CommonTopView) findViewById(R.id.activity_detail_top);
		joinButton = (TextView)findViewById(R.id.activity_detail_join);
		
		refreshView = (PullToRefreshView)findViewById(R.id.main_pull_refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);		
		refreshView.setLastUpdated(DateUtil.getNowString());
		refreshView.setMaxMoveY(ScreenUtil.dpToPx(100.0f));
		headLayout = (LinearLayout)findViewById(R.id.activity_head);
		underwayText = (ImageView)findViewById(R.id.activites_default_layout_underway_txt);
		headImage = (ImageView)findViewById(R.id.activity_detail_head_img);
		headDescribe = (TextView)findViewById(R.id.activity_detail_head_describe);
		joinText = (TextView)findViewById(R.id.activites_default_layout_join_txt);
		bottomBar = (RelativeLayout) findViewById(R.id.activity_detail_bottom);
		isNewTab = (LinearLayout) findViewById(R.id.activites_lin_isnew);
		isHotTab = (LinearLayout) findViewById(R.id.activites_lin_ishot);
		contentLayout = (LinearLayout) findViewById(R.id.activity_lin);
		
		
		if(AppContext.commonManager!=null){
			bottomBar.setBackgroundColor(getResources().getColor(AppContext.commonManager.getThemeColor()));
		}
		activityInfo = (ActivityInfo)this.getIntent().getSerializableExtra("activityInfo");
		if(activityInfo == null){
			ToastUtil.showToast(context, "活动为空");
			finish();
		}else{
			bindHeadInfo();
		}
	}

	@Override
	public void showFirstTab(int which) {
		finishRefresh();
	}

	/**
	 * Null fragments are skipped because they have not been created yet.
	 */
	public void hideFragments(FragmentTransaction ft) {

		if (newFragment != null) {
			ft.hide(newFragment);
		}

		if (hotFragment != null) {
			ft.hide(hotFragment);
		}
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		refreshMode = 200;
		loadCurrentTab();
	}

	public void initTopBar() {
		titleView.setTitleText(getResources().getString(R.string.activity_default));
		titleView.setNextText(getResources().getString(R.string.share));
		joinButton.setText(getResources().getString(R.string.activity_want_play));
		
		titleView.setIClickListener(titleClickListener);
		// Opened from the history, the screen is read-only. The share text and the underway image
		// are hidden, the bottom bar leaves the layout, and the disabled header image no longer
		// opens ActivityDetailInfo.
		if(this.getIntent().getBooleanExtra("fromActivityHistory", false)){
			titleView.setNextTextVisibility(View.INVISIBLE);
			bottomBar.setVisibility(View.GONE);
			underwayText.setVisibility(View.INVISIBLE);
			headImage.setEnabled(false);
		}else{
			titleView.setNextTextVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
			underwayText.setVisibility(View.VISIBLE);
			headImage.setEnabled(true);
		}
	}

	/**
	 * Also re-arms firstLoad, so the next onRefresh loads the current tab again.
	 */
	@Override
	public void showSecondTab(int which) {
		finishRefresh();
		firstLoad = true;
	}

	@Override
	public void onLoadMore(PullToRefreshView view) {
		refreshMode = 100;
		loadDetail();
		refreshCurrentTab();
	}

	public void bindClickListeners() {
		bottomBar.setOnClickListener(this);
		isNewTab.setOnClickListener(this);
		isHotTab.setOnClickListener(this);
		headImage.setOnClickListener(this);
	}

	/**
	 * Hides both fragments, then shows the one for index or creates it once and reuses it
	 * afterwards. An index other than 0 or 1 leaves both hidden and currentTab unchanged.
	 */
	public void showTab(int index) {

		FragmentTransaction ft = fragmentManager.beginTransaction();
		boolean hotCreated = false;

		hideFragments(ft);

		switch (index) {

			case 0:
				currentTab = 0;
				if (newFragment == null) {
					newFragment = new ActivityListFragment(false,activityInfo);
					ft.add(R.id.activity_lin, newFragment);
				} else {
					ft.show(newFragment);
				}
				break;
			case 1:
				currentTab = 1;
				if (hotFragment == null) {
					hotFragment = new ActivityListFragment(true,activityInfo);
					ft.add(R.id.activity_lin, hotFragment);
					hotCreated = true;
				} else {
					ft.show(hotFragment);
				}
				break;			
			default:
				break;
		}
		ft.commitAllowingStateLoss();
		// onResume has already refreshed the tabs, so the hot tab loads once when it is created.
		if (hotCreated) {
			// Runs the just-committed add at once, so hotFragment is attached before refresh() is
			// called on it.
			fragmentManager.executePendingTransactions();
			hotFragment.refresh();
		}
	}
	
	/**
	 * Example: after onLoadMore the header shows "更新于:" plus the current time and resets, and
	 * after onRefresh only the footer resets. refreshMode is never cleared, so a later call
	 * repeats the same reset.
	 */
	public void finishRefresh() {
        switch (refreshMode) {
            case pullDownMode:
                refreshView.completeHeaderRefresh("更新于:" + DateUtil.getNowString());
                refreshView.resetHeader();
                break;
            case 200:
            	refreshView.resetFooter();
				break;
        }
	}
	
	/**
	 * A null currentUser or activityInfo throws inside the try and is only logged, so no request
	 * is sent. The reply goes to ActivityDetailJoinCallback.
	 */
	public void loadDetail(){		
		try{
			apiClient.getPartIn(AppContext.currentUser.getSid(), AppContext.currentUser.getSsid(), activityInfo.getAid(),new ActivityDetailJoinCallback(this));
		}catch(Exception ex){
			ex.printStackTrace();
		}	
	}
	

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.activites_lin_isnew:
				showTab(0);
				isNewTab.setBackgroundResource(R.drawable.radiobg_pressed);
				isHotTab.setBackgroundResource(R.drawable.radiobg_normal);
				break;
			case R.id.activites_lin_ishot:
				showTab(1);
				isNewTab.setBackgroundResource(R.drawable.radiobg_normal);
				isHotTab.setBackgroundResource(R.drawable.radiobg_pressed);
				break;
			case R.id.activity_detail_head_img:
				Intent intent = new Intent();
	        	intent.setClass(context,ActivityDetailInfo.class);
	        	intent.putExtra("title", getResources().getString(R.string.activity_default_info));
	        	
	        	Bundle bundle = new Bundle();  
				bundle.putSerializable("activityInfo", activityInfo);
				intent.putExtras(bundle);
				
	        	startActivity(intent);
				break;
			case R.id.activity_detail_bottom:
				Intent intent1 = new Intent();
				intent1.setClass(context, AlbumsActivity.class);                    
				intent1.putExtra("fromPage", 8);
				intent1.putExtra("isFromActivity", true);
				intent1.putExtra("aid", activityInfo.getAid());
				startActivity(intent1);
				break;	
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_detail);
		
		scheduler = Dispatcher.getInstance();
		// The Dispatcher is set up only when NetworkUtil reports a network type other than 0.
		if (NetworkUtil.getNetworkType(this) != 0 && scheduler != null) {
			scheduler.init(8000, this);
		}
		
		imageLoader = ImageLoader.getInstance(this);
		apiClient = ServerDataManager.getInstance(this);
		
		fragmentManager = getSupportFragmentManager();		
		
		// Order matters: the screen size must precede initViews, and fragmentManager and the views
		// must exist before showDefaultTab.
		ScreenUtil.initScreenMetrics(this);	
		this.screenWidth = ScreenUtil.screenWidth;
		this.screenHeight = ScreenUtil.screenHeight;		
		initViews();
		bindClickListeners();
		initTopBar();
		showDefaultTab();
	}

	@Override
	protected void onResume() {
		// Fragments not yet created are skipped. A new hot tab is refreshed by showTab itself.
		if (newFragment != null) {
			newFragment.refresh();
		}
		if (hotFragment != null) {
			hotFragment.refresh();
		}
		loadDetail();
		super.onResume();
	}
	
	
}
