/*
 * On click, rotates the given image once forward and once back. A BlinkAnimationListener then
 * closes the activity's alert dialog when the animation ends.
 */
package com.nornenix.pp.ui.user;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.nornenix.pp.common.image.AnimationLoader;

class AnimatedClickListener implements View.OnClickListener {
	private final ImageView targetView;

	final MainActivity activity;
	
	AnimatedClickListener(MainActivity activity, ImageView imageView){
		this.activity = activity;
		targetView = imageView;
	}

	@Override
	public void onClick(View v) {
		Animation am = AnimationLoader.getRotateAnimation(activity.context);
		// Repeat count 1 with REVERSE mode plays the 300 ms rotation forward and then backward, so
		// it takes about 600 ms in all.
		am.setRepeatCount(1);
		am.setDuration(300);
		am.setRepeatMode(Animation.REVERSE);
		am.setAnimationListener(new BlinkAnimationListener(this));
		targetView.startAnimation(am);
	}
}
