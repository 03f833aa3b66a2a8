/*
 * Canvas transform that shrinks the content as percentOpen grows; the second hook draws nothing.
 */
package com.nornenix.pp.ui.user;

import android.graphics.Canvas;

import com.jeremyfeinstein.slidingmenu.lib.k;

class SlidingMenuExitTransformer implements k {
	final MainActivity activity;
	
	SlidingMenuExitTransformer(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void a(Canvas canvas, float percentOpen) {
		// Scale goes from 1.0 down to 0.75, pivoting on the left edge at mid-height. At 0.5 it
		// gives 0.875.
		float scale = (float) (1 - percentOpen * 0.25);
		canvas.scale(scale, scale, 0, canvas.getHeight() / 2);
	}

	@Override
	public void b(Canvas canvas, float percentOpen) {
		
	}
}
