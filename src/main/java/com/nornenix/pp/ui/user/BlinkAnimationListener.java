/*
 * Animation callback for AnimatedClickListener. It dismisses the activity's alert dialog, if one
 * exists, once the animation ends, and ignores the start and repeat events.
 */
package com.nornenix.pp.ui.user;

import android.view.animation.Animation;

class BlinkAnimationListener implements Animation.AnimationListener {
	final AnimatedClickListener owner;
	
	BlinkAnimationListener(AnimatedClickListener owner){
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if(owner.activity.alertDialog != null ){
			owner.activity.alertDialog.dismiss();
		}
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	@Override
	public void onAnimationStart(Animation animation) {
	}
}
