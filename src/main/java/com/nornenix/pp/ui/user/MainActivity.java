/*
 * Hosts the main screen: a left sliding menu, a top bar and four tabs whose fragments are created
 * lazily in main_container_rl and switched by hiding every existing fragment and showing one.
 * currentTab (0 timeline, 1 found, 2 baby group, 3 relation) records the visible tab and drives
 * both updateTabIcons and updateTitleWithBaby. The class reads and writes the shared AppContext
 * state (currentUser, currentBaby, recordList): it picks a current baby from recordList, offers a
 * baby picker over the content, and saves the chosen baby's ids in onDestroy. initView binds the
 * views that initListener and initData2 later use, and initData either sends the user to
 * StartActivity or starts MainFamilyLoadThread. The fast-transfer receiver lives from onCreate to
 * onDestroy, the other receiver from the first onResume to onDestroy, and every onResume may start
 * an app update check.
 */
package com.nornenix.pp.ui.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.StartActivity;
import com.nornenix.pp.adapter.FriendsBabyListAdapter;
import com.nornenix.pp.common.base.BaseFragmentActivity;
import com.nornenix.pp.common.image.AnimationLoader;
import com.nornenix.pp.common.image.GenderTheme;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.CircleView;
import com.nornenix.pp.common.view.CommonTipView;
import com.nornenix.pp.common.view.ConfirmDialog;
import com.nornenix.pp.common.view.LoadingDialog;
import com.nornenix.pp.common.view.MainTopView;
import com.nornenix.pp.dispatch.Dispatcher;
import com.nornenix.pp.fragment.BabygroupFragment;
import com.nornenix.pp.fragment.FoundFragment;
import com.nornenix.pp.fragment.GrowTimelineFragment;
import com.nornenix.pp.fragment.RelationFragment;
import com.nornenix.pp.labels.CacheKeys;
import com.nornenix.pp.manager.BabyListManager;
import com.nornenix.pp.manager.LoginManager;
import com.nornenix.pp.manager.NetworkClient;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.manager.UploadManager;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.DeviceInfo;
import com.nornenix.pp.model.UpdateApp;
import com.nornenix.pp.network.NetWork;
import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;
import com.nornenix.pp.ui.activity.ActivityDynamic;
import com.nornenix.pp.ui.baby.AddBabyStep2Activity;
import com.nornenix.pp.ui.camera.PhotographShotActivity;
import com.nornenix.pp.ui.fasttrans.PCTransmissionActivity;
import com.nornenix.pp.ui.fasttrans.PcTransActivity;
import com.nornenix.pp.ui.friend.InviteRelationListActivity;
import com.nornenix.pp.ui.gallery.AlbumsActivity;
import com.nornenix.pp.ui.record.RecordActivity;
import com.nornenix.pp.ui.setting.SettingActivity;
import com.nornenix.util.Logger;
import com.nornenix.util.NetworkUtil;
import com.nornenix.util.ScreenUtil;
import com.nornenix.util.StringUtils;
import com.nornenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

public class MainActivity extends BaseFragmentActivity {

	/**
	 * The activity itself, cast to Activity where ScreenUtil and SlidingMenu need one.
	 */
	Context context = this;
	SlidingMenu slidingMenu = null;
	GrowTimelineFragment timelineFragment;
	private BabygroupFragment babygroupFragment;
	private FoundFragment foundFragment;
	RelationFragment relationFragment;
	private FastTransFinishReceiver fastTransFinishReceiver;
	// 是否从添加宝宝过来
	boolean isFromAddBaby = false;

	// 是否有消息
	boolean hasNews = false;

	// 切换界面之后是否需要刷新
	boolean needRefreshTimeline = false;

	// 恢复时是否需要检查时间线草稿
	boolean needRefreshFound = false;

	private boolean shouldLogin = false;

	private FragmentManager fragmentManager;

	boolean backPressedOnce = false; // 再按一次退出

	/**
	 * Set only by the show*Tab methods; updateTabIcons ignores values outside 0 to 3.
	 */
	int currentTab = 0;

	/**
	 * Raw list that toggleBabyChoice casts element by element to BabyInfo, so it must hold only
	 * BabyInfo objects.
	 */
	List friendBabyList;

	private MainFamilyLoadThread checkThread;
	Thread updateThread;
	private Dispatcher updateManager;

	/**
	 * Captured once when the activity instance is built; checkAppUpdate derives its day number
	 * from this instance.
	 */
	Calendar calendar = Calendar.getInstance();
	/**
	 * Receives message codes 2 (from initData2) and 4 (delayed from loadBabyList); MainHandler
	 * decides what they do.
	 */
	Handler handler = new MainHandler(this);
	UpdateApp updateApp;
	Dialog leadDialog;// 如果是添加宝宝进来要显示下一步直接添加照片的提示

	private SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	Dialog alertDialog;
	private GenderTheme themeManager;

	private PaipaiBroadCastReceiver loginReceiver;
	NetworkClient configManager;
	private ServerDataManager babyDataManager;
	/**
	 * Compared against each record's bid in selectCurrentBaby; an empty value skips that lookup
	 * entirely.
	 */
	String lastBid = "";
	private ImageLoader headImageLoader;
	MainTopView mainTopView;

	private RelativeLayout mainContainerLayout;

	private RelativeLayout timelineLayout;
	private ImageView timelineIcon;
	private TextView timelineText;

	private RelativeLayout foundLayout;
	private TextView foundText;
	private ImageView foundIcon;
	ImageView takeMediaIcon;

	private RelativeLayout babyGroupLayout;
	private ImageView babyGroupIcon;
	private TextView babyGroupText;

	private RelativeLayout relationLayout;
	ImageView relationIcon;
	TextView relationText;

	CommonTipView uploadTipView;

	private RelativeLayout babyChoiceLayout;
	private ListView babyChoiceListView;
	private LinearLayout babyChoiceBottomLayout;
	private TextView addBabyText, addFriendText;
	View.OnClickListener babyChoiceAddBabyListener = new UpdateDelayClickListener(this);
	View.OnClickListener babyChoiceAddFriendListener = new UpdateDownloadClickListener(this);

	LoadingDialog progressHelper;

	private LinearLayout sidebarInfoLayout;
	private CircleView headView;
	private TextView sidebarNicknameText;
	private TextView sidebarBabyNumText;
	private TextView sidebarDynamicText;
	private TextView sidebarLocalAlbumText;
	private TextView sidebarPcTransText;
	private TextView sidebarSettingText;

	public void setupLayout() {
		setContentView(R.layout.activity_main);
	}

	@Override
	public void initView() {
		// The content view must be set before any findViewById below and before initSlidingMenu
		// attaches the menu to this activity.
		setupLayout();
		themeManager = GenderTheme.getInstance();
		// Must run before initSlidingMenu, which sizes the menu from ScreenUtil.screenWidth.
		ScreenUtil.initScreenMetrics((Activity) context);
		initSlidingMenu();

		mainTopView = (MainTopView) findViewById(R.id.main_top);

		mainContainerLayout = (RelativeLayout) findViewById(R.id.main_container_rl);

		timelineLayout = (RelativeLayout) findViewById(R.id.main_timeline_rl);
		timelineIcon = (ImageView) findViewById(R.id.main_timeline_icon_iv);
		timelineText = (TextView) findViewById(R.id.main_timeline_tv);

		foundLayout = (RelativeLayout) findViewById(R.id.main_found_rl);
		foundText = (TextView) findViewById(R.id.main_found_tv);
		foundIcon = (ImageView) findViewById(R.id.main_found_icon_iv);
		takeMediaIcon = (ImageView) findViewById(R.id.main_take_media_iv);

		babyGroupLayout = (RelativeLayout) findViewById(R.id.main_babygroup_rl);
		babyGroupIcon = (ImageView) findViewById(R.id.main_babygroup_icon_iv);
		babyGroupText = (TextView) findViewById(R.id.main_babygroup_tv);

		relationLayout = (RelativeLayout) findViewById(R.id.main_relation_rl);
		relationIcon = (ImageView) findViewById(R.id.main_relation_icon_iv);
		relationText = (TextView) findViewById(R.id.main_relation_tv);

		uploadTipView = (CommonTipView) findViewById(R.id.main_upload);

		babyChoiceLayout = (RelativeLayout) findViewById(R.id.main_baby_choice);
		addBabyText = (TextView) findViewById(R.id.home_baby_choice_add_baby);
		babyChoiceBottomLayout = (LinearLayout) findViewById(R.id.home_baby_choice_bottom);
		addFriendText = (TextView) findViewById(R.id.home_baby_choice_add_friend);
		babyChoiceListView = (ListView) findViewById(R.id.home_baby_choice_lv);

		sidebarInfoLayout = (LinearLayout) findViewById(R.id.sidebar_info_ll);
		headView = (CircleView) findViewById(R.id.sidebar_icon_iv);
		sidebarNicknameText = (TextView) findViewById(R.id.sidebar_username_tv);
		sidebarBabyNumText = (TextView) findViewById(R.id.sidebar_babynum_tv);
		sidebarDynamicText = (TextView) findViewById(R.id.sidebar_dynamic_tv);
		sidebarLocalAlbumText = (TextView) findViewById(R.id.sidebar_local_album_tv);
		sidebarPcTransText = (TextView) findViewById(R.id.sidebar_pc_transmission_tv);
		sidebarSettingText = (TextView) findViewById(R.id.sidebar_setting_tv);

		// 主题1
		if (themeManager.isCustomTheme()) {
			// Only a custom theme recolors the top bar and the take-media button; otherwise the
			// layout's own resources stay in place.
			mainTopView.setBackgroundColor(getResources().getColor(themeManager.getThemeColor()));
			takeMediaIcon.setImageResource(themeManager.getTakeMediaIcon());
		}
	}

	@Override
	public void initData() {
		// Every manager is a singleton fetched here, so the later methods that dereference them
		// assume initData has already run.
		updateManager = Dispatcher.getInstance();
		preferences = AppContext.getPreferences();
		preferencesEditor = preferences.edit();
		fragmentManager = getSupportFragmentManager();
		headImageLoader = ImageLoader.getInstance(context);
		babyDataManager = ServerDataManager.getInstance(context);
		configManager = NetworkClient.getInstance();
		progressHelper = new LoadingDialog();
		// Registers the upload listener before the login check, so it is added even when the
		// activity finishes straight away below.
		loadUserInfo();

		// With no logged-in user the app restarts at StartActivity with NEW_TASK and CLEAR_TOP,
		// finishes this activity and never starts the load thread.
		if (AppContext.currentUser == null) {
			Intent intent = new Intent();
			intent.setClass(context, StartActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else {
			startCheckThread();
		}

	}

	private void startCheckThread() {
		// The thread receives this activity, so it can reach the package-private members and
		// methods such as initData2.
		checkThread = new MainFamilyLoadThread(this);
		checkThread.start();
	}

	@Override
	public void initListener() {
		// Every one of these views is routed to onClick, which dispatches on the view id.
		timelineLayout.setOnClickListener(this);
		foundLayout.setOnClickListener(this);
		takeMediaIcon.setOnClickListener(this);
		babyGroupLayout.setOnClickListener(this);
		relationLayout.setOnClickListener(this);
		uploadTipView.setOnClickListener(this);

		sidebarInfoLayout.setOnClickListener(this);
		addBabyText.setOnClickListener(this);
		addFriendText.setOnClickListener(this);
		sidebarDynamicText.setOnClickListener(this);
		sidebarLocalAlbumText.setOnClickListener(this);
		sidebarPcTransText.setOnClickListener(this);
		sidebarSettingText.setOnClickListener(this);

	}

	final void initData2() {
		// A network type of 0 skips this init; the same value makes checkAppUpdate show the
		// network toast instead of checking.
		if (NetworkUtil.getNetworkType(this) != 0 && updateManager != null) {
			updateManager.init(1203, this);
		}

		shouldLogin = getIntent().getBooleanExtra("shouldLogin", false);
		isFromAddBaby = getIntent().getBooleanExtra("isFromAddBaby", false);
		boolean fromPush = getIntent().getBooleanExtra("isFromPush", false);
		boolean isShowFamily = getIntent().getBooleanExtra("isShowFamily", false);
		boolean isShowFriend = getIntent().getBooleanExtra("isShowFriend", false);
		// selectCurrentBaby runs before the tab is chosen so that showTimelineTab and
		// updateTitleWithBaby see the chosen AppContext.currentBaby.
		showBottomBar();
		showUserInfo();
		selectCurrentBaby();

		// A push launch with either flag opens the relation tab. For example, isFromPush true,
		// isShowFamily true and isShowFriend false calls showRelationTab(false); any other launch
		// opens the timeline.
		if (fromPush && (isShowFamily || isShowFriend)) {
			showRelationTab(isShowFriend);
		} else {
			showTimelineTab();
		}

		// When a relogin is requested, message 2 and the add-baby lead dialog are both skipped in
		// this pass.
		if (shouldLogin) {
			reloginIfNeeded();
		} else {
			handler.sendEmptyMessage(2);
			if (isFromAddBaby) {
				showLeadDialog();
			}
		}
	}

	/**
	 * Gender 1 and 0 load the head image with different placeholders, and any other value shows
	 * the default icon without loading. AppContext.currentUser must be non-null.
	 */
	final void showUserInfo() {
		if (AppContext.currentUser.getGender() == 1) {
			headImageLoader.displayHeadWithPlaceholder(headView, AppContext.currentUser.getHead(), R.drawable.icon_head_father);
		} else if (AppContext.currentUser.getGender() == 0) {
			headImageLoader.displayHeadWithPlaceholder(headView, AppContext.currentUser.getHead(), R.drawable.icon_head_mother);
		} else {
			headView.setImageResource(R.drawable.icon_head_default);
		}

		sidebarNicknameText.setText(AppContext.currentUser.getNickName());
		sidebarBabyNumText.setText("拍拍号：" + AppContext.currentUser.getNid());
	}

	private void showBottomBar() {
		babyChoiceBottomLayout.setVisibility(View.VISIBLE);
	}

	final void updateTitleWithBaby() {
		// Only the timeline tab shows the baby's name; other tabs keep the title their show method
		// set, and no current baby clears it to an empty string.
		if (currentTab == 0) {
			if (AppContext.currentBaby != null) {
				mainTopView.setTitleText(AppContext.currentBaby.getNickName());
			} else {
				mainTopView.setTitleText("");
			}
		}
	}

	private void loadUserInfo() {
		// Adds a new UploadStatusListener on each call, so calling this more than once would
		// register duplicates.
		UploadManager.getInstance(context).addListener(new UploadStatusListener(this));
	}

	private void initSlidingMenu() {
		slidingMenu = new SlidingMenu(context);
		slidingMenu.setMenu(R.layout.sidebar);
		slidingMenu.setTouchModeAbove(0);
		// The menu opens to 70 percent of the screen width, truncated to an int; a 1080-pixel-wide
		// screen gives 756.
		slidingMenu.setBehindWidth((int) (ScreenUtil.screenWidth * 0.7));
		slidingMenu.setFadeDegree(0.1f);
		slidingMenu.attachToActivity((Activity) context, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setBackgroundImage(R.drawable.sidebar_bg);
		slidingMenu.setBehindCanvasTransformer(new SlidingMenuEnterTransformer(this));
		slidingMenu.setAboveCanvasTransformer(new SlidingMenuExitTransformer(this));
	}

	/**
	 * Acts as a toggle: an open picker is closed, and otherwise the top bar switches to its open
	 * state before the list is built.
	 */
	final void toggleBabyChoice() {
		if (babyChoiceLayout.getVisibility() == View.VISIBLE) {
			hideBabyChoice();
		} else {
			mainTopView.setBackTextVisibility(View.INVISIBLE);
			mainTopView.setNextTextVisibility(View.INVISIBLE);
			mainTopView.setTitleDrawableRight(R.drawable.choice_baby_up);

			// With a null or empty recordList nothing is shown here; loadBabyList fetches the list
			// instead.
			if (AppContext.recordList == null || AppContext.recordList.size() == 0) {
				loadBabyList();
			} else {
				// The list is a header entry with only a nickname, then the user's babies, then,
				// if any exist, a second header and the friends' babies. For example, two own
				// babies and one friend baby give five rows, with the headers at positions 0 and
				// 3.
				List babyItems = new ArrayList();
				BabyInfo baby = new BabyInfo();
				baby.setNickName("我的宝宝");
				babyItems.add(0, baby);
				for (int i = 0; i < AppContext.recordList.size(); i++) {
					BabyInfo babyInfo = (BabyInfo) AppContext.recordList.get(i);
					babyItems.add(babyInfo);
				}
				if (friendBabyList != null && friendBabyList.size() > 0) {
					BabyInfo friendHeader = new BabyInfo();
					friendHeader.setNickName("好友的宝宝");
					babyItems.add(friendHeader);
					for (int i = 0; i < friendBabyList.size(); i++) {
						BabyInfo babyInfo = (BabyInfo) friendBabyList.get(i);
						babyItems.add(babyInfo);
					}
				}
				FriendsBabyListAdapter adapter = new FriendsBabyListAdapter(context, babyItems);
				babyChoiceListView.setAdapter(adapter);
				// The adapter and the click listener share the same babyItems list, so a clicked
				// position maps directly to a row, headers included.
				babyChoiceListView.setOnItemClickListener(new BabyItemClickListener(this, babyItems));
				if (babyItems != null) {
					int size = babyItems.size();
					// Highlights the first row whose bid equals the current baby's bid; if none
					// matches, no index is set on the adapter.
					for (int i = 0; i < size; i++) {
						if (AppContext.currentBaby != null && AppContext.currentBaby.getBid().equals(((BabyInfo) babyItems.get(i)).getBid())) {
							adapter.setSelectedIndex(i);
							break;
						}
					}
				}

				// The panel is made visible before the show animation starts so the animation has
				// a visible view to run on.
				babyChoiceLayout.setVisibility(View.VISIBLE);
				babyChoiceLayout.startAnimation(AnimationLoader.getScaleShowAnimation(context));
			}
		}
	}

	private void addBaby() {
		// The cap is checked only when recordList holds at least two babies. For example, with
		// three babies of which two have createuid equal to the user's uid, count reaches 2, a
		// toast is shown and nothing opens.
		if (AppContext.recordList != null && AppContext.recordList.size() >= 2) {
			int count = 0;
			for (int i = 0; i < AppContext.recordList.size(); i++) {
				if (!StringUtils.isEmpty(((BabyInfo) AppContext.recordList.get(i)).getCreateuid()) && ((BabyInfo) AppContext.recordList.get(i)).getCreateuid().equals(AppContext.currentUser.getUid()))
					count++;
			}
			if (count >= 2) {
				ToastUtil.showToast(context, "最多能添加两个宝宝，您已经达到上限");
				return;
			}
		}
		Intent intent = new Intent();
		intent.setClass(context, AddBabyStep2Activity.class);
		// Reads the fid from AppContext.currentBaby, so a current baby must be set before this
		// point.
		intent.putExtra("fid", AppContext.currentBaby.getFid());
		startActivity(intent);
	}

	private void addFriend() {
		if (AppContext.currentBaby == null) {
			ToastUtil.showToast(context, "宝宝为空");
			return;
		}
		// Maps user gender 1 to relation type 1 and gender 0 to relation type 2; any other gender
		// sends 0.
		int reltype = 0;
		if (AppContext.currentUser.getGender() == 1) {
			reltype = 1;
		} else if (AppContext.currentUser.getGender() == 0) {
			reltype = 2;
		}
		Intent intent = new Intent();
		intent.putExtra("userReltype", reltype);
		intent.setClass(context, InviteRelationListActivity.class);
		startActivity(intent);
	}

	/**
	 * Builds a frameless, centred guide dialog whose close, album and photo views each get a
	 * listener holding this activity.
	 */
	private void showLeadDialog() {
		try {
			leadDialog = new Dialog(context, R.style.dialog_no_frame);
			RelativeLayout leadLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.lead_load_album, null);
			ImageView cancel = (ImageView) leadLayout.findViewById(R.id.lead_loadalbum_close);
			cancel.setOnClickListener(new MainDismissClickListener(this));
			TextView loadalbum = (TextView) leadLayout.findViewById(R.id.lead_loadalbum_click);
			loadalbum.setOnClickListener(new AlbumClickListener(this));

			TextView phonographTextView = (TextView) leadLayout.findViewById(R.id.lead_take_photo_click);
			phonographTextView.setOnClickListener(new PhotographClickListener(this));

			ImageView zhaopaiIv = (ImageView) leadLayout.findViewById(R.id.lead_loadalbum_baby_iv);
			RelativeLayout zhaopaiRl = (RelativeLayout) leadLayout.findViewById(R.id.lead_loadalbum_baby_rl);
			ImageView prompt = (ImageView) leadLayout.findViewById(R.id.lead_loadalbum_prompt);

			// 主题
			if (AppContext.commonManager != null && AppContext.commonManager.isCustomTheme()) {
				loadalbum.setBackgroundResource(AppContext.commonManager.getLoadAlbumButtonBg());
				phonographTextView.setBackgroundResource(AppContext.commonManager.getTakePhotoButtonBg());
				zhaopaiIv.setImageResource(AppContext.commonManager.getLeadBabyImage());
				zhaopaiRl.setBackgroundColor(getResources().getColor(AppContext.commonManager.getLeadBabyBgColor()));
				prompt.setImageResource(AppContext.commonManager.getLeadPromptImage());
			}

			leadDialog.setContentView(leadLayout);
			leadDialog.getWindow().setGravity(Gravity.CENTER);
			// Touching outside does not dismiss the dialog; only the listeners attached above can
			// close it.
			leadDialog.setCanceledOnTouchOutside(false);
			leadDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void showBabyListRetryDialog() {
		ConfirmDialog.show(context, "提示", "获取宝宝列表失败，是否重新获取", "取消", "确定", new MainRefreshClickListener(this), new ReloadClickListener(this));
	}

	/**
	 * Reverses the open state set in toggleBabyChoice: the panel becomes INVISIBLE, the dismiss
	 * animation plays, both top-bar buttons return and the arrow points down.
	 */
	final void hideBabyChoice() {
		babyChoiceLayout.setVisibility(View.INVISIBLE);
		babyChoiceLayout.startAnimation(AnimationLoader.getScaleDismissAnimation(context));
		mainTopView.setBackTextVisibility(View.VISIBLE);
		mainTopView.setNextTextVisibility(View.VISIBLE);
		mainTopView.setTitleDrawableRight(R.drawable.choice_baby_down);
	}

	// 没有当前宝宝时优先选上次的宝宝，否则选第一个
	private void selectCurrentBaby() {
		// Changes nothing when a baby is already current or recordList is null or empty. An
		// add-baby launch skips the lastBid match, so it falls through to the first record.
		if (AppContext.currentBaby == null && AppContext.recordList != null && AppContext.recordList.size() > 0) {
			if (!isFromAddBaby && !StringUtils.isEmpty(lastBid)) {
				for (int i = 0; i < AppContext.recordList.size(); i++) {
					if (((BabyInfo) AppContext.recordList.get(i)).getBid().equals(lastBid)) {
						AppContext.currentBaby = (BabyInfo) AppContext.recordList.get(i);
						break;
					}
				}
			}
			if (AppContext.currentBaby == null) {
				AppContext.currentBaby = (BabyInfo) AppContext.recordList.get(0);
			}
		}
	}

	final void loadBabyList() {
		// Message 4 is queued one second ahead of the request and is not removed here when the
		// callback arrives.
		handler.sendEmptyMessageDelayed(4, 1000L);
		babyDataManager.getBabyList(AppContext.currentUser, "", new BabyInfoCallback(this));
	}

	/**
	 * Configures the top bar for the baby-group tab, with AddMenuListener handling the top-bar
	 * buttons, then shows its fragment.
	 */
	private void showBabyGroupTab() {
		uploadTipView.setVisibility(View.INVISIBLE);
		mainTopView.showCommonLayout();
		mainTopView.setNextText("");
		mainTopView.setBackText("");
		mainTopView.setBackDrawableLeft(R.drawable.icon_myinfo_selector);
		mainTopView.setBackTextVisibility(View.VISIBLE);
		mainTopView.setNextDrawableRight(R.drawable.icon_babygroup_photo_selector);
		mainTopView.setNextTextVisibility(View.VISIBLE);
		mainTopView.setTitleDrawableRight(0);
		mainTopView.setTitleText("宝贝圈");
		mainTopView.setTitleLLOnClickListener(null);

		mainTopView.setIClickListener(new AddMenuListener(this));

		currentTab = 2;
		updateTabIcons();

		// Each tab fragment is added to main_container_rl only once and is shown on later visits,
		// after hideFragments has hidden every fragment that exists.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		if (babygroupFragment == null) {
			babygroupFragment = new BabygroupFragment();
			transaction.add(R.id.main_container_rl, babygroupFragment);
		} else {
			transaction.show(babygroupFragment);
		}
		// commitAllowingStateLoss avoids an IllegalStateException if this runs after the activity
		// has saved its state, at the cost of possibly losing this change on restore.
		transaction.commitAllowingStateLoss();

		if (updateManager != null) {
			// The baby-group tab sends code 2200 on every visit, and only when the dispatcher has
			// been fetched.
			updateManager.init(2200, this);
		}
	}

	private void showFoundTab() {
		// The found tab hides both top-bar buttons and the upload tip, and no top-bar click
		// listener is set here.
		uploadTipView.setVisibility(View.INVISIBLE);
		mainTopView.showCommonLayout();
		mainTopView.setBackTextVisibility(View.INVISIBLE);
		mainTopView.setNextTextVisibility(View.INVISIBLE);
		mainTopView.setTitleDrawableRight(0);
		mainTopView.setTitleText("发现");
		mainTopView.setTitleLLOnClickListener(null);

		currentTab = 1;
		updateTabIcons();

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		if (foundFragment == null) {
			foundFragment = new FoundFragment();
			transaction.add(R.id.main_container_rl, foundFragment);
		} else {
			transaction.show(foundFragment);
		}
		transaction.commitAllowingStateLoss();
	}

	final void updateTabIcons() {

		int nomalTextColor = getResources().getColor(R.color.color_5d5d5d);
		// The selected tab uses the theme's icon and color, and the other three fall back to their
		// default selectors and color_5d5d5d.
		int selectedTextColor = getResources().getColor(themeManager.getThemeColor());

		switch (currentTab) {
		case 0:
			timelineIcon.setImageResource(themeManager.getTimelineIcon());
			foundIcon.setImageResource(R.drawable.icon_menu_found_selector);
			babyGroupIcon.setImageResource(R.drawable.icon_menu_babygroup_selector);
			relationIcon.setImageResource(R.drawable.icon_menu_family_selector);
			timelineText.setTextColor(selectedTextColor);
			foundText.setTextColor(nomalTextColor);
			babyGroupText.setTextColor(nomalTextColor);
			relationText.setTextColor(nomalTextColor);
			break;
		case 1:
			timelineIcon.setImageResource(R.drawable.icon_menu_timeline_selector);
			foundIcon.setImageResource(themeManager.getFoundIcon());
			babyGroupIcon.setImageResource(R.drawable.icon_menu_babygroup_selector);
			relationIcon.setImageResource(R.drawable.icon_menu_family_selector);
			timelineText.setTextColor(nomalTextColor);
			foundText.setTextColor(selectedTextColor);
			babyGroupText.setTextColor(nomalTextColor);
			relationText.setTextColor(nomalTextColor);
			break;
		case 2:
			timelineIcon.setImageResource(R.drawable.icon_menu_timeline_selector);
			foundIcon.setImageResource(R.drawable.icon_menu_found_selector);
			babyGroupIcon.setImageResource(themeManager.getBabyGroupIcon());
			relationIcon.setImageResource(R.drawable.icon_menu_family_selector);
			timelineText.setTextColor(nomalTextColor);
			foundText.setTextColor(nomalTextColor);
			babyGroupText.setTextColor(selectedTextColor);
			relationText.setTextColor(nomalTextColor);
			break;
		case 3:
			timelineIcon.setImageResource(R.drawable.icon_menu_timeline_selector);
			foundIcon.setImageResource(R.drawable.icon_menu_found_selector);
			babyGroupIcon.setImageResource(R.drawable.icon_menu_babygroup_selector);
			relationIcon.setImageResource(themeManager.getRelationIcon());
			timelineText.setTextColor(nomalTextColor);
			foundText.setTextColor(nomalTextColor);
			babyGroupText.setTextColor(nomalTextColor);
			relationText.setTextColor(selectedTextColor);
			break;
		// Any other value of currentTab leaves every icon and text color as it was.
		default:
			break;
		}
	}

	private void exitOnBackPressed() {
		// The first press sets backPressedOnce and starts a new Timer that runs BackPressResetTask
		// after 300 ms; a press while the flag is still set calls repeat(2).
		if (!backPressedOnce) {
			backPressedOnce = true;
			new Timer().schedule(new BackPressResetTask(this), 300);
		} else {
			repeat(2);
		}
	}

	private void reloginIfNeeded() {
		// Without a network (type 0) nothing is sent and no login is attempted.
		int type = NetworkUtil.getNetworkType(AppContext.getInstance());
		if (type != 0) {
			if (updateManager != null) {
				updateManager.init(1001, this);
			}
			// Logs in again with the stored user object, and LoadCallback receives the result.
			LoginManager.getInstance(context).loginWithUserInfo(AppContext.currentUser, new LoadCallback(this));
		}
	}

	final void showLoginExpiredDialog() {
		// A single-button dialog whose confirm action is handled by LogoutClickListener.
		ConfirmDialog.show(context, "温馨提示", "登陆失效，请重新登陆", "确定", new LogoutClickListener(this));
	}

	final void refreshSession() {
		// Sends the current user's sid, ssid and uid to request friends' babies; BabyListCallback
		// handles the response.
		babyDataManager.getFriendBaby(AppContext.currentUser.getSid(), AppContext.currentUser.getSsid(), AppContext.currentUser.getUid(), new BabyListCallback(this));
	}

	private void checkStickerUpdate() {

		// Stickers are fetched when none are cached, or when the saved stickersTime is 0 or at
		// least 86400000 ms (24 hours) old. For example, a time saved 25 hours ago gives 90000000
		// ms, so the fetch runs.
		if (BabyListManager.getInstance().loadStickers() == null) {
			syncStickers();
		} else {
			long time = AppContext.getPreferences().getLong("stickersTime", 0);
			if (time == 0 || System.currentTimeMillis() - time >= 86400000L) {
				syncStickers();
			}
		}
	}

	private void syncStickers() {
		Logger.logError("save", "====" + AppContext.currentUser);
		// Dereferences AppContext.currentUser for sid and ssid, so a logged-in user is required;
		// EmptyParserCallback receives the result.
		ServerDataManager.getInstance(context).fetchStickers(AppContext.currentUser.getSid(), AppContext.currentUser.getSsid(), new EmptyParserCallback(this));
	}

	private void hideFragments(FragmentTransaction transaction) {
		// Fragments still null were never added, so only the existing ones are hidden.
		if (timelineFragment != null) {
			transaction.hide(timelineFragment);
		}
		if (babygroupFragment != null) {
			transaction.hide(babygroupFragment);
		}
		if (relationFragment != null) {
			transaction.hide(relationFragment);
		}
		if (foundFragment != null) {
			transaction.hide(foundFragment);
		}
	}

	/**
	 * The relation tab swaps the top bar to its family/friend layout, where the family and friend
	 * switches get their own listeners.
	 */
	private void showRelationTab(boolean isShowFriend) {
		uploadTipView.setVisibility(View.INVISIBLE);
		mainTopView.showRelationLayout();
		mainTopView.setBackTextVisibility(View.INVISIBLE);
		mainTopView.setNextTextVisibility(View.INVISIBLE);
		mainTopView.setTitleDrawableRight(0);
		mainTopView.setTitleText("亲友");
		mainTopView.setTitleLLOnClickListener(null);

		mainTopView.setFamilyOnClickListener(new PrevPageClickListener(this));
		mainTopView.setFriendOnClickListener(new NextPageClickListener(this));

		currentTab = 3;
		updateTabIcons();

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		if (relationFragment == null) {
			relationFragment = new RelationFragment();
			// isShowFriend applies only when the fragment is created here. An existing fragment is
			// refreshed and shown, and the flag is ignored.
			if (isShowFriend) {
				relationFragment.setNeedsRefresh(true);
				mainTopView.selectFriend();
			}
			transaction.add(R.id.main_container_rl, relationFragment);
		} else {
			relationFragment.refreshOnResume();
			transaction.show(relationFragment);
		}
		transaction.commitAllowingStateLoss();
	}

	final void refreshTimeline() {
		// Unlike refreshTimelineTip, this first falls back to the first record when no baby is
		// current.
		if (AppContext.currentBaby == null) {
			if (AppContext.recordList != null && AppContext.recordList.size() > 0) {
				AppContext.currentBaby = (BabyInfo) AppContext.recordList.get(0);
			}
		}
		if (AppContext.currentBaby != null) {
			updateTitleWithBaby();
			if (timelineFragment != null) {
				timelineFragment.reload();
				timelineFragment.reloadAfterDelete();
				// A paused upload shows the tip with the paused bean's media size as its prompt;
				// otherwise refreshBabyUploadTip decides.
				if (UploadManager.getInstance(context).isPaused(AppContext.currentBaby.getBid())) {
					uploadTipView.setVisibility(View.VISIBLE);
					uploadTipView.setPrompt(String.valueOf(UploadManager.getInstance(context).getBean(AppContext.currentBaby.getBid()).getMediaSize()));
				} else {
					refreshBabyUploadTip();
				}
			}
		}
	}

	final void refreshTimelineTip() {
		// Does nothing when no baby is current and, unlike refreshTimeline, never picks one.
		if (AppContext.currentBaby != null) {
			updateTitleWithBaby();
			if (timelineFragment != null) {
				timelineFragment.reload();
				timelineFragment.reloadAfterDelete();
				if (UploadManager.getInstance(context).isPaused(AppContext.currentBaby.getBid())) {
					uploadTipView.setVisibility(View.VISIBLE);
					uploadTipView.setPrompt(String.valueOf(UploadManager.getInstance(context).getBean(AppContext.currentBaby.getBid()).getMediaSize()));
				} else {
					refreshBabyUploadTip();
				}
			}
		}
	}

	private void showTimelineTab() {
		mainTopView.showCommonLayout();
		mainTopView.setBackTextVisibility(View.VISIBLE);
		mainTopView.setBackText("");
		mainTopView.setBackDrawableLeft(R.drawable.icon_menu_selector);
		mainTopView.setTitleDrawableRight(R.drawable.choice_baby_down);
		mainTopView.setNextTextVisibility(View.VISIBLE);
		mainTopView.setNextText("");

		// hasNews chooses between the news icon and the normal message icon for the right-hand
		// button.
		if (hasNews) {
			mainTopView.setNextDrawableRight(R.drawable.icon_message_news);
		} else {
			mainTopView.setNextDrawableRight(R.drawable.icon_message_selector);
		}

		mainTopView.setIClickListener(new MessageMenuListener(this));
		mainTopView.setTitleLLOnClickListener(new ActionClickListener(this));

		currentTab = 0;
		updateTitleWithBaby();
		updateTabIcons();

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		// The tip is only made visible here while the current baby is uploading; this method never
		// hides it.
		if (AppContext.currentBaby != null && UploadManager.getInstance(context).isUploading2(AppContext.currentBaby.getBid())) {
			uploadTipView.setVisibility(View.VISIBLE);
		}
		if (timelineFragment == null) {
			timelineFragment = new GrowTimelineFragment();
			// The refresh listener is attached only when the fragment is first created.
			timelineFragment.setListener(new MainRefreshListener(this));
			transaction.add(R.id.main_container_rl, timelineFragment);
		} else {
			transaction.show(timelineFragment);
			// CacheKeys.timelineRefreshPending works as a one-shot request to refresh when returning to an
			// existing timeline; it is cleared before use.
			if (CacheKeys.timelineRefreshPending) {
				CacheKeys.timelineRefreshPending = false;
				refreshTimeline();
			}
		}
		transaction.commitAllowingStateLoss();
	}

	public void showTakeMediaDialog() {
		// Refuses without a current baby or while that baby is already uploading. Otherwise it
		// builds a new dialog only when none is currently showing, so repeated taps do not stack
		// dialogs.
		if (AppContext.currentBaby == null) {
			ToastUtil.showToast(context, "宝宝为空！");
		} else if (UploadManager.getInstance(context).isUploading2(AppContext.currentBaby.getBid())) {
			ToastUtil.showToast(context, "该宝宝正在发布内容，请发布完后再发布");
		} else if (alertDialog == null || !alertDialog.isShowing()) {
			alertDialog = new Dialog(context, R.style.theme_transparent_dialog);
			View alertLayout = LayoutInflater.from(context).inflate(R.layout.home_alertdialog, null);
			alertLayout.setOnClickListener(new DismissDialogClickListener(this));

			TextView takepic = (TextView) alertLayout.findViewById(R.id.alertdialog_camera_tv);
			TextView record = (TextView) alertLayout.findViewById(R.id.alertdialog_record_tv);
			TextView takepicture = (TextView) alertLayout.findViewById(R.id.alertdialog_photo_tv);

			ImageView homeiconTv = (ImageView) alertLayout.findViewById(R.id.home_alertdialog_icon);
			ImageView cancleTv = (ImageView) alertLayout.findViewById(R.id.home_alertdialog_cancel_tv);

			// 主题
			if (AppContext.commonManager != null) {
				homeiconTv.setImageResource(AppContext.commonManager.getHomeDialogIcon());
				cancleTv.setBackgroundResource(AppContext.commonManager.getDialogCancelBg());
			}

			// The three media options use onClick, where each case starts its screen and then
			// dismisses alertDialog.
			takepic.setOnClickListener(this);
			record.setOnClickListener(this);
			takepicture.setOnClickListener(this);
			cancleTv.setOnClickListener(new AnimatedClickListener(this, cancleTv));

			alertDialog.setContentView(alertLayout);
			Window window = alertDialog.getWindow();
			WindowManager.LayoutParams wl = window.getAttributes();
			// The dialog fills the whole window, and the layout's click listener dismisses it when
			// the backdrop is tapped.
			wl.width = WindowManager.LayoutParams.MATCH_PARENT;
			wl.height = WindowManager.LayoutParams.MATCH_PARENT;
			window.setAttributes(wl);
			window.setGravity(Gravity.TOP);
			alertDialog.show();
		}
	}

	public void refreshBabyUploadTip() {
		try {
			// Checks run in this order: an active upload shows the tip; else pending media for
			// this user and baby shows the tip and prepares the upload; else the timeline checks
			// for a draft.
			if (UploadManager.getInstance(context).isUploading2(AppContext.currentBaby.getBid())) {
				uploadTipView.setVisibility(View.VISIBLE);
			} else if (UploadManager.getInstance(context).hasPendingMedia(AppContext.currentUser.getUid(), AppContext.currentBaby.getBid())) {
				uploadTipView.setVisibility(View.VISIBLE);
				UploadManager.getInstance(context).prepareUpload(AppContext.currentUser.getUid(), AppContext.currentBaby.getBid());
			} else {
				timelineFragment.checkDraft();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void checkAppUpdate() {
		int type = 0;
		if (NetworkUtil.getNetworkType(context) != type) {
			// Packs the date as a YYYYMMDD integer, with the zero-based month plus 1. The month
			// part is at most 1200 and the day at most 31, so a later day always gives a larger
			// number.
			int curday = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
			int lastday = preferences.getInt("UpdateAPKInt", 0);
			// With the default of 0, the check thread starts on the first run; whether it starts
			// again on later resumes depends on the stored UpdateAPKInt.
			if (lastday < curday) {// 达到升级的条件
				updateThread = new UpdateCheckThread(this);
				updateThread.start();
			}
		} else {
			ToastUtil.showToast(context, R.string.network_if_normal);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 6 from any activity started for a result finishes this one, whatever
		// the request code.
		if (resultCode == 6) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.main_upload:
			intent = new Intent();
			intent.setClass(context, UploadHistoryActivity.class);
			startActivity(intent);
			break;
		case R.id.main_timeline_rl:
			showTimelineTab();
			break;
		case R.id.main_babygroup_rl:
			showBabyGroupTab();
			break;
		case R.id.main_take_media_iv:
			showTakeMediaDialog();
			break;
		case R.id.main_found_rl:
			showFoundTab();
			break;
		case R.id.main_relation_rl:
			showRelationTab(false);
			break;
		// Each dialog option starts its screen first and then dismisses the dialog if it exists.
		case R.id.alertdialog_camera_tv:
			startActivity(new Intent(context, PhotographShotActivity.class));
			if (alertDialog != null) {
				alertDialog.dismiss();
			}
			break;
		case R.id.alertdialog_photo_tv:
			intent = new Intent(context, AlbumsActivity.class);
			intent.putExtra("fromPage", 1);
			startActivity(intent);
			if (alertDialog != null) {
				alertDialog.dismiss();
			}
			break;
		case R.id.alertdialog_record_tv:
			startActivity(new Intent(context, RecordActivity.class));
			if (alertDialog != null) {
				alertDialog.dismiss();
			}
			break;
		case R.id.home_baby_choice_add_baby:
			hideBabyChoice();
			addBaby();
			break;
		case R.id.home_baby_choice_add_friend:
			hideBabyChoice();
			addFriend();
			break;
		case R.id.sidebar_info_ll:
			intent = new Intent();
			intent.setClass(context, UserInfoAccountActivity.class);
			// Request code 101 is not checked in onActivityResult; only the result code matters
			// there.
			startActivityForResult(intent, 101);
			break;
		case R.id.sidebar_dynamic_tv:
			startActivity(new Intent(context, ActivityDynamic.class));
			break;
		case R.id.sidebar_local_album_tv:
			intent = new Intent(context, AlbumsActivity.class);
			intent.putExtra("fromPage", 0);
			startActivity(intent);
			break;
		case R.id.sidebar_pc_transmission_tv:
			// A device already connected through NetWork opens the transfer screen directly and
			// passes the DeviceInfo extra; otherwise the connect screen opens.
			DeviceInfo connectedDevice = NetWork.getInstance(getApplicationContext()).GetConnectedDevice();
			if (connectedDevice != null) {
				intent = new Intent(getApplicationContext(), PCTransmissionActivity.class);
				intent.putExtra("deviceInfo", connectedDevice);
				startActivity(intent);
			} else {
				startActivity(new Intent(context, PcTransActivity.class));
			}
			break;
		case R.id.sidebar_setting_tv:
			// Request code 5 is not checked either; onActivityResult only looks at the result
			// code.
			startActivityForResult(new Intent(context, SettingActivity.class), 5);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stickers are checked only when a user is logged in and the network type is not 0.
		if (AppContext.currentUser != null && NetworkUtil.getNetworkType(context) != 0) {
			checkStickerUpdate();
		}
		// Registered for the whole activity lifetime and unregistered in onDestroy.
		fastTransFinishReceiver = new FastTransFinishReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("pp.send.progress.finish");
		registerReceiver(fastTransFinishReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		try {
			// Saves the current baby's bid and fid under user-prefixed keys; any failure is
			// printed and the teardown continues.
			if (AppContext.currentBaby != null) {
				preferences.edit().putString(CacheKeys.prefixWithUserId("last_bid"), AppContext.currentBaby.getBid()).commit();
				preferences.edit().putString(CacheKeys.prefixWithUserId("last_fid"), AppContext.currentBaby.getFid()).commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Nulling the field keeps the pairing with onResume, which registers a receiver only while
		// this field is null.
		if (loginReceiver != null) {
			context.unregisterReceiver(loginReceiver);
			loginReceiver = null;
		}

		if (fastTransFinishReceiver != null) {
			unregisterReceiver(fastTransFinishReceiver);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// The back key is always consumed: an open picker closes first, then the sliding menu gets
		// its turn, and only otherwise does the exit logic run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (babyChoiceLayout.getVisibility() == View.VISIBLE) {
				hideBabyChoice();
			} else if (slidingMenu.c()) {
				slidingMenu.b();
			} else {
				exitOnBackPressed();
			}

			handled = true;
		} else {
			// Every other key goes to the default handling.
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver is created and registered on the first resume only, because the field stays
		// set until onDestroy.
		if (loginReceiver == null) {
			loginReceiver = new MainBroadcastReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.nornenix.pp.invite");
			filter.addAction("com.nornenix.pp.relation");
			filter.addAction("com.nornenix.pp.userModify");
			filter.addAction("com.nornenix.pp.recordUpdate");
			filter.addAction("com.nornenix.pp.releaseCancel");
			filter.addAction("com.nornenix.pp.themechange");
			context.registerReceiver(loginReceiver, filter);
		}
		// Both flags are one-shot requests, cleared before they are acted on; needRefreshTimeline
		// re-runs showTimelineTab and needRefreshFound asks the timeline fragment to check its
		// draft.
		if (needRefreshTimeline) {
			needRefreshTimeline = false;
			showTimelineTab();
		}

		if (needRefreshFound) {
			needRefreshFound = false;
			if (timelineFragment != null) {
				timelineFragment.checkDraft();
			}
		}

		// Runs on every resume, so a toast appears on each resume while the network type is 0.
		checkAppUpdate();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
