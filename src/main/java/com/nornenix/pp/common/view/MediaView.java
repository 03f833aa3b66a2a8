/*
 * Shows a single media item. setMedia chooses the children from the item's runtime type: a
 * VideoView, a loading view and a play button for VideoInfo; a zoomable gallery view and a loading
 * view otherwise. loadPhoto fills the gallery for PhotoInfo items. play and pause drive the
 * VideoView and share seekPosition, which pause saves so that play can resume from it. setMedia
 * must come first, because the other methods use the children it creates.
 */
package com.nornenix.pp.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.nornenix.util.ScreenUtil;
import com.nornenix.util.StringUtils;
import com.nornenix.pp.R;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.model.MediaInfo;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.pp.model.VideoInfo;

/**
 * 媒体视图
 */
public class MediaView extends RelativeLayout implements View.OnClickListener {

    /**
     * Set by setMedia; its runtime type decides which child views exist.
     */
    private MediaInfo media;

    Context context;

    ImageView playButton;
    private VideoView videoView;
    private CommonLoadingView loadingView;
    GalleryView galleryView;

    OnActionListener viewClickListener;

    /**
     * -1 means no saved position; otherwise a playback position in milliseconds stored by pause.
     */
    int seekPosition = -1;

    /**
     * 构造函数
     * @param context
     */
    public MediaView(Context context) {

        super(context);

        this.context = context;
    }

    public MediaView(Context context, AttributeSet attrs){

        super(context, attrs);

        this.context = context;
    }

    /**
     * 加载图片
     * @param displayWidth
     * @param displayHeight
     */
    private void loadImage(int displayWidth, int displayHeight) {

        // Does nothing while no media is set.
        if (media != null) {
            // 显示
            showLoading();

            // With no remote URL, the local path is shown with default_image as placeholder;
            // otherwise the loader takes the local path or the URL, sized by
            // HomeMediasView.getItemSize.
            if (StringUtils.isEmpty(media.getResourceUrl())) {

                ImageLoader.getInstance(context).displayWithCallback(galleryView,
                        media.getLocalPath(), R.drawable.default_image, new MediaImageLoadCallback(
                        MediaView.this));
            } else {
                ImageLoader.getInstance(context).displayLocalOrUrlWithCallback(galleryView,
                        media.getLocalPath(),
                                media.getResourceUrl(),
                                HomeMediasView.getItemSize(displayHeight, displayWidth),
                                new MediaThumbLoadCallback(MediaView.this));
            }
        }
    }

    /**
     * 创建加载视图
     */
    private void createLoadingView() {

        loadingView = new CommonLoadingView(context);
        loadingView.setBackgroundColor(Color.TRANSPARENT);
        // A 150dp square, centred and invisible at first; it is added after the video or gallery
        // view, so it draws above them.
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(ScreenUtil.dpToPx(150.0F), ScreenUtil.dpToPx(150.0F));
        mParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView.setLayoutParams(mParams);
        loadingView.setVisibility(View.INVISIBLE);
        this.addView(loadingView);
    }

    /**
     * 创建播放按钮
     */
    private void createPlayButton() {

        playButton = new ImageView(context);
        playButton.setImageResource(R.drawable.home_playbtn_pressed);
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // In the video case this button is added last, so it sits on top and takes taps in the
        // centre.
        playButton.setOnClickListener(new MediaClickListener(MediaView.this));
        playButton.setLayoutParams(mParams);
        this.addView(playButton);
    }

    /**
     * 创建媒体播放视频视图
     */
    private void createVideoView() {

        videoView = new VideoView(context);
        // Full width with wrapped height, centred in both directions; error, completion and
        // prepared events go to listener objects that hold this view.
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoView.setLayoutParams(mParams);
        videoView.setOnErrorListener(new MediaErrorListener(MediaView.this));
        videoView.setOnCompletionListener(new MediaCompletionListener(MediaView.this));
        videoView.setOnPreparedListener(new MediaPreparedListener(MediaView.this));
        this.addView(videoView);
    }

    private void createGalleryView() {

        galleryView = new GalleryView(context);
        // Zoom is enabled, and taps go to a listener that holds this view.
        galleryView.setZoomable(true);
        RelativeLayout.LayoutParams mParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        galleryView.setOnClickListener(new MediaActionClickListener(MediaView.this));
        this.addView(galleryView, mParams);
    }

    /**
     * loading开始
     */
    private void showLoading() {

        // Requires that setMedia has already created loadingView.
        loadingView.scheduleTimeout();
    }

    /**
     * 隐藏loading
     */
    final void hideLoading() {

        loadingView.hideLoading();
    }

    /**
     * 播放视频
     */
    public void play() {

        // Acts only when a video view exists, nothing is playing and the play button is visible;
        // hiding the button here makes repeated taps do nothing until pause shows it again.
        if (videoView != null) {
            if (!videoView.isPlaying()) {
                if (playButton.getVisibility() == View.VISIBLE) {
                    playButton.setVisibility(View.INVISIBLE);
                    showLoading();
                    // A saved position within the duration is resumed by seeking; otherwise the
                    // path is set again and playback starts at the saved position, if any.
                    if (seekPosition >= 0 && seekPosition < videoView.getDuration()) {
                        videoView.seekTo(seekPosition);
                        videoView.start();
                    } else {
                        videoView.resume();
                        // Uses the same source rule as loadImage: the resource URL unless it is
                        // empty, then the local path.
                        videoView.setVideoPath(StringUtils.isEmpty(media.getResourceUrl()) ? media.getLocalPath() : media.getResourceUrl());
                        if (seekPosition >= 0) {
                            videoView.seekTo(seekPosition);
                        }
                        videoView.start();
                    }
                }
            }
        }
    }

    /**
     * 加载图片
     */
    public void loadPhoto(int displayWidth, int displayHeight) {

        if (media != null) {
            // Only PhotoInfo items load; VideoInfo and other MediaInfo types are ignored.
            if (!(media instanceof VideoInfo)) {
                if (media instanceof PhotoInfo) {
                    loadImage(displayWidth, displayHeight);
                }
            }
        }
    }

    /**
     * 停止播放视频
     */
    public void pause() {

        if (videoView != null) {
            try {
                // The position is saved only while playing, so a second pause keeps the earlier
                // value.
                if (videoView.isPlaying()) {
                    seekPosition = videoView.getCurrentPosition();
                }
                // Any exception while stopping is printed and swallowed, so the button and loading
                // state below are still reset.
                videoView.stopPlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (playButton != null) {
            // VideoView.VISIBLE is the inherited View.VISIBLE constant.
            playButton.setVisibility(VideoView.VISIBLE);
        }
        // Needs loadingView, so this must not run before setMedia.
        hideLoading();
    }

    /**
     * 停止播放视频
     */
    public void stop() {
        this.pause();
    }

    public boolean getVideoPlayState(){
        // Valid only for video media; for other items videoView was never created.
        return videoView.isPlaying();
    }


    public MediaInfo getmMedia() {
        return media;
    }

    @Override
    public void onClick(View v) {

        // For video items, a tap pauses unless the loading indicator is showing.
        if (media instanceof VideoInfo) {
            if (loadingView.getVisibility() != loadingView.VISIBLE) {
                pause();
            }
        }
    }

    public void setDrawable(int id) {

        // Each call creates and adds another gallery view.
        this.createGalleryView();
        galleryView.setImageResource(id);
    }

    /**
     * 设置当前显示内容
     * @param info
     */
    public void setMedia(MediaInfo info) {

        media = info;
        // Creation order fixes drawing order, so the play button or loading view lands on top.
        // Calling this again adds more children without removing the old ones.
        if (media instanceof VideoInfo) {
            createVideoView();
            createLoadingView();
            createPlayButton();
        } else {
            createGalleryView();
            createLoadingView();
        }
    }

    /**
     * 设置媒体视图点击
     * @param listener
     */
    public void setOnViewClickListener(OnActionListener listener) {
        viewClickListener = listener;
    }
}
