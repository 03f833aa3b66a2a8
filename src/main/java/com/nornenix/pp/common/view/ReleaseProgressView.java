/*
 * Shows an upload progress panel inflated from release_progress and stretched over this layout: a
 * progress bar, two text slots and pause, reupload and cancel buttons. Callers move it between
 * states with the show*State methods, which toggle the buttons and swap the bar's drawable, and
 * they feed progress through setProgress or setProgressAndSize. Button clicks are passed on to
 * listeners the caller supplies. The state int is stored only for callers and has no effect on the
 * display.
 */
package com.nornenix.pp.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.pp.R;

public class ReleaseProgressView extends RelativeLayout {
	private View contentView;
	private ProgressBar progressBar;
	private ImageView pauseButton;
	private ImageView cancelButton;
	private ImageView reuploadButton;
	private TextView leftText, rightText;
	/**
	 * Opaque code that only getState and setState touch; it starts at 1.
	 */
	private int state = 1;

	public ReleaseProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);

		contentView = LayoutInflater.from(context).inflate(
				R.layout.release_progress, null);
		// Makes the inflated content, which has no parent params of its own, fill this view in
		// both directions.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		initViews(contentView);
		addView(contentView, lp);
	}

	private void initViews(View v) {
		findViews(v);
	}

	private void findViews(View v) {
		leftText = (TextView) v.findViewById(R.id.release_progress_left_tv);
		rightText = (TextView) v.findViewById(R.id.release_progress_right_tv);
		pauseButton = (ImageView) v.findViewById(R.id.release_progress_pause);
		reuploadButton = (ImageView) v
				.findViewById(R.id.release_progress_reupload);
		cancelButton = (ImageView) v.findViewById(R.id.release_progress_cancle);
		progressBar = (ProgressBar) v.findViewById(R.id.release_progress_bar);
	}

	public void showBeginIcon() {
		pauseButton.setImageResource(R.drawable.icon_progress_begin);
	}

	@SuppressWarnings("deprecation")
	public void setProgress(int progress, int max) {
		// A zero max is ignored and leaves the bar and text unchanged. The left text is cleared so
		// that no size label from setProgressAndSize stays beside a plain progress value.
		if (max == 0)
			return;
		progressBar.setMax(max);
		progressBar.setProgress(progress);
		leftText.setText("");
	}

	/**
	 * Has the same zero-max guard as setProgress, and labels sizes in whole kilobytes by integer
	 * division: size 2560 with totalSize 10240 shows "2kb/10kb", and any size below 1024 shows
	 * 0kb.
	 */
	public void setProgressAndSize(int progress, int max, long size,
			long totalSize) {
		if (max == 0)
			return;
		progressBar.setMax(max);
		progressBar.setProgress(progress);
		// 显示大小
		leftText.setText(new StringBuilder(size / 1024 + "kb").append("/")
				.append(totalSize / 1024 + "kb").toString());
	}

	public void showFailedState() {
		setVisibility(View.VISIBLE);
		pauseButton.setVisibility(View.GONE);
		reuploadButton.setVisibility(View.VISIBLE);
		// The bar gets a plain red drawable; showUploadingState and showPausedState load the
		// progressbar drawable again and so undo it.
		progressBar.setProgressDrawable(new ColorDrawable(Color.RED));
	}

	public void hideControls() {
		pauseButton.setVisibility(View.GONE);
		reuploadButton.setVisibility(View.GONE);
		// Cancel becomes INVISIBLE and keeps its space in the layout, while pause and reupload are
		// GONE and collapse.
		cancelButton.setVisibility(View.INVISIBLE);
	}

	@SuppressWarnings("deprecation")
	public void showUploadingState() {
		setVisibility(View.VISIBLE);
		reuploadButton.setVisibility(View.GONE);
		pauseButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.INVISIBLE);
		// getDrawable(int) is deprecated, hence the suppression; reloading the normal drawable
		// undoes the red one set by showFailedState.
		Drawable d = this.getResources().getDrawable(R.drawable.progressbar);
		progressBar.setProgressDrawable(d);

	}

	@SuppressWarnings("deprecation")
	public void showPausedState() {
		setVisibility(View.VISIBLE);
		reuploadButton.setVisibility(View.GONE);
		// Unlike showUploadingState, this leaves the cancel button's visibility as it was.
		pauseButton.setVisibility(View.VISIBLE);
		Drawable d = this.getResources().getDrawable(R.drawable.progressbar);
		progressBar.setProgressDrawable(d);
	}

	public void showPauseIcon() {
		pauseButton.setImageResource(R.drawable.icon_progress_pause);
	}

	public int getState() {
		return state;
	}

	public void setBG(int res) {
		contentView.setBackgroundResource(res);
	}

	public void setLeftText(String text) {
		leftText.setText(text);
	}

	public void setOnCancleClickListener(OnClickListener listener) {
		cancelButton.setOnClickListener(listener);
	}

	public void setOnPauseClickListener(OnClickListener listener) {
		pauseButton.setOnClickListener(listener);
	}

	public void setOnReuploadClickListener(OnClickListener listener) {
		reuploadButton.setOnClickListener(listener);
	}

	public void setRightText(String text) {
		rightText.setText(text);
	}

	public void setState(int state) {
		this.state = state;
	}

}
