/*
 * Shows five full-screen guide images in a ViewPager that the back key cannot leave.
 * GuidancePageChangeListener keeps currentPage up to date as pages change. A tap on the last image
 * goes to GuidanceClickListener, which uses the prefs field to decide where to go next. initData
 * must run after findViews, because it fills the pager found there.
 */
package com.nornenix.pp;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nornenix.pp.adapter.ViewPagerAdapter;
import com.nornenix.pp.common.base.BaseActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 *引导页
 */
public class GuidancePageActivity extends BaseActivity {

	/** 定义ViewPager对象 */
	private ViewPager viewPager = null;

	/** 引导页顺序加载的图片 */
	int guideImages[] = { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4,
			R.drawable.guide_5 };

	/** 定义一个ArrayList来存放View */
	private List pageViews = new ArrayList();

	/**
	 * Package-private so GuidanceClickListener can write the if_install flag through it. It is set
	 * in initData.
	 */
	SharedPreferences prefs;
	/** 当前第几页 */
	int currentPage = 0;

	@Override
	public void initLayout() {
		setContentView(R.layout.guidance_page);
	}

	@Override
    public void findViews() {
		viewPager = (ViewPager) findViewById(R.id.guidance_page);
	}

	@Override
    public void initData() {
		prefs = AppContext.getPreferences();

		// Cleared first so that a repeated initData does not append a second set of five pages.
		pageViews.clear();
		// 绘制引导页图片
		for (int i = 0; i < 5; i++) {
			// The bound 5 matches the five entries of guideImages, and both listeners compare
			// against guideImages.length, so the two must change together.
			ImageView iv = createPageView(guideImages[i]);
			pageViews.add(iv);
		}
		// ViewPager适配器
		ViewPagerAdapter mPagerAdapter = new ViewPagerAdapter(pageViews);
		// 设置ViewPager适配器
		viewPager.setAdapter(mPagerAdapter);
		viewPager.clearAnimation();
		// 设置切换屏幕监听器
		viewPager.setOnPageChangeListener(new GuidancePageChangeListener(this));
	}
	
	private ImageView createPageView(int resId)
	{
		ImageView iv = new ImageView(this);
		iv.setOnClickListener(new GuidanceClickListener(this, iv));
		iv.setImageBitmap(loadBitmap(resId));
		iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		return iv;
	}

	/**
	 * 加载bitmap
	 */
	private Bitmap loadBitmap(int id) {
		InputStream is = getResources().openRawResource(id);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		// The whole bitmap is decoded at its stored size, and FIT_XY then stretches it to fill the
		// page.
		Bitmap btmp = BitmapFactory.decodeStream(is, null, options);
		return btmp;
	}

	@Override
	public void bindListeners() {
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed, so the guide can only be left by tapping the last page.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		
	}
}
