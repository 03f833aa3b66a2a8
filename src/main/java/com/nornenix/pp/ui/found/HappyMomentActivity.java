/*
 * Shows the growth page of the chosen baby in a WebView, under a top bar that opens a share dialog
 * and a drop-down panel for picking a baby. initData sets up the top bar and web view, then copies
 * AppContext.currentBaby into currentBaby. onResume loads that baby's page, or finishes the
 * activity when there is no baby, and onPause blanks the web view. The listener and client classes
 * are each built with this activity, and its package-private fields and final methods are visible
 * to them. The panel's visibility is the state that toggleBabyChoice, hideBabyChoice and onKeyDown
 * read to decide whether to open or close it.
 */
package com.nornenix.pp.ui.found;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.BabyListAdapter;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.image.AnimationLoader;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.MainTopView;
import com.nornenix.pp.common.view.ShareDialog;
import com.nornenix.pp.manager.NetworkClient;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.util.DateUtil;
import com.nornenix.util.ToastUtil;

public class HappyMomentActivity extends BaseActivity {
	private MainTopView topView;
	
	private WebView webView;
	ProgressBar progressBar;
	
	private RelativeLayout babyChoicePanel;
	private ListView babyChoiceList;
	
	boolean isReady;
	
	BabyInfo currentBaby;
	Context context = this;
	Handler handler = new HappyMomentHandler(this);
	
	
	@Override
	public void initLayout() {
		setContentView(R.layout.happy_moment);
	}

	@Override
	public void findViews() {
		topView = (MainTopView) findViewById(R.id.happy_moment_top);
		webView = (WebView) findViewById(R.id.happy_moment_web);
		babyChoicePanel = (RelativeLayout) findViewById(R.id.happy_moment_baby_choice);
		babyChoicePanel.setOnClickListener(new HappyMomentNoopClickListener(this));
		babyChoiceList = (ListView) findViewById(R.id.home_baby_choice_lv);
		progressBar = (ProgressBar) findViewById(R.id.happy_moment_progress_bar);
	}

	/**
	 * Configures the top bar and hands its clicks to listeners built with this activity, then sets
	 * up the web view, so it must run before onResume loads a page.
	 */
	private void initTopView() {
		topView.setNextText("分享");
		topView.setBackTextVisibility(View.VISIBLE);
		topView.setBackDrawableLeft(R.drawable.icon_back_selector);
		topView.setTitleDrawableRight(R.drawable.choice_baby_down);
		topView.setSubTitleVisibility(View.VISIBLE);
		topView.setIClickListener(new HappyMomentTitleListener(this));
		topView.setTitleLLOnClickListener(new HappyMomentRefreshClickListener(this));
		initWebView();
	}
	
	/**
	 * JavaScript is enabled and caching is off, so each load fetches the page anew. Wide viewport
	 * plus overview mode scales the page to the screen width.
	 */
	private void initWebView() {
		webView.setBackgroundResource(R.drawable.guide_2);
		WebSettings ws = webView.getSettings();
		ws.setAppCacheEnabled(false);
		ws.setJavaScriptEnabled(true);
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
    	ws.setUseWideViewPort(true);
    	ws.setLoadWithOverviewMode(true);
		ws.setLoadsImagesAutomatically(true);
		webView.setWebViewClient(new HappyMomentWebViewClient(this));
		webView.setWebChromeClient(new HappyMomentChromeClient(this));
		webView.setDownloadListener(new HappyMomentDownloadListener(this));
	}
	
	final void updateTitle() {
		if (currentBaby != null) {
			topView.setTitleText(currentBaby.getNickName());
			// The subtitle is an age text computed from the current time and the birthday passed
			// in as a string.
			topView.setSubTitleText(DateUtil.getBabyAge(System.currentTimeMillis(),
					currentBaby.getBirthday() + ""));
		} else {
			topView.setTitleText("");
			topView.setSubTitleText("");
		}
	}

	/**
	 * Closes the panel when it is showing. Otherwise it hides the back and share texts, flips the
	 * arrow upward and fills the panel from AppContext.recordList. With a null or empty list it
	 * only shows a toast and returns before the panel is made visible.
	 */
	final void toggleBabyChoice() {
		if (babyChoicePanel.getVisibility() == View.VISIBLE) {
			hideBabyChoice();
		} else {
			topView.setBackTextVisibility(View.INVISIBLE);
			topView.setNextTextVisibility(View.INVISIBLE);
			topView.setTitleDrawableRight(R.drawable.choice_baby_up);
			if (AppContext.recordList == null || AppContext.recordList.size() == 0) {
				ToastUtil.showToast(context, "宝宝列表为空");
				return;
			}
			
			BabyListAdapter adapter = new BabyListAdapter(context, AppContext.recordList);
			babyChoiceList.setAdapter(adapter);
			babyChoiceList.setSelector(android.R.color.transparent);
			babyChoiceList.setCacheColorHint(0);
			babyChoiceList.setOnItemClickListener(new BabySelectListener(this));
			// The current baby is matched by nickname and the loop stops at the first match, so
			// with two equal nicknames the earlier entry is marked.
			if (currentBaby != null) {
				int size = AppContext.recordList.size();
				for (int i = 0; i < size; ++i) {
					if (currentBaby.getNickName().equals(((BabyInfo) AppContext.recordList.get(i)).getNickName())) {
						adapter.setSelectedIndex(i);
						break;
					}
				}
			}
			babyChoicePanel.setVisibility(View.VISIBLE);
			babyChoicePanel.startAnimation(AnimationLoader.getScaleShowAnimation(context));
		}
	}
	
	final void hideBabyChoice() {
		// The panel is set INVISIBLE, so it keeps its space in the layout, and the top bar is put
		// back to its closed state.
		babyChoicePanel.setVisibility(View.INVISIBLE);
		babyChoicePanel.startAnimation(AnimationLoader.getScaleDismissAnimation(context));
		topView.setBackTextVisibility(View.VISIBLE);
		topView.setNextTextVisibility(View.VISIBLE);
		topView.setTitleDrawableRight(R.drawable.choice_baby_down);
	}

	final void shareGrowth() {
		ShareDialog dlg = new ShareDialog(context);
		dlg.setImageUrl("http://babyphoto.example/static/logo.png");
		dlg.setMimeType("image/*");
		// An exception while finding or decoding the cached logo file is printed, and sharing goes
		// on without a thumbnail.
		try {
			dlg.setThumbnail(BitmapFactory.decodeFile(ImageLoader.getInstance(context)
					.getDiskCacheFile("http://babyphoto.example/static/logo.png").getPath(),
					BitmapSize.getBitmapOption(2)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// currentBaby must be non-null here, because both the title and the target link read it.
		// The timestamp makes each link distinct.
		dlg.setShareTitle("我和宝宝" + currentBaby.getNickName() + "的幸福时刻！");
		dlg.setDescription("最幸福的事就是看着宝宝一点一点长大~");
		dlg.setTargetUrl(NetworkClient.hostUrl("http://babyphoto.example") + "/sharegrowth?bid=" + currentBaby.getBid()
				+ "&ts=" + System.currentTimeMillis());
		dlg.show();
	}
	
	/**
	 * The link built here has the same form as the share target, so the page shown matches the one
	 * shared.
	 */
	final void loadShareUrl() {
		if (currentBaby == null) {
			this.finish();
		} else if (currentBaby != null) {
			webView.loadUrl(NetworkClient.hostUrl("http://babyphoto.example") + "/sharegrowth?bid=" + currentBaby.getBid()
					+ "&ts=" + System.currentTimeMillis());
		}
	}
	
	@Override
	public void initData() {
		initTopView();
		currentBaby = AppContext.currentBaby;
		updateTitle();
	}

	@Override
	public void bindListeners() {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open baby panel instead of leaving the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && babyChoicePanel.getVisibility() == View.VISIBLE) {
			hideBabyChoice();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Loading an empty URL replaces the page while paused, and onResume loads it again with a
		// fresh timestamp.
		webView.loadUrl("");
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadShareUrl();
	}
}
