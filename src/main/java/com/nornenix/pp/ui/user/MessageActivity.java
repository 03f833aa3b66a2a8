/*
 * Shows the current user's invite messages in a pull-to-refresh list with loading and empty views.
 * initData wires the top bar and list listeners, creates the invites list and requests page `page`
 * with 10 per page; MessageInviteListCallback receives the result. loading is set before each
 * request, and a call made while it is true only shows a toast and hides the loading view.
 * exitActivity finishes, first opening MainActivity as a new task when openMainOnExit is set and
 * no records exist.
 */
package com.nornenix.pp.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.CommonEmptyView;
import com.nornenix.pp.common.view.CommonLoadingView;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {

	private CommonTopView topView;
	private PullToRefreshListView pullRefreshList;

	ListView listView;
	CommonEmptyView emptyView;
	CommonLoadingView loadingView;

	List invites, extraList;

	InviteMessageAdapter inviteAdapter;
	Context context = this;
	/**
	 * Page number sent with each invite request; it starts at 1.
	 */
	int page = 1;
	boolean loading = false;
	boolean openMainOnExit = false;
	Handler handler = new MessageHandler(this);

	@Override
	public void initLayout() {
		this.setContentView(R.layout.message);
	}

	@Override
	public void findViews() {
		topView = (CommonTopView) this.findViewById(R.id.message_top);

		pullRefreshList = (PullToRefreshListView) this
				.findViewById(R.id.message_invite_list);
		loadingView = (CommonLoadingView) this.findViewById(R.id.message_loading);
		loadingView.setBackgroundColor(getResources().getDrawable(R.drawable.fill_box));
		emptyView = (CommonEmptyView) this.findViewById(R.id.message_empty);
		emptyView.setMsg("消息列表为空");

		listView = pullRefreshList.getRefreshableView();
		listView.setDividerHeight(1);
	}

	@Override
	public void initData() {
		// Without a user the activity finishes before the list or the request is set up.
		if (AppContext.currentUser == null) {
			this.finish();
			return;
		}

		// Listeners are attached before the invites list exists, so updatePullState treats a null
		// list as empty.
		setupListView();
		invites = new ArrayList();

		loadingView.showLoading("正在加载");
		emptyView.hideEmpty();
		loadInvites();
	}

	@Override
	public void bindListeners() {

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exitActivity();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Sends the user's sid, ssid and uid with the page and a page size of 10.
	 */
	final void loadInvites() {
		if (loading) {
			ToastUtil.showToast(context, "正在获取邀请列表");
			loadingView.hideLoading();
			return;
		}
		loading = true;

		ServerDataManager.getInstance(context).getInviteList(
				AppContext.currentUser.getSid(),
				AppContext.currentUser.getSsid(),
				AppContext.currentUser.getUid(), page, 10,
				new MessageInviteListCallback(this));
	}

	private void setupListView() {
		setupTopBar();
		pullRefreshList.setOnScrollListener(new MessageScrollListener(this));
		pullRefreshList
				.setOnRefreshListener(new MessagePullToRefreshListener(this));

	}

	private void setupTopBar() {
		//不显示下一步
		topView.setNextTextVisibility(View.INVISIBLE);
		topView.setTitleText("消息");
		topView.setIClickListener(new MessageRefreshListener(this));
	}

	/**
	 * More than 5 invites enables both pulls. 1 to 5 disables pull-up and leaves pull-down as it
	 * was. None disables both. For example, 3 invites leave pull-down unchanged.
	 */
	final void updatePullState() {
		if (invites != null && invites.size() > 5) {
			pullRefreshList.setCanPullUp(true);
			pullRefreshList.setCanPullDown(true);
		} else {
			pullRefreshList.setCanPullUp(false);
			if (invites == null || invites.size() <= 0) {
				pullRefreshList.setCanPullDown(false);
			}
		}
		pullRefreshList.d();
	}

	/**
	 * CLEAR_TASK with NEW_TASK starts MainActivity in place of the existing task; that happens
	 * only when recordList is null or empty and openMainOnExit is true.
	 */
	final void exitActivity() {
		if ((AppContext.recordList == null || AppContext.recordList.size() == 0)
				&& openMainOnExit) {
			Intent main = new Intent();
			main.setClass(context, MainActivity.class);
			main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(main);
		}
		this.finish();
	}
}
