/*
 * Hosts batch editing of the photos held by PhotoManager: a thumbnail strip picks a photo, a large
 * ImageView inside a container shows it, and a list offers either markers or stickers loaded from
 * BabyListManager. switchMode swaps the list's adapter and tab styling between mode 1 (marker) and
 * mode 2 (sticker) and records the choice in the static currentMode. Saving captures the photo
 * container with its overlays and passes the bitmap to StickerSaveTask; with no overlays it shows
 * the photo at pendingIndex and, if the next button was tapped, opens the release screen. A
 * receiver registered in onResume is unregistered in onDestroy.
 */
package com.nornenix.pp.ui.camera;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.pp.R;
import com.nornenix.pp.adapter.SelectedEditAdapter;
import com.nornenix.pp.adapter.StickerAdapter;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.MyLinearLayout;
import com.nornenix.pp.manager.BabyListManager;
import com.nornenix.pp.manager.PhotoManager;
import com.nornenix.pp.model.ParserStickerInfo;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;
import com.nornenix.pp.ui.gallery.PhotoVideoReleaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StickerAndMarkerActivity extends BaseActivity {

	// 相册父布局
	RelativeLayout selectedPhotoContainer;

	// 选择要编辑的图片列表
	private HorizontalListView selectedGallery;

	// 主要编辑图片
	ImageView selectedPhotoView;

	// 标题预览
	TextView closeTitle;

	private ImageView backButton;

	private TextView nextButton;

	// 标题、水印贴图父窗口共同属于小布局,用来进行滑动切换这两个窗口
	private MyLinearLayout switchContainer;

	private TextView markerTab, stickerTab;

	// 标题、水印布局，作为一个整体布局，用来进行标题和水印切换的动画效果
	LinearLayout stickerMarkerContainer;

	// 标题整体布局
	LinearLayout titlePreviewContainer;

	// marker和stickerList
	private ListView stickerMarkerList;

	// stickerUrl图片实体类
	private ParserStickerInfo stickerInfo;

	private PaipaiBroadCastReceiver receiver;

	private StickerAdapter adapter;

	// 图片列表Adapter
	SelectedEditAdapter photoAdapter;

	// manager中获得的photo列表
	List photos = new ArrayList();

	// 隐藏总布局offset
	int titleOffset = 0;

	// 触屏起始点
	float touchStartX = 0;

	float touchStartY = 0;

	// 标记当前编辑模式（默认编辑Marker）
	public static int currentMode = 1;

	// markList
	private List markList = new ArrayList();

	// stickerList
	private List stickerList = new ArrayList();

	String photoUrl;

	String pendingSavePath = null;

	String pendingPath;

	Calendar calendar = Calendar.getInstance();

	// 当前选择的图片位置
	int selectedIndex = 0;

	// 默认先编辑第一张图片
	int pendingIndex = 0;

	// 记录点“下一步”
	boolean releaseRequested = false;

	// 保存图片贴边效果View列表
	public List stickerViews = new ArrayList();

	// 保存图片水印效果View列表
	public List markerViews = new ArrayList();

	int activeIndex = 0;

	private void switchMode(int mode) {

		// Nothing happens when mode already equals currentMode, and values other than 1 and 2 are
		// ignored. Because currentMode is static it outlives this instance, so initData's
		// switchMode(1) does nothing while the field is already 1 and leaves the adapter set just
		// before it in place.
		if (currentMode != mode) {

			if (mode == 1) { // 切换到marker,字体变为白色，背景色变为边框色

				markerTab.setBackgroundResource(R.drawable.btn_edit_selector);
				markerTab.setTextColor(Color.WHITE);

				stickerTab.setBackgroundColor(Color.WHITE);
				stickerTab.setTextColor(this.getResources().getColor(R.color.color_black_999999));

				stickerMarkerList.setBackgroundColor(Color.WHITE);

				currentMode = mode;

				// A new StickerAdapter is built on each switch and gets selectedPhotoView and the
				// new mode along with the list.
				adapter = new StickerAdapter(markList, this, selectedPhotoView, currentMode);
				stickerMarkerList.setAdapter(adapter);
			} else if (mode == 2) { // 切换到sticker

				stickerTab.setBackgroundResource(R.drawable.btn_edit_selector);
				stickerTab.setTextColor(Color.WHITE);

				markerTab.setBackgroundColor(Color.WHITE);
				markerTab.setTextColor(this.getResources().getColor(R.color.color_black_999999));

				// Sticker mode gives the list a grey background, while marker mode sets it to
				// white.
				stickerMarkerList.setBackgroundColor(this.getResources().getColor(R.color.color_black_ebebeb));

				currentMode = mode;
				adapter = new StickerAdapter(stickerList, this, selectedPhotoView, currentMode);
				stickerMarkerList.setAdapter(adapter);

			}

		}

	}

	// 保存选中的图片
	final void saveSelectedPhotos() {

		// 隐藏控制框
		for (int i = 0; i < stickerViews.size(); i++) {

			// Frames are turned off before the capture so they are left out of the saved bitmap.
			StickerView stickerView = (StickerView) stickerViews.get(i);

			stickerView.setShowDrawController(false);

		}

		// A single child is taken as the bare photo view; more children mean at least one marker
		// or sticker sits on top.
		if (selectedPhotoContainer.getChildCount() > 1) {

			// 保存编辑水印、贴边后的image并更新PhotoManager list

			new StickerSaveTask(this).execute(new Bitmap[]{captureView(selectedPhotoContainer)});
		} else {// 没有任何水印或贴边，显示下一张待编辑的图片
			// pendingIndex starts at 0; the "next" path copies it into selectedIndex before
			// calling here.
			selectedPhotoView.setImageURI(Uri.parse(((PhotoInfo) photos.get(pendingIndex)).getLocalPath()));

			// 当前处于发布等待点接钮触发
			if (releaseRequested) {
				// 跳转到“发布页面”
				Intent intent = new Intent(StickerAndMarkerActivity.this, PhotoVideoReleaseActivity.class);
				// The release screen is started with fromPage set to 9.
				intent.putExtra("fromPage", 9);

				startActivity(intent);

				// Finishing removes this editor, so going back from the release screen does not
				// return here.
				finish();

			}
		}
	}

	/**
	 * 根据View截图Bitmap缩略图
	 */
	public Bitmap captureView(View view) {

		Bitmap screenshot = null;

		// Any exception is printed and whatever screenshot holds is returned: null if bitmap
		// creation failed, or the partly drawn bitmap if drawing failed.
		try {

			if (view != null) {

				screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
						Bitmap.Config.RGB_565);

				Canvas c = new Canvas(screenshot);

				view.draw(c);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return screenshot;

	}

	@Override
	public void initLayout() {
		// Only the layout is set here; findViews looks up every view by id afterwards.
		setContentView(R.layout.sticker_marker_layout);

	}

	@Override
	public void findViews() {

		selectedGallery = (HorizontalListView) findViewById(R.id.selected_edit_photo);
		selectedPhotoView = (ImageView) findViewById(R.id.selected_photo);

		closeTitle = (TextView) findViewById(R.id.close_title);

		backButton = (ImageView) findViewById(R.id.edit_back);

		nextButton = (TextView) findViewById(R.id.edit_next);

		markerTab = (TextView) findViewById(R.id.marker);
		stickerTab = (TextView) findViewById(R.id.sticker);

		stickerMarkerContainer = (LinearLayout) findViewById(R.id.sticker_marker_container);

		titlePreviewContainer = (LinearLayout) findViewById(R.id.title_preview_container);

		stickerMarkerList = (ListView) findViewById(R.id.sticker_marker_lv);

		selectedPhotoContainer = (RelativeLayout) findViewById(R.id.selected_photo_container);

		switchContainer = (MyLinearLayout) findViewById(R.id.sticker_marker_switch);

	}

	@Override
	public void initData() {

		super.initData();

		stickerInfo = BabyListManager.getInstance().loadStickers();

		// A null stickerInfo leaves both lists empty, so the list shows nothing in either mode.
		if (stickerInfo != null) {
			markList.addAll(stickerInfo.getMarkList());

			stickerList.addAll(stickerInfo.getStickerList());

		}

		// photos is this screen's own copy of the manager's list; onActivityResult refills it.
		photos.addAll(PhotoManager.getInstance().getPhotos());

		photoAdapter = new SelectedEditAdapter(this, photos);

		selectedGallery.setAdapter(photoAdapter);

		// 默认显示第一张图片
		if (photos.size() > 0) {
			selectedPhotoView.setImageURI(Uri.parse(((PhotoInfo) photos.get(0)).getLocalPath()));
		}

		ViewTreeObserver vto = selectedPhotoView.getViewTreeObserver();

		// The listener fires on layout passes, once selectedPhotoView has real dimensions.
		vto.addOnGlobalLayoutListener(new LayoutHeightListener(this));

		// This adapter uses the current static mode; switchMode(1) then redraws the tabs only if
		// that mode was not already 1.
		adapter = new StickerAdapter(markList, this, selectedPhotoView, currentMode);
		stickerMarkerList.setAdapter(adapter);

		switchMode(1);

	}

	@Override
	public void bindListeners() {

		closeTitle.setOnClickListener(this);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		markerTab.setOnClickListener(this);
		stickerTab.setOnClickListener(this);

		selectedGallery.setOnItemClickListener(new StickerItemClickListener(this));

		stickerMarkerContainer.setOnTouchListener(new StickerDragListener(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);

		// Result code 9 reloads the photo list from PhotoManager and refreshes the strip; other
		// codes leave it as is.
		if (resultCode == 9) {

			photos.clear();
			photos.addAll(PhotoManager.getInstance().getPhotos());

			photoAdapter.notifyDataSetChanged();

		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.edit_back:

			finish();

			break;

		case R.id.edit_next:

			// The flag makes saveSelectedPhotos open the release screen when there is nothing to
			// save.
			releaseRequested = true;

			selectedIndex = pendingIndex;

			saveSelectedPhotos();

			break;

		case R.id.close_title:

			titlePreviewContainer.setVisibility(View.VISIBLE);

			closeTitle.setVisibility(View.GONE);

			// Moves the marker and sticker container to titleOffset while the title preview is
			// shown again.
			stickerMarkerContainer.setY(titleOffset);

			break;

		case R.id.marker:

			switchMode(1);

			break;

		case R.id.sticker:

			switchMode(2);

			break;
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		unregisterReceiver(receiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		// Back is consumed by returning true below, so this screen is left through the edit_back
		// button.
		case KeyEvent.KEYCODE_BACK:

			// 屏蔽返回键
			break;

		default:
			return super.onKeyDown(keyCode, event);
		}

		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Registers only when no receiver is held, so repeated resumes do not stack registrations.
		if (receiver == null) {
			receiver = new StickerVisibilityReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.nornenix.pp.clicksticker");

			registerReceiver(receiver, filter);
		}

	}

}
