/*
 * Shows a recording indicator built from two image views in the recording_view layout, both hidden
 * at the start, and prepares a pair of mirrored looping alpha animations. startBlinking raises the
 * blinking flag and replaces any live RecordingAnimationThread with a new one that is given this
 * view. stopBlinking clears the flag and hides both images while holding lock.
 */
package com.nornenix.pp.common.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nornenix.pp.R;

public class RecordingView extends RelativeLayout {
	// 闪烁对象及控制
	private RecordingAnimationThread recordingThread;
	Object lock = new Object();
	boolean blinking = true;
	ImageView recording1View;
	ImageView recording2View;
	Handler handler = new RecordingViewHandler(this);

	// 透明度动画对象
	private AlphaAnimation fadeInAnimation;
	private AlphaAnimation fadeOutAnimation;

	public RecordingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with a null parent drops the layout params of the layout's root; the tree is
		// attached as a child only by the addView at the end.
		View v = LayoutInflater.from(context).inflate(R.layout.recording_view,
				null);

		recording1View = (ImageView) v.findViewById(R.id.recording1_iv);
		recording1View.setVisibility(View.INVISIBLE);

		recording2View = (ImageView) v.findViewById(R.id.recording2_iv);
		recording2View.setVisibility(View.INVISIBLE);

		// Goes from full to 30% opacity over 800 ms, then runs back and forth forever at a linear
		// rate because of REVERSE and INFINITE; fadeInAnimation is the same loop starting at 30%.
		fadeOutAnimation = new AlphaAnimation(1.0f, 0.3f);
		fadeOutAnimation.setDuration(800);
		fadeOutAnimation.setRepeatMode(Animation.REVERSE); 
		fadeOutAnimation.setRepeatCount(Animation.INFINITE);
		fadeOutAnimation.setInterpolator(new LinearInterpolator());

		fadeInAnimation = new AlphaAnimation(0.3f, 1.0f);
		fadeInAnimation.setDuration(800);
		fadeInAnimation.setRepeatMode(Animation.REVERSE); 
		fadeInAnimation.setRepeatCount(Animation.INFINITE);
		fadeInAnimation.setInterpolator(new LinearInterpolator());

		addView(v);
	}

	public void startBlinking() {
		blinking = true;
		// A previous thread that is still alive is interrupted before the new one is created, so
		// repeated calls do not start a thread without first signalling the old one.
		if (recordingThread != null && recordingThread.isAlive()) {
			try {
				recordingThread.interrupt();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		recordingThread = new RecordingAnimationThread(this);
		recordingThread.start();
	}

	public void stopBlinking() {
		blinking = false;
		synchronized (lock) {
			recording1View.setVisibility(View.INVISIBLE);
			recording2View.setVisibility(View.INVISIBLE);
		}
	}
}
