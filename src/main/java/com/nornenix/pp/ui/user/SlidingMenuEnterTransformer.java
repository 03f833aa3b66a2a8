/*
 * Canvas transforms driven by percentOpen, from 0 to 1.
 */
package com.nornenix.pp.ui.user;

import android.graphics.Canvas;
import android.graphics.Color;

import com.jeremyfeinstein.slidingmenu.lib.k;

class SlidingMenuEnterTransformer implements k {
	final MainActivity activity;
	
	SlidingMenuEnterTransformer(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void a(Canvas canvas, float percentOpen) {
		// Scales about the centre from 0.75 at 0 up to 1.0 at 1. At 0.5 the scale is 0.875.
		float scale = (float) (percentOpen * 0.25 + 0.75);
		canvas.scale(scale, scale, canvas.getWidth() / 2,
				canvas.getHeight() / 2);
	}

	@Override
	public void b(Canvas canvas, float percentOpen) {
		// The black overlay's alpha falls from 255 to 0 as percentOpen rises. At 0.5 it is 127,
		// after the int cast truncates 127.5.
		canvas.drawColor(Color.argb((int) (255 * (1 - percentOpen)), 0, 0, 0));
	}
}
