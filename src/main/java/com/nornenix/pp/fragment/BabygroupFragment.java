/*
 * Shows a pull-to-refresh feed of grow records with two tabs, a time-ordered new feed and a paged
 * hot feed, under a header of activities. Lifecycle order matters: onCreate captures the context,
 * onCreateView binds the views and the pull listener, and onActivityCreated then builds the
 * adapter, loads the first cached page from the local database and requests the activities. Cache
 * and network results reach the UI as numbered messages to BabygroupHandler, which merges them
 * into newList or hotList under lock and calls finishLoading. The loading flag lets only one feed
 * request run at a time. BabygroupReceiver sets reloadPending or refreshPending, which onResume
 * applies.
 */
package com.nornenix.pp.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.nornenix.util.ScreenUtil;
import com.nornenix.util.StringUtils;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.GrowItemAdapter2;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.BabygroupHeaderView;
import com.nornenix.pp.common.view.CommonMsgInputView;
import com.nornenix.pp.db.DaoManager;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.parser.ActivityParser;
import com.nornenix.pp.parser.GrowUpParser;
import com.nornenix.pp.model.ActivityInfo;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.ParserActivityInfo;
import com.nornenix.pp.model.ParserBaseUsersInfo;
import com.nornenix.pp.model.ParserCommentsInfo;
import com.nornenix.pp.model.ParserGrowPageInfo;
import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;

import java.util.ArrayList;
import java.util.List;

public class BabygroupFragment extends Fragment implements View.OnClickListener {

	Context context;

	LinearLayout menuLayout;
	private RelativeLayout newMenuLayout;
	private TextView newMenuText;
	private RelativeLayout hotMenuLayout;
	private TextView hotMenuText;

	private PullToRefreshListView pullListView;
	ListView listView;
	CommonMsgInputView inputView;
	BabygroupHeaderView headerView;

	/**
	 * The code treats index 0 as the newest post and the last index as the oldest: message 13
	 * prepends newer items, message 16 appends cached ones.
	 */
	List newList;
	List hotList;
	List newInfoList;
	/**
	 * cachedPage is filled by loadCachedPage and fetchedHotList by the hot-list callbacks; each is
	 * a staging slot that a handler message then copies into newList or hotList.
	 */
	List cachedPage;
	List fetchedHotList;
	List activityList;

	/**
	 * Held by the handler while it merges staged pages into the feed lists and hands them to the
	 * adapter.
	 */
	Object lock = new Object();

	GrowItemAdapter2 adapter;

	ServerDataManager babygroupService;
	ImageLoader bitmapUtils;
	private PaipaiBroadCastReceiver receiver;

	int loadCount = 0;
	private int scrollPosition = 0;

	/**
	 * Single-request guard: every load method returns without work while it is true;
	 * finishLoading, the two tab switches and the catch in loadCachedPage clear it.
	 */
	boolean loading = false;
	/**
	 * While true, loadNewerPosts sends time reference 0 and loadOlderPosts sets lastPostTime to 0
	 * instead of reading the ends of newList; the pull listener also routes a top pull to
	 * loadOlderPosts.
	 */
	boolean freshStart = true;
	/**
	 * When true, handler messages 0 and 16 go on to startLoadMore; when false, finishLoading
	 * recomputes whether pulling up is allowed instead.
	 */
	boolean loadMoreEnabled = true;
	/**
	 * Active tab; selects the list used by finishLoading, onResume and the pull listener.
	 */
	boolean showingNew = true;
	/**
	 * Both pending flags are set by BabygroupReceiver and consumed once in onResume: a reload
	 * switches to the new tab and fetches, a refresh only rebinds the current list.
	 */
	boolean reloadPending = false;
	boolean refreshPending = false;

	/**
	 * Oldest loaded post time, used as the key both for paging older posts and for the
	 * cached-record lookup.
	 */
	private long lastPostTime = 0;
	private float placeholderScale = -1.0f;
	private int placeholderCount = 0;

	/**
	 * Current hot page: loadNextHotPage increments it before requesting, LoadMoreCallback rolls it
	 * back on failure and HotListCallback resets it to 1.
	 */
	int pageIndex = 1;
	/** The row whose author page or media viewer was opened last (GrowItemActionHandler). */
	int selectedPosition = 0;

	/**
	 * Built with Handler's no-argument constructor, so it runs on the looper of the thread that
	 * constructs the fragment; all list merges happen there.
	 */
	Handler handler = new BabygroupHandler(this);

	/**
	 * Needs the context from onCreate and the views from initView; initListView must run before
	 * initAdapter so the header is added before the adapter is set, which older ListView versions
	 * require.
	 */
	public void initData() {
		bitmapUtils = ImageLoader.getInstance(context);
		babygroupService = ServerDataManager.getInstance(context);
		newList = new ArrayList();
		this.initListView();
		this.initAdapter();
		activityList = new ArrayList();

	}

	public void initView(View contentView) {
		menuLayout = (LinearLayout) contentView
				.findViewById(R.id.babygroup_menu_ll);
		newMenuLayout = (RelativeLayout) contentView
				.findViewById(R.id.babygroup_menu_new_rl);
		newMenuText = (TextView) contentView
				.findViewById(R.id.babygroup_menu_new);
		
		hotMenuLayout = (RelativeLayout) contentView
				.findViewById(R.id.babygroup_menu_hot_rl);
		hotMenuText = (TextView) contentView
				.findViewById(R.id.babygroup_menu_hot);
		pullListView = (PullToRefreshListView) contentView
				.findViewById(R.id.babygroup_lv);
		
		listView = (ListView) pullListView.getRefreshableView();

		inputView = (CommonMsgInputView) contentView
				.findViewById(R.id.babygroup_input);

		headerView = new BabygroupHeaderView(context, null);
		if (AppContext.commonManager != null
				&& AppContext.commonManager.hasTheme()) {

			menuLayout.setBackgroundColor(context.getResources().getColor(
					AppContext.commonManager.getThemeColorRes()));
		}
		
		
	}

	/**
	 * Starts from the local cache rather than the network; the result arrives as message 16 or 0.
	 */
	public void initLoad() {
		freshStart = true;
		this.loadCachedPage();
	}

	public void initListener() {
		pullListView.setOnRefreshListener(new PullRefreshListener2(this));
	}
	
	/**
	 * Reached from handler messages 0 and 16 once the cache load ends, and then requests older
	 * posts from the server.
	 */
	public void startLoadMore(){
		pullListView.a(ScreenUtil.dpToPx(context.getResources().getDimension(
				R.dimen.width_50)));
		this.loadOlderPosts();
	}
	
	/**
	 * Reads commentsInfo and position from the message bundle; any exception, such as a wrong type
	 * in the bundle, is printed and the row is left unchanged.
	 */
	final void handleCommentsResult(Message msg) {
		try {
			ParserCommentsInfo commentsInfo = (ParserCommentsInfo) msg.getData().getSerializable(
				"commentsInfo");
			int position = msg.getData().getInt("position");
	
			if ((this.adapter != null) && (commentsInfo != null)) {
				this.adapter.setCommentsAt(commentsInfo.getCommentList(),
					position);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

	/**
	 * Same pattern as handleCommentsResult, using likesInfo and position to replace one row's
	 * likes.
	 */
	final void handleLikesResult(Message msg) {
		try {
			ParserBaseUsersInfo likesInfo = (ParserBaseUsersInfo) msg.getData().getSerializable(
				"likesInfo");
			int position = msg.getData().getInt("position");

			if ((this.adapter != null) && (likesInfo != null)) {
				this.adapter.setLikesAt(likesInfo.getLikeList(), position);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	private void initListView() {

		this.listView.addHeaderView(headerView);
		
		// The xUtils listener is told not to pause bitmap loading during touch scrolling (false)
		// but to pause it while flinging (true).
		PauseOnScrollListener  pauseOnScrollListener = new PauseOnScrollListener(this.bitmapUtils.getBitmapUtils(),
				false, true);
		this.listView.setOnScrollListener(pauseOnScrollListener);

		
		this.listView.setDividerHeight(0);

		this.bindMenuListeners();
	}

	private void bindMenuListeners() {
		this.hotMenuLayout.setOnClickListener(this);
		this.newMenuLayout.setOnClickListener(this);
	}

	private void initAdapter() {
		// With no context no adapter is built and the list stays without one.
		if (this.context != null) {
			this.adapter = new GrowItemAdapter2(this.context);
			this.adapter.setActionListener(new GrowItemActionHandler(this));
			if (this.adapter != null) {
				synchronized (adapter) {
					this.listView.setAdapter(this.adapter);
				}
			}

		}
	}

	/**
	 * Starts a fresh activity list; a logged-out user gets the cached activities, a logged-in user
	 * a server request whose result goes to ActivityListCallback.
	 */
	private void loadInitialData() {
		try {
			activityList = new ArrayList();

			if (AppContext.currentUser == null) {
				this.loadCachedActivities();
			} else {
				ServerDataManager.getInstance(context).getActivity(AppContext.currentUser.getSid(), AppContext.currentUser.getSsid(),
					"", new ActivityListCallback(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses the activity JSON saved in preferences under activityList and adds its entries only
	 * when parsing yields status 1. An ActivityInfo with an empty aid is appended last in every
	 * case, so the header always receives at least one entry, and message 19 then hands the list
	 * to the header.
	 */
	final void loadCachedActivities() {
		if (this.activityList == null) {
			this.activityList = new ArrayList();
		}

		String oldActivityJson = AppContext.getPreferences().getString(
			"activityList", "");
		if (!StringUtils.isEmpty(oldActivityJson)) {
			ActivityParser activityParser = new ActivityParser();
			ParserActivityInfo oldActivityInfo = (ParserActivityInfo) activityParser.parse(oldActivityJson);
			if ((oldActivityInfo != null) && (oldActivityInfo.getStatus() == 1)) {
				List oldList = oldActivityInfo.getActivityList();
				if (oldList != null) {
					for (int i = 0; i < oldList.size(); ++i) {
						this.activityList.add((ActivityInfo) oldList.get(i));
					}
				}

			}

		}

		ActivityInfo add = new ActivityInfo();
		add.setAid("");
		this.activityList.add(add);
		this.handler.sendEmptyMessage(19);
	}

	/**
	 * timeRef is the post time at newList index 0, or 0 on a fresh start or an empty list; the
	 * flag argument is 1 here where loadOlderPosts passes 0.
	 */
	final void loadNewerPosts() {
		if (!this.loading && AppContext.currentUser != null) {
			this.loading = true;

			long timeRef = 0;
			if ((this.newList != null) && (this.newList.size() > 0)
					&& (!this.freshStart)) {
				timeRef = ((GrowItemInfo) this.newList.get(0)).getPostTime();
			}
			GrowItemsCallback growItemsCallback = new GrowItemsCallback(this);
			this.babygroupService.getGrowupOfBabygroup(
				AppContext.currentUser.getSid(), AppContext.currentUser.getSsid(),
					AppContext.currentUser.getUid(), "", "", timeRef, 1, 0,
					0, growItemsCallback);
		}
	}

	/**
	 * Pages the new feed from its oldest item: a list whose last post time is 1000 sends 1000,
	 * while an empty list or a fresh start sends 0.
	 */
	final void loadOlderPosts() {
		if (!this.loading && AppContext.currentUser != null) {
			this.loading = true;
			if ((this.newList != null) && (this.newList.size() > 0)
					&& (!this.freshStart)) {
				this.lastPostTime = ((GrowItemInfo) this.newList
						.get(this.newList.size() - 1)).getPostTime();
			} else {
				this.lastPostTime = 0;
			}

			GrowNewItemsCallback growNewItemsCallback = new GrowNewItemsCallback(this);
			this.babygroupService.getGrowupOfBabygroup(
				AppContext.currentUser.getSid(), AppContext.currentUser.getSsid(),
					AppContext.currentUser.getUid(), "", "",
					this.lastPostTime, 0, 0, 0, growNewItemsCallback);
		}
	}

	/**
	 * Requests hot page 1 with time reference 0; HotListCallback then replaces hotList through
	 * message 18.
	 */
	final void loadHotPosts() {
		if (!this.loading && AppContext.currentUser != null) {
			this.loading = true;

			HotListCallback hotListCallback = new HotListCallback(this);
			this.babygroupService.getGrowupOfBabygroup(
				AppContext.currentUser.getSid(), AppContext.currentUser.getSsid(),
					AppContext.currentUser.getUid(), "", "", 0, 0, 1, 1,
					hotListCallback);
		}
	}

	/**
	 * pageIndex advances before the request, for example 1 becomes 2; LoadMoreCallback appends the
	 * page through message 17 or steps pageIndex back to 1 on failure.
	 */
	final void loadNextHotPage() {
		if (!this.loading && AppContext.currentUser != null) {
			this.loading = true;

			this.pageIndex += 1;

			LoadMoreCallback loadMoreCallback = new LoadMoreCallback(this);
			this.babygroupService.getGrowupOfBabygroup(
				AppContext.currentUser.getSid(), AppContext.currentUser.getSsid(),
					AppContext.currentUser.getUid(), "", "", 0, 0, 1,
					this.pageIndex, loadMoreCallback);
		}
	}

	/**
	 * Looks up the stored record JSON for lastPostTime through the record DAO and parses it. A
	 * status-1 page with items is staged in cachedPage and posted as message 16; anything else
	 * posts message 0. lastPostTime is updated only when newList has items, so the first call uses
	 * its initial 0.
	 */
	final void loadCachedPage() {
		try {
			if ((this.newList != null) && (this.newList.size() > 0)) {
				this.lastPostTime = ((GrowItemInfo) this.newList
						.get(this.newList.size() - 1)).getPostTime();
			}

			String recordJson = DaoManager.getInstance(this.context).getRecordDao().getLatestJsonData("", this.lastPostTime);
			GrowUpParser growparser = new GrowUpParser("", false);
			ParserGrowPageInfo pageInfo = (ParserGrowPageInfo) growparser.parse(recordJson);
			if ((pageInfo != null) && (pageInfo.getStatus() == 1)) {
				this.cachedPage = pageInfo.getItemInfoList();
				if ((this.cachedPage != null) && (this.cachedPage.size() > 0))
					this.handler.sendEmptyMessage(16);
				else
					this.handler.sendEmptyMessage(0);
			} else {
				this.handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			// A failed read or parse clears loading so later requests are not blocked; no message
			// is posted in this case.
			e.printStackTrace();
			this.loading = false;
		}
	}

	/**
	 * With load-more disabled, pulling up is allowed only when the active tab's list has more than
	 * five items: six posts allow it, five do not.
	 */
	final void finishLoading() {
		this.loading = false;
		if (!this.loadMoreEnabled) {
			if (this.showingNew) {
				if ((this.newList != null) && (this.newList.size() > 5)) {
					pullListView.setCanPullUp(true);
				} else {
					pullListView.setCanPullUp(false);
				}
			} else if ((this.hotList != null) && (this.hotList.size() > 5)) {
				pullListView.setCanPullUp(true);
			} else {
				pullListView.setCanPullUp(false);
			}

			this.pullListView.d();
		}
	}

	/**
	 * Clears loading first so the fetch at the end runs even if a request for the other tab is
	 * still out, then swaps the two tabs' icons and text colours.
	 */
	private void showNewTab() {
		this.loading = false;
		Drawable newDrawable = this.context.getResources().getDrawable(
				R.drawable.icon_menu_new_normal);
		newMenuText.setCompoundDrawablesWithIntrinsicBounds(newDrawable, null,
				null, null);
		newMenuText.setTextColor(this.context.getResources().getColor(
				R.color.color_white));

		Drawable hotDrawable = this.context.getResources().getDrawable(
				R.drawable.icon_menu_hot_pressed);
		hotMenuText.setCompoundDrawablesWithIntrinsicBounds(hotDrawable, null,
				null, null);
		hotMenuText.setTextColor(this.context.getResources().getColor(
				R.color.color_white_alpha4));

		// The adapter shows newList before the network fetch starts, so already loaded items
		// appear at once; the list jumps to the top only when there are items.
		this.adapter.setItems(this.newList);
		if ((this.newList != null) && (this.newList.size() > 0)) {
			this.listView.setSelection(0);
		}

		this.loadNewerPosts();
	}

	/**
	 * Mirror of showNewTab: styles the tabs the other way, shows hotList as it is and refetches
	 * hot page 1.
	 */
	private void showHotTab() {
		this.loading = false;
		Drawable newDrawable = this.context.getResources().getDrawable(
				R.drawable.icon_menu_new_pressed);
		newMenuText.setCompoundDrawablesWithIntrinsicBounds(newDrawable, null,
				null, null);
		newMenuText.setTextColor(this.context.getResources().getColor(
				R.color.color_white_alpha4));

		Drawable hotDrawable = this.context.getResources().getDrawable(
				R.drawable.icon_menu_hot_normal);
		hotMenuText.setCompoundDrawablesWithIntrinsicBounds(hotDrawable, null,
				null, null);
		hotMenuText.setTextColor(this.context.getResources().getColor(
				R.color.color_white));

		this.adapter.setItems(this.hotList);
		if ((this.hotList != null) && (this.hotList.size() > 0)) {
			this.listView.setSelection(0);
		}

		this.loadHotPosts();
	}

	/**
	 * Runs after onCreateView, so the views exist for initData; the cache load and the activity
	 * request start afterwards.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
		initLoad();
		loadInitialData();
	}

	/**
	 * A tab is rebuilt only when the other tab was active; tapping the current tab only resets
	 * stack-from-bottom.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.babygroup_menu_new_rl:	
			if (!showingNew) {
				showingNew = true;
				showNewTab();
			} 
			
			// Switch stackFromBottom on and then off again
			if(!listView.isStackFromBottom()){
				listView.setStackFromBottom(true);
			}
			// AbsListView relayouts only when this value changes, so setting it to true first
			// makes this call take effect and leaves the list stacked from the top.
			listView.setStackFromBottom(false);
			break;
		case R.id.babygroup_menu_hot_rl:
			if (showingNew) {
				showingNew = false;
				showHotTab();
			}
			

			if(!listView.isStackFromBottom()){
				listView.setStackFromBottom(true);
			}
			listView.setStackFromBottom(false);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.context = this.getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_babygroup, container,
				false);
		initView(view);

		initListener();

		return view;
	}

	/**
	 * The receiver lives from the first onResume until here, so broadcasts that arrive while the
	 * fragment is paused still set the pending flags.
	 */
	@Override
	public void onDestroy() {
		if (this.receiver != null) {
			this.context.unregisterReceiver(this.receiver);
			this.receiver = null;
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The null check keeps repeated resumes from registering a second receiver.
		if (this.receiver == null) {
			this.receiver = new BabygroupReceiver(this);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.nornenix.pp.userModify");
			intentFilter.addAction("com.nornenix.pp.followChange");
			intentFilter.addAction("com.nornenix.pp.photoStoryReleaseSuccess");
			intentFilter.addAction("com.nornenix.pp.babygroupModify");
			intentFilter.addAction("com.nornenix.pp.themechange");
			this.context.registerReceiver(this.receiver, intentFilter);
		}

		// A reload takes priority over a refresh; a refresh rebinds the active tab's list so that
		// rows removed by the receiver disappear.
		if (this.reloadPending) {
			this.reloadPending = false;
			this.showingNew = true;
			showNewTab();
		} else if (this.refreshPending) {
			this.refreshPending = false;
			if ((this.showingNew) && (this.adapter != null))
				this.adapter.replaceItems(this.newList);
			else if ((!this.showingNew) && (this.adapter != null))
				this.adapter.replaceItems(this.hotList);
		}
	}
}
