/*
 * Lets the user lay watermark or sticker images from the app's assets over one photo and save the
 * composed result. At setup both asset folders are decoded into bitmap lists, and one horizontal
 * gallery shows whichever list matches the selected tab. The confirm control hides the control
 * frame of each StickerView in stickerViews, then captures the after-edit layout into a bitmap and
 * passes it to EditSaveTask, or just finishes when nothing was added. A broadcast receiver is
 * registered in onResume and removed in onDestroy.
 */
package com.nornenix.pp.ui.camera;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.ConfirmDialog;
import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;
import com.nornenix.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PhotographEditActivity extends BaseActivity implements View.OnTouchListener {

	String photoPath;// 图片在本地的地址

	String photoUrl;// 图片在远端服务器的地址

	/**
	 * Index into PhotoManager's photo list; the save path replaces the entry at this index once
	 * the edited image is written.
	 */
	int photoIndex;// 图片在manager中的索引位置

	private TextView  deleteTitleView, returnView;

	private Context context;

	@ViewInject(R.id.selected_edit_imageview)
	ImageView editImageView;

	@ViewInject(R.id.change_left)
	private ImageView changeLeftView;

	@ViewInject(R.id.change_right)
	private ImageView changeRightView;

	@ViewInject(R.id.chart_let_line)
	private TextView chartLetLine;

	@ViewInject(R.id.water_mark_line)
	private TextView waterMarkLine;

	@ViewInject(R.id.water_mark)
	private TextView waterMarkView;

	@ViewInject(R.id.chart_let)
	private TextView chartLetView;

	// 水印标签布局
	@ViewInject(R.id.watermark_container)
	private LinearLayout watermarkContainer;

	// 贴边标签布局
	@ViewInject(R.id.sticker_container)
	private LinearLayout stickerContainer;

	// 编辑完水印图片布局
	@ViewInject(R.id.after_edit)
	private RelativeLayout afterEditLayout;

	String photoName;

	String photoTag;

	StickerView stickerView;

	// 相册布局
	@ViewInject(R.id.display_effect_gallery)
	private HorizontalListView effectGallery;

	Bitmap bitmap;

	private PaipaiBroadCastReceiver receiver;

	private ArrayList effectList = new ArrayList();

	String pendingPath = null;

	private ArrayList tempList = new ArrayList();

	Calendar calendar = Calendar.getInstance();


	/**
	 * 0 while the watermark tab is shown and 1 for the sticker tab; onClick sets it together with
	 * the gallery's adapter.
	 */
	int selectedTab = 0;

	// 存放添加到图片上的StickerView的数组
	List stickerViews = new ArrayList();

	private AssetManager assets;

	/**
	 * assets.list returns names relative to the folder, so the loader prefixes "watermark/" or
	 * "sticker/" before opening each file.
	 */
	private String[] watermarkFiles = null;

	private String[] stickerFiles = null;

	// 存放wakermark类型Bitmap的数组
	List watermarkBitmaps = new ArrayList();

	// 存放预览用的sticker Bitmap
	List stickerBitmaps = new ArrayList();

	// 加载assets中watermark和sticker目录里的图片
	private void loadStickerAssets() {
		// One Options instance serves every decode in both folders; inSampleSize 2 halves each
		// dimension, so a 200x100 asset decodes to 100x50, a quarter of the pixels.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false; // Disable Dithering mode
		options.inPurgeable = true;
		/* Tell to gc that whether it needs free memory, the Bitmap can be cleared */
		options.inTempStorage = new byte[20 * 1024];
		options.inSampleSize = 2;

		/* Load the pictures from the assets directory */
		try {
			watermarkFiles = assets.list("watermark");
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Files that fail to open or decode to null are skipped, so a position in watermarkBitmaps
		// need not match the same position in watermarkFiles.
		for (int i = 0; i < watermarkFiles.length; i++) {

			String file = "watermark/" + watermarkFiles[i];

			try {

				Bitmap bitmap = BitmapFactory.decodeStream(assets.open(file), null, options);

				if (bitmap != null) {
					watermarkBitmaps.add(bitmap);
				}

			} catch (IOException e) {

				e.printStackTrace();
			}
		}

		try {
			stickerFiles = assets.list("sticker");
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Same pass for the sticker folder, filling stickerBitmaps with the same skipping rule.
		for (int i = 0; i < stickerFiles.length; i++) {

			String file = "sticker/" + stickerFiles[i];

			try {

				Bitmap bitmap = BitmapFactory.decodeStream(assets.open(file), null, options);

				if (bitmap != null) {
					stickerBitmaps.add(bitmap);
				}

			} catch (IOException e) {

				e.printStackTrace();
			}
		}
	}



	/**
	 * 根据View截图Bitmap缩略图
	 */
	public Bitmap captureView(View view) {

		// Returns null for a null view. The bitmap takes the view's current width and height, so
		// the view must already be laid out; RGB_565 has no alpha, so transparent areas come out
		// opaque.
		Bitmap screenshot = null;

		if (view != null) {

			screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
					Bitmap.Config.RGB_565);

			Canvas c = new Canvas(screenshot);

			// draw renders the view and all its children, so the photo and every overlay end up
			// flattened into one bitmap.
			view.draw(c);
		}

		return screenshot;

	}

	@Override
	public void initLayout() {
		// Injection has to follow setContentView so the @ViewInject fields resolve against this
		// layout; the asset bitmaps are then decoded synchronously, before the gallery adapter is
		// built from watermarkBitmaps.
		setContentView(R.layout.activity_photo_edit_layout);
		ViewUtils.inject(this);

		assets = this.getAssets();
		loadStickerAssets();

		context = this;

		// 水印列表显示
		ThumbnailAdapter watermarkAdapter = new ThumbnailAdapter(this, this, watermarkBitmaps);
		// The gallery starts on the watermark list, matching selectedTab's initial 0 and the
		// watermark highlight that initData applies.
		effectGallery.setAdapter(watermarkAdapter);
		effectGallery.setOnItemClickListener(new StickerItemClickListener2(this));

	}

	@Override
	public void findViews() {
		deleteTitleView = (TextView) findViewById(R.id.photo_title_del_tv);
		returnView = (TextView) findViewById(R.id.photo_return_tv);
	}

	@Override
	public void initData() {
		waterMarkLine.setVisibility(View.VISIBLE);
		waterMarkView.setTextColor(Color.parseColor("#01a4c3"));

		// 图片地址
		photoPath = getIntent().getStringExtra("photoPath");
		photoUrl = getIntent().getStringExtra("photoUrl");
		// 图片在list中的索引位置
		photoIndex = getIntent().getIntExtra("index", 0);

		// A local path takes priority; the remote URL is used only when StringUtils.isEmpty
		// reports photoPath empty.
		if (StringUtils.isEmpty(photoPath)) {
			// 没有本地路径，加载远程图片作为贴边的原图
			ImageLoader.getInstance(this).displayLocalOrUrl(editImageView, null,
					photoUrl);
		} else {
			// 有本地路径,直接加载本地图片做为贴边的原图
			ImageLoader.getInstance(this).displayLocalOrUrl(editImageView, null,
					photoPath);
		}
	}

	@Override
	public void bindListeners() {
		// Every click here lands in this activity's onClick; the image instead gets onTouch, which
		// consumes every touch event.
		changeLeftView.setOnClickListener(this);
		watermarkContainer.setOnClickListener(this);
		stickerContainer.setOnClickListener(this);
		changeRightView.setOnClickListener(this);
		afterEditLayout.setOnClickListener(this);
		editImageView.setOnTouchListener(this);
		deleteTitleView.setOnClickListener(this);
		returnView.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.photo_return_tv:// 返回
			finish();
			break;
		case R.id.photo_title_del_tv:// 放弃上传
			// The two labelled buttons receive EmptyClickListener and ResultClickListener
			// respectively, each given this activity.
			ConfirmDialog.show(context, "移除提示", "放弃上传这张照片？", "取消", "确定",
					new EmptyClickListener(this), new ResultClickListener(this));
			break;
		case R.id.change_left:
			finish();
			break;

		case R.id.watermark_container:// 水印标签切换
			// Switching tabs rebuilds the adapter on the one shared gallery; the bitmaps are
			// reused from the lists filled at startup, not decoded again.
			selectedTab = 0;

			chartLetView.setTextColor(Color.parseColor("#FFFFFF"));

			waterMarkLine.setVisibility(View.VISIBLE);
			waterMarkView.setTextColor(Color.parseColor("#01a4c3"));
			chartLetLine.setVisibility(View.INVISIBLE);

			// 水印列表显示
			ThumbnailAdapter watermarkAdapter = new ThumbnailAdapter(this, this,
					watermarkBitmaps);
			effectGallery.setAdapter(watermarkAdapter);

			break;

		case R.id.sticker_container:// 贴边标签切换
			selectedTab = 1;

			waterMarkView.setTextColor(Color.parseColor("#FFFFFF"));
			chartLetLine.setVisibility(View.VISIBLE);
			chartLetView.setTextColor(Color.parseColor("#01a4c3"));
			waterMarkLine.setVisibility(View.INVISIBLE);

			// 贴边列表显示
			ThumbnailAdapter stickerAdapter = new ThumbnailAdapter(this, this,
					stickerBitmaps);
			effectGallery.setAdapter(stickerAdapter);

			break;

		case R.id.change_right:

			// 编辑水印并保存
			changeRightView.setEnabled(false);

			// 隐藏控制框
			for (int i = 0; i < stickerViews.size(); i++) {

				// Control frames are turned off before the capture below so they are left out of
				// the saved bitmap.
				StickerView stickerView = (StickerView) stickerViews.get(i);

				stickerView.setShowDrawController(false);

			}

			// 获取图片布局上的wartermarkView个数
			int markViewCount = afterEditLayout.getChildCount();

			// A single child is treated as the bare photo, so any extra child means an overlay was
			// added; two stickers, for example, give a count of 3 and go to the save path.
			if (markViewCount > 1) {// 有水印或贴边添加到图片上

				// 保存编辑水印、贴边后的image并更新PhotoManager manager列表
				new EditSaveTask(this).execute(new Bitmap[]{captureView(afterEditLayout)});
			} else {// 没有任何水印或贴边需要直接返回到水印页面
				finish();
			}

			break;
		}
	}





	@Override
	protected void onDestroy() {

		super.onDestroy();

		// Nulling the field matches onResume's null check, which registers a fresh receiver only
		// when none is held.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}

	}

	@Override
	protected void onResume() {

		super.onResume();

		changeRightView.setEnabled(true);

		// The null check stops repeated onResume calls from registering the receiver twice; it
		// listens for the two actions added below.
		if (receiver == null) {

			receiver = new ShotReceiver(this);

			IntentFilter filter = new IntentFilter();

			filter.addAction("com.nornenix.pp.recordUpdate");

			filter.addAction("com.nornenix.pp.releaseCancel");

			registerReceiver(receiver, filter);

		}

	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Returning true consumes every touch on the image.
		return true;
	}

}
