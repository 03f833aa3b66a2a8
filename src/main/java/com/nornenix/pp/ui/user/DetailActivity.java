/*
 * Shows one growth record in detail and lets the current user like, comment on, reply to, share,
 * edit or delete it. The record arrives either fully in the intent or, when only a tid is given,
 * from the server through DetailLoadCallback; refreshDetail then fills the list header (poster,
 * date, text, media or audio, like grid) and the comment list. Server replies to like, comment and
 * delete requests come back as Message callbacks that replace growItem's lists and set the
 * modified or deleted flag. exitWithResult reads those flags and broadcasts the change before
 * finishing. findViews must have run before initData, because initData wires and fills the views
 * it finds.
 */
package com.nornenix.pp.ui.user;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.CommentAdapter;
import com.nornenix.pp.adapter.HomeLikeAdapter;
import com.nornenix.pp.common.Constants;
import com.nornenix.pp.common.ServerConstants;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.CircleView;
import com.nornenix.pp.common.view.CommonMenuView;
import com.nornenix.pp.common.view.CommonMessageBoxView;
import com.nornenix.pp.common.view.CommonMsgInputView;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.common.view.ConfirmDialog;
import com.nornenix.pp.common.view.HomeMediasView;
import com.nornenix.pp.common.view.CommentInputListener;
import com.nornenix.pp.common.view.TopBarListener;
import com.nornenix.pp.common.view.ItemRecordView;
import com.nornenix.pp.common.view.LoadingDialog;
import com.nornenix.pp.common.view.OnPositionChangedListener;
import com.nornenix.pp.common.view.ShareDialog;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.AudioInfo;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.CommentInfo;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.MediaInfo;
import com.nornenix.pp.model.ParserBaseUsersInfo;
import com.nornenix.pp.model.ParserCommentsInfo;
import com.nornenix.pp.model.ParserGrowItem;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.pp.model.VideoInfo;
import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;
import com.nornenix.pp.ui.gallery.PhotoListModifyActivity;
import com.nornenix.util.DateUtil;
import com.nornenix.util.ScreenUtil;
import com.nornenix.util.StringUtils;
import com.nornenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends BaseActivity {

	CommonTopView topBar;

	/**
	 * Lets the inner classes below reach the activity as a Context, since `this` inside them is
	 * the inner instance.
	 */
	Context context = this;

	/**
	 * Inflated on its own because it is added to commentList as a header row, so the post details
	 * scroll together with the comments.
	 */
	private View headerView;
	private CircleView userHead;
	private TextView userName, postDate, messageText;
	private HomeMediasView mediaView;
	ItemRecordView audioRecordView;
	private TextView likeText, commentText, shareText;
	private GridView likeGrid;
	private HomeLikeAdapter likeAdapter;
	private ListView commentList;
	CommonMsgInputView inputView;
	LoadingDialog loadingDialog;

	/**
	 * Loaded once in initData so that updateLikes can switch the like button icon without looking
	 * up resources each time.
	 */
	private Drawable likedDrawable, unlikedDrawable;

	ServerDataManager recordService;
	private ImageLoader imageLoader = null;

	/**
	 * The record on screen. It is null until it comes from the intent or from loadDetail, so the
	 * like, comment and share entry points check it before use.
	 */
	GrowItemInfo growItem;
	BabyInfo baby;
	/**
	 * Set only when the intent carries no growItem; it is the record id that loadDetail asks the
	 * server for.
	 */
	private String recordTid;

	private PaipaiBroadCastReceiver receiver;

	/**
	 * These flags decide whether exitWithResult sends a broadcast. Like, comment and edit results
	 * set modified, and a delete sets deleted.
	 */
	boolean modified = false;
	boolean deleted = false;
	/**
	 * 1 unless the intent says otherwise. Scope 2 switches loading and deleting to the babygroup
	 * calls, leaves Edit out of the more menu, changes the share link and changes the exit
	 * broadcast.
	 */
	int scope = 1;

	@Override
	public void initLayout() {
		setContentView(R.layout.detail);
	}

	@Override
	public void findViews() {
		// Inflated with no parent because ListView.addHeaderView attaches it later.
		headerView = LayoutInflater.from(context).inflate(
				R.layout.detail_head, null);

		topBar = (CommonTopView) findViewById(R.id.detail_top);

		userHead = (CircleView) headerView
				.findViewById(R.id.detail_user_head_icon);
		userName = (TextView) headerView
				.findViewById(R.id.detail_user_name);
		postDate = (TextView) headerView
				.findViewById(R.id.detail_post_date);
		messageText = (TextView) headerView
				.findViewById(R.id.detail_message);
		mediaView = (HomeMediasView) headerView.findViewById(R.id.detail_hmv);
		audioRecordView = (ItemRecordView) headerView.findViewById(R.id.detail_record_irv);
		likeGrid = (GridView) headerView.findViewById(R.id.detail_like_gv);
		likeText = (TextView) headerView.findViewById(R.id.detail_like_tv);
		commentText = (TextView) headerView.findViewById(R.id.detail_comment_tv);
		shareText = (TextView) headerView.findViewById(R.id.detail_share_tv);
		
		commentList = (ListView) findViewById(R.id.detail_comment_list);
		inputView = (CommonMsgInputView) findViewById(R.id.detail_input);
		
		commentList.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	@Override
	public void initData() {
		// Every request below reads the session ids from currentUser, so the screen closes at once
		// if there is no user.
		if (AppContext.currentUser == null) {
			ToastUtil.showToast(context, "用户为空");
			finish();
			return;
		}
		
		loadingDialog = new LoadingDialog();

		recordService = ServerDataManager.getInstance(context);
		imageLoader = ImageLoader.getInstance(context);
		likedDrawable = getResources().getDrawable(
				R.drawable.icon_draw_like_pressed);
		unlikedDrawable = getResources().getDrawable(
				R.drawable.icon_draw_like_normal);

		initTopBar();
		initInputView();
		initRecordClick();

		// The header is added before any adapter is set, which older ListView versions require.
		// The null adapter still gets wrapped for the header, so the header shows before any
		// comments are loaded.
		commentList.addHeaderView(headerView);
		commentList.setAdapter(null);

		if (getIntent().hasExtra("growItem")) {
			growItem = (GrowItemInfo) getIntent().getSerializableExtra(
					"growItem");
		}

		if (getIntent().hasExtra("baby")) {
			baby = (BabyInfo) getIntent().getSerializableExtra(
					"baby");
		}
		
		if (getIntent().hasExtra("scope")) {
			scope = getIntent().getIntExtra(
					"scope",
					1);
		}

		// When true, the comment input opens automatically shortly after start (see handler case
		// 11).
		boolean showComment = false;
		if (getIntent().hasExtra("isCommentClick")) {
			showComment = getIntent()
					.getBooleanExtra("isCommentClick", false);
		}

		// The top bar's more button (edit/delete) is shown only when the current user posted the
		// record.
		if (growItem != null) {
			if (!growItem.getUid().equals(AppContext.currentUser.getUid())) {
				topBar.setNextTextVisibility(View.INVISIBLE);
			}else{
				topBar.setNextTextVisibility(View.VISIBLE);
			}
			inputView.setVisibility(View.VISIBLE);
			refreshDetail();
		} else {
			// 后台获取growItem
			if (getIntent().hasExtra("tid")) {
				recordTid = getIntent().getStringExtra(
						"tid");
			}
			// growItem is still null here, so refreshDetail waits until DetailLoadCallback fills
			// it in; if the intent had no tid, recordTid stays null.
			loadDetail();
		}

		// Handler case 11 runs after 400 ms. If an asynchronous load has not finished by then,
		// startComment returns early because growItem is still null.
		if (showComment) {
			handler.sendEmptyMessageDelayed(
					11, 400L);
		}
	}

	@Override
	public void bindListeners() {
		likeText.setOnClickListener(this);
		commentText.setOnClickListener(this);
		shareText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_like_tv:
			onLikeClick();
			break;
		case R.id.detail_comment_tv:
			startComment();
			break;
		case R.id.detail_share_tv:
			shareRecord();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {

		// Pairs with the registration in onResume. The receiver stays registered across pauses and
		// is removed only here.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}

	/**
	 * 初始化头部
	 */
	private void initTopBar() {
		topBar.setTitleText("详情");
		topBar.setNextDrawableRight(R.drawable.icon_more_selector);
		// The more button stays hidden until initData or DetailLoadCallback knows who owns the
		// record.
		topBar.setNextTextVisibility(View.INVISIBLE);
		topBar.setIClickListener(new com.nornenix.pp.ui.user.TimeLineActionListener(this));
		topBar.setNextTextVisibility(View.INVISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through exitWithResult so that audio playback stops and any change is
		// broadcast before the screen closes.
		boolean processed = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exitWithResult();
			processed = true;
			break;
		default:
			processed = super.onKeyDown(keyCode, event);
			break;
		}

		return processed;
	}

	@Override
	protected void onResume() {

		// The null check registers the receiver only once, even though onResume runs every time
		// the screen comes back.
		if (receiver == null) {
			receiver = new com.nornenix.pp.ui.user.RecordChangeReceiver(this);

			IntentFilter filter = new IntentFilter();
			filter.addAction("com.nornenix.pp.recordUpdate");
			context.registerReceiver(receiver, filter);
		}
		super.onResume();
	}

	/**
	 * 初始化底部输入管理
	 */
	final void initInputView() {
		// By default a sent message becomes a top-level comment. startComment and replyToComment
		// replace this listener later.
		inputView.setIListener(new com.nornenix.pp.ui.user.DetailCommentListener(this));
		inputView.clearInput();
	}

	/**
	 * 初始化播放录音点击事件
	 */
	private void initRecordClick() {
		audioRecordView.setClickListener(new DetailPlayClickListener());
	}

	/**
	 * 刷新详情
	 */
	final void refreshDetail() {
		// Requires a non-null growItem, since every step below reads it. Called after the first
		// load and again after a record-update broadcast.
		bindHeader();
		bindMedia();
		updateLikes(false);
		updateComments(false);
	}

	/**
	 * 点击事件：删除记录
	 */
	final void confirmDelete() {
		// Cancel does nothing. Confirm sends the delete request, whose result arrives in
		// DetailDeleteCallback.
		ConfirmDialog.show(context, "提示","是否删除该记录？删除后将无法恢复", "取消", "确定",
				new DetailNoOpClickListener(),
				new DetailFavoriteClickListener());
	}
	
	/**
	 * Sends the delete request for the current record in the current scope. The result is handled
	 * by DetailDeleteCallback.
	 */
	class DetailFavoriteClickListener
			implements
				OnClickListener {

		@Override
		public void onClick(View v) {
			recordService.deleteGrowupRecordOfBabygroup(
					AppContext.currentUser.getSid(),
					AppContext.currentUser.getSsid(),
					AppContext.currentUser.getUid(),
					growItem.getRid(),
					scope,
					new DetailDeleteCallback());
		}
	}
	
	/**
	 * Handles the reply to loadDetail: on success it stores the record, fills the screen and shows
	 * the input bar; on any failure it shows the retry dialog.
	 */
	class DetailLoadCallback implements Callback {

		@Override
		public boolean handleMessage(Message msg) {
			if (loadingDialog != null) {
				loadingDialog.close();
			}

			if (ServerConstants.RESULT_CODE_OK == msg.arg1) {
				try {
					Bundle data = (Bundle) msg.getData();
					ParserGrowItem growItemInfo = (ParserGrowItem) data
							.getSerializable(Constants.COMMON_GROW_INTENT_GROW_ITEM);
					growItem = growItemInfo.getGrowItem();
					// A baby passed in the intent wins; the baby from the response is used only
					// when the intent had none.
					if (baby == null && growItemInfo.getBaby() != null) {
						baby = growItemInfo.getBaby();
					}

					if (!growItem.getUid().equals(AppContext.currentUser.getUid())) {
						topBar.setNextTextVisibility(View.INVISIBLE);
					}else{
						topBar.setNextTextVisibility(View.VISIBLE);
					}
					refreshDetail();
					inputView.setVisibility(View.VISIBLE);

				} catch (Exception e) {
					e.printStackTrace();
					showLoadError("出现异常");
				}

			} else {
				// For a non-OK result, the code expects msg.obj to hold the server's error text.
				showLoadError((String) msg.obj);
			}

			return true;
		}
	}
	
	/**
	 * On success it sets deleted and leaves through exitWithResult, which broadcasts the deletion;
	 * on failure it shows the error and the screen stays open.
	 */
	class DetailDeleteCallback implements Callback {

		@Override
		public boolean handleMessage(Message msg) {
			if (loadingDialog != null) {
				loadingDialog.close();
			}

			if (msg.arg1 == ServerConstants.RESULT_CODE_SUCCESS) {
				ToastUtil.showToast(context, "成功删除了记录");
				deleted = true;
				exitWithResult();
			} else {
				ToastUtil.showToast(context,
						"删除记录失败：" + msg.obj);
			}
			return true;
		}
	}

	/**
	 * 菜单：更多
	 */
	@SuppressWarnings("deprecation")
	final void showMoreMenu() {
		// Builds a frameless dialog that holds a menu 110 dp wide, anchored to the top right
		// corner under the top bar.
		final Dialog dg = new Dialog(context, R.style.dialog_no_frame);
		ScreenUtil.initScreenMetrics(this);
		CommonMenuView qMenuView = new CommonMenuView(context,
				ScreenUtil.dpToPx(110.0F));
		qMenuView.setRootViewBackground(R.drawable.detail_menu_bg);
		qMenuView.hideSplits();
		qMenuView.setDividerHeight(2);
		qMenuView.setItemBgDrawable(android.R.color.transparent);
		qMenuView.setItemTextColor(getResources().getColor(
				R.color.color_black_555555));
		List<String> items = new ArrayList<String>();
		// Edit is offered only in scope 1. For scope 2 the menu holds Delete alone.
		if (scope == 1){
			items.add("编辑");
		}
		items.add("删除");

		qMenuView.showMenuAt("", items, 16,
				new com.nornenix.pp.ui.user.MenuItemClickListener(this, dg));

		dg.setContentView(qMenuView);
		Window window = dg.getWindow();
		// 此处不要写死坐标，应动态获取topBar尺寸来定
		window.setGravity(Gravity.TOP | Gravity.RIGHT);
		WindowManager.LayoutParams layoutparams = window.getAttributes();
		// The y offset equals the top bar's current height, so the menu opens just under the bar
		// rather than over it.
		layoutparams.y = topBar.getHeight();
		dg.show();

	}

	/**
	 * 点击事件：评论
	 */
	private void startComment() {
		// Records with no media are skipped, because the like and comment requests send the first
		// media item's URL.
		if (growItem == null
				|| growItem.getMediaList() == null
				|| growItem.getMediaList().size() == 0)
			return;

		// Whichever listener was set last handles the next send, so this switches the input back
		// from reply mode to a new top-level comment.
		inputView.setIListener(new com.nornenix.pp.ui.user.NewCommentListener(this));
		inputView.showInput();
	}

	/**
	 * 点击事件：评论
	 * 
	 * @param comment
	 */
	void replyToComment(CommentInfo comment) {
		if (growItem == null
				|| growItem.getMediaList() == null
				|| growItem.getMediaList().size() == 0)
			return;

		inputView.setIListener(new com.nornenix.pp.ui.user.ReplyCommentListener(this, comment));
		// The hint names the user being replied to, for example "回复Alice:" for a comment by Alice.
		inputView.showWithHint("回复" + comment.getUname() + ":");
	}

	/**
	 * 点击事件：点赞
	 */
	private void onLikeClick() {
		if (growItem == null
				|| growItem.getMediaList() == null
				|| growItem.getMediaList().size() == 0)
			return;
		// The like request needs the baby, so it is not sent without one.
		if (baby == null) {
			ToastUtil.showToast(context, "宝宝为空");
			return;
		}

		// Scans the whole like list for the current user's uid; any match means the user already
		// liked the record.
		boolean liked = false;
		if (growItem.getLikeList() != null) {
			for (int i = 0, size = growItem.getLikeList().size(); i < size; i++) {
				if (AppContext.currentUser.getUid().equals(
						growItem.getLikeList().get(i).getUid())) {
					liked = true;
				}
			}
		}

		String mediaUrl = "";
		// A like cannot be undone from here; pressing again only shows a toast.
		if (liked) {
			ToastUtil.showToast(context, "你已成功点赞");
		} else {
			try {
				if (growItem.getMediaList() != null
						&& growItem.getMediaList().size() > 0) {
					mediaUrl = growItem.getMediaList().get(0)
							.getResourceUrl();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The result comes back in LikesLoadCallback, which replaces the like list and sets
			// modified.
			recordService.setLike(AppContext.currentUser, baby,
					growItem.getRid(), 0, 1, mediaUrl, scope,
					new LikesLoadCallback());

		}
	}

	/**
	 * 点击事件：分享
	 */
	private void shareRecord() {
		try {
			if (growItem == null
					|| growItem.getMediaList() == null
					|| growItem.getMediaList().size() == 0)
				return;
			ShareDialog dialog = new ShareDialog(context);
			// The type of the first media item decides the share payload. Photos also get a
			// thumbnail decoded from the disk cache of the first photo's thumbnail.
			if (growItem.getMediaList().get(0) instanceof PhotoInfo) {
				// 图片
				dialog.setImageUrl(ImageLoader.getInstance(context).buildThumbnailUrl(growItem.getMediaList()
						.get(0).getResourceUrl(),
						240));
				dialog.setMimeType("image/*");
				dialog.setThumbnail(BitmapFactory.decodeFile(imageLoader
						.getDiskCacheFile(mediaView.getFirstPhotoThumbUrl())
						.getPath(), BitmapSize.getBitmapOption(2)));
			} else if (growItem.getMediaList().get(0) instanceof AudioInfo) {
				// 音频
				dialog.setImageUrl(growItem.getMediaList().get(0)
						.getResourceUrl());
				dialog.setMimeType("audio/*");
			} else if (growItem.getMediaList().get(0) instanceof VideoInfo) {
				// 视频
				dialog.setImageUrl(growItem.getMediaList().get(0)
						.getResourceUrl());
				dialog.setMimeType("audio/*");
			} else {
				// 其他
				ToastUtil.showToast(context, "不支持分享未知格式文件");
				return;
			}

			dialog.setDescription(getResources().getString(
					R.string.dialog_share_describe));
			// The title joins the baby's nickname (empty if null), the baby's age at the post time
			// and a fixed suffix. Without a baby, a generic word for baby is used in place of the
			// name.
			if (baby != null) {
				String babyName = (baby.getNickName() == null) ? ""
						: baby.getNickName();
				dialog.setShareTitle(babyName
						+ DateUtil.getBabyAge(growItem.getPostTime(),
								baby.getBirthday() + "")
						+ getResources().getString(
								R.string.dialog_share_title));// 分享标题
			} else {
				dialog.setShareTitle("宝宝"
						+ getResources().getString(
								R.string.dialog_share_title));// 分享标题
			}
			String targetUrl = "";
			// The share link for scope 2 carries an extra parameter; both forms end with the
			// record's rid.
			if (scope == 2){
				targetUrl = "http://share.example/app/shareto?s=2&tid=" + growItem.getRid();
			}else{
				targetUrl = "http://share.example/app/shareto?tid=" + growItem.getRid();
			}
			dialog.setTargetUrl(targetUrl);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新点赞
	 * 
	 * @param onlyTime
	 */
	private void updateLikes(boolean onlyTime) {
		// With no likes the grid is hidden and the button shows the default label and unliked
		// icon. Otherwise a new adapter is built and the button shows the count, e.g. "3" for
		// three likes, with the liked icon if the current user is among them.
		boolean liked = false;
		if (growItem.getLikeList() == null
				|| growItem.getLikeList().size() <= 0) {
			likeGrid.setVisibility(View.GONE);
			likeText.setCompoundDrawablesWithIntrinsicBounds(unlikedDrawable,
					null, null, null);
			likeText.setText(R.string.like);
		} else {
			likeGrid.setVisibility(View.VISIBLE);
			likeAdapter = new HomeLikeAdapter(
					context, growItem.getLikeList(), 0);
			likeGrid.setAdapter(likeAdapter);

			if (growItem.getLikeList() != null) {
				for (int i = 0, size = growItem.getLikeList().size(); i < size; i++) {
					if (AppContext.currentUser.getUid().equals(
							growItem.getLikeList().get(i).getUid())) {
						liked = true;
					}
				}
			}

			if (liked) {
				likeText.setCompoundDrawablesWithIntrinsicBounds(likedDrawable,
						null, null, null);
			} else {
				likeText.setCompoundDrawablesWithIntrinsicBounds(
						unlikedDrawable, null, null, null);
			}

			if (growItem.getLikeList().size() > 0) {
				likeText.setText(String.valueOf(growItem.getLikeList().size()));
			}
		}
	}

	/**
	 * 更新评论
	 * 
	 * @param onlyTime
	 */
	private void updateComments(boolean onlyTime) {
		// The comment button shows the comment count, e.g. "5", or the placeholder word when there
		// are none.
		if (growItem.getCommentList() != null
				&& growItem.getCommentList().size() > 0) {
			commentText.setText(new StringBuilder().append(
					growItem.getCommentList().size()).toString());
		} else {
			commentText.setText("评论");
		}

		if (growItem.getCommentList() != null
				&& growItem.getCommentList().size() > 0) {
			// A new adapter is built on every refresh. When onlyTime is true the list jumps to
			// position size − 1, e.g. 4 for five comments.
			CommentAdapter adapter = new CommentAdapter(context,
					growItem.getCommentList());
			commentList.setAdapter(adapter);
			commentList.setOnItemClickListener(new CommentItemClickListener());
			commentList
					.setSelector(R.drawable.item_bg_nostroke_selector);
			if (onlyTime) {
				commentList.setSelection(growItem.getCommentList().size() - 1);
				commentList.smoothScrollToPosition(growItem.getCommentList()
						.size() - 1);
			}
		}
	}

	// 绑定个人信息
	private void bindHeader() {
		// 显示头像
		ImageLoader.getInstance(context).displayHeadWithPlaceholder(userHead,
				growItem.getUhead(), R.drawable.icon_head_default);
		userName.setText(growItem.getUname());
		// Formats the post time as a date with year, month and day characters, e.g. 2020年01月05日.
		postDate.setText(DateUtil.formatMillis(growItem.getPostTime(), "yyyy\u5e74MM\u6708dd\u65e5"));

		// An empty message hides the text view, so the header takes no space for it.
		if (StringUtils.isEmpty(growItem.getMessage())) {
			messageText.setVisibility(View.GONE);
		} else {
			messageText.setText(growItem.getMessage());
			messageText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 绑定图片或视频或音频
	 */
	final void bindMedia() {

		// If the first media item is audio, only the record view is shown with its length.
		// Otherwise the media view gets the whole list at screen width minus 20 dp. With no media,
		// both views are hidden.
		if (growItem.getMediaList() != null
				&& growItem.getMediaList().size() > 0) {
			if (growItem.getMediaList().get(0) instanceof AudioInfo) {
				mediaView.setVisibility(View.GONE);
				audioRecordView.setVisibility(View.VISIBLE);
				audioRecordView.setTimeText(((AudioInfo) growItem
						.getMediaList().get(0)).getAudioLength());
			} else {
				mediaView.setVisibility(View.VISIBLE);
				audioRecordView.setVisibility(View.GONE);
				int maxWidth = ScreenUtil.screenWidth - ScreenUtil.dpToPx(20.0F);
				mediaView.bindItems(growItem, maxWidth);
				mediaView.setOnItemclickListener(new com.nornenix.pp.ui.user.MediaClickListener(this));
			}
		} else {
			mediaView.setVisibility(View.GONE);
			audioRecordView.setVisibility(View.GONE);
		}
	}

	// commentData转换成showData
	void handleCommentsMessage(Message msg) {
		// Puts the comment list from the message bundle into growItem and scrolls to the newest
		// comment. Failures are only logged.
		try {
			ParserCommentsInfo responseComments = (ParserCommentsInfo) msg
					.getData().getSerializable("commentsInfo");
			growItem.replaceCommentList(responseComments
					.getCommentList());
			updateComments(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// likeData转换成showData
	void handleLikesMessage(Message msg) {
		// Same as the comment handler, but for the like list stored under "likesInfo".
		try {
			ParserBaseUsersInfo ls = (ParserBaseUsersInfo) msg
					.getData().getSerializable("likesInfo");
			growItem.replaceLikeList(ls.getLikeList());
			updateLikes(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 退出本Activity并返回结果给调用界面
	 */
	final void exitWithResult() {
		// Stops playback first so that audio does not keep playing after the screen closes.
		if (audioRecordView != null && audioRecordView.isPlaying()) {
			audioRecordView.stop();
		}
		// Broadcasts only when something changed. Scope 2 sends the babygroup action with the
		// deleted flag and the rid; other scopes send recordUpdate with both flags and the whole
		// record.
		if (deleted || modified) {
			Intent intent = new Intent();
			if (scope == 2){
				intent.setAction("com.nornenix.pp.babygroupModify");
				intent.putExtra("recordDelete", deleted);
				intent.putExtra("recordRid",
						growItem.getRid());
			}else{
				intent.setAction("com.nornenix.pp.recordUpdate");
				intent.putExtra("recordDelete", deleted);
				intent.putExtra("recordModify", modified);
				intent.putExtra("growItem", growItem);
			}
			sendBroadcast(intent);
		}
		finish();
	}

	/**
	 * 刷新详情失败
	 * 
	 * @param errorMsg
	 */
	void showLoadError(String errorMsg) {
		// The dialog cannot be cancelled, so the user must pick exit (finish the screen) or
		// confirm (call loadDetail again).
		final Dialog dg = new Dialog(context, R.style.dialog_no_frame);
		CommonMessageBoxView view = new CommonMessageBoxView(context,
				null);
		view.setTitleText("温馨提示");
		view.setMessageText("获取详情失败，错误提示：" + errorMsg);
		view.setMessageEnable(false);
		view.setPromptText("是否重新获取");
		view.setCancleText("退出");
		view.setOkText("确定");
		view.setCancleOnclickListener(new DetailDismissDialogListener(dg));
		view.setOkOnclickListener(new DetailConfirmListener(dg));
		dg.setContentView(view);
		dg.setCancelable(false);
		dg.getWindow().setGravity(Gravity.CENTER);
		dg.show();
	}

	/**
	 * 获取用户记录
	 */
	final void loadDetail() {
		if (loadingDialog != null) {
			loadingDialog.show(context, "正在获取详情");
		}
		// With no baby, an empty bid is sent and the request relies on recordTid alone.
		String bid = "";
		if (baby != null) {
			bid = baby.getBid();
		}
		// Scope 2 loads through the babygroup call; other scopes use the page call. Both reply to
		// DetailLoadCallback.
		if (scope == 2){
			recordService.getGrowupOfBabygroup(AppContext.currentUser.getSid(),
					AppContext.currentUser.getSsid(),
					AppContext.currentUser.getUid(), bid,
					recordTid, 0L, 0, 0,
					1,
					new DetailLoadCallback());
		}else{
			recordService.getGrowupOfPage(AppContext.currentUser.getSid(),
					AppContext.currentUser.getSsid(), 
					bid,
					recordTid,
					0L,
					new DetailLoadCallback());
		}
		
	}

	// 接收消息
	Handler handler = new Handler(new Callback() {
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.HANDLE_MSG_REFRESH_COMMENTS:
				handleCommentsMessage(msg);
				break;
			case Constants.HANDLE_MSG_REFRESH_LIKES:
				handleLikesMessage(msg);
				break;
			// The adapter count includes the header row, so count − 1 is the last row;
			// startComment then opens the input if the record has media.
			case 11:
				commentList
						.setSelection(commentList.getAdapter().getCount() - 1);
				startComment();
				break;
			default:
				break;
			}
			return true;
		}

	});

	/**
	 * 记录修改的接收者
	 */
	class RecordChangeReceiver extends PaipaiBroadCastReceiver {
		boolean handleStamp;

		/**
		 * 在接收到广播消息时执行此方法
		 */
		public void onReceive(Context context, Intent intent) {
			if (handleStamp) {
				return;
			}

			handleStamp = true;

			String action = intent.getAction();
			if (action.equals("com.nornenix.pp.recordUpdate")) {
				// A missing bid reads as 0. The broadcast is used only when the screen has no baby
				// or the bids match.
				int bid = intent.getIntExtra(
						Constants.COMMON_INTENT_RECORD_BID, 0);
				if (baby == null || baby.getIntegerBid() == bid) {
					boolean recorddelete = intent.getBooleanExtra(
							"recordDelete", false);
					boolean recordModify = intent.getBooleanExtra("recordModify",
									false);
					// A modify broadcast takes precedence: the record is updated in place and
					// redrawn. Only when it is not a modify does a delete flag close the screen.
					if (recordModify){
						ToastUtil.showToast(context, "更新记录成功");
						
						GrowItemInfo newItem = (GrowItemInfo) intent
								.getSerializableExtra("growItem");
						modified = true;
						growItem.replaceGrowItem(newItem);
						refreshDetail();
					}else if (recorddelete) {
						deleted = true;
						exitWithResult();
					}
				}

			}
		}
	}

	/**
	 * 点击编辑，弹出编辑框
	 * 
	 */
	class MenuItemClickListener {
		Dialog dg;

		public MenuItemClickListener(Dialog dg) {
			this.dg = dg;
		}

		/**
		 * Dismisses the menu first, then dispatches on the item text. Edit opens the modify screen
		 * with the baby and record; Delete asks for confirmation.
		 */
		public void onItemClick(Dialog parent, String text, int position) {
			if (dg != null) {
				dg.dismiss();
			}
			String item = text;
			if ("编辑".equals(item)) {
				Intent intent = new Intent(context,
						PhotoListModifyActivity.class);
				intent.putExtra(
						"baby",
						baby);
				intent.putExtra("growItem",
						growItem);
				startActivityForResult(
						intent,
						Constants.REQ_CODE_MODIFY_RECORD);
			} else if ("删除".equals(item)) {
				confirmDelete();
			}
		}

	}

	private class TimeLineActionListener implements TopBarListener {

		@Override
		public void onTopClick() {
			// Unlike the back key, this finishes directly, so no change broadcast is sent and
			// audio is not stopped here.
			finish();
			
		}

		@Override
		public void onActionTextClick() {
			showMoreMenu();
		}

		public void rightTextClick() {
			
		}

	}

	private class CommentItemClickListener implements OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Header rows report id −1, so only comment rows pass. The id is used as the index
			// into the comment list, and a bad index is silently ignored.
			if (id > -1) {
				try {
					replyToComment(growItem.getCommentList()
							.get((int) id));
				} catch (Exception e) {
				}
			}
		}
		
	}
	
	private class MediaClickListener implements OnPositionChangedListener {

		@Override
		public void onPositionChanged(int index) {
			// A video gets only the record and the tapped index. Any other media type also gets a
			// copy of the whole media list as an ArrayList extra.
			if (growItem.getMediaList().get(index) instanceof VideoInfo) {
				Intent videoIntent = new Intent(context,
						MediaViewActivity.class);
				videoIntent.putExtra("growItem", growItem);
				videoIntent.putExtra(
						Constants.COMMON_INTENT_IMAGE_INDEX,
						index);
				startActivity(videoIntent);
			} else {
				Intent intent = new Intent(context,
						MediaViewActivity.class);

				ArrayList<MediaInfo> medias = new ArrayList<MediaInfo>();
				for (int imgNum = 0; imgNum < growItem.getMediaList()
						.size(); imgNum++) {
					medias.add(growItem.getMediaList()
							.get(imgNum));
				}

				intent.putExtra(
						Constants.COMMON_INTENT_IMAGE_INDEX,
						index);
				intent.putExtra(
						Constants.COMMON_INTENT_IMGS, medias);
				intent.putExtra("growItem", growItem);
				context.startActivity(intent);
			}
			
		}
		
	}
	
	private class DetailPlayClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Reads the first media item's URL on every tap, then toggles playback. bindMedia
			// shows this view only when that item is audio.
			String recordUrl = growItem.getMediaList().get(0).getResourceUrl();
			audioRecordView.setRecordUrl(getApplicationContext(), recordUrl);
			audioRecordView.startOrStop();
		}

		public void menuClick() {
		}
		
	}

	private class DetailCommentListener implements CommentInputListener {

		@Override
		public void onSendMessage(String msg) {
			// Sends a top-level comment (no reply uid or comment id), clears the input and jumps
			// to the last row.
			DetailActivity.this.sendComment(msg, null, null);
			inputView.clearInput();
			commentList
					.setSelection(commentList.getAdapter().getCount() - 1);
		}
 
		public void voiceClick() {
	
		}

		public void photoClick() {

		}
		
	}

	private class DetailCommentsCallback implements Callback {

		public DetailCommentsCallback() {
			super();
		}

		@Override
		public boolean handleMessage(Message msg) {
			// On success the comment list is replaced, modified is set so that exit broadcasts the
			// change, and the list scrolls to the newest comment.
			if (ServerConstants.RESULT_CODE_OK == msg.arg1) {
				try {
					ParserCommentsInfo responseComment = (ParserCommentsInfo) msg
							.getData().getSerializable("commentsInfo");
					growItem.replaceCommentList(responseComment
							.getCommentList());
					modified = true;
					updateComments(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ToastUtil.showToast(context, (String) msg.obj);
			}
			return true;
		}
	}

	private class ReplyCommentListener implements CommentInputListener {

		private CommentInfo commentInfo;
		
		public ReplyCommentListener(CommentInfo commentInfo) {
			this.commentInfo = commentInfo;
		}

		@Override
		public void onSendMessage(String comment) {
			// Passes the replied-to comment's author uid and comment id, which makes the request a
			// reply rather than a top-level comment.
			DetailActivity.this.sendComment(comment, commentInfo.getUid(),
					commentInfo.getComid());
			inputView.clearInput();
			DetailActivity.this.commentList
					.setSelection(
							DetailActivity.this.commentList.getAdapter()
									.getCount() - 1);
		}

		public void voiceClick() {

		}

		public void photoClick() {

		}

	}

	private class NewCommentListener implements CommentInputListener {

		@Override
		public void onSendMessage(String comment) {
			DetailActivity.this.sendComment(comment, null, null);
			inputView.clearInput();
			commentList
					.setSelection(commentList.getAdapter().getCount() - 1);
		}

		public void voiceClick() {

		}

		public void photoClick() {

		}

	}

	/**
	 * 评论
	 * 
	 * @param comment
	 */
	final void sendComment(String comment, String replyUid,
			String replyComid) {
		// Uses the same guards as the like action: the record needs media and a baby, because the
		// request carries the first media URL and the baby.
		if (growItem == null
				|| growItem.getMediaList() == null
				|| growItem.getMediaList().size() == 0)
			return;
		if (baby == null) {
			ToastUtil.showToast(context, "宝宝为空");
			return;
		}

		String mediaUrl = growItem.getMediaList().get(0)
				.getResourceUrl();
		recordService.setComment(AppContext.currentUser, baby,
				growItem.getRid(), 0, mediaUrl, comment,
				replyUid, replyComid, scope,
				new DetailCommentsCallback());

	}

	private class DetailDismissDialogListener implements OnClickListener{
		Dialog dg;
		
		public DetailDismissDialogListener(Dialog dg){
			this.dg = dg;
		}
		
		@Override
		public void onClick(View v) {
			// Exit choice of the load-error dialog: closes the dialog and the screen.
			dg.dismiss();
			finish();
		}
	}

	private class DetailConfirmListener implements OnClickListener {
		
		Dialog dg;
		
		public DetailConfirmListener(Dialog dg){
			this.dg = dg;
		}
		
		@Override
		public void onClick(View v) {
			// Retry choice: closes the dialog and sends the load request again, which shows the
			// loading dialog.
			dg.dismiss();
			loadDetail();
		}
	}
	
	private class LikesLoadCallback implements Callback {
		
		public LikesLoadCallback(){
			super();
		}

		@Override
		public boolean handleMessage(Message msg) {
			// Like DetailCommentsCallback, but for the like list: on success it sets modified and
			// redraws the like area; otherwise it shows the server's text.
			if (ServerConstants.RESULT_CODE_OK == msg.arg1) {
				try {
					ParserBaseUsersInfo ls = (ParserBaseUsersInfo) msg
							.getData().getSerializable("likesInfo");
					growItem.replaceLikeList(ls.getLikeList());
					modified = true;
					updateLikes(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ToastUtil.showToast(context, (String) msg.obj);
			}
			return false;
		}
	}

	/**
	 * Cancel action for the delete confirmation; it does nothing.
	 */
	private class DetailNoOpClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			
		}
	}
}
