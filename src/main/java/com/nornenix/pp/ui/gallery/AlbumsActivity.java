/*
 * Shows photos grouped by date in a list, lets the user pick them, and passes the selection on to
 * release, story, sticker or delete flows depending on the "fromPage" intent extra. initData reads
 * the intent flags, then either reuses photo lists cached in AppContext or starts a background
 * load. buildPhotoRows turns the date-grouped map into list rows. The adapter reports each change
 * through onSelectChanged, which rebuilds selectedPhotos from photoMap and refreshes the bottom
 * bar; onClick and submitRelease then act on that list. Child activities hand the selection back
 * through onActivityResult, and the receiver registered in onResume is unregistered in onDestroy.
 */
package com.nornenix.pp.ui.gallery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.nornenix.util.FileUtil;
import com.nornenix.util.NetworkUtil;
import com.nornenix.util.StringUtils;
import com.nornenix.util.ToastUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.AlbumSelectAdapter;
import com.nornenix.pp.adapter.AlbumsAdapter;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.CommonLoadingView;
import com.nornenix.pp.common.view.ConfirmDialog;
import com.nornenix.pp.core.album.AlbumDataHolder;
import com.nornenix.pp.data.PhotoBucket;
import com.nornenix.pp.db.DaoManager;
import com.nornenix.pp.db.LeadPhotoDao;
import com.nornenix.pp.dispatch.Dispatcher;
import com.nornenix.pp.listener.MediaSelectListener;
import com.nornenix.pp.manager.PhotoManager;
import com.nornenix.pp.manager.UploadManager;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.LeadPhotoInfo;
import com.nornenix.pp.model.MediaInfo;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;
import com.nornenix.pp.ui.babygroup.PhotoStoryReleaseActivity;
import com.nornenix.pp.ui.camera.StickerAndMarkerActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Of the map callbacks, only onMapLoaded does any work; marker click and drag events are accepted
 * and ignored.
 */
public class AlbumsActivity extends BaseActivity implements
		AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, AMap.OnMarkerDragListener,
		MediaSelectListener {
	private Context context = this;
	// 相册列表
	ListView albumsListView;
	// 相册列表
	AlbumsAdapter adapter;
	/**
	 * Cached from selectedPhotos.size() by updateJoinButton and updateSelectLimit, then compared
	 * with maxSelectCount to set the adapter's limit flag.
	 */
	private int selectedCount = 0;
	/**
	 * Set to 6 in initData and reset on every onResume to 50 when pageSource is 1, 6 otherwise.
	 * The finish button rejects a larger selection, and the join button needs exactly this many.
	 */
	int maxSelectCount;
	/**
	 * Date key to photo list, as last reported by the adapter or restored from PhotoManager;
	 * selectedPhotos is rebuilt from the photos in it that are flagged selected.
	 */
	Map<String, List<PhotoInfo>> photoMap;
	// 页面加载进度
	CommonLoadingView loadingView;
	int maxPhotoSize = 0;
	// 底布局
	private RelativeLayout bottomLayout;
	List<PhotoBucket> photoBuckets = new ArrayList<PhotoBucket>();
	String activityId;
	private boolean fromActivity = false;
	boolean fromReleaseModify = false;
	private String releaseDesc;

	// 返回按钮
	private ImageView backIv;
	// 上布局
	private RelativeLayout topLayout;
	// 完成按钮
	FrameLayout finishLayout;
	TextView finishTv;
	TextView previewTv;
	/**
	 * Set to 1 after a child returns result 1 and the selection has already been recollected. Any
	 * adapter change sets it back to 0, which makes submitRelease recollect before it reads
	 * selectedPhotos.
	 */
	private int resultFlag = 0;
	/**
	 * When true, submitRelease appends to PhotoManager's photo list instead of replacing it.
	 * Starts from the "isAddPhoto" extra and can be overwritten by a child's result.
	 */
	private boolean addPhotoMode = false;
	int screenWidth = 0;
	private int screenHeight = 0;
	/**
	 * Date text from the first photo of the last map entry scanned by collectSelectedPhotos; it is
	 * forwarded to the sticker page.
	 */
	private String takePictureDate;

	private PaipaiBroadCastReceiver receiver;
	private TextView joinPromptTv;
	TextView selectNumTv;
	private TextView joinTv;
	LinearLayout selectRangeLayout;
	// 选择范围及删除
	TextView selectRangeTv;
	// 选择范围数量箭头
	private ImageView selectNumIv;

	// 页面来源，0 时为编辑删除模式
	int pageSource;

	private View addWindowView;
	private Button homepageBtn;
	private Button cloudDiskBtn;

	private PopupWindow popupWindow;

	/**
	 * 1 while the bottom bar and the adapter's select mode are on, 0 while off. In edit mode
	 * (pageSource 0) the finish button flips it.
	 */
	int bottomBarShown;

	private Dispatcher requestSender;

	ImageLoader skinManager;

	private RelativeLayout rootView;

	private AlbumDataHolder albumDataHolder;
	private AMap aMap;
	private MapView mapView;

	// 拍拍时刻选择范围
	Dialog rangeDialog;

	// 按拍拍时刻和照片数量的数据
	Map<String, List<PhotoInfo>> groupedPhotos;

	// 所有照片
	ArrayList<PhotoInfo> allPhotos;

	// 选中后添加到的列表
	ArrayList<PhotoInfo> selectedPhotos;

	// 选择范围弹窗的数据
	ArrayList albumList;

	private LayoutInflater inflater;

	/**
	 * One GrowItemInfo per selected date key, rebuilt on each submitRelease call for pageSource 1.
	 */
	List<GrowItemInfo> growItems;

	private Map markerPhotoMap;

	/**
	 * Runs the posted label updaters and handles messages 1 (release prepared) and 2 (join
	 * clicked).
	 */
	Handler handler = new AlbumsMessageHandler(this);

	/**
	 * Only does anything for activity pages. Example: with 4 of 6 photos chosen the prompt ends
	 * "(4/6)" and the join button stays disabled and dimmed; at 6 it turns white and enabled, and
	 * the adapter is told the limit is reached.
	 */
	private void updateJoinButton() {
		if (fromActivity) {
			if (selectedPhotos != null) {
				selectedCount = selectedPhotos.size();
			}
			joinPromptTv.setText("需要" + "6" + "张"
					+ "才可以制作哦(" + selectedCount + "/"
					+ maxSelectCount + ")");
			joinTv.setText("一键制作");
			if (adapter != null) {
				if (selectedCount >= maxSelectCount) {
					adapter.setLimitReached(true);
					adapter.setTitle("最多只能选择" + maxSelectCount + "张照片");
					joinTv.setTextColor(getResources().getColor(
							R.color.color_white));
					joinTv.setEnabled(true);
				} else {
					adapter.setLimitReached(false);
					joinTv.setTextColor(getResources().getColor(
							R.color.color_white_alpha4));
					joinTv.setEnabled(false);
				}
			}
		}
	}

	@Override
	public void initLayout() {
		inflater = LayoutInflater.from(this);
		rootView = (RelativeLayout) inflater.inflate(R.layout.activity_albums,
				null);
		setContentView(rootView);

	}

	@Override
	public void findViews() {
		albumsListView = (ListView) findViewById(R.id.albums_main_lv);
		loadingView = (CommonLoadingView) findViewById(R.id.dynamic_loading_view);
		loadingView.setBackgroundColor(getResources().getDrawable(
				com.nornenix.pp.R.drawable.fill_box));
		bottomLayout = (RelativeLayout) findViewById(R.id.albums_bottom_rl);
		backIv = (ImageView) findViewById(R.id.albums_back_iv);
		previewTv = (TextView) findViewById(R.id.album_preview_tv);
		topLayout = (RelativeLayout) findViewById(R.id.albums_top_rl);
		finishLayout = (FrameLayout) findViewById(R.id.album_finish_rl);
		finishTv = (TextView) findViewById(R.id.album_finish_tv);
		selectNumTv = (TextView) findViewById(R.id.albums_select_num_tv);

		addWindowView = LayoutInflater.from(this).inflate(
				R.layout.album_photo_add_window, null);
		homepageBtn = (Button) addWindowView.findViewById(R.id.homepage_btn);
		cloudDiskBtn = (Button) addWindowView.findViewById(R.id.cloud_disk_btn);

		joinPromptTv = (TextView) findViewById(R.id.album_activity_join_prompt);
		joinTv = (TextView) findViewById(R.id.album_activity_join);
		selectRangeLayout = (LinearLayout) findViewById(R.id.album_select_range_lin);
		selectRangeTv = (TextView) findViewById(R.id.album_select_range_tv);
		selectNumIv = (ImageView) findViewById(R.id.album_select_num_iv);
	}

	/**
	 * Runs the setup in order: skin colours, screen size, intent flags, the page-source branch,
	 * empty lists, then either cached data or a fresh load. Buttons start disabled until a
	 * selection exists.
	 */
	@Override
	public void initData() {
		finishTv.setEnabled(false);
		finishLayout.setEnabled(false);
		// 如果切换了皮肤 顶部颜色变化
		if (AppContext.commonManager != null
				&& AppContext.commonManager.isSkinChanged()) {
			topLayout.setBackgroundColor(getResources().getColor(
					AppContext.commonManager.getSkinColor()));
			selectRangeTv.setTextColor(getResources().getColor(
					AppContext.commonManager.getSkinColor()));
			previewTv.setTextColor(getResources().getColor(
					AppContext.commonManager.getSkinColor()));
		}

		skinManager = ImageLoader.getInstance(this);

		// screenHeight is kept to size the range dialog later.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		requestSender = Dispatcher.getInstance();
		releaseDesc = this.getIntent().getStringExtra("releaseDescStr");
		addPhotoMode = this.getIntent().getBooleanExtra("isAddPhoto", false);
		fromActivity = this.getIntent().getBooleanExtra("isFromActivity",
				false);
		fromReleaseModify = this.getIntent().getBooleanExtra(
				"isFromReleaseModifyActivity", false);
		maxPhotoSize = this.getIntent().getIntExtra("maxPhotoSize", 0);
		activityId = this.getIntent().getStringExtra("aid");
		// Temporary value; onResume sets the real limit for the page source.
		maxSelectCount = 6;

		// Activity pages use the join prompt and join button instead of the finish button and
		// bottom bar.
		if (fromActivity) {
			// 活动制作按钮
			finishLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.INVISIBLE);
			updateJoinButton();
			// 如果切换了皮肤 按钮显示颜色设置
			if (AppContext.commonManager != null
					&& AppContext.commonManager.isSkinChanged()) {
				joinTv.setBackgroundResource(AppContext.commonManager
						.getSkinButtonBackground());
			}
		} else {
			// 完成按钮
			finishLayout.setVisibility(View.VISIBLE);
			joinPromptTv.setVisibility(View.GONE);
			joinTv.setVisibility(View.GONE);
		}

		albumDataHolder = new AlbumDataHolder();
		// Missing extra defaults to 1. Pages 1, 3, 7, 8, 9 and 10 get the bottom bar and request
		// code 1410; any other value, including the edit page 0, hides it and uses 1900.
		pageSource = this.getIntent().getIntExtra("fromPage", 1);
		if (pageSource == 1 || pageSource == 3 || pageSource == 7
				|| pageSource == 8 || pageSource == 9 || pageSource == 10) {
			bottomBarShown = 1;
			if (requestSender != null) {
				requestSender.init(1410, this);
			}

		} else {
			bottomLayout.setVisibility(View.GONE);
			bottomBarShown = 0;
			if (requestSender != null) {
				requestSender.init(1900, this);
			}

		}

		// Created before any cache or loader code runs, so later size() calls find a list; the
		// cache branch may replace allPhotos.
		selectedPhotos = new ArrayList();
		allPhotos = new ArrayList();
		updateBottomBarState();
		// The range control stays disabled and grey until data arrives.
		loadingView.showLoading("正在努力加载中");
		selectRangeLayout.setEnabled(false);
		selectRangeTv.setEnabled(false);
		selectRangeTv.setTextColor(getResources().getColor(R.color.color_gray));

		// 故事制作时隐藏选择范围和数量
		if (pageSource == 7) {
			selectRangeLayout.setVisibility(View.GONE);
		} else {
			selectRangeLayout.setVisibility(View.VISIBLE);
		}

		// 有缓存数据时直接使用，否则重新加载
		if (pageSource == 1 || pageSource == 3 || pageSource == 7) {
			// Pages 1, 3 and 7 reuse the cached lists only when both are non-empty; otherwise
			// everything is reloaded.
			if (AppContext.getHistoryList() != null
					&& AppContext.getHistoryList().size() > 0
					&& AppContext.getNoticeList() != null
					&& AppContext.getNoticeList().size() > 0) {
				allPhotos = AppContext.getHistoryList();
				albumList = AppContext.getMessageList();
				String tokenStr = AppContext.getToken();

				if (StringUtils.isEmpty(tokenStr)) {
					// With no stored token the range label is set to "select all"; otherwise the
					// token text is shown.
					handler.post(new SelectAllLabelUpdater(this));
				} else {
					handler.post(new TextUpdater(this, tokenStr));
				}
				// Resets the selection flags of the cached photos off the UI thread.
				new Thread(new ResetPhotoSelectionTask(this)).start();
			} else {
				loadPhotos();
			}
		} else {
			if (AppContext.getFavoriteList() != null
					&& AppContext.getFavoriteList().size() > 0
					&& AppContext.getBabyList() != null
					&& AppContext.getBabyList().size() > 0) {
				// The other pages take their cache from the favorite list and extra map, and clear
				// the selection in the background.
				allPhotos = AppContext.getFavoriteList();
				groupedPhotos = AppContext.getExtraMap();
				new Thread(new ClearPhotoSelectionTask(this)).start();
			} else {
				loadPhotos();
			}
		}
	}

	@Override
	public void bindListeners() {
		backIv.setOnClickListener(this);
		previewTv.setOnClickListener(this);
		finishLayout.setOnClickListener(this);
		finishTv.setOnClickListener(this);
		cloudDiskBtn.setOnClickListener(this);
		joinTv.setOnClickListener(this);
		selectRangeTv.setOnClickListener(this);
		selectRangeLayout.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		Intent intent = null;

		switch (view.getId()) {
		case R.id.albums_back_iv:
			// 返回
			// 如果从故事制作中跳转到相册，则返回时清空所选图片
			if (pageSource == 7) {
				// Leaving the story page discards the photos it had collected.
				PhotoManager.getInstance().clearPhotos();
			}
			this.finish();
			break;
		case R.id.album_finish_tv:
		case R.id.album_finish_rl:
			// 点击完成时选择图片数量不超过上限
			if (selectedPhotos != null
					&& selectedPhotos.size() <= maxSelectCount) {

				// Reached only when the selection is within maxSelectCount; a larger selection
				// falls through to the toast below.
				PhotoManager.getInstance().setUploadMap(photoMap);
				if (fromReleaseModify) {
					intent = new Intent();
					intent.putExtra("photoInfoList", selectedPhotos);
					setResult(1, intent);
					this.finish();
				} else if (pageSource == 0) {// 编辑

					// In effect this checks for a non-empty selection, because selectedPhotos is
					// never null here.
					if (selectedPhotos != null
							&& (selectedPhotos == null || selectedPhotos
									.size() != 0)) {
						if (selectedPhotos != null
								&& selectedPhotos.size() > 0) {
							resetSelectRangeColor();
						}

					} else {
						selectRangeTv.setTextColor(getResources().getColor(
								R.color.color_gray));
					}

					// Each finish tap in edit mode toggles the bottom bar and the adapter's select
					// mode, e.g. 0 to 1 shows the delete bar.
					if (bottomBarShown == 0) {
						bottomBarShown = 1;
						bottomLayout.setVisibility(View.VISIBLE);
						selectRangeTv.setVisibility(View.VISIBLE);

					} else {
						bottomBarShown = 0;
						bottomLayout.setVisibility(View.GONE);
						selectRangeTv.setVisibility(View.GONE);
					}
					adapter.setSelectMode(bottomBarShown);
					adapter.notifyDataSetChanged();

				} else if (pageSource == 9) {
					// 将所选择的图片加入图片列表
					PhotoManager.getInstance().getPhotos()
							.addAll(selectedPhotos);
					// Result 9 tells the caller the chosen photos were appended to PhotoManager.
					this.setResult(9);
					this.finish();
				} else {
					// Any other page source goes through the release flow.
					submitRelease();
				}
			} else {
				// 超过上限时给出提示
				ToastUtil.showToast(context, "最多只能导入" + maxSelectCount + "张照片");
			}

			break;

		case R.id.album_select_range_tv:
		case R.id.album_select_range_lin:
			try {
				// 删除选中图片弹窗
				if (pageSource == 0) {
					// Delete confirmation only appears when at least one photo is selected;
					// otherwise the tap does nothing.
					if (selectedPhotos != null && selectedPhotos.size() > 0) {
						ConfirmDialog
								.show(context, "提示", "您确定要删除选中的图片吗？",
										"取消", "确定", null,
										new DeleteClickListener(this));
					}
				} else {
					// Outside edit mode the same control opens the range dialog.
					showRangeDialog();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.album_preview_tv:
			// 有网络时发送 1411 请求
			if (NetworkUtil.getNetworkType(this) != 0 && requestSender != null) {
				// Request 1411 is only sent when the network type is non-zero.
				requestSender.init(1411, this);
			}

			// Recollected first so the preview uses the current adapter state.
			if (photoMap != null) {
				collectSelectedPhotos();
			}

			// 判断是否选中图片
			if (selectedPhotos != null && selectedPhotos.size() > 0) {
				// The preview page reads the selection from PhotoManager's upload map, not from an
				// extra.
				PhotoManager.getInstance().setUploadMap(photoMap);

				Intent photoReleaseIntent = new Intent(this,
						SinglePhotoReleaseActivity.class);
				photoReleaseIntent.putExtra("mediaType", 0);
				photoReleaseIntent.putExtra("frompage", 0);
				startActivityForResult(photoReleaseIntent, 0);
			}

			break;
		// 活动中点击一键制作
		case R.id.album_activity_join:
			// Joining needs exactly maxSelectCount photos: 5 or 7 of 6 both show the error toast.
			if (selectedPhotos == null
					|| selectedPhotos.size() != maxSelectCount) {
				ToastUtil.showToast(context, "图片数量不对，请选择图片后再发送！");
			} else {
				handler.sendEmptyMessage(2);
			}

			break;
		}
	}

	/**
	 * Applies the default accent colour first, then overrides it with the skin colour when a skin
	 * is active.
	 */
	public void resetSelectRangeColor() {
		selectRangeTv
				.setTextColor(getResources().getColor(R.color.color_ff3665));

		if (AppContext.commonManager != null && AppContext.commonManager.isSkinChanged()) {
			selectRangeTv.setTextColor(getResources().getColor(
					AppContext.commonManager.getSkinColor()));
		}
	}

	/**
	 * Loading runs on a new thread. Its results reach the list through groupedPhotos and
	 * buildPhotoRows.
	 */
	public void loadPhotos() {
		new Thread(new LoadAlbumsTask(this)).start();
	}

	/**
	 * Flattens groupedPhotos into rows: a header row per key (offset 0, limit equal to that key's
	 * photo count), then photo rows (offset 1) with up to three photos each. Example: a key with 5
	 * photos gives a header, a row of 3 and a row of 2. Every photo is also appended to allPhotos,
	 * so calling this twice without clearing allPhotos duplicates its contents.
	 */
	public void buildPhotoRows() {
		photoBuckets.clear();
		for (Iterator iterator = groupedPhotos.keySet().iterator(); iterator
				.hasNext();) {
			// 获取标题时间
			String key = (String) iterator.next();
			List photos = (List) groupedPhotos.get(key);
			allPhotos.addAll(photos);

			// 先放标题行，照片每行放三张
			PhotoBucket row = new PhotoBucket();
			row.label = key;
			row.offset = 0;
			photoBuckets.add(row);
			int row_end = row.limit = photos.size();
			int p = 0;

			// 遍历某天的照片数据
			for (int i = 0; i < row_end; i++) {
				// p is 0 for a key's first photo and 3 once a row is full; either case starts a
				// new photo row.
				if (p == 3 || p == 0) {
					row = new PhotoBucket();
					row.label = key;
					row.offset = 1;
					photoBuckets.add(row);
					p = 0;
				}
				PhotoInfo photo = (PhotoInfo) photos.get(i);
				row.photos[p] = photo;
				// limit always equals the number of filled slots in the current row.
				row.limit = ++p;
			}
		}
		// PhotoManager receives the full flattened list as its pending photos.
		PhotoManager.getInstance().setPendingPhotos(allPhotos);
	}

	// 初始化底布局状态
	public void updateBottomBarState() {
		// Edit mode starts with delete greyed out and disabled, other pages with the range control
		// enabled; preview is disabled on every page until something is selected.
		if (pageSource == 0) {
			selectRangeTv
					.setTextColor(getResources().getColor(R.color.color_gray));
			selectRangeTv.setEnabled(false);
			selectRangeLayout.setEnabled(false);
		} else {
			resetSelectRangeColor();
			selectRangeTv.setEnabled(true);
			selectRangeLayout.setEnabled(true);
		}

		previewTv.setTextColor(getResources().getColor(R.color.color_gray));
		previewTv.setEnabled(false);
	}

	/**
	 * Counterpart of updateBottomBarState once a selection exists: preview gets the accent or skin
	 * colour, and every bottom control is enabled.
	 */
	public void enableActionButtons() {
		if (pageSource == 0) {
			resetSelectRangeColor();
		}
		previewTv.setTextColor(getResources().getColor(R.color.color_ff3665));
		if (AppContext.commonManager != null && AppContext.commonManager.isSkinChanged()) {
			previewTv.setTextColor(getResources().getColor(
					AppContext.commonManager.getSkinColor()));
		}

		selectRangeTv.setEnabled(true);
		selectRangeLayout.setEnabled(true);
		previewTv.setEnabled(true);
	}

	/**
	 * Page 1 builds grow items from photoMap, stores them and queues the upload. Other pages copy
	 * the selection into PhotoManager and open the next screen. A ParseException from a date key
	 * is caught at the end and stops the whole method.
	 */
	public void submitRelease() {
		try {
			if (pageSource == 1) {
				// 有网络时发送 1412 请求
				if (NetworkUtil.getNetworkType(this) != 0
						&& requestSender != null) {
					// Request 1412 is only sent when the network type is non-zero.
					requestSender.init(1412, this);
				}
				// An empty or missing photoMap gives a toast instead of a release.
				if (photoMap != null && photoMap.size() > 0) {
					LeadPhotoDao leadPhotoDao = DaoManager.getInstance(this)
							.getCommentDao();
					List leadPhotos = new ArrayList();
					growItems = new ArrayList();
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyy-MM-dd", Locale.CHINA);
					Set set = photoMap.entrySet();
					// Both current user and current baby are needed, because each item is stamped
					// with their ids.
					if (AppContext.currentUser != null
							&& AppContext.currentBaby != null) {
						for (Iterator iterator = set.iterator(); iterator
								.hasNext();) {
							Entry entry = (Entry) iterator.next();
							String strKey = (String) entry.getKey();
							List<PhotoInfo> value = (List<PhotoInfo>) entry
									.getValue();
							GrowItemInfo growItemInfo = new GrowItemInfo();
							// Keys are parsed as yyyy-MM-dd. A key that parses to the epoch or
							// earlier gets the current time instead; one that fails to parse
							// aborts before anything is saved.
							if (dateFormat.parse(strKey).getTime() <= 0) {
								growItemInfo.setPostTime(System
										.currentTimeMillis());
							} else {
								growItemInfo.setPostTime(dateFormat.parse(
										strKey).getTime());
							}
							growItemInfo.setUid(AppContext.currentUser.getUid());
							growItemInfo
									.setBid(AppContext.currentBaby.getBid());
							// Each photo is copied with its path, its file MD5 and its extension,
							// so the item never references the adapter's objects.
							for (int k = 0; k < value.size(); k++) {
								PhotoInfo photoInfo = new PhotoInfo();
								photoInfo.setLocalPath(value.get(k)
										.getLocalPath());
								photoInfo.setMd5(FileUtil.getFileMd5(value
										.get(k).getLocalPath()));
								photoInfo.setSuffix(FileUtil
										.getFileExtension(value.get(k)
												.getLocalPath()));
								growItemInfo.addMedia(photoInfo);
							}
							growItems.add(growItemInfo);
						}

						// Flattens the items into one LeadPhotoInfo per media, copying the item's
						// post time, bid and uid. Example: two dates with 3 and 2 photos give 5
						// records.
						for (int i = 0; i < growItems.size(); i++) {
							List mediaInfos = growItems.get(i)
									.getMediaList();
							for (int j = 0; j < mediaInfos.size(); j++) {
								LeadPhotoInfo leadInfo = new LeadPhotoInfo(
										(MediaInfo) mediaInfos.get(j));
								leadInfo.setPostTime(growItems.get(i)
										.getPostTime());
								leadInfo.setBid(growItems.get(i).getBid());
								leadInfo.setUid(growItems.get(i).getUid());
								leadPhotos.add(leadInfo);
							}

						}

						// Saved before prepareReleaseItems runs, and the total record count is
						// passed along.
						leadPhotoDao.saveAll(leadPhotos);

						UploadManager.getInstance(this).prepareReleaseItems(
								AppContext.currentUser.getUid(),
								AppContext.currentBaby.getBid(), growItems,
								leadPhotos.size());

						// Message 1 is sent only after saving and upload preparation succeed.
						handler.sendEmptyMessage(1);

					} else {
						ToastUtil
								.showToast(this, "用户为空，请先创建用户再做其它操作！");
					}

				} else {
					ToastUtil.showToast(this, "请选择图片后再发送！");
				}
			} else {
				// Skips recollecting when onActivityResult has already rebuilt the selection.
				if (resultFlag == 0 && photoMap != null) {
					collectSelectedPhotos();
				}

				if (selectedPhotos != null && selectedPhotos.size() > 0) {
					// In add mode the selection is appended to PhotoManager's photos; otherwise
					// those photos are replaced.
					if (addPhotoMode) {
						// 图片仓库中添加图片
						PhotoManager.getInstance().getPhotos()
								.addAll(selectedPhotos);
					} else {
						PhotoManager.getInstance().clearPhotos();
						PhotoManager.getInstance().getPhotos()
								.addAll(selectedPhotos);
					}

				}

				// The story page is opened for a result and this page stays open. Every other page
				// goes to the sticker page and finishes.
				if (pageSource == 7) {
					Intent intent = new Intent(this,
							PhotoStoryReleaseActivity.class);
					intent.putExtra("releaseDescStr", releaseDesc);
					intent.putExtra("isFromActivity", fromActivity);
					intent.putExtra("aid", activityId);
					startActivityForResult(intent, 0);
				} else {
					Intent intent = new Intent(this,
							StickerAndMarkerActivity.class);
					intent.putExtra("mediaType", 0);
					intent.putExtra("fromPage", 4);
					intent.putExtra("takePicureDate", takePictureDate);
					intent.putExtra("releaseDescStr", releaseDesc);
					this.startActivity(intent);
					this.finish();
				}
			}
		} catch (ParseException e) {
			// Also reached when a date key cannot be parsed; the trace is printed and nothing
			// further happens.
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds selectedPhotos from every photoMap entry. Only photos flagged selected are added,
	 * and the contains check skips a photo already added. takePictureDate is overwritten for each
	 * photo, so it ends up taken from the first photo of the last entry visited.
	 */
	public void collectSelectedPhotos() {
		if (selectedPhotos != null && selectedPhotos.size() > 0) {
			selectedPhotos.clear();
		}
		try {
			for (Iterator iterator = photoMap.entrySet().iterator(); iterator
					.hasNext();) {
				Entry entry = (Entry) iterator.next();
				List<PhotoInfo> value = (List<PhotoInfo>) entry.getValue();
				for (int i = 0; i < value.size(); i++) {
					if (!selectedPhotos.contains(value.get(i))) {
						if (value.get(i).isSelected()) {
							selectedPhotos.add(value.get(i));
						}
					}
					// 添加图片时获取拍摄时间修改时间创建时间
					if (value.get(0).getTakenTime() == null
							&& !"".equals(value.get(0).getTakenTime())) {
						// Reached when the first photo has no taken time; it then falls back to
						// modify time, and to create time if that is also null. In each case only
						// the text before the first space is kept. The empty-string checks never
						// change the result, because a null value never equals "".
						if (value.get(0).getModifyTime() == null
								&& !"".equals(value.get(0).getModifyTime())) {
							takePictureDate = value.get(0).getCreateTime()
									.split(" ")[0];
						} else {
							takePictureDate = value.get(0).getModifyTime()
									.split(" ")[0];
						}
					} else {
						takePictureDate = value.get(0).getTakenTime()
								.split(" ")[0];
					}
				}
			}
		} catch (Exception e) {
			// Any exception, such as a null time string, leaves the selection as collected up to
			// that point.
			e.printStackTrace();
		}

	}

	/**
	 * Non-activity version of the limit check: it sets the adapter flag and title but touches no
	 * join button.
	 */
	public void updateSelectLimit() {
		if (selectedPhotos != null) {
			selectedCount = selectedPhotos.size();
		}
		if (adapter != null) {
			if (selectedCount >= maxSelectCount) {
				adapter.setLimitReached(true);
				adapter.setTitle("最多只能选择" + maxSelectCount + "张照片");
			} else {
				adapter.setLimitReached(false);
			}
		}
	}

	// 显示拍拍时刻范围弹窗
	public void showRangeDialog() {
		// Builds a new dialog only when none is showing, so repeated taps do not stack dialogs.
		if (rangeDialog == null || !rangeDialog.isShowing()) {
			// 加载弹窗内容
			rangeDialog = new Dialog(context,
					R.style.theme_transparent_dialog);
			View localView = LayoutInflater.from(context).inflate(
					R.layout.album_select_range_dialog, null);
			ListView listView = (ListView) localView
					.findViewById(R.id.album_dialog_lv);
			listView.setAdapter(new AlbumSelectAdapter(this, rangeDialog,
					albumList));

			listView.setOnItemClickListener(new AlbumItemClickListener(this));

			rangeDialog.setContentView(localView);
			Window dialogWindow = rangeDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = LayoutParams.FILL_PARENT;
			// Integer division runs before the multiply: a height of 1920 gives 384 * 4 = 1536,
			// and 1921 gives the same.
			lp.height = screenHeight / 5 * 4;
			dialogWindow.setAttributes(lp);
			dialogWindow.setGravity(Gravity.BOTTOM);
			rangeDialog.show();
		}
	}

	/**
	 * Adapter callback with the current date-to-photos map. It rebuilds the selection, updates the
	 * limit or join state, then sets the count badge or delete label and the enabled state of the
	 * buttons.
	 */
	@Override
	public void onSelectChanged(Map map) {
		photoMap = map;

		if (photoMap != null) {
			collectSelectedPhotos();
		}

		// Marks the selection as adapter-driven, so submitRelease recollects.
		resultFlag = 0;

		// 用来判断选中范围或者删除功能
		if (photoMap != null && photoMap.size() > 0) {
			// Activity pages update the join prompt; all others only update the adapter limit.
			if (fromActivity) {
				updateJoinButton();
			} else {
				updateSelectLimit();
			}

		} else {
			// An empty or null map means nothing is selected, so the old selection is dropped.
			selectedPhotos.clear();
			previewTv
					.setTextColor(getResources().getColor(R.color.color_deep_gray));
			if (pageSource == 1 || pageSource == 3) {
				finishTv.setText(getResources().getString(R.string.str_finish));
				selectNumTv.setVisibility(View.GONE);
			}

		}

		// 根据选中数量更新底部按钮
		if (selectedPhotos != null
				&& (selectedPhotos == null || selectedPhotos.size() != 0)) {
			// Pages 1, 3 and 7 show the count in a badge; the remaining pages show it in the
			// delete label, e.g. 3 selected gives "删除 (3)".
			if (pageSource == 1 || pageSource == 3 || pageSource == 7) {
				selectNumTv.setVisibility(View.VISIBLE);
				selectNumTv.setText(selectedPhotos.size() + "");
			} else {
				selectNumTv.setVisibility(View.GONE);
				selectRangeTv.setText("删除 (" + selectedPhotos.size() + ")");
			}
			enableActionButtons();
		} else {
			selectNumTv.setVisibility(View.GONE);
			// With nothing selected the bar returns to its initial state, and edit mode drops the
			// count from its label.
			updateBottomBarState();
			if (pageSource == 0) {
				selectRangeTv.setText("删除");
			}
		}
	}

	/**
	 * Count changes need no handling here; onSelectChanged covers the updates.
	 */
	@Override
	public void onSelectCountChanged(int state) {
	}

	/**
	 * Returns false, so the click is not reported as consumed.
	 */
	@Override
	public boolean onMarkerClick(Marker arg0) {
		return false;
	}

	/**
	 * Fits the camera to one point per marker group, using the first photo's coordinates with 10
	 * pixels of padding. Any exception, such as a null markerPhotoMap, is printed and the camera
	 * is left as it was.
	 */
	@Override
	public void onMapLoaded() {
		try {
			Set markerMapKeys = markerPhotoMap.keySet();
			LatLngBounds.Builder b = new LatLngBounds.Builder();
			for (Iterator iterator = markerMapKeys.iterator(); iterator
					.hasNext();) {
				String key = (String) iterator.next();
				List<PhotoInfo> photos = (List<PhotoInfo>) markerPhotoMap.get(key);
				b.include(new LatLng(photos.get(0).getLatitude(), photos
						.get(0).getLongitude()));
			}
			LatLngBounds bounds = b.build();
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 监听onActivityResult方法，实现页面跳转参数的传递
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 1 restores the selection a child made; result 6 is passed straight back to this
		// page's caller. Other result codes are ignored.
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 1:
			// Lets submitRelease skip recollecting, since the selection is rebuilt just below.
			resultFlag = 1;
			if (data != null) {
				addPhotoMode = data.getBooleanExtra("isAddPhoto", false);
				releaseDesc = data.getStringExtra("releaseDescStr");
			}
			// The child's selection is read from PhotoManager's upload map rather than from the
			// intent.
			photoMap = PhotoManager.getInstance().getUploadMap();
			// 回显已选图片
			if (photoMap != null) {
				// Marks the photos in the adapter before collecting, so the list and
				// selectedPhotos agree.
				adapter.setSelectedByDate(photoMap);
			}
			if (photoMap != null) {
				collectSelectedPhotos();
			}

			updateSelectLimit();

			if (selectedPhotos != null && selectedPhotos.size() > 0) {
				enableActionButtons();

				if (pageSource == 1 || pageSource == 3 || pageSource == 7) {
					selectNumTv.setVisibility(View.VISIBLE);
					selectNumTv.setText(selectedPhotos.size() + "");
				} else {
					selectNumTv.setVisibility(View.GONE);
					// The delete count label is set through the handler rather than directly.
					handler.post(new DeleteCountUpdater(this));
				}

			} else {
				updateBottomBarState();
				if (pageSource == 1 || pageSource == 3 || pageSource == 7) {
					finishTv.setText(getResources()
							.getString(R.string.str_finish));
					selectNumTv.setVisibility(View.GONE);
				} else {
					selectNumTv.setVisibility(View.GONE);
					selectRangeTv.setText("删除");
				}
			}
			// Redraws the list once after all selection state has been restored.
			adapter.notifyDataSetChanged();
			break;
		// 将结果 6 继续回传并关闭页面
		case 6:
			// Propagates result 6 so a whole chain of pages can close together.
			this.setResult(6);
			this.finish();
			break;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Sets the page-specific limit and labels each time the page resumes, then registers the close
	 * receiver once.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// 发布模块最多 50 张，其余 6 张
		if (pageSource == 1) {
			// The release page (1) allows 50 photos; every other page allows 6.
			maxSelectCount = 50;
		} else {
			maxSelectCount = 6;
		}

		if (finishLayout != null) {
			if (pageSource == 0) {
				finishTv.setText("编辑");
				selectRangeTv.setText("删除");
				selectNumIv.setVisibility(View.GONE);
			} else {
				finishTv.setText(getResources().getString(R.string.str_finish));
				selectRangeTv.setText(getResources()
						.getString(R.string.str_whole));
				selectNumIv.setVisibility(View.VISIBLE);
			}
		}

		// The null check prevents registering twice across resumes. The receiver stays registered
		// while paused and is removed only in onDestroy.
		if (receiver == null) {
			receiver = new ActivityCloseReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.nornenix.pp.recordUpdate");
			filter.addAction("com.nornenix.pp.releaseCancel");
			filter.addAction("com.nornenix.pp.photoStoryReleaseSuccess");
			this.registerReceiver(receiver, filter);
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Tears down the popup, the map view and the receiver. Clearing receiver keeps a later call
	 * from unregistering it twice.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		if (mapView != null) {
			mapView.onDestroy();
		}
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public void onMarkerDrag(Marker arg0) {

	}

	@Override
	public void onMarkerDragEnd(Marker arg0) {

	}

	@Override
	public void onMarkerDragStart(Marker arg0) {
	}
}
