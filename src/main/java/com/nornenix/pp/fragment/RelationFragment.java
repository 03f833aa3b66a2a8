/*
 * Shows the user's families as swipeable trees and their friends as a list inside a
 * pull-to-refresh view, switching between the two by layout visibility. Family and friend data
 * live in shared AppContext fields (cityList, recordList, currentBaby, itemList) and CacheKeys
 * flags, which this fragment both reads and rewrites. Data is loaded by a FamilyLoaderThread and
 * by server requests answered through FamilyInfoCallback and FriendListCallback, and screen
 * updates are posted as numbered messages to a RelationHandler. onCreate sets context,
 * onCreateView finds the views, and onActivityCreated runs initData before starting the loader
 * thread.
 */
package com.nornenix.pp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nornenix.util.DateUtil;
import com.nornenix.util.NetworkUtil;
import com.nornenix.util.ScreenUtil;
import com.nornenix.util.ToastUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.FriendListAdapter;
import com.nornenix.pp.adapter.ViewPagerAdapter2;
import com.nornenix.pp.common.view.FamilyTreeView;
import com.nornenix.pp.common.view.ItemUserInfoView;
import com.nornenix.pp.common.view.OnLoadMoreListener;
import com.nornenix.pp.common.view.OnRefreshListener;
import com.nornenix.pp.common.view.PointListView;
import com.nornenix.pp.common.view.PullToRefreshView;
import com.nornenix.pp.common.view.ShareDialog;
import com.nornenix.pp.dispatch.Dispatcher;
import com.nornenix.pp.labels.CacheKeys;
import com.nornenix.pp.labels.LabelText;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.FamilyInfo;
import com.nornenix.pp.model.FamilyMemberShowInfo;
import com.nornenix.pp.model.FriendInfo;
import com.nornenix.pp.model.ParserFamilyInfo;
import com.nornenix.pp.ui.friend.SearchPaiPaiActivity;

import java.util.ArrayList;
import java.util.List;

public class RelationFragment extends Fragment implements
		View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
	Context context;
	// 刷新控件
	private PullToRefreshView refreshView = null;
	// 滚动布局（视图的中）
	private ScrollView scrollView;
	// 家谱的布局
	private RelativeLayout familyLayout;
	private ViewPager familyPager;
	PointListView pointList;
	/**
	 * Index into AppContext.cityList of the family shown in the pager. buildFamilyTrees and
	 * setupPager reset it to 0 when it is past the end.
	 */
	int currentFamilyIndex = 0;
	// 朋友的布局
	private RelativeLayout friendLayout;
	private ItemUserInfoView addFriendsView;
	private ListView friendsListView;
	/**
	 * Holds one FamilyTreeView per family in cityList order, so pager page i shows family i.
	 */
	private List familyTreeViews;

	/**
	 * Snapshot of AppContext.currentBaby, refreshed in initData, in refreshOnResume and after
	 * request 3. loadFamilies selects the family that contains this baby's bid.
	 */
	BabyInfo baby;
	ParserFamilyInfo familyParser;
	FamilyInfo currentFamily;

	private ServerDataManager relationApi;
	private Dispatcher dataManager;
	/**
	 * The current user's reltype in currentFamily, set by updateCurrentFamily and passed on when
	 * searching for friends. It keeps its old value when the user is not a member.
	 */
	int currentReltype;
	// 屏幕的宽度
	private int screenWidth = 0;
	// 切换朋友和家谱的标志
	private boolean needsRefresh = false;
	// 管理线程
	private FamilyLoaderThread loadThread;

	Handler handler = new RelationHandler(this);

	// 分享的界面显示
	final void shareToWeChat(int reltype) {
		// 判断是否安装微信客户端
		if (!ShareDialog.isAppInstalled(context, "com.tencent.mm")) {
			ToastUtil.showToast(context, "请先安装微信");
		} else {
			final ShareDialog sharedDialog = new ShareDialog(context);
			sharedDialog.setShowQQ(false);
			sharedDialog.setMimeType("image/*");

			// A failure to decode the logo only loses the thumbnail; the share still goes ahead.
			try {
				Bitmap thumb = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.logo);
				sharedDialog.setThumbnail(thumb);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String babyName = AppContext.currentBaby.getNickName();
			// The text uses the current baby's nickname twice, the relation label for reltype and
			// the current user's nid, so AppContext.currentBaby and currentUser must be set.
			String msg = babyName + LabelText.getRelationName(reltype)
					+ "，我正在使用“亲子拍拍”记录" + babyName
					+ "的成长历程，私密好用的成长记录，育儿应用，你也安装一个，"
					+ "输入拍拍号:" + AppContext.currentUser.getNid() + "，就可以一起记录了，"
					+ "没安装过的话，这里下载";

			sharedDialog.setShareTitle(context.getResources().getString(
					R.string.paipai_share_describe));
			sharedDialog.setDescription(msg);
			sharedDialog.setTargetUrl("http://share.example/index/vcode");
			sharedDialog.shareToWeChat(0);
		}

	}

	private void bindTreeItemClick(FamilyTreeView tree) {
		tree.setOnItemClickListener(new RelationMemberListener(this));
	}

	/**
	 * Builds a frameless dialog pinned to the bottom and as wide as the display, with four invite
	 * options for the tapped member plus a cancel entry. The first two listeners also receive the
	 * dialog, and the cancel listener receives only the dialog.
	 */
	final void showInviteDialog(FamilyMemberShowInfo infoItem) {
		final Dialog dialog = new Dialog(context, R.style.dialog_no_frame);
		// Zero padding together with a width equal to the display width lets the dialog span the
		// screen from edge to edge.
		dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		Display d = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// 设置窗口宽度
		lp.width = (int) d.getWidth();

		dialog.getWindow().setAttributes(lp);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.add_friends_choice, null);
		// 通过亲子拍拍号邀请
		TextView sfmBtn = (TextView) view
				.findViewById(R.id.add_friends_choice_invite);
		// 从亲子朋友中选择
		TextView qzpyBtn = (TextView) view
				.findViewById(R.id.add_friends_choice_friends);
		// 从微信中邀请
		TextView yqlhyWxBtn = (TextView) view
				.findViewById(R.id.add_friends_choice_weixin);
		// 从朋友中邀请
		TextView yqlhyQqBtn = (TextView) view
				.findViewById(R.id.add_friends_choice_qq);
		TextView cancel = (TextView) view
				.findViewById(R.id.add_friends_choice_cancle);

		sfmBtn.setOnClickListener(new SearchPaiPaiClickListener(this, dialog,
				infoItem));
		qzpyBtn.setOnClickListener(new FriendChoiceClickListener(this, dialog,
				infoItem));

		yqlhyWxBtn.setOnClickListener(new ReltypeClickListener(this, infoItem));

		yqlhyQqBtn.setOnClickListener(new ShareClickListener(this, infoItem));

		cancel.setOnClickListener(new DialogDismissListener(this, dialog));

		dialog.setContentView(view);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();
	}

	/**
	 * When familyParser has status 1, publishes its families to AppContext.cityList. Outside
	 * refresh mode it also rebuilds recordList from every family's babies. If the current baby's
	 * bid is not among them, it switches currentBaby to the first baby and marks the timeline for
	 * refresh. It then locates baby among the families and posts 5 in refresh mode or 0 otherwise;
	 * an empty family list posts 5 or 2.
	 */
	final void loadFamilies(boolean refreshMode) {
		try {
			if (familyParser != null) {
				if (familyParser.getStatus() == 1) {
					AppContext.cityList = familyParser.getFamilyList();
					if (AppContext.cityList != null
							&& AppContext.cityList.size() != 0) {
						// 如果有数据
						if (!refreshMode) {
							AppContext.recordList = new ArrayList<BabyInfo>();
							for (int i = 0; i < AppContext.cityList.size(); i++) {
								List<BabyInfo> list = AppContext.cityList
										.get(i).getBabyList();
								AppContext.recordList.addAll(list);
							}
							// Example: recordList holds b1, b2 and b3 and the current baby is b2,
							// so the flag clears and currentBaby stays. If the current baby were
							// b9, it would become b1.
							boolean needsSyncCurrent = true;
							for (int j = 0; j < AppContext.recordList.size(); j++) {
								if (AppContext.currentBaby.getBid().equals(
										AppContext.recordList.get(j).getBid())) {
									needsSyncCurrent = false;
								}
							}
							if (needsSyncCurrent
									&& AppContext.recordList.size() > 0) {
								AppContext.currentBaby = AppContext.recordList
										.get(0);
								/** 记录切换了盒子 */
								CacheKeys.timelineRefreshPending = true;
							}
						}
						// Runs in both modes, and families with a null baby list are skipped. The
						// break ends only the scan of one family, so when baby's bid appears in
						// several families, the last one becomes current. Example: families
						// [b1,b2] and [b3] with baby b3 give currentFamilyIndex 1.
						for (int i = 0; i < AppContext.cityList.size(); i++) {
							List<BabyInfo> list = AppContext.cityList.get(i)
									.getBabyList();
							if (list == null) {
								continue;
							}
							if (baby != null) {
								for (int j = 0; j < list.size(); j++) {
									if (baby.getBid().equals(
											list.get(j).getBid())) {
										currentFamilyIndex = i;
										currentFamily = AppContext.cityList
												.get(i);
										updateCurrentFamily();
										if (refreshMode) {
											handler.sendEmptyMessage(5);
										} else {
											handler.sendEmptyMessage(0);
										}
										break;
									}
								}
							}
						}
					} else {
						if (refreshMode) {
							handler.sendEmptyMessage(5);
						} else {
							handler.sendEmptyMessage(2);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Posted on every path, including a null parser, a status other than 1 or a caught
		// exception, in addition to any message posted above.
		if (refreshMode) {
			handler.sendEmptyMessage(5);
		} else {
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Called from initData. It restyles the add-friends bar, then consumes needsRefresh and
	 * switches to the friends view when it was set.
	 */
	private void refreshRelationView() {
		setupAddFriendsBar();
		if (needsRefresh) {
			needsRefresh = false;
			showFriendsView();
		}
	}

	private void setupAddFriendsBar() {
		addFriendsView.setIconVisibility(View.GONE);
		addFriendsView.setTitle(context.getResources().getString(
				R.string.str_user_info_add_friends));
		addFriendsView.setTitleTextGravity(Gravity.CENTER_VERTICAL);
		addFriendsView.setMiddleLLMagrin(ScreenUtil.dpToPx(context
				.getResources().getDimension(R.dimen.width_10)));
		addFriendsView.setSubTitleVisibility(View.GONE);
		addFriendsView.setBackgroundResource(R.drawable.item_bg_selector);
	}

	/**
	 * Called only from buildFamilyTrees, after that method has checked that cityList is non-empty,
	 * which the size read below relies on. Example: with 3 families and currentFamilyIndex 3, the
	 * index resets to 0. The offscreen limit equals the family count, so every tree page is kept.
	 */
	private void setupPager() {
		ViewPagerAdapter2 adapt = new ViewPagerAdapter2(familyTreeViews);
		familyPager.setAdapter(adapt);
		familyPager.setOnPageChangeListener(new FamilyPageChangeListener(this));
		if (AppContext.cityList != null
				&& AppContext.cityList.size() <= currentFamilyIndex) {
			currentFamilyIndex = 0;
		}
		familyPager.setOffscreenPageLimit(AppContext.cityList.size());
		familyPager.setCurrentItem(currentFamilyIndex);
	}

	private void startLoadThread() {
		loadThread = new FamilyLoaderThread(this);
		loadThread.start();
	}


	/**
	 * Rebuilds every tree view from cityList, selects currentFamily and the user's reltype in it,
	 * then installs a new pager adapter. The page indicator is shown only for two or more
	 * families. With no families the indicator is hidden and the existing pager is left as it was.
	 */
	final void buildFamilyTrees() {
		// 有数据继续向下执行
		if (AppContext.cityList != null && AppContext.cityList.size() > 0) {
			familyTreeViews = new ArrayList<View>();
			for (int i = 0; i < AppContext.cityList.size(); i++) {
				FamilyTreeView tree = new FamilyTreeView(this.context, null);
				tree.setBabyList(AppContext.cityList.get(i).getBabyList());
				tree.setFamilyMemberList(AppContext.cityList.get(i)
						.getFamilyMemberList());
				bindTreeItemClick(tree);
				familyTreeViews.add(tree);
			}
			if (currentFamilyIndex >= AppContext.cityList.size()) {
				currentFamilyIndex = 0;
			}
			currentFamily = AppContext.cityList.get(currentFamilyIndex);
			updateCurrentFamily();
			setupPager();
			pointList.setPointSize(AppContext.cityList.size());
			pointList.setBackgroundResource(R.drawable.point_list_bg);
			if (familyTreeViews.size() > 1) {
				pointList.setPointSize(AppContext.cityList.size());
				pointList.setSelection(currentFamilyIndex);
				pointList.setVisibility(View.VISIBLE);
			} else {
				pointList.setVisibility(View.INVISIBLE);
			}
		} else {
			pointList.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * When the network type is non-zero, the dispatcher is initialised with 1602 before the list
	 * is bound.
	 */
	final void showFriendList() {
		if (NetworkUtil.getNetworkType(context) != 0
				&& dataManager != null) {
			dataManager.init(1602, context);
		}
		if (AppContext.itemList != null && AppContext.itemList.size() > 0) {
			FriendListAdapter adapter = new FriendListAdapter(context,
					AppContext.itemList);
			// The list height is fixed at friend count times the row height converted by dpToPx.
			// For example, 5 friends with a converted row height of 120 give 600. The list is
			// anchored below the add-friends bar, and the scroll view then returns to the top.
			int height = AppContext.itemList.size()
					* ScreenUtil.dpToPx(context.getResources().getDimension(
							R.dimen.width_61));
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, height);
			params.addRule(RelativeLayout.BELOW, R.id.fragment_relation_add_friends);
			friendsListView.setLayoutParams(params);
			friendsListView.setAdapter(adapter);
			scrollView.smoothScrollTo(0, 0);
		}
		else {
			FriendListAdapter adapter = new FriendListAdapter(context, null);
			friendsListView.setAdapter(adapter);
		}
	}

	
	/**
	 * Scans currentFamily's members for the current user's uid. The last match sets
	 * currentReltype, and no match leaves it unchanged; exceptions are printed and ignored.
	 */
	final void updateCurrentFamily() {
		try {
			if (currentFamily != null
					&& currentFamily.getFamilyMemberList() != null) {
				int size = currentFamily.getFamilyMemberList().size();
				for (int j = 0; j < size; j++) {
					if (currentFamily.getFamilyMemberList().get(j).getUid()
							.equals(AppContext.currentUser.getUid())) {
						currentReltype = currentFamily.getFamilyMemberList()
								.get(j).getReltype();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void refreshFamilyList() {
		relationApi.getFamily(AppContext.currentUser, new FamilyInfoCallback(this));
	}

	/**
	 * Requests the friend list for the current user's sid, ssid and uid; the reply goes to
	 * FriendListCallback.
	 */
	final void loadFamilyFromServer() {
		relationApi.getFriendList(context, AppContext.currentUser.getSid(),
				AppContext.currentUser.getSsid(), AppContext.currentUser.getUid(), new FriendListCallback(this));
	}

	/**
	 * Needs the views from onCreateView, because refreshRelationView styles addFriendsView, and
	 * the context from onCreate. It also replaces familyTreeViews with an empty list.
	 */
	public void initData() {
		refreshRelationView();
		dataManager = Dispatcher.getInstance();
		relationApi = ServerDataManager.getInstance(context);
		familyTreeViews = new ArrayList<View>();
		ScreenUtil.initScreenMetrics(getActivity());
		screenWidth = ScreenUtil.screenWidth;
		baby = AppContext.currentBaby;
	}

	public void initViews(View rootView) {
		scrollView = (ScrollView) rootView.findViewById(R.id.fragment_relation_scroll);
		familyLayout = (RelativeLayout) rootView
				.findViewById(R.id.fragment_relation_family);
		familyPager = (ViewPager) rootView.findViewById(R.id.fragment_relation_tree_vp);
		pointList = (PointListView) rootView.findViewById(R.id.fragment_relation_pointlist);
		// 朋友的
		friendLayout = (RelativeLayout) rootView
				.findViewById(R.id.fragment_relation_friend_rl);
		addFriendsView = (ItemUserInfoView) rootView
				.findViewById(R.id.fragment_relation_add_friends);
		friendsListView = (ListView) rootView.findViewById(R.id.fragment_relation_friends_lv);
		refreshView = (PullToRefreshView) rootView
				.findViewById(R.id.fragment_relation_pull_refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setMaxMoveY(ScreenUtil.dpToPx(100.0F));
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		refreshView.resetFooter();
	}

	public void setNeedsRefresh(boolean needsRefresh) {
		this.needsRefresh = needsRefresh;
	}

	/**
	 * If no families are cached, they are loaded again. If familyReloadPending is set, both the families
	 * and the friends are refetched once. If relationRedrawPending is set, both views are redrawn once.
	 * Each flag is cleared before it is acted on.
	 */
	public void refreshOnResume() {
		baby = AppContext.currentBaby;
		if (AppContext.cityList == null
				|| AppContext.cityList.size() == 0) {
			loadThread = new FamilyLoaderThread(this);
			loadThread.start();
		} else {
			if (CacheKeys.familyReloadPending) {
				CacheKeys.familyReloadPending = false;
				refreshFamilyList();
				loadFamilyFromServer();
			} else {
				if (CacheKeys.relationRedrawPending) {
					CacheKeys.relationRedrawPending = false;
					handler.sendEmptyMessage(0);
					handler.sendEmptyMessage(1);
				}
			}
		}
	}

	/**
	 * Chooses what to refetch by which layout is visible: a visible family layout refetches
	 * families, and anything else refetches friends.
	 */
	@Override
	public void onLoadMore(PullToRefreshView view) {
		if (familyLayout.getVisibility() == View.VISIBLE) {
			refreshFamilyList();
		} else {
			loadFamilyFromServer();
		}

	}

	public void bindListeners() {
		addFriendsView.setOnClickListener(this);
		friendsListView.setOnItemClickListener(new FriendItemClickListener(this));
	}

	public void showFamilyView() {
		familyLayout.setVisibility(View.VISIBLE);
		friendLayout.setVisibility(View.GONE);
	}

	/**
	 * Unlike showFamilyView, this does nothing until both layouts have been found by initViews.
	 */
	public void showFriendsView() {
		if (friendLayout != null && familyLayout != null) {
			friendLayout.setVisibility(View.VISIBLE);
			familyLayout.setVisibility(View.GONE);
		}
	}

	public void updateRefreshTime() {
		refreshView.completeHeaderRefresh("更新于:" + DateUtil.getNowString());
	}

	/**
	 * The dispatcher is initialised with 1601 only when context is set and the network type is
	 * non-zero. initData then prepares state before the loader thread starts.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		dataManager = Dispatcher.getInstance();
		if (context != null
				&& NetworkUtil.getNetworkType(context) != 0) {
			if (dataManager != null) {
				dataManager.init(1601, context);
			}
		}
		initData();
		startLoadThread();
	}

	/**
	 * Handles request codes 4, 5 and 3. Results for any other code, including the 0 used by
	 * onClick, are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 4) {
			// 基本信息界面的返回
			try {
				if (data != null) {
					boolean modify = data.getBooleanExtra("modify", false);
					if (modify) {
						// Message 2 is posted only when both currentBaby and recordList are null.
						// Otherwise the returned family becomes currentFamily and 0 is posted.
						if (AppContext.currentBaby == null
								&& AppContext.recordList == null) {
							handler.sendEmptyMessage(2);
						} else {
							currentFamily = (FamilyInfo) data
									.getSerializableExtra("family");
							handler.sendEmptyMessage(0);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == 5) {
			// 好友单独的信息界面的返回
			if (data != null) {
				boolean delete = data.getBooleanExtra("delete", false);
				boolean modify = data.getBooleanExtra("modify", false);
				// delete is checked before modify, so a result with both flags set only removes
				// the friend. Only the first entry with a matching fuid is touched, and a modified
				// friend goes back at the same index.
				if (delete) {
					FriendInfo info = (FriendInfo) data
							.getSerializableExtra("friend");
					if (info != null && AppContext.itemList != null) {
						for (int i = 0; i < AppContext.itemList.size(); i++) {
							if (AppContext.itemList.get(i).getFuid()
									.equals(info.getFuid())) {
								AppContext.itemList.remove(i);
								handler.sendEmptyMessage(1);
								break;
							}
						}
					}
				} else if (modify) {
					FriendInfo info = (FriendInfo) data
							.getSerializableExtra("friend");
					if (info != null && AppContext.itemList != null) {
						for (int i = 0; i < AppContext.itemList.size(); i++) {
							if (AppContext.itemList.get(i).getFuid()
									.equals(info.getFuid())) {
								AppContext.itemList.remove(i);
								AppContext.itemList.add(i, info);
								handler.sendEmptyMessage(1);
								break;
							}
						}
					}
				}
			}
		} else if (requestCode == 3) {
			// 切换宝贝返回
			if (data != null) {
				// The "delete" extra is read as the baby-changed flag. timelineRefreshPending and a redraw
				// happen whenever any data comes back.
				boolean change = data.getBooleanExtra("delete", false);
				if (change) {
					baby = AppContext.currentBaby;
				}
				/** 记录切换了盒子 */
				CacheKeys.timelineRefreshPending = true;
				handler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * Handles only the add-friends bar, which needs a current family and baby. It recomputes
	 * currentReltype before passing it on with a toReltype of 0.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_relation_add_friends:
			if (currentFamily == null) {
				ToastUtil.showToast(context, "关系树为空");
			} else if (baby == null) {
				ToastUtil.showToast(context,"宝宝为空");
			} else {
				updateCurrentFamily();
				Intent intent = new Intent();
				intent.setClass(this.context, SearchPaiPaiActivity.class);
				intent.putExtra("userReltype", currentReltype);
				intent.putExtra("toReltype", 0);
				startActivityForResult(intent, 0);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this.getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_relation, container, false);
		initViews(view);
		bindListeners();
		return view;
	}

	/**
	 * Requests interruption of the most recent loader thread; whether that thread stops depends on
	 * FamilyLoaderThread.
	 */
	@Override
	public void onStop() {
		if (loadThread != null) {
			try {
				loadThread.interrupt();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onStop();
	}
}
