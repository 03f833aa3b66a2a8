/*
 * Shows a web page in an embedded WebView. The page address and the title-bar text come from the
 * launching intent's "url" and "title" extras. Setup is split across the base-activity hooks:
 * initLayout sets the layout and context, findViews configures the WebView and starts loading, and
 * initData fills the title bar. The title bar's top tap closes the screen through
 * WebViewTitleListener.
 */
package com.nornenix.pp.ui;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.CommonTopView;

public class WebViewActivity extends BaseActivity{

	private CommonTopView titleView;
	private WebView webView;
	private ImageLoader imageLoader;
	
	private Context context;
	private String title = "";

	private String url = "";
	
	private void initWebView(){

		titleView = (CommonTopView)findViewById(R.id.webview_title_top);
		webView = (WebView)findViewById(R.id.webview);

		WebSettings webSettings = webView.getSettings();
		// 设置允许JS 脚本
		webSettings.setJavaScriptEnabled(true);
		// 启用缩放按钮支持
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		// 允许自动加载图片
		webSettings.setLoadsImagesAutomatically(true);				
		webView.setWebChromeClient(new WebChromeClient());
		
		webView.getSettings().setUseWideViewPort(true);
		// A cached copy is used whenever one exists, whatever its age, and the network is used
		// only otherwise.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	
		// Uses context, which initLayout assigns, so initLayout has to run before findViews.
		imageLoader = ImageLoader.getInstance(context);
		
		title = this.getIntent().getStringExtra("title");
		
		url = this.getIntent().getStringExtra("url");
		if("".equals(url)){
			webView.loadUrl("");
		}else{
			webView.loadUrl(url);
		}
		
	}	
	
	private void recycle(){
		
	}

	/**
	 * Reads titleView and title, which initWebView sets, so findViews must run before initData.
	 */
	private void initTitleBar() {
		titleView.setNextTextVisibility(View.INVISIBLE);
		titleView.setTitleText(this.title);	
		titleView.setTitleWeight(1.0f);
		
		titleView.setIClickListener(new WebViewTitleListener(this));
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.webview_layout);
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
	

	@Override
	public void onClick(View v) {
	}

	@Override
	public void bindListeners() {
		recycle();
	}
}
