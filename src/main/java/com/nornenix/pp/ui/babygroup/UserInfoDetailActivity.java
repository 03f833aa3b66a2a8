/*
 * Shows a user's profile: interaction, picture, follow and fan counts, a follow button, and a grid
 * of media paged 12 at a time. initData picks the user from the intent, where fromPage 0 means the
 * current user, and requests SNS data. The callbacks fill mediaList and the counters and post
 * codes to messageHandler. Pull-up appends the next page through LoadMoreTask. Pull-down or a
 * record-delete broadcast clears both lists and reloads from page 1. The follow and fan counters
 * open ConcernAndFansActivity for a result, and result 8 reloads the counters.
 */
package com.nornenix.pp.ui.babygroup;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.PhotoGridAdapter2;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.CircleView;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.common.view.LoadingDialog;
import com.nornenix.pp.common.view.MyGridView;
import com.nornenix.pp.common.view.OnLoadMoreListener;
import com.nornenix.pp.common.view.OnRefreshListener;
import com.nornenix.pp.common.view.PullToRefreshView;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：获取用户详情界面。
 * 
 */
public class UserInfoDetailActivity extends BaseActivity implements
		OnRefreshListener, OnLoadMoreListener {
	/**
	 * 自定义顶部布局
	 */
	CommonTopView topView;
	/**
	 * 头像
	 */
	CircleView headView;
	/**
	 * 关注
	 */
	TextView concernButton;

	/**
	 * 状态说明条
	 */
	private TextView commentCountView;
	/**
	 * Picture count label; refreshPageViews sets it and refreshCountViews leaves it alone.
	 */
	private TextView pictureCountView;

	private TextView concernCountView;
	TextView fansCountView;

	private LinearLayout commentContainer;
	private LinearLayout pictureContainer;
	private LinearLayout concernContainer;
	private LinearLayout fansContainer;

	/**
	 * 显示宝宝照片的GridView
	 */
	private MyGridView photoGrid;

	/**
	 * PullView上下拉动
	 */
	PullToRefreshView refreshView;

	private ScrollView scrollView;

	/**
	 * 广播
	 */
	private PaipaiBroadCastReceiver followReceiver;

	/**
	 * 0 means the viewer's own page; any other value takes the other-user path.
	 */
	int fromPage = 0;

	/**
	 * All media from the SNS responses; pageItems slices it and item clicks index into it.
	 */
	List mediaList = new ArrayList();
	/**
	 * Comments plus likes, as summed by the SNS callbacks.
	 */
	int interactionCount = 0;
	/**
	 * Set to mediaList.size() after each media load.
	 */
	int pictureCount = 0;
	int concernCount = 0;
	int fansCount = 0;

	/**
	 * 当前查看的用户ID
	 */
	String viewedUid;
	/**
	 * 是否关注
	 */
	boolean isFollowing;
	/**
	 * 昵称
	 */
	String nickname;
	/**
	 * 头像
	 */
	String headUrl;

	/**
	 * The part of mediaList that mediaAdapter shows; it grows by one page per load-more.
	 */
	List displayedMedia = new ArrayList();
	/**
	 * 查看其他人
	 */
	private String intentUid;

	/**
	 * ceil(mediaList.size() / 12), set by the SNS callbacks; for example, 25 items give 3 pages.
	 */
	int pageCount = 0;
	/**
	 * 1-based number of the last page added to displayedMedia.
	 */
	int currentPage = 1;

	boolean firstLoad = true;

	/**
	 * Set to this in initLayout and used for colours, toasts and receiver registration.
	 */
	Context context;

	/**
	 * 普通适配器
	 */
	PhotoGridAdapter2 mediaAdapter;

	ImageLoader imageLoader;
	/**
	 * 进度条
	 */
	LoadingDialog loadingDialog;

	/**
	 * Gets codes 0 and 1 from the media callbacks, 2 and 3 from follow requests, 5 from counter
	 * reloads, and the delayed 6 and 7 from initData.
	 */
	Handler messageHandler = new UserInfoMessageHandler(this);

	/**
	 * 根据页码获取指定页的媒体信息（每页12条）
	 */
	List pageItems(int pageNum) {
		// Page n starts at index (n - 1) * 12.
		List resultList = new ArrayList();
		// The last page takes whatever is left, so it can hold fewer than 12: with 30 items and
		// pageCount 3, page 3 covers indices 24 to 29.
		if (pageNum == pageCount) {
			for (int i = (pageNum - 1) * 12; i < mediaList.size(); i++) {
				resultList.add(mediaList.get(i));
			}
			return resultList;
		}
		// Any earlier page is a full slice of 12; for example, page 2 covers indices 12 to 23.
		for (int i = (pageNum - 1) * 12; i < pageNum * 12; i++) {
			resultList.add(mediaList.get(i));
		}
		return resultList;

	}

	/**
	 * 关注（flag为1）或取消关注（flag为0）当前查看的用户
	 */
	private void loadMediaPage(int flag) {
		// Sends the follow change for intentUid with the current user's session ids;
		// ConcernActionCallback then posts 2 or 3 to messageHandler.
		ServerDataManager.getInstance(this).setFollow(
				AppContext.currentUser.getSid(),
				AppContext.currentUser.getSsid(), intentUid,
				AppContext.currentUser.getUid(), flag,
				new ConcernActionCallback(this));
	}

	/**
	 * Reloads only the counters and follow flag of viewedUid; UserSnsInfoCallback leaves the media
	 * lists alone and posts 5.
	 */
	private void loadTargetSnsInfo() {
		ServerDataManager.getInstance(this).getUserSNS(
				AppContext.currentUser.getSid(),
				AppContext.currentUser.getSsid(),
				viewedUid,
				AppContext.currentUser.getUid(),
				new UserSnsInfoCallback(this));
	}

	/**
	 * Requests the current user's own SNS data; UserSnsResetCallback replaces mediaList when the
	 * response carries media.
	 */
	final void loadSelfSnsInfo() {
		ServerDataManager.getInstance(this).getUserSNS(
				AppContext.currentUser.getSid(),
				AppContext.currentUser.getSsid(),
				AppContext.currentUser.getUid(),
				AppContext.currentUser.getUid(),
				new UserSnsResetCallback(this));
	}

	/**
	 * Requests SNS data for intentUid. UserSnsAppendCallback appends to mediaList without clearing
	 * it, so the reload paths clear it first.
	 */
	final void loadOtherSnsInfo() {
		ServerDataManager.getInstance(this).getUserSNS(
				AppContext.currentUser.getSid(),
				AppContext.currentUser.getSsid(),
				intentUid,
				AppContext.currentUser.getUid(),
				new UserSnsAppendCallback(this));
	}

	/**
	 * Counter-only redraw; the picture label stays as it is because this path does not change
	 * mediaList.
	 */
	final void refreshCountViews() {
		commentCountView.setText(interactionCount + "");
		concernCountView.setText(concernCount + "");
		fansCountView.setText(fansCount + "");
	}

	/**
	 * Full redraw after a media load: the four counters, the follow button text and colour from
	 * isFollowing, and a new grid adapter.
	 */
	final void refreshPageViews() {
		commentCountView.setText(interactionCount + "");
		pictureCountView.setText(pictureCount + "");
		concernCountView.setText(concernCount + "");
		fansCountView.setText(fansCount + "");
		if (isFollowing) {
			concernButton.setText("取消关注");
			concernButton.setTextColor(context.getResources().getColor(
					R.color.concern_text_color));
		} else {
			concernButton.setText("+关注");
			concernButton.setTextColor(context.getResources().getColor(
					R.color.concern_text_color_red));
		}
		// Up to 12 items are all shown; beyond that only page currentPage is added. displayedMedia
		// is not cleared here; the reload paths clear it before they request data.
		if (mediaList.size() <= 12) {
			displayedMedia.addAll(mediaList);
		} else {
			displayedMedia.addAll(pageItems(currentPage));
		}
		// 获取数据项,
		mediaAdapter = new PhotoGridAdapter2(this, displayedMedia);
		photoGrid.setAdapter(mediaAdapter);
		scrollView.smoothScrollTo(0, 0);
	}

	@Override
	public void initLayout() {
		this.setContentView(R.layout.activity_userinfo_detail_layout);
		imageLoader = ImageLoader.getInstance(this);
		loadingDialog = new LoadingDialog();
		// initData reads colours through context, so this must run before it.
		context = this;
	}

	@Override
	public void onLoadMore(PullToRefreshView view) {
		// LoadMoreTask appends the next page after a fixed two-second delay and resets the footer.
		refreshView.postDelayed(new LoadMoreTask(this), 2000L);
	}

	@Override
	public void findViews() {
		refreshView = (PullToRefreshView) findViewById(R.id.loadmore_view);

		scrollView = (ScrollView) this.findViewById(R.id.scrollView);
		topView = (CommonTopView) this.findViewById(R.id.userinfo_top);
		headView = (CircleView) this.findViewById(R.id.baby_headpic);
		concernButton = (TextView) this.findViewById(R.id.textview_concern);
		commentCountView = (TextView) findViewById(R.id.textView_commentnumber);
		pictureCountView = (TextView) findViewById(R.id.textView_picnumber);
		concernCountView = (TextView) findViewById(R.id.textView_concernnumber);
		fansCountView = (TextView) findViewById(R.id.textView_fansnumber);

		photoGrid = (MyGridView) this.findViewById(R.id.all_release_photo);

		commentContainer = (LinearLayout) findViewById(R.id.container_comments);
		pictureContainer = (LinearLayout) findViewById(R.id.container_pictures);
		concernContainer = (LinearLayout) findViewById(R.id.container_concerns);
		fansContainer = (LinearLayout) findViewById(R.id.container_fans);

	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		// MediaRefreshTask clears the lists and reloads after a fixed two-second delay.
		refreshView.postDelayed(new MediaRefreshTask(this), 2000L);
	}

	@Override
	public void initData() {
		// Messages 6 and 7 fire after 2 and 15 seconds; onDestroy removes both if they are still
		// pending.
		messageHandler.sendEmptyMessageDelayed(6, 2000);
		messageHandler.sendEmptyMessageDelayed(7, 15000);
		// A missing frompage extra defaults to 2, which takes the other-user branch.
		fromPage = this.getIntent().getIntExtra("frompage", 2);
		String head = getIntent().getStringExtra("uhead");
		imageLoader.displayHead(headView, head);

		String name = getIntent().getStringExtra("uname");
		topView.setTitleText(name);

		// This extra only sets the first button look; isFollowing, which onClick uses, is set only
		// by the SNS callbacks. The default 3 is shown as not following.
		int isFollow = getIntent().getIntExtra("isFollow", 3);

		if (isFollow == 1) {
			concernButton.setText("取消关注");
			concernButton.setTextColor(context.getResources().getColor(
					R.color.concern_text_color));

		} else {
			concernButton.setText("+关注");
			concernButton.setTextColor(context.getResources().getColor(
					R.color.concern_text_color_red));

		}

		// Own page: the follow button is hidden and intentUid stays null.
		if (fromPage == 0) {

			viewedUid = AppContext.currentUser.getUid();

			concernButton.setVisibility(View.GONE);

			loadSelfSnsInfo();

		} else {
			// The uid extra sets both viewedUid, used by the counter pages, and intentUid, used by
			// the media load and follow requests.
			intentUid = getIntent().getStringExtra("uid");
			viewedUid = intentUid;
			concernButton.setVisibility(View.VISIBLE);

			loadOtherSnsInfo();
		}
		topView.setIClickListener(new UserInfoBackListener(this));
		photoGrid.setOnItemClickListener(new MediaItemClickListener(this));
	}

	@Override
	public void bindListeners() {
		// The activity handles all five clicks, but onClick has cases only for the follow button
		// and the concern and fan containers.
		concernButton.setOnClickListener(this);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);

		commentContainer.setOnClickListener(this);
		concernContainer.setOnClickListener(this);
		fansContainer.setOnClickListener(this);
		pictureContainer.setOnClickListener(this);

	}

	/**
	 * 从关注、粉丝页返回后重新获取社交信息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 8 for request 10, as ConcernFansBackListener sets it, reloads the counters.
		if (resultCode == 8 && requestCode == 10) {
			loadTargetSnsInfo();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.textview_concern:

			// Sends 0 (unfollow) when isFollowing is set by the last SNS load, otherwise 1
			// (follow).
			if (isFollowing) {
				// 取消关注
				loadMediaPage(0);
			} else {
				// 关注
				loadMediaPage(1);
			}
			break;
		case R.id.container_concerns:
			if (viewedUid != null) {
				Intent intent = new Intent(UserInfoDetailActivity.this,
						ConcernAndFansActivity.class);
				// 0 opens the follow list and 1 the fan list for viewedUid; both use request code
				// 10 so onActivityResult can match the return.
				intent.putExtra("fromPage", 0);
				intent.putExtra("uid", viewedUid);
				startActivityForResult(intent, 10);
			}
			break;
		case R.id.container_fans:
			if (viewedUid != null) {
				Intent intent = new Intent(UserInfoDetailActivity.this,
						ConcernAndFansActivity.class);
				intent.putExtra("fromPage", 1);
				intent.putExtra("uid", viewedUid);
				startActivityForResult(intent, 10);
			}
			break;
		}

	}

	@Override
	protected void onDestroy() {
		messageHandler.removeMessages(6);
		messageHandler.removeMessages(7);
		// Pairs with the registration in onResume.
		unregisterReceiver(followReceiver);

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Registered on the first resume only; later resumes keep the same receiver.
		if (followReceiver == null) {
			followReceiver = new RecordDeleteReceiver(this);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.nornenix.pp.babygroupModify");
			context.registerReceiver(followReceiver, intentFilter);
		}
	}

}
