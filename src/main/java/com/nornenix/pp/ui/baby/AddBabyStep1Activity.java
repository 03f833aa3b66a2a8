/*
 * Screen with two animated buttons, one opening the add-baby step and one opening the search
 * screen. A sliding sidebar shows the user's avatar, nickname and number, with shortcuts to
 * dynamics, local albums, PC transfer and settings. Every button and sidebar entry is handled by
 * onClick, switching on the view id. initData relies on views looked up in findViews, and clears
 * the shared AppContext.recordList. A theme-change receiver is registered in onResume and kept
 * until onDestroy.
 */
package com.nornenix.pp.ui.baby;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.image.AnimationLoader;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.CircleView;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.model.DeviceInfo;
import com.nornenix.pp.network.NetWork;
import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;
import com.nornenix.pp.ui.activity.ActivityDynamic;
import com.nornenix.pp.ui.fasttrans.PCTransmissionActivity;
import com.nornenix.pp.ui.fasttrans.PcTransActivity;
import com.nornenix.pp.ui.friend.SearchPaiPaiActivity;
import com.nornenix.pp.ui.gallery.AlbumsActivity;
import com.nornenix.pp.ui.setting.SettingActivity;
import com.nornenix.pp.ui.user.UserInfoAccountActivity;
import com.nornenix.util.ScreenUtil;

public class AddBabyStep1Activity extends BaseActivity {
	CommonTopView topView;
	TextView relationView;
	TextView addView;
	private LinearLayout infoLayout;
	private CircleView headView;
	private TextView nameView;
	private TextView numberView;
	private TextView dynamicView;
	private TextView localAlbumView;
	private TextView pcTransView;
	private TextView settingView;
	private ScrollView scrollView;
	private PaipaiBroadCastReceiver receiver;
	Context context = this;
	SlidingMenu menu = null;

	/**
	 * Reveals the add button with the bottom-show animation after a 500 ms offset. Its background
	 * changes only when a common manager exists and reports a theme.
	 */
	private void animateAddButton() {
		addView.setVisibility(View.VISIBLE);
		Animation translateAnimation = AnimationLoader
				.getBottomShowAnimation(context);
		translateAnimation.setStartOffset(500);
		addView.startAnimation(translateAnimation);
		if (null != AppContext.commonManager
				&& true == AppContext.commonManager.hasTheme())
			addView.setBackgroundResource(AppContext.commonManager.getAddButtonBackground());
	}

	/**
	 * Same as the add button but with a 700 ms offset, so the two buttons slide in 200 ms apart.
	 */
	private void animateRelationButton() {
		relationView.setVisibility(View.VISIBLE);
		Animation translateAnimation = AnimationLoader
				.getBottomShowAnimation(context);
		translateAnimation.setStartOffset(700);
		relationView.startAnimation(translateAnimation);
		if (null != AppContext.commonManager
				&& true == AppContext.commonManager.hasTheme())
			relationView.setBackgroundResource(AppContext.commonManager.getRelationButtonBackground());
	}

	/**
	 * Screen metrics are initialised first because the menu width is 70% of screenWidth; 1080 px
	 * gives 756 px.
	 */
	private void initSidebar() {
		ScreenUtil.initScreenMetrics(this);
		menu = new SlidingMenu(this);
		menu.setMenu(R.layout.sidebar);
		menu.setTouchModeAbove(0);
		menu.setBehindWidth((int) (ScreenUtil.screenWidth * 0.7));// 设置菜单宽度
		menu.setFadeDegree(0.1f);
		menu.attachToActivity(this, 1);
		menu.setMode(0);
		menu.setBackgroundImage(R.drawable.sidebar_bg);
		menu.setBehindCanvasTransformer(new BabyStep1SlideInTransformer(this));
		menu.setAboveCanvasTransformer(new BabyStep1ShrinkTransformer(this));
	}

	/**
	 * The left icon is the menu and the right one the message icon. Their clicks go to
	 * BabyStep1TitleBarListener.
	 */
	private void initTopBar() {
		topView.setNextTextVisibility(View.VISIBLE);
		topView.setNextDrawableRight(R.drawable.icon_message_selector);
		topView.setTitleText(R.string.app_name);
		topView.setBackDrawableLeft(R.drawable.icon_menu_selector);
		topView.setIClickListener(new BabyStep1TitleBarListener(this));
	}

	private void initViews() {
		initTopBar();
		animateAddButton();
		animateRelationButton();
	}

	/**
	 * The avatar placeholder depends on gender: 1 uses the father icon, 0 the mother icon. Any
	 * other value shows the default icon without loading the head URL.
	 */
	private void refreshSidebarInfo() {
		if (AppContext.currentUser.getGender() == 1) {
			ImageLoader.getInstance(context).displayThumbnail(headView,
					AppContext.currentUser.getHead(),
					R.drawable.icon_head_father);
		} else if (AppContext.currentUser.getGender() == 0) {
			ImageLoader.getInstance(context).displayThumbnail(headView,
					AppContext.currentUser.getHead(),
					R.drawable.icon_head_mother);
		} else {
			headView.setImageResource(R.drawable.icon_head_default);
		}
		nameView.setText(AppContext.currentUser.getNickName());
		numberView
				.setText((new StringBuilder("拍拍号：")).append(
						AppContext.currentUser.getNid()).toString());
	}

	@Override
	public void initLayout() {
		// initSidebar runs after setContentView, so the sidebar is attached to the layout just
		// set.
		setContentView(R.layout.activity_add_baby_step1);
		this.initSidebar();
	}

	@Override
	public void findViews() {
		// The sidebar_ views are found through the activity because the sidebar layout was
		// attached in initLayout. The scroll view gets 40 dp of top padding, converted by
		// ScreenUtil.
		ScreenUtil.initScreenMetrics(this);
		scrollView = (ScrollView) findViewById(R.id.add_baby1_scroll);
		scrollView.setPadding(0, ScreenUtil.dpToPx(40.0F), 0, 0);
		topView = (CommonTopView) findViewById(R.id.add_baby1_top);
		relationView = (TextView) findViewById(R.id.add_baby1_relation);
		addView = (TextView) findViewById(R.id.add_baby1_add);
		infoLayout = (LinearLayout) findViewById(R.id.sidebar_info_ll);
		headView = (CircleView) findViewById(R.id.sidebar_icon_iv);
		nameView = (TextView) findViewById(R.id.sidebar_username_tv);
		numberView = (TextView) findViewById(R.id.sidebar_babynum_tv);
		dynamicView = (TextView) findViewById(R.id.sidebar_dynamic_tv);
		localAlbumView = (TextView) findViewById(R.id.sidebar_local_album_tv);
		pcTransView = (TextView) findViewById(R.id.sidebar_pc_transmission_tv);
		settingView = (TextView) findViewById(R.id.sidebar_setting_tv);
	}

	@Override
	public void initData() {
		// Without a user the screen closes. Otherwise it fills the views and clears the recordList
		// that BabySelectListener indexes.
		if (AppContext.currentUser == null) {
			finish();
		} else {
			initViews();
			refreshSidebarInfo();
			AppContext.recordList = null;
		}
	}

	@Override
	public void bindListeners() {
		// All seven views share this activity's onClick.
		addView.setOnClickListener(this);
		relationView.setOnClickListener(this);
		infoLayout.setOnClickListener(this);
		localAlbumView.setOnClickListener(this);
		dynamicView.setOnClickListener(this);
		pcTransView.setOnClickListener(this);
		settingView.setOnClickListener(this);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 101 comes from the profile editor, and only a result with data reloads the
		// sidebar. Any other case, including 101 without data, finishes this screen when the
		// result code is 6.
		if (requestCode == 101 && data != null) {
			refreshSidebarInfo();
		} else if (resultCode == 6) {
			finish();
		}
	}

	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.add_baby1_relation:
			intent = new Intent();
			intent.setClass(context, SearchPaiPaiActivity.class);
			startActivity(intent);
			break;
		case R.id.add_baby1_add:
			intent = new Intent();
			intent.setClass(this, AddBabyStep2Activity.class);
			startActivity(intent);
			break;
		case R.id.sidebar_info_ll:// 编辑个人信息
			intent = new Intent();
			intent.putExtra("isFromAddBabyActivity", true);
			intent.setClass(this, UserInfoAccountActivity.class);
			startActivityForResult(intent, 101);
			break;
		case R.id.sidebar_dynamic_tv:
			intent = new Intent(context, ActivityDynamic.class);
			intent.putExtra("isFromAddBabyStep1", true);
			startActivity(intent);
			break;
		case R.id.sidebar_local_album_tv:// 本地相册
			intent = new Intent(this, AlbumsActivity.class);
			intent.putExtra("fromPage", 0);
			startActivity(intent);
			break;
		case R.id.sidebar_pc_transmission_tv:// pc传送
			// With a connected device, the transfer screen opens directly with that device as an
			// extra; otherwise PcTransActivity opens.
			DeviceInfo deviceInfo = NetWork.getInstance(
					getApplicationContext()).GetConnectedDevice();
			if (deviceInfo != null) {
				Intent intent2 = new Intent(getApplicationContext(),
						PCTransmissionActivity.class);
				intent2.putExtra("deviceInfo", deviceInfo);
				startActivity(intent2);
			} else {
				intent = new Intent(this, PcTransActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.sidebar_setting_tv:// 设置
			startActivityForResult(new Intent(this, SettingActivity.class), 5);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered only here, so it stays registered while paused. Errors are
		// printed and destruction continues.
		try {
			if (receiver != null) {
				unregisterReceiver(receiver);
				receiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The null check stops repeated resumes from registering a second receiver. The receiver
		// listens for the theme-change action.
		if (receiver == null) {
			receiver = new BabyStep1ThemeReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.nornenix.pp.themechange");
			context.registerReceiver(receiver, filter);
		}
	}
}
