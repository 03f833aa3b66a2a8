/*
 * Shows the current baby's growth page in a WebView, and lets the user switch babies from an
 * overlay list or share the page. The baby field is taken from AppContext.currentBaby in initData.
 * It drives the title, the page URL loaded on every onResume, and the share title and link.
 * onPause blanks the WebView. Clicks, list selection and page events go to listener and client
 * objects built with this activity. findViews must run before initData, because initTopView and
 * updateTitle use the views it looks up.
 */
package com.nornenix.pp.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.nornenix.pp.common.image.AnimationLoader;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.MainTopView;
import com.nornenix.pp.common.view.ShareDialog;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.util.DateUtil;
import com.nornenix.util.ToastUtil;

/**
 * 幸福时刻，使用WebView展示宝宝的成长页面
 */
public class HappyMomentActivity extends BaseActivity{
	//topView
	private MainTopView topView;
	//webView
	private WebView webView;
	//选择宝宝布局
	private RelativeLayout babyChoiceLayout;
	//宝宝选择列表
	private ListView babyChoiceList;
	//进度条
	ProgressBar progressBar;
	//标识宝宝选择布局的显示状态
	boolean babyChoiceVisible;
	//宝宝
	BabyInfo baby;
	//全局变量，方便其他地方使用
	Context context=this;
	//处理Handler
	Handler handler=new HappyMomentHandler(this);

	/**
	 * 初始化TopView处理(设置TopView)
	 */
	private void initTopView() {
		//设置TopView结构：返回(title)(分享)
		topView.setNextText("分享");
		topView.setBackTextVisibility(View.VISIBLE);
		topView.setBackDrawableLeft(R.drawable.icon_back_selector);
		topView.setTitleDrawableRight(R.drawable.choice_baby_down);
		topView.setSubTitleVisibility(View.VISIBLE);
		
		// The share/back clicks and the title-area click, which opens the baby list, are handled
		// by separate listener objects that hold this activity.
		topView.setIClickListener(new TopViewClickListener(this));
		topView.setTitleLLOnClickListener(new TitleClickListener(this));
		
		//调用函数，初始化webView
		initWebView();
	}

	/**
	 * Runs from initTopView, so webView must already be found. The app cache is turned off and
	 * LOAD_NO_CACHE is set so that each load fetches the page fresh, and JavaScript is enabled for
	 * the page.
	 */
	private void initWebView() {
		//设置webview背景
		webView.setBackgroundResource(R.drawable.guide_2);
		//获取设置
		WebSettings webSettings = webView.getSettings();
		//是否支持缓存
		webSettings.setAppCacheEnabled(false);
		//设置支持脚本
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
		// A wide viewport together with overview mode scales the page out to fit the screen width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		//图片自动加载
		webSettings.setLoadsImagesAutomatically(true);
		//WebViewClient
		webView.setWebViewClient(new GrowthWebViewClient(this));
		//WebChromeClient
		webView.setWebChromeClient(new GrowthWebChromeClient(this));
		webView.setDownloadListener(new GrowthDownloadListener(this));
	}
	/**
	 * 更新title文本
	 */
	final void updateTitle() {
		// With no current baby, the title and subtitle are cleared rather than left showing the
		// previous baby.
		if (null != baby) {
			topView.setTitleText(baby.getNickName());
			// The birthday is turned into a string by concatenation, and DateUtil.getBabyAge works
			// the age out against the current time.
			topView.setSubTitleText(DateUtil.getBabyAge(System.currentTimeMillis(), baby.getBirthday() + ""));
		} else {
			topView.setTitleText("");
			topView.setSubTitleText("");
		}
	}
	/**
	 * 切换宝宝选择列表
	 */
	final void toggleBabyChoice() {
		//判断获取显示状态
		if (babyChoiceLayout.getVisibility()==View.VISIBLE) {
			// Acts as a toggle: while the list is visible, a tap closes it; otherwise the steps
			// below open it.
			hideBabyChoice();
		}else{//未显示时，点击会显示并在列表中展示数据
			//设置topView控件布局
			topView.setBackTextVisibility(View.INVISIBLE);
			// Back and share are hidden while the list is open; hideBabyChoice restores them
			// together with the down arrow.
			topView.setNextTextVisibility(View.INVISIBLE);
			topView.setTitleDrawableRight(R.drawable.choice_baby_up);
			//设置列表
			if (AppContext.recordList == null||AppContext.recordList.size()==0) {
				ToastUtil.showToast(context, "宝宝列表为空");
			}else{
				// 设置列表数据
				BabyListAdapter adapter = new BabyListAdapter(context,AppContext.recordList);
				// A new adapter is built on every opening, so the list always reflects the current
				// AppContext.recordList.
				babyChoiceList.setAdapter(adapter);
				// 设置选中样式
				babyChoiceList.setSelector(android.R.color.transparent);
				// A cache color hint of 0 keeps the list from painting a solid background while it
				// scrolls.
				babyChoiceList.setCacheColorHint(0);
				//设置列表监听
				babyChoiceList.setOnItemClickListener(new BabyItemClickListener(this));
				// 判断当前选中位置
				if (null != baby) {
					// Matches by nickname and stops at the first hit, so with duplicate nicknames
					// the earliest entry is marked as selected.
					int size = AppContext.recordList.size();
					for (int i = 0; i < size; i++) {
						if (baby.getNickName().equals(AppContext.recordList
								.get(i).getNickName())) {
							adapter.setSelectedIndex(i);
							break;
						}
					}
				}
				//开始显示动画
				babyChoiceLayout.setVisibility(View.VISIBLE);
		        // The layout is made visible before the scale-in animation starts, so the
		        // animation has something to draw.
		        babyChoiceLayout.startAnimation(AnimationLoader.getScaleShowAnimation(context));
			}
		}
	}
	/**
	 * 隐藏列表
	 */
	final void hideBabyChoice() {
		//隐藏列表
		babyChoiceLayout.setVisibility(View.INVISIBLE);
		// The dismiss animation still plays even though the layout has just been set invisible.
		babyChoiceLayout.startAnimation(AnimationLoader.getScaleDismissAnimation(context));
		//恢复topView初始布局
		topView.setBackTextVisibility(View.VISIBLE);
		topView.setNextTextVisibility(View.VISIBLE);
		topView.setTitleDrawableRight(R.drawable.choice_baby_down);
	}
	
	/**
	 * 分享宝宝幸福成长路径
	 */
	final void shareGrowth() {
		// The dialog is given the cover image URL, a thumbnail decoded from the image loader's
		// disk cache for that URL, and a title and link built from the current baby.
		ShareDialog shareDialog=new ShareDialog(context);

		//封面图片。设置分享时，使用此URL生成缩略图进行分享
		String url = "http://babyalbum.example/static/logo.png";
		shareDialog.setImageUrl(url);
		shareDialog.setType("image/*");
		// Any exception while locating or decoding the cached cover is printed, and sharing goes
		// on without setImage being called.
		try {
			Bitmap bmp = BitmapFactory.decodeFile(
					ImageLoader.getInstance(context).getDiskCacheFile(url).getPath(),
					BitmapSize.getBitmapOption(2));
			shareDialog.setImage(bmp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//设置标题
		shareDialog.setTitle("我和宝宝"+baby.getNickName()+"的幸福时刻！");
		//设置描述
		shareDialog.setContent("最幸福的事就是看着宝宝一点一点长大~");
		//设置目标URL
		shareDialog.setTargetUrl("http://babyalbum.example/sharegrowth?bid="+baby.getBid()+"&ts="+System.currentTimeMillis());
		// The target URL carries a fresh timestamp, so each share link differs even for the same
		// baby.
		shareDialog.show();
	}
	/**
	 * 加载成长页面URL
	 */
	final void loadGrowthPage() {
		// With no current baby there is no page to show, so the activity closes itself.
		if (null == baby) {
			finish();
		}else if (null != baby) {
			// The ts parameter makes every URL unique, which together with the no-cache settings
			// forces a fresh load.
			String url="http://babyalbum.example/sharegrowth?bid="+baby.getBid()+"&ts="+System.currentTimeMillis();
			//加载成长路径页面
			webView.loadUrl(url);
		}
	}
	
	@Override
	public void initLayout() {
		setContentView(R.layout.happy_moment);
	}

	@Override
	public void findViews() {
		topView = (MainTopView) findViewById(R.id.happy_moment_top);
		webView = (WebView) findViewById(R.id.happy_moment_web);
		babyChoiceLayout = (RelativeLayout) findViewById(R.id.happy_moment_baby_choice);
		babyChoiceLayout.setOnClickListener(new BabyChoiceClickListener(this));
		babyChoiceList = (ListView) findViewById(R.id.home_baby_choice_lv);
		progressBar = (ProgressBar) findViewById(R.id.happy_moment_progress_bar); 
	}
	
	@Override
	public void initData() {
		// initTopView runs before baby is assigned, and updateTitle runs after it, so the title
		// reflects AppContext.currentBaby.
		initTopView();//TopView初始化
		baby=AppContext.currentBaby;//当前的全局宝宝信息
		updateTitle();//topView的title显示初始化
	}



	/**
	 * Listeners are attached in findViews and initTopView instead.
	 */
	@Override
	public void bindListeners() {
//		此处未有控件监听器需要设置
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		//宝宝列表显示时，返回键隐藏列表
		if (keyCode == KeyEvent.KEYCODE_BACK && babyChoiceLayout.getVisibility()==View.VISIBLE) {
			// Back is consumed to close the open baby list instead of leaving the activity.
			hideBabyChoice();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Loading an empty URL replaces the page while the activity is paused; onResume reloads
		// it.
		webView.loadUrl("");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The page is reloaded on every resume, which also picks up a baby changed while this
		// screen was in the background.
		loadGrowthPage();
	}

}
