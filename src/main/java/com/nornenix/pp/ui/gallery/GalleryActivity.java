/*
 * Full-screen pager over PhotoManager's pending photos, opened at the intent's position and titled
 * 'current/total'. When the list exists, initData sets the title and posts what 1 to a
 * GalleryHandler; otherwise it starts a GalleryLoadThread. setupViewPager builds one preview page
 * per photo, installs the adapter and page listener, and loads the starting page's photo.
 */
package com.nornenix.pp.ui.gallery;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.util.Logger;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.ViewListPagerAdapter;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.GalleryViewPager;
import com.nornenix.pp.common.view.MediaView;
import com.nornenix.pp.manager.PhotoManager;
import com.nornenix.pp.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends BaseActivity {
    private ImageView backButton;
    TextView titleView;
    List<View> previewViews;
    /**
     * Null after initData when PhotoManager has no pending photos; setupViewPager needs it set.
     */
    List photoList;
    int position;
    private GalleryViewPager viewPager;
    Handler handler = new GalleryHandler(this);

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_gallery);
    }

    @Override
    public void findViews() {
        backButton = (ImageView) findViewById(R.id.gallery_back_iv);
        titleView = (TextView) findViewById(R.id.gallery_title_tv);
        viewPager = (GalleryViewPager) findViewById(R.id.gallery_vp);
    }

    @Override
    public void initData() {
        photoList = PhotoManager.getInstance().getPendingPhotos();
        position = getIntent().getIntExtra("position", 0);
        previewViews = new ArrayList();
        Logger.logVerbose(tag,
                "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<位置=" + position + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        if (photoList != null) {
            // Position is zero-based and the title one-based, so position 2 of 5 photos shows
            // '3/5'.
            titleView.setText(new StringBuilder(String.valueOf(position + 1)).append("/").append(photoList.size()).toString());
            handler.sendEmptyMessage(1);
        } else {
            new GalleryLoadThread(this).start();
        }
    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gallery_back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    public void setupViewPager() {
        // Each page gets a fresh PhotoInfo whose resource URL is the listed photo's local path,
        // rather than the listed object itself.
        for (int i = 0; i < photoList.size(); i++) {// 构造pager
            View pageView = LayoutInflater.from(this).inflate(R.layout.media_preview_layout, null);

            MediaView mediaView = (MediaView) pageView.findViewById(R.id.media_preview_main_mv);
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setResourceUrl(((PhotoInfo) photoList.get(i)).getLocalPath());
            mediaView.setMedia(photoInfo);
            previewViews.add(pageView);
        }

        viewPager.removeAllViews();
        ViewListPagerAdapter pagerAdapter = new ViewListPagerAdapter(previewViews);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new GalleryPageListener(this));
        // The limit equals the page count, so once a page is created it stays attached instead of
        // being destroyed when it moves off screen.
        viewPager.setOffscreenPageLimit(previewViews.size());
        // position must lie in 0..size-1, because previewViews.get below throws otherwise, for
        // example with position 5 and 5 photos.
        viewPager.setCurrentItem(this.position);
        MediaView mediaView =
                (MediaView) ((View) previewViews.get(this.position)).findViewById(R.id.media_preview_main_mv);
        // Only the starting page loads here; loadPhoto receives its index and the page count.
        mediaView.loadPhoto(this.position, previewViews.size());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
