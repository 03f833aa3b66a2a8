/*
 * Shows one image full screen from the intent's url or localPath, or else from a drawable resource
 * id. If none is given, it shows a toast and finishes.
 */
package com.nornenix.pp.ui.user;

import android.content.Context;
import android.view.View;

import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.MediaView;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.util.StringUtils;
import com.nornenix.util.ToastUtil;

public class SingleMediaViewActivity extends BaseActivity {

	private MediaView mediaView;
	private String imageUrl;
	private String localPath;
	private int defaultDrawable;
	private Context context = this;
	@Override
	public void initLayout() {
		this.setContentView(R.layout.single_media_view);
	}

	@Override
	public void findViews() {
		mediaView = (MediaView) this.findViewById(R.id.single_media_view);
	}

	@Override
	public void initData() {
		imageUrl = this.getIntent().getStringExtra("url");
		localPath = this.getIntent().getStringExtra("localPath");
		defaultDrawable = this.getIntent().getIntExtra("defaultDrawable",0);
		// Both strings empty: a non-zero defaultDrawable is shown with
		// SingleMediaViewCloseListener, and 0 means nothing to show. Otherwise both values go into
		// a PhotoInfo, either of them possibly null, loaded with SingleMediaViewBackListener.
		if(StringUtils.isEmpty(imageUrl) && StringUtils.isEmpty(localPath)){
			//默认图片
			if(defaultDrawable!=0){
				mediaView.setDrawable(defaultDrawable);
				mediaView.setOnViewClickListener(new SingleMediaViewCloseListener(this));
			}else{
				ToastUtil.showToast(context, "图片为空");
				finish();
			}
			
		}else{
			PhotoInfo info = new PhotoInfo();
			info.setLocalPath(localPath);
			info.setResourceUrl(imageUrl);
			mediaView.setMedia(info);
			mediaView.loadPhoto(1, 1);
			mediaView.setOnViewClickListener(new SingleMediaViewBackListener(this));
		}
	}

	@Override
	public void bindListeners() {
		
	}

	@Override
	public void onClick(View v) {
	}

}
