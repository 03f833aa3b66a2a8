/*
 * ImageView that becomes visible when an animation starts and GONE when it ends, by making itself
 * the listener of every animation it runs through startAnimation. Called with null, startAnimation
 * falls back to the animation resource read from the view's first styleable attribute.
 */
package com.nornenix.pp.ui.camera;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.nornenix.pp.StyleableIds;

public class TempImageView extends ImageView implements Animation.AnimationListener {
	/**
	 * -1 means no animation resource; only the AttributeSet constructor can set another value.
	 */
	private int animationResId = -1;

	public TempImageView(Context context) {
		super(context);
	}

	public TempImageView(Context context, AttributeSet set) {
		super(context, set);
		TypedArray ta = context.obtainStyledAttributes(set,
				StyleableIds.TempImageView);
		// 第一个属性为动画资源
		animationResId = ta.getResourceId(0,
				-1);
		// The TypedArray is recycled once the single resource id has been read.
		ta.recycle();
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		setVisibility(View.GONE);
		Drawable d = getDrawable();
		if (d != null && d instanceof BitmapDrawable) {
			((BitmapDrawable) d).getBitmap();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		setVisibility(View.VISIBLE);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
	}

	@Override
	public void startAnimation(Animation animation) {
		if (animation != null) {
			animation.setAnimationListener(this);
			super.startAnimation(animation);
		} else {
			// With neither an animation nor a resource id, the call starts nothing and visibility
			// is unchanged.
			if (animationResId != -1) {
				Animation anim = AnimationUtils.loadAnimation(getContext(),
						animationResId);
				anim.setAnimationListener(this);
				super.startAnimation(anim);
			}
		}
	}
}
