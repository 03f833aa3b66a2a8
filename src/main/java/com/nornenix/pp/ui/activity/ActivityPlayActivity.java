/*
 * Shows a web page for one activity record passed in the "arInfo" extra. The title uses the
 * record's bname, and the title bar's share action goes through PlayTopListener. The page URL is
 * rebuilt and loaded on every onResume and replaced by an empty load on onPause. PlayWebViewClient
 * and PlayWebChromeClient handle the WebView's callbacks.
 */
package com.nornenix.pp.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.common.view.ShareDialog;
import com.nornenix.pp.manager.NetworkClient;
import com.nornenix.pp.model.ActivityRecordInfo;
import com.nornenix.pp.model.MediaInfo;

import java.io.File;

public class ActivityPlayActivity extends BaseActivity{

	private Context context = this;
    private long startTime = 0;
    private WebView webView;
    private CommonTopView titleView;
    private ActivityRecordInfo recordInfo;
    private String shareUrl = "http://share.example/activity/pp61activity.html";
    
    private void initWebView(){
    	
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadsImagesAutomatically(true);

        webView.setWebViewClient(new PlayWebViewClient(ActivityPlayActivity.this));
        webView.setWebChromeClient(new PlayWebChromeClient(ActivityPlayActivity.this));
    }
    
    /**
     * Uses the first media item's resource URL as the share image and, from its disk-cached copy,
     * as the thumbnail. The first lookup sits outside the try, so recordInfo needs at least one
     * media item. The target is the shareUrl last built in onResume.
     */
    final void share() {
		ShareDialog dialog = new ShareDialog(context);
		dialog.setImageUrl(((MediaInfo)recordInfo.getMediaList().get(0)).getResourceUrl());
		dialog.setMimeType("image/*");
		try{
			File imageFile = ImageLoader.getInstance(context).getDiskCacheFile(((MediaInfo)recordInfo.getMediaList().get(0)).getResourceUrl());
			Bitmap image = BitmapFactory.decodeFile(imageFile.getPath(),BitmapSize.getBitmapOption(2));
			dialog.setThumbnail(image);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		dialog.setDescription(recordInfo.getBname()+"宝宝昵称长得真快，快来围观宝贝的新变化吧！");
		dialog.setShareTitle("我家萌宝"+recordInfo.getBname()+"的babyshow");
		dialog.setTargetUrl(shareUrl);
		dialog.show();
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_play);
	}

	@Override
	public void findViews() {
		
		titleView = (CommonTopView)findViewById(R.id.activity_play_top);
		webView = (WebView)findViewById(R.id.activity_play_web);
	}

	@Override
	public void initData() {
		
		titleView.setTitleWeight(1.0f);
		titleView.setNextText("分享");
		titleView.setIClickListener(new PlayTopListener(this));
		
		// Needs webView, which findViews assigns.
		initWebView();
		
		recordInfo = (ActivityRecordInfo)this.getIntent().getSerializableExtra("arInfo");
		if(recordInfo!=null){
			titleView.setTitleText(recordInfo.getBname()+"的影集");
		}
	}

	@Override
	public void bindListeners() {
	}

	@Override
	public void onClick(View v) {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			//返回键
			case KeyEvent.KEYCODE_BACK:
				// Steps back through the page history first, and falls to the default handling
				// only when none is left.
				if(webView.canGoBack()){
					webView.goBack();
				}else{
					return super.onKeyDown(keyCode, event);
				}
				return true;
		}   
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
		// 离开页面时清空网页内容
		webView.loadUrl("");
	}
	
	@Override
	protected void onResume() {	
		super.onResume();
		
		// The current time makes each resume's URL distinct, so the cache mode set in initWebView
		// finds no earlier entry for it. recordInfo must be non-null here.
		shareUrl = NetworkClient.hostUrl("http://share.example") + "/app/shareus?tid="+this.recordInfo.getTid()+"&t="+System.currentTimeMillis();
		webView.loadUrl(shareUrl);
	}

	
}
