/*
 * Shows one photo full screen, from its local path when that is non-empty and otherwise from its
 * URL, and offers return and delete. Delete finishes with result 2 carrying both the path and the
 * URL, which PhotoVideoReleaseActivity uses to drop the photo from its list.
 */
package com.nornenix.pp.ui.gallery;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.util.StringUtils;

//单张照片预览，可删除
public class SinglePhotoPreviewActivity extends BaseActivity{
	private TextView returnText;
	private TextView deleteText;
	private ImageView previewImage;
	/**
	 * 本地路径，为空时使用URL
	 */
	private  String photoPath;
	private String photoUrl;
	
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_photo_preview);
	}

	@Override
	public void findViews() {
		returnText = (TextView)findViewById(R.id.photo_return_tv);
		deleteText = (TextView)findViewById(R.id.photo_title_del_tv);
		previewImage = (ImageView)findViewById(R.id.photo_preview_iv);
	}

	@Override
	public void initData() {
		photoPath = getIntent().getStringExtra("photoPath");
		photoUrl = getIntent().getStringExtra("photoUrl");
		if(!StringUtils.isEmpty(photoPath)){
			ImageLoader.getInstance(this).displayLocalOrUrl(previewImage, null, photoPath);	
		}
		else {
			ImageLoader.getInstance(this).displayLocalOrUrl(previewImage, null, photoUrl);
		}
		
	}

	@Override
	public void bindListeners() {
		returnText.setOnClickListener(this);
		deleteText.setOnClickListener(this);
	}
	
	/**
	 * Both extras are sent even when one is null; the receiver prefers the path and uses the URL
	 * only when the path is empty.
	 */
	public void returnWithDelete(){
		
		/*
		 * 回调删除选中的图片
		 */
		Intent intent = new Intent();
		intent.putExtra("photoPath", photoPath);
		intent.putExtra("photoUrl", photoUrl);
		//为PhotoVideoReleaseActivity
		this.setResult(2, intent);		
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.photo_return_tv:
				// Finishing without setResult returns RESULT_CANCELED (0) with no data.
				finish();
				break;
			case R.id.photo_title_del_tv:
				returnWithDelete();
				break;
		}
	}
}
