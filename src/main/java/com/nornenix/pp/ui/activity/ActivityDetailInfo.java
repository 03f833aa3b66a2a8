/*
 * Shows the web page of the activity passed in the "activityInfo" extra, with a share action on
 * the title bar through ActivityDetailInfoTopListener. initLayout sets the layout and context,
 * findViews configures the WebView and loads the activity URL, and initData fills the title bar.
 * ActivityDetail supplies the "title" extra when it opens this screen.
 */
package com.nornenix.pp.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.common.view.ShareDialog;
import com.nornenix.pp.model.ActivityInfo;

import java.io.File;

public class ActivityDetailInfo extends BaseActivity {

	private CommonTopView titleView;
	private WebView webView;
	private ImageLoader imageLoader;
	
	private Context context;
	private String title = "";

	private String url = "";
	
	private ActivityInfo activityInfo;
	
	private void initWebView(){

		titleView = (CommonTopView)findViewById(R.id.activity_detail_info_top);
		webView = (WebView)findViewById(R.id.activity_detail_info_webview);

		WebSettings webSettings = webView.getSettings();
		// 设置允许JS 脚本
		webSettings.setJavaScriptEnabled(true);
		// 启用缩放按钮支持
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	
		// Uses context from initLayout, so that hook must run before findViews.
		imageLoader = ImageLoader.getInstance(context);
		
		title = this.getIntent().getStringExtra("title");
		
		activityInfo = (ActivityInfo)this.getIntent().getSerializableExtra("activityInfo");		 
		// Without an activityInfo nothing loads, url keeps its empty default, and share returns
		// early.
		if(activityInfo!=null){
			url = activityInfo.getUrl();
			webView.loadUrl(url);
		}
	}	
	
	private void recycle(){
		
	}

	/**
	 * Reads titleView and title, which initWebView sets, so findViews must run before initData.
	 */
	private void initTitleBar() {
		titleView.setTitleText(this.title);	
		titleView.setNextText(getResources().getString(R.string.share));
		titleView.setTitleWeight(1.0f);
		
		titleView.setIClickListener(new ActivityDetailInfoTopListener(this));
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_detail_info);
		context = this;
	}

	@Override
	public void findViews() {	
		initWebView();
	}

	@Override
	public void initData() {
		initTitleBar();
	}
	
	/**
	 * Shares with a fixed logo and title, and uses the activity's subject as the description. A
	 * null activityInfo shares nothing.
	 */
	final void share() {
		if(activityInfo==null){
			return;
		}
		ShareDialog dialog = new ShareDialog(context);
		dialog.setImageUrl("http://share.example/static/logo.png");
		dialog.setMimeType("image/*");
		// Any exception while locating or decoding the cached logo is only logged, and the dialog
		// still opens.
		try{
			File imageFile = ImageLoader.getInstance(context).getDiskCacheFile("http://share.example/static/logo.png");
			Bitmap image = BitmapFactory.decodeFile(imageFile.getPath(),BitmapSize.getBitmapOption(2));
			dialog.setThumbnail(image);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		dialog.setDescription(activityInfo.getSubject());
		dialog.setShareTitle("加油萌宝");
		dialog.setTargetUrl(activityInfo.getUrl());
		dialog.show();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void bindListeners() {
		recycle();
	}
}
