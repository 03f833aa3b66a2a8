/*
 * Shows a grow item's media list in a swipeable pager, with a position counter in the top bar,
 * like and share buttons, and a menu for saving or deleting. initData reads the item, start
 * position and scope from the intent. If there is no item, it starts MediaListLoadThread;
 * otherwise it sends message 5 to the handler. setupPager, updateTopBar and the like and share
 * code all index growItem's media list by position, so growItem must be set before they run. The
 * helper listener and callback classes are each built with this activity. On back, exitWithResult
 * reports any deletion by broadcast before finishing.
 */
package com.nornenix.pp.ui.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.MediaPagerAdapter;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.CommonMenuView;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.common.view.ConfirmDialog;
import com.nornenix.pp.common.view.GalleryViewPager;
import com.nornenix.pp.common.view.ShareDialog;
import com.nornenix.pp.dispatch.Dispatcher;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.AudioInfo;
import com.nornenix.pp.model.BaseUserInfo;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.MediaInfo;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.pp.model.VideoInfo;
import com.nornenix.util.DateUtil;
import com.nornenix.util.ScreenUtil;
import com.nornenix.util.StringUtils;
import com.nornenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MediaViewActivity extends BaseActivity {

	Context context = this;
	/**
	 * Both flags are read only in exitWithResult; if either is true, a broadcast carries both
	 * flags and the item.
	 */
	boolean mediaDeleted = false;
	boolean recordDeleted = false;
	/**
	 * Set when the intent carried no growItem. updateTopBar then hides the next text and the
	 * bottom bar, and setupPager skips loading likes.
	 */
	boolean noGrowItem = false;
	/**
	 * Taken from the intent, defaulting to 1. A value of 2 hides the bottom bar, adds s=2 to the
	 * share target and removes the delete option, which needs scope 1.
	 */
	int scope = 1;
	/**
	 * Word used in the delete confirmation text. setupPager sets it from the media at the start
	 * position only.
	 */
	String mediaTypeLabel = "照片";

	ImageLoader imageCache;
	private Dispatcher eventManager;
	Handler handler = new MediaViewHandler(this);
	private MediaListLoadThread loadThread;

	// UI
	private GalleryViewPager viewPager;
	CommonTopView topView;
	MediaPagerAdapter mediaAdapter;
	private RelativeLayout bottomLayout;
	private TextView likeView, shareView;

	GrowItemInfo growItem;
	/**
	 * Index into growItem's media list, read by the like, share, refresh and delete code; it
	 * starts from the intent's "position" extra, defaulting to 0.
	 */
	int position;
	private Drawable likePressedDrawable;
	private Drawable likeNormalDrawable;

	/**
	 * Drops the handler reference, then interrupts the list load thread if it still runs. Any
	 * exception from the interrupt is only printed.
	 */
	@Override
	protected void onDestroy() {
		handler=null;
		if (loadThread != null && loadThread.isAlive()) {
			try {
				loadThread.interrupt();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}

	/**
	 * Calls stop on the current page's view, if the adapter has one, before the activity pauses.
	 */
	@Override
	protected void onPause() {
		if(mediaAdapter!=null && mediaAdapter.getViewAt(position)!=null){
			mediaAdapter.getViewAt(position).stop();
		}
		super.onPause();
	}

	@Override
	public void initLayout() {
		this.setContentView(R.layout.media_view);
	}

	@Override
	public void findViews() {
		topView = (CommonTopView) this.findViewById(R.id.media_view_top);
		viewPager = (GalleryViewPager) this.findViewById(R.id.media_view_vp);
		bottomLayout = (RelativeLayout) this
				.findViewById(R.id.media_view_bottom);
		likeView = (TextView) this.findViewById(R.id.media_view_like);
		shareView = (TextView) this.findViewById(R.id.media_view_share);
	}

	@Override
	public void initData() {
		// With no logged-in user the activity closes before any field below is set.
		if (AppContext.currentUser == null) {
			this.finish();
			return;
		}
		eventManager = Dispatcher.getInstance();
		if(eventManager!=null)
		eventManager.init(1204, this);
		imageCache = ImageLoader.getInstance(context);

		// Both drawables are loaded once here and swapped by setLikedIcon and setUnlikedIcon.
		likeNormalDrawable = getResources().getDrawable(
				R.drawable.icon_draw_like_normal);
		likePressedDrawable = getResources().getDrawable(
				R.drawable.icon_draw_like_pressed);

		growItem = (GrowItemInfo) this.getIntent().getSerializableExtra(
				"growItem");
		position = this.getIntent().getIntExtra("position", 0);
		scope = this.getIntent().getIntExtra("scope", 1);

		// A missing item switches to background loading; an item passed in goes straight to the
		// handler as message 5.
		if (growItem == null) {
			noGrowItem = true;
			loadThread = new MediaListLoadThread(this);
			loadThread.start();
		} else {
			handler.sendEmptyMessage(5);
		}

	}

	@Override
	public void bindListeners() {
		viewPager.setOnClickListener(this);
		topView.setOnClickListener(this);
		bottomLayout.setOnClickListener(this);
		likeView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		topView.setIClickListener(new MediaViewActionListener(this));
	}

	/**
	 * Scans the current media's like list for the user's uid. On the first match it shows the
	 * pressed icon and stops. A null list or no match leaves the normal icon.
	 */
	public void refreshLikeIcon() {
		boolean isLike = false;
		List<BaseUserInfo> likeList = growItem.getMediaList().get(position)
				.getLikeList();
		if (likeList != null) {
			for (int i = 0; i < likeList.size(); i++) {
				if (likeList.get(i).getUid()
						.equals(AppContext.currentUser.getUid())) {
					this.setLikedIcon();
					isLike = true;
					break;
				}
			}
		}
		if (!isLike) {
			this.setUnlikedIcon();
		}
	}

	public void setLikedIcon() {
		likeView.setCompoundDrawablesWithIntrinsicBounds(likePressedDrawable,
				null, null, null);
	}

	public void setUnlikedIcon() {
		likeView.setCompoundDrawablesWithIntrinsicBounds(likeNormalDrawable,
				null, null, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.media_view_like:
			this.likeCurrentMedia(position);
			break;
		case R.id.media_view_share:
			ShareDialog shareDialog = new ShareDialog(context);
			// Only index 0 is type-checked, but the thumbnail URL comes from the current position
			// at size 240. For example, if item 0 is a photo and position is 2, item 2's thumbnail
			// is shared.
			if (growItem.getMediaList().get(0) instanceof PhotoInfo) {
				shareDialog.setImageUrl(ImageLoader.getInstance(context)
						.buildThumbnailUrl(
								growItem.getMediaList().get(position)
										.getResourceUrl(), 240));
				shareDialog.setMimeType("image/*");
			}
			shareDialog.setDescription(this.getResources().getString(
					R.string.dialog_share_describe));
			// Title is the baby's nickname, then the age at the item's post time from the
			// birthday, then a fixed suffix string.
			shareDialog.setShareTitle(AppContext.currentBaby.getNickName()+ DateUtil.getBabyAge(growItem.getPostTime(), AppContext.currentBaby.getBirthday()+"")
					+ this.getResources().getString(R.string.dialog_share_title));
			// Both targets append the item's rid; scope 2 adds an extra s=2 query parameter.
			if (scope == 2) {
				shareDialog
						.setTargetUrl("http://share.example/app/shareto?s=2&tid="
								+ growItem.getRid());
			} else {
				shareDialog
						.setTargetUrl("http://share.example/app/shareto?tid="
								+ growItem.getRid());
			}

			shareDialog.show();
			break;
		}
	}

	/**
	 * Updates the icon from any cached list first. It requests page 1 of likes only while that
	 * media's list is still null, passing position on to the callback.
	 */
	void loadLikeList(int position) {
		this.refreshLikeIcon();
		// 检测是否获得了like列表
		if (growItem.getMediaList().get(position).getLikeList() == null) {

			ServerDataManager.getInstance(context).getLikesPage(AppContext.currentUser.getSid(), AppContext.currentUser.getSsid(), growItem.getMediaList().get(position).getResourceId(), 1, new MediaLikeListLoadCallback(this, position));
		}

	}

	/**
	 * The lookup uses this.position; the parameter is only forwarded. If the user's uid is already
	 * in the list, a toast is shown and no request is sent. Otherwise it submits type 1.
	 */
	private void likeCurrentMedia(final int position) {
		List<BaseUserInfo> likeList = growItem.getMediaList()
				.get(this.position).getLikeList();
		if (likeList != null) {
			for (int i = 0; i < likeList.size(); i++) {
				if (likeList.get(i).getUid()
						.equals(AppContext.currentUser.getUid())) {
					ToastUtil.showToast(context, "你已成功点赞");
					return;
				}
			}
		}
		this.submitLike(position, 1, growItem.getMediaList().get(this.position));
	}

	/**
	 * Maps the media class to the server type: photo 1, audio 2, video 3, and anything else 1.
	 */
	private void submitLike(int position, int type, MediaInfo mediaInfo) {

		int mediaType = 1;
		if (mediaInfo instanceof PhotoInfo) {
			mediaType = 1;
		} else if (mediaInfo instanceof VideoInfo) {
			mediaType = 3;
		} else if (mediaInfo instanceof AudioInfo) {
			mediaType = 2;
		} else {
			mediaType = 1;
		}
		ServerDataManager.getInstance(context).setLike(
				AppContext.currentUser, AppContext.currentBaby,
				mediaInfo.getResourceId(), mediaType, type, mediaInfo.getResourceUrl(),
				1, new MediaLikeUpdateCallback(this, type, position));
	}

	/**
	 * Title is 1-based; position 0 of 3 items shows "1/3". With no item, both the next text and
	 * the bottom bar are hidden; with an item and scope 2, only the bottom bar is.
	 */
	final void updateTopBar() {

		topView.setBackDrawableLeft(R.drawable.common_back_selector);
		topView.setBackText("返回");
		topView.setTitleText((position + 1) + "/" + growItem.getMediaList().size());
		if (!noGrowItem) {
			topView.setNextText("更多");
			if(scope==2){
				bottomLayout.setVisibility(View.INVISIBLE);
			}
		} else {
			topView.setNextTextVisibility(View.INVISIBLE);
			bottomLayout.setVisibility(View.INVISIBLE);
		}
		topView.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
	}

	final void setupPager() {
		// Clears pages left from an earlier call before the new adapter is attached. The offscreen
		// limit keeps two pages on each side of the current one.
		viewPager.removeAllViews();
		viewPager.setOffscreenPageLimit(2);
		mediaAdapter = new MediaPagerAdapter(context,
				growItem.getMediaList());
		mediaAdapter.setClickListener(new MediaViewCloseListener(this));
		viewPager.setAdapter(mediaAdapter);
		viewPager.setOnPageChangeListener(new MediaViewPageChangeListener(this));
		// A bad start position only prints the exception, and the label keeps its previous value.
		try {
			if(growItem.getMediaList().get(position) instanceof VideoInfo){
				mediaTypeLabel="视频";
			}else{
				mediaTypeLabel="照片";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		viewPager.setCurrentItem(position);
		// Message 6 is sent 300 ms after the jump to the start page.
		handler.sendEmptyMessageDelayed(6, 300);
		
		topView.setTitleText((position + 1) + "/" + growItem.getMediaList().size());
		
		if (!noGrowItem) {
			this.loadLikeList(position);
		}
	}

	/**
	 * Builds a frameless dialog anchored top-right. Its y is set to the top bar's height. The menu
	 * lists save, then delete only when the user owns the item and scope is 1, then cancel, so the
	 * delete option's index changes with ownership.
	 */
	final void showMenu() {
		final Dialog dialog = new Dialog(context, R.style.dialog_no_frame);
		// Screen metrics are set up before dpToPx converts the 110 dp value.
		ScreenUtil.initScreenMetrics(this);
		final CommonMenuView menuView = new CommonMenuView(context,
				ScreenUtil.dpToPx(110.0F));
		menuView.setRootViewBackground(R.drawable.media_menu_bg);
		menuView.hideSplits();
		menuView.setItemBgDrawable(android.R.color.transparent);
		menuView.setItemTextColor(Color.WHITE);
		List<String> opts = new ArrayList<String>();
		opts.add("保存到本地");
		if (AppContext.currentUser.getUid().equals(growItem.getUid())
				&& scope == 1) {
			opts.add("删除");
		}
		opts.add("取消");

		menuView.showMenuAt("", opts, 16, new MediaSaveOptionListener( this, dialog));
		dialog.setContentView(menuView);

		final Window window = dialog.getWindow();
		window.setGravity(Gravity.RIGHT | Gravity.TOP);
		WindowManager.LayoutParams params = window.getAttributes();
		params.y = topView.getHeight();

		dialog.show();
	}

	/**
	 * Finishes in every case. The broadcast is sent only when something was deleted.
	 */
	final void exitWithResult() {
		if (mediaDeleted || recordDeleted) {
			Intent iResult = new Intent();
			iResult.setAction("com.nornenix.pp.recordUpdate");
			iResult.putExtra("recordDelete", recordDeleted);
			iResult.putExtra("mediaDelete", mediaDeleted);
			iResult.putExtra("growItem", growItem);
			sendBroadcast(iResult);
		}
		this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back goes through exitWithResult so deletions are reported, and the key is consumed.
		case KeyEvent.KEYCODE_BACK:
			exitWithResult();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * Copies position when the dialog opens and hands it to MediaDeleteClickListener. A
	 * single-item list gets a message saying the whole record goes too. An empty rid shows a toast
	 * and no dialog.
	 */
	final void confirmDelete() {
		String content;
		final int position = this.position;
		if (growItem.getMediaList().size() == 1) {
			content = "只有一个" + mediaTypeLabel + "，删除" + mediaTypeLabel
					+ "将删除该条记录";
		} else {
			content = "是否删除该" + mediaTypeLabel + "？删除后将无法恢复";
		}

		if (StringUtils.isEmpty(growItem.getRid())) {
			ToastUtil.showToast(context,"该照片还未上传");
			return;
		}
		ConfirmDialog.showConfirm(context,"提示", content, "退出", "确定",
				new MediaViewEmptyClickListener(this),
				new MediaDeleteClickListener(this,
						position));
	}

}
