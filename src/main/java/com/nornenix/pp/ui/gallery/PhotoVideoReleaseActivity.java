/*
 * Composes and publishes a growth record made of either photos (mediaType 0) or videos (mediaType
 * 1) for one baby. loadExtras fills photoList from PhotoManager's shared selection plus path
 * extras, or videoList from path extras, and shows the photos in a grid. The date and baby rows
 * open picker screens whose answers arrive in onActivityResult. submitRelease turns the screen
 * state into a GrowItemInfo through buildGrowItem, broadcasts it, starts the upload and clears
 * PhotoManager's selection.
 */
package com.nornenix.pp.ui.gallery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.PhotoGridAdapter;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.CommonMenuView;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.common.view.NoScrollGridView;
import com.nornenix.pp.db.PhotoDbManager;
import com.nornenix.pp.dispatch.Dispatcher;
import com.nornenix.pp.manager.PhotoManager;
import com.nornenix.pp.manager.UploadManager;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.pp.model.VideoInfo;
import com.nornenix.pp.ui.baby.BabyChoiceActivity;
import com.nornenix.pp.ui.record.SelectRecordDateActivity;
import com.nornenix.util.FileUtil;
import com.nornenix.util.Logger;
import com.nornenix.util.NetworkUtil;
import com.nornenix.util.StringUtils;
import com.nornenix.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 发布   包括照片发布和视频发布
 * 
 * 公共字段：
 * 	text：内容。
 *  date：时间。采用拍照日期或者自选日期。
 *  to  ：发布给哪个宝宝。
 */
public class PhotoVideoReleaseActivity extends BaseActivity{
	
	protected Context context = this;
	protected CommonTopView topView;	//顶部View
	protected EditText descEdit;
	protected NoScrollGridView photoGrid;
	protected RelativeLayout dateLayout;
	protected TextView dateText;
	protected RelativeLayout toLayout;
	protected TextView toText;
	protected View line1View;
	protected View line2View;
	protected View line3View;

	protected PhotoGridAdapter adapter;
	protected GrowItemInfo growItem;  //每一次发布对应的记录类
	protected int mediaType;  //媒体类型 0照片 1视频
	/**
	 * Read from the fromPage extra with 4 as default; goToAlbums treats 9 specially, and the value
	 * is passed to each PhotoGridAdapter.
	 */
	protected int fromPage; //判断数据来源
	protected BabyInfo baby;  //发布对象宝宝
	protected String releaseDesc;
	protected String takePictureDate; //拍照日期
	/**
	 * Starts at 1, matching the current-date label set in loadExtras; a date result (code 4)
	 * replaces it, 0 choosing the take-picture-date label and 1 the current-date label.
	 */
	protected int dateType;
	
	protected ArrayList photoList = new ArrayList(); //存储选中的图片列表
	protected ArrayList videoList = new ArrayList();	//存储选中的视频路径列表
	
	/**
	 * Zero means no time chosen, and buildGrowItem then uses the current time. loadExtras sets it
	 * to now, and a picked date overwrites it with that day's midnight in the default time zone.
	 */
	protected long postTime = 0;  //发布时间
	
	protected Dispatcher dataManager;
	private PhotoDbManager appSession = null;

	/**
	 * Back-key path: shows the bottom menu titled with the save-draft question, whose items are
	 * handled by ReleaseDialogListener.
	 */
	final void confirmSaveDraft() {
		showDialog("是否保存草稿？");		
	}
	
	final void cancelRelease() {
		Intent intent = new Intent();// 发送退出发布界面广播
		intent.setAction("com.nornenix.pp.releaseCancel");
		sendBroadcast(intent);
		this.finish();
	}
	
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_photo_video_release);
	}

	@Override
	public void findViews() {
		topView = (CommonTopView) findViewById(R.id.photo_release_list_top);
		descEdit = (EditText) findViewById(R.id.media_release_desc);
		photoGrid = (NoScrollGridView)findViewById(R.id.photo_release_gv);
		dateLayout = (RelativeLayout) findViewById(R.id.release_date_ll);
		dateText = (TextView) findViewById(R.id.release_date_2); 
		toLayout = (RelativeLayout) findViewById(R.id.release_to_rl); 
		toText = (TextView) findViewById(R.id.release_to_tv); 
		line1View = (View) findViewById(R.id.release_line_view);
		line2View = (View) findViewById(R.id.release_line2_view);
		line3View = (View) findViewById(R.id.release_line3_view);
		

	}
	
	
	/**
	 * Builds a borderless dialog stretched to the display width and pinned to the bottom, holding
	 * a CommonMenuView with 保存 and 不保存 in that order; clicks go to a ReleaseDialogListener that is
	 * given this activity and the dialog.
	 */
	protected void showDialog(String dialogTitle) {
		
		final Dialog dialog = new Dialog(context,R.style.dialog_no_frame);
		dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		Display display = getWindowManager().getDefaultDisplay(); 
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();  //设置宽度
		dialog.getWindow().setAttributes(lp); 
		//自定义菜单View
		CommonMenuView menuView = new CommonMenuView(context, null);
		menuView.setItemTextColor(getResources().getColor(R.color.color_25b7d3));
		List list = new ArrayList();
		list.add("保存");
		list.add("不保存");
		//展示menuView
		menuView.showMenu(dialogTitle, list, new ReleaseDialogListener(this,
				dialog));

		//加载自定义的menuView
		dialog.setContentView(menuView);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();

		
	}

	/**
	 * The top bar's back and next actions go to ReleaseActionCallback. loadExtras runs last
	 * because it writes into the views found in findViews.
	 */
	@Override
	public void initData() {
		topView.setBackText(R.string.cancle);
		topView.setBackDrawableLeft(0);
		topView.setNextText(R.string.str_release);
		topView.setNextDrawableRight(0);	
		topView.setIClickListener(new ReleaseActionCallback(this));				
		dateType = 1;  //默认今天日期
		appSession = AppContext.getDbHelper()
				.getPhotoDbManager();
		dataManager = Dispatcher.getInstance();
		
		descEdit.setHint(R.string.str_add_desc);
		photoGrid.setOnItemClickListener(new ItemClickListener(this));
		loadExtras();							
	}
	
	@Override
	public void bindListeners() {
		dateText.setOnClickListener(this);
		toLayout.setOnClickListener(this);
		toText.setOnClickListener(this);
		dateLayout.setOnClickListener(this);
	}

	
	/**
	 * postTime is stamped first, then the description and default date label are shown and baby
	 * defaults to the global current baby; only then are the media lists built. Every photo is
	 * marked selected and, when the take-picture date extra is present, the whole list is stored
	 * in the upload map under that date; otherwise an empty map is stored.
	 */
	public void loadExtras(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
		String date = sdf.format(new Date()); 
		postTime = System.currentTimeMillis();
		releaseDesc = getIntent().getStringExtra("releaseDescStr");		
		takePictureDate = getIntent().getStringExtra("takePicureDate");
		Logger.logVerbose(tag, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<拍照日期："+takePictureDate+">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		if(StringUtils.isNotEmpty(releaseDesc)){
			descEdit.setText(releaseDesc);
		}
		dateText.setText(getResources().getString(R.string.str_current_date)+" "+date);
		if(AppContext.currentBaby!=null&&AppContext.currentBaby.getNickName()!=null){
			toText.setText(AppContext.currentBaby.getNickName());
		}
		baby = AppContext.currentBaby;
		mediaType = getIntent().getIntExtra("mediaType", 0);
		fromPage = getIntent().getIntExtra("fromPage", 4);
		//若为图片类型
		if(mediaType == 0){
			//获取图片选择map
			if(PhotoManager.getInstance().getPhotos()!=null){
				// Copies the entries into photoList; the PhotoInfo objects themselves are shared,
				// so setSelected below also marks them in PhotoManager's selection.
				photoList.addAll(PhotoManager.getInstance().getPhotos());
			}
			// Burst shots picked in PhotoListReleaseActivity come as paths.
			ArrayList<String> shotPaths = getIntent().getStringArrayListExtra("photoPathLists");
			// Each path becomes a bare PhotoInfo carrying only its local path, appended after the
			// shared selection.
			if(shotPaths!=null){
				for(String path:shotPaths){
					PhotoInfo shot = new PhotoInfo();
					shot.setLocalPath(path);
					photoList.add(shot);
				}
			}
			Map<String,List<PhotoInfo>> uploadMap = new TreeMap<String,List<PhotoInfo>>(new DescendingStringComparator(this));
			for(int i=0;i<photoList.size();i++){
				((PhotoInfo)photoList.get(i)).setSelected(true);
			}
			// When the date extra is set, that one key maps to the whole photoList.
			if(takePictureDate!=null&&photoList!=null){
				uploadMap.put(takePictureDate, photoList);
			}
			
			PhotoManager.getInstance().setUploadMap(uploadMap);
			if (photoList != null) {
				adapter = new PhotoGridAdapter(this, 0,
						photoList,AppContext.currentUser,AppContext.currentBaby,fromPage);
				photoGrid.setAdapter(adapter);
			}
		}
		//若为视频类型  
		else if(mediaType == 1){
			//获取视频选择列表数组
			videoList.addAll(getIntent().getStringArrayListExtra("videoPathLists"));
		}		
	}
		
	
	/**
	 * 提交发布信息  简单的构造消息体
	 */
	public void submitRelease(){
		try {
			if (NetworkUtil.getNetworkType(context) == 0) {
				ToastUtil.showToast(context, "未检测到网络");
				return;
			}			
			growItem = buildGrowItem();
			// Also catches an unknown mediaType, since buildGrowItem then adds no media.
			if(growItem.getMediaList() == null||growItem.getMediaList().size() <=0){
				ToastUtil.showToast(context, "发布图片或视频列表不能为空");
				return;
			}
			//修改了记录了，那么就发送动态更新广播。
			Intent recordIntent = new Intent();// 发送添加动态消息
			recordIntent.setAction("com.nornenix.pp.recordUpdate");
			recordIntent.putExtra("recordAdd", true);
			recordIntent.putExtra("growItem", growItem);
			// Publishing for a baby other than the global current one switches
			// AppContext.currentBaby to it and adds babyChange to the broadcast.
			if(!baby.getBid().equals(AppContext.currentBaby.getBid())){
				AppContext.currentBaby = baby;
				recordIntent.putExtra("babyChange", true);
			}
			// The broadcast goes out before the upload starts, and the shared selection is cleared
			// only after the upload has been handed to UploadManager.
			sendBroadcast(recordIntent);
			UploadManager.getInstance(context).startGrowItemUpload(growItem,1);
			PhotoManager.getInstance().clearPhotos();
			finish();
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(context, "发布失败");
		}
	}
	
	/**
	 * 构造发布条目GrowItemInfo
	 */
	protected GrowItemInfo buildGrowItem(){
		// The description is trimmed and postTime falls back to now if still 0. Each photo or
		// video path gives a fresh PhotoInfo or VideoInfo holding the path, the file's MD5 and its
		// extension, so three selected photos yield three media entries. Baby fields are filled
		// only when baby is set.
		GrowItemInfo growItem = new GrowItemInfo();
		growItem.setMessage(descEdit.getText().toString().trim());
		if(postTime==0){
			postTime = System.currentTimeMillis();
		}
		growItem.setPostTime(postTime);
		//关联宝宝
		if(baby!=null){
			growItem.setBid(baby.getBid());
			growItem.setBname(baby.getNickName());
			growItem.setBbirthday(baby.getBirthday());
			growItem.setBbirthtype(baby.getBirthtype());
		}
		growItem.setUid(AppContext.currentUser.getUid());
		growItem.setUhead(AppContext.currentUser.getHead());
		growItem.setUname(AppContext.currentUser.getNickName());
		PhotoInfo media = null;
		if(mediaType == 0){
			for(int i=0;i<photoList.size();i++){
				media = new PhotoInfo();
				media.setLocalPath(((PhotoInfo)photoList.get(i)).getLocalPath());
				media.setMd5(FileUtil.getFileMd5(((PhotoInfo)photoList.get(i)).getLocalPath()));
				media.setSuffix(FileUtil.getFileExtension(((PhotoInfo)photoList.get(i)).getLocalPath()));
				growItem.addMedia(media);
			}
			return growItem;
		}else if(mediaType==1){
			VideoInfo media1 = null;
			for(int i=0;i<videoList.size();i++){
				media1 = new VideoInfo();
				media1.setLocalPath((String)videoList.get(i));
				media1.setMd5(FileUtil.getFileMd5((String)videoList.get(i)));
				media1.setSuffix(FileUtil.getFileExtension((String)videoList.get(i)));
				growItem.addMedia(media1);
			}
		}
		return growItem;
	}
	
	public String getDescText(){
		return descEdit.getText().toString();
	}

	
	/**
	 * With fromPage 9 and no photos yet, the album picker opens on top of this screen. Otherwise
	 * returnResult first hands the photos and text back and finishes, then the picker opens with
	 * isAddPhoto. Both launches pass fromPage 10.
	 */
	public void goToAlbums() {
			try {
				if(fromPage==9 &&photoList.size()==0){
					Intent intent = new Intent(this, AlbumsActivity.class);
					intent.putExtra("fromPage", 10);
					startActivity(intent);
				}
				else {
					returnResult();
					Intent intent = new Intent(this, AlbumsActivity.class);
					intent.putExtra("fromPage", 10);
					intent.putExtra("isAddPhoto", true);
					startActivity(intent);
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void returnResult() {		
		dataManager = Dispatcher.getInstance();
		if (NetworkUtil.getNetworkType(context) != 0) {
			if(dataManager != null){
				dataManager.init(1405, context);
			}
		}	
		
		String desc = getDescText();
		Intent intent = new Intent();
		intent.putExtra("photoPathList", photoList);
		intent.putExtra("isAddPhoto", true);
		intent.putExtra("releaseDescStr", desc);		
		// Result code 1 carries the photo list, the isAddPhoto flag and the typed description back
		// to the caller.
		this.setResult(1, intent);
		this.finish();
	}

	/**
	 * 响应操作结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Branches on the result code the child set, not on the request code; 0 is also
		// Activity.RESULT_CANCELED, so a child closed without a result lands in case 0 with null
		// data.
		switch (resultCode) {
			case 9:
				// 增加一张照片
				if (mediaType == 0) {
					photoList = PhotoManager.getInstance().getPhotos();
					if (photoList != null) {
						adapter = new PhotoGridAdapter(this, 0,
								photoList,AppContext.currentUser,AppContext.currentBaby,fromPage);
						photoGrid.setAdapter(adapter);
					}
				}
				break;

			case 2:
				// 删除某张照片
				String photoRemovePath = data.getStringExtra("photoPath");
				String photoRemoveUrl = data.getStringExtra("photoUrl");
				if(!StringUtils.isEmpty(photoRemovePath)){			
					for(int i=0;i<photoList.size();i++){
						if(photoRemovePath.equals(((PhotoInfo)photoList.get(i)).getLocalPath())){
							photoList.remove(photoList.get(i));
						}
					}
					photoList.remove(photoRemovePath);					
					PhotoManager.getInstance().removePhotoByPath(photoRemovePath);
				}
				else {
					for(int i=0;i<photoList.size();i++){
						if(photoRemoveUrl.equals(((PhotoInfo)photoList.get(i)).getResourceUrl())){
							photoList.remove(photoList.get(i));
						}
					}
					PhotoManager.getInstance().removePhotoByUrl(photoRemoveUrl);
				}
				adapter.notifyDataSetChanged();
				break;

			case 0:
				//接收选中的宝宝
				if (data != null) {
					// A selectedBaby extra replaces the target baby and its label; null data or a
					// missing extra keeps the current one.
					BabyInfo babyInfo = (BabyInfo) data.getSerializableExtra("selectedBaby");
					if (babyInfo != null) {
						baby = babyInfo;
						toText.setText(baby.getNickName());
					}
				}
				break;
			case 4:
				//接收选择的日期
				if(data!=null){
					// postTime is zeroed first so a missing or unparsable date leaves 0, which
					// buildGrowItem turns into the current time; e.g. an unparsable string throws,
					// is printed, and the release time becomes now.
					dateType = data.getIntExtra("dateType", 0);
					String selectDate = data.getStringExtra("selectDate");
					postTime = 0;
					try {
						postTime = (new SimpleDateFormat("yyyy-MM-dd")).parse(
								selectDate).getTime();
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(selectDate!=null){
						switch (dateType) {
							//拍照日期
							case 0:
								dateText.setText(getResources()
										.getString(R.string.str_take_picture_date)+selectDate);
								break;
							//当前日期
							case 1:
								dateText.setText(getResources()
										.getString(R.string.str_current_date)+selectDate);
								break;
							default:
								break;
						}
					}
				}
				break;
			//取消			
			case 6:
				// SinglePhotoReleaseActivity sets result 6 on leaving after any child result; this
				// screen closes on it as well.
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//选择时间日期
		case R.id.release_date_2:
			//选择日期 结果在onActivityResult中处理
			Intent dateSelectIntent = new Intent(new Intent(this,SelectRecordDateActivity.class));
			dateSelectIntent.putExtra("dateType", dateType);
			dateSelectIntent.putExtra("takePictureDate", takePictureDate);
			startActivityForResult(dateSelectIntent, 3);	
			break;
		case R.id.release_to_rl:
		case R.id.release_to_tv:
			Intent intent = new Intent();
			intent.setClass(context, BabyChoiceActivity.class);
			startActivityForResult(intent,0);
			break;	
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the save-draft menu appears instead of the screen closing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {			
			// 确认页面
			confirmSaveDraft();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
