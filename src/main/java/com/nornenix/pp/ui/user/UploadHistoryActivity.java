/*
 * Shows upload progress for the current baby. initData draws the state held by UploadManager for
 * the baby's bid through updateProgress, then registers UploadHistoryProgressListener for later
 * updates; onDestroy removes it. The progress view's cancel, pause, reupload and click actions
 * each go to a listener built with this activity.
 */
package com.nornenix.pp.ui.user;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.common.view.ReleaseProgressView;
import com.nornenix.pp.manager.UploadListener;
import com.nornenix.pp.manager.UploadManager;
import com.nornenix.pp.model.UploadResultBean;

/**
 * 上传记录
 * 
 */
public class UploadHistoryActivity extends BaseActivity {

	private CommonTopView topView;
	ReleaseProgressView progressView;
	Context context = this;
	/**
	 * Static, so it is created once when the class loads and shared by every instance.
	 */
	static Handler handler = new Handler();
	private UploadListener progressListener;

	@Override
	public void initLayout() {
		this.setContentView(R.layout.activity_upload_history);
	}

	@Override
	public void findViews() {
		topView = (CommonTopView) this.findViewById(R.id.activity_upload_history_top);
		progressView = (ReleaseProgressView) this.findViewById(R.id.activity_upload_history_progress);
	}

	@Override
	public void initData() {
		topView.setTitleText("上传进度");
		topView.setBackDrawableLeft(R.drawable.icon_back_selector);
		topView.setIClickListener(new UploadHistoryTitleListener(this));
		progressView.setOnCancleClickListener(new UploadHistoryClearListener(this));
		progressView.setOnPauseClickListener(new UploadHistoryToggleListener(this));
		progressView.setOnReuploadClickListener(new UploadHistoryRetryListener(this));
		progressView.setOnClickListener(new UploadHistoryNoOpListener(this));
		// AppContext.currentBaby must be set here, since its bid selects the bean.
		UploadResultBean bean = UploadManager.getInstance(context).getBean(AppContext.currentBaby.getBid());
		updateProgress(bean);

		// The listener is added after the first draw, so the view already shows the current state
		// when updates arrive. onDestroy removes it.
		progressListener = new UploadHistoryProgressListener(this);
		UploadManager.getInstance(context).addListener(progressListener);
	}

	@Override
	protected void onDestroy() {
		UploadManager.getInstance(context).removeListener(progressListener);
		super.onDestroy();
	}

	@Override
	public void bindListeners() {

	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Checks states in order: uploading, paused, failed, success. Any other state, or a null bean,
	 * hides the view, and exceptions are only printed. The counter is clamped: current 5 of size 5
	 * shows "5 / 5", and current 2 shows "3 / 5". Size 0 would show "0 / 0".
	 */
	void updateProgress(final UploadResultBean bean) {
		try {
			if (bean != null) {
				if (bean.isUploading()) {
					// The paused state is applied only when the view first becomes visible, not on
					// each update.
					if(progressView.getVisibility()!=View.VISIBLE){
						progressView.setVisibility(View.VISIBLE);
						progressView.showPausedState();
					}
					int current = bean.getCurrentPosition();
					int size = bean.getMediaSize();
					if (current >= size)
						current = size - 1;
					progressView.setRightText((current + 1) + " / " + size);
					progressView.setProgress(0, 100);
				}else if (bean.isPause()) {
					if(progressView.getVisibility()!=View.VISIBLE){
						progressView.setVisibility(View.VISIBLE);
						progressView.showPausedState();
					}
					int current = bean.getCurrentPosition();
					int size = bean.getMediaSize();
					if (current >= size)
						current = size - 1;
					progressView.setRightText((current + 1) + " / " + size);
					progressView.setProgress(0, 100);
					// The paused branch differs from uploading only by showing the begin icon.
					progressView.showBeginIcon();
				} else if (bean.isFailed()) {
					// Failed grow items take priority over failed media; with no failures of
					// either kind the view is hidden.
					if (bean.getFailedGrowItemSize() > 0) {
						if (progressView.getVisibility() != View.VISIBLE) {
							progressView.setVisibility(View.VISIBLE);
						}
						progressView.setLeftText("发布失败，请重试");
						progressView.setRightText("");
						progressView.showFailedState();
					} else if (bean.getFailedMediaSize() > 0) {
						if (progressView.getVisibility() != View.VISIBLE) {
							progressView.setVisibility(View.VISIBLE);
						}
						progressView.setLeftText("发布成功，但有照片上传失败，请重试");
						progressView.setRightText("");
						progressView.showFailedState();
					} else {
						progressView.setVisibility(View.INVISIBLE);
					}
				} else if (bean.isSuccess()) {
					// Success closes the screen instead of drawing a final state.
					this.finish();
				} else {
					progressView.setVisibility(View.INVISIBLE);
				}

			} else {
				progressView.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
