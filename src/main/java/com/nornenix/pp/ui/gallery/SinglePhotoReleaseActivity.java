/*
 * Pages through photos one at a time so each can be ticked, then hands the ticked ones to
 * PhotoVideoReleaseActivity. initData takes the shared upload map from PhotoManager and starts
 * SelectedPhotosCollector on a background thread. buildPreviews turns photos into pager pages and
 * opens the one at position. toggleSelect keeps selectedFlags, the photo's own selected flag,
 * selectedPhotos and every photoMap entry with the same local path in step for the current page.
 */
package com.nornenix.pp.ui.gallery;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.pp.R;
import com.nornenix.pp.adapter.ViewListPagerAdapter;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.CustomHorizontalScrollView;
import com.nornenix.pp.common.view.GalleryViewPager;
import com.nornenix.pp.common.view.MediaView;
import com.nornenix.pp.manager.PhotoManager;
import com.nornenix.pp.model.PhotoInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * 单图发布
 */
public class SinglePhotoReleaseActivity extends BaseActivity{
	
	private RelativeLayout topLayout; //顶部
	private TextView backText;
	TextView titleText;
	ImageView selectTag;
	
	CustomHorizontalScrollView thumbScroll;
	GalleryViewPager pager;
	List<View> previewViews;

	/**
	 * Index of the page shown; it indexes both photos and selectedFlags, so both lists must be at
	 * least as long as position.
	 */
	int position;
	
	//预览的图片列表
	List<PhotoInfo> photos = new ArrayList<PhotoInfo>();
	Map photoMap;
	
	//选中的图片列表
	ArrayList selectedPhotos = new ArrayList();
	//图片选中标记
	ArrayList selectedFlags = new ArrayList();
	//来自的页面 默认-1 
	private int fromPage = -1;
	
	Handler handler = new SinglePhotoHandler(this);
	
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_single_photo_release);		
	}

	
	/**
	 * 更新相同路径的图片的选中状态
	 * @param selected
	 */
	public void updateSelection(boolean selected){
		// Matches by local path rather than identity, so the same file listed under several keys
		// is flagged everywhere; e.g. a path present in two lists gets setSelected in both.
		Iterator iter = photoMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			List posPhotos = (List) entry.getValue();
			for(int j= 0 ; j < posPhotos.size(); j++){
				if(((PhotoInfo)photos.get(position)).getLocalPath().equals(((PhotoInfo)posPhotos.get(j)).getLocalPath())){
					((PhotoInfo)posPhotos.get(j)).setSelected(selected);
				}
			}
		}
	}
	
	@Override
	public void findViews() {
		topLayout = (RelativeLayout)findViewById(R.id.photo_release_top_rl);
		backText = (TextView)findViewById(R.id.photo_return_tv);
		titleText = (TextView)findViewById(R.id.photo_title_tv);
		selectTag = (ImageView)findViewById(R.id.photo_select_tag_tv);
		pager = (GalleryViewPager)findViewById(R.id.single_photo_vp);
		thumbScroll = (CustomHorizontalScrollView)findViewById(R.id.id_horizontalScrollView);
		
	}

	@Override
	public void initData() {
		// Reads the lowercase frompage extra, -1 when absent.
		fromPage = getIntent().getIntExtra("frompage",-1);
		previewViews = new ArrayList();
		photoMap = PhotoManager.getInstance().getUploadMap();
		/**
		 * 创建获取选中图片的线程
		 */
		new Thread(new SelectedPhotosCollector(this)).start();
		
	}

	@Override
	public void bindListeners() {
		backText.setOnClickListener(this);
		findViewById(R.id.photo_title_release_tv).setOnClickListener(this);
		selectTag.setOnClickListener(this);
	}
	
	public void buildPreviews(){
		for(int i=0;i<photos.size();i++){
			// Each page shows a fresh PhotoInfo whose resource URL is set to the local path, so
			// the original PhotoInfo is not handed to MediaView.
			View view = LayoutInflater.from(this).inflate(R.layout.media_preview_layout, null);
			MediaView mediaView = (MediaView)view.findViewById(R.id.media_preview_main_mv);
			PhotoInfo photo = new PhotoInfo();
			photo.setResourceUrl(((PhotoInfo)photos.get(i)).getLocalPath());
			mediaView.setMedia(photo);	
			previewViews.add(view);
		}	
		pager.removeAllViews();
		ViewListPagerAdapter pagerAdapter = new ViewListPagerAdapter(previewViews);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new SinglePagePageListener(this));
		// The offscreen limit equals the page count so every page stays attached; only the opening
		// page is told to load its photo here.
		pager.setOffscreenPageLimit(previewViews.size());
		pager.setCurrentItem(position);
		MediaView mediaView = (MediaView)(((View)previewViews.get(position)).findViewById(R.id.media_preview_main_mv));
		mediaView.loadPhoto(position,previewViews.size());
	}
	
	/**
	 * The shared list is cleared before the selection is set, so PhotoVideoReleaseActivity's
	 * loadExtras reads exactly selectedPhotos; fromPage 3 and request code 0 are used.
	 */
	public void goToRelease() {
		Intent intent = new Intent(this,PhotoVideoReleaseActivity.class);
		intent.putExtra("fromPage", 3);
		//清空选中的照片列表，重置。
		PhotoManager.getInstance().clearPhotos();
		PhotoManager.getInstance().setPhotos(selectedPhotos);
		startActivityForResult(intent, 0);
	}
	
	
	
	/**
	 * Does nothing while selectedFlags is empty, and exceptions are only printed. E.g. with flags
	 * [false, true] at position 0, the flag turns true, the tick image shows and the photo is
	 * added to selectedPhotos, the contains check keeping it from being added twice.
	 */
	public void toggleSelect(){
		try{
			if(selectedFlags!=null && selectedFlags.size()>0){
				//未选择
				if(!((Boolean)selectedFlags.get(position))){
					selectedFlags.set(position, true);
					selectTag.setImageResource(R.drawable.pic_selected);
					((PhotoInfo)photos.get(position)).setSelected(true);
					if(!selectedPhotos.contains(photos.get(position))){
						selectedPhotos.add((PhotoInfo)photos.get(position));
					}
					//更新相同路径的图片
					updateSelection(true);
				}
				else {
					selectedFlags.set(position, false);
					selectTag.setImageResource(R.drawable.pic_normal);
					((PhotoInfo)photos.get(position)).setSelected(false);
					if(selectedPhotos.contains(photos.get(position))){
						selectedPhotos.remove(photos.get(position));
					}
					//更新
					updateSelection(false);
				}
			}			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 任何返回结果都结束本页面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 6 tells the caller to close too; PhotoVideoReleaseActivity finishes on it.
		this.setResult(6);
		this.finish();
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.photo_return_tv:
				Intent intent = new Intent();
				intent.putExtra("isAddPhoto", true);
				//返回要重新存储份数据
				PhotoManager.getInstance().setUploadMap(photoMap);
				this.setResult(1,intent);
				finish();
				break;
			case R.id.photo_title_release_tv:
				goToRelease();
				break;
			case R.id.photo_select_tag_tv:
				toggleSelect();
				break;
			default:
				break;		
		}
	}
}
