/*
 * Thumbnail loader callback with the same handling as the image callback. On success the bitmap
 * goes onto galleryView, and on failure the loader's drawable does. Both paths hide the loading
 * indicator.
 */
package com.nornenix.pp.common.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

class MediaThumbLoadCallback extends BitmapLoadCallBack<View> {
	final MediaView view;
	MediaThumbLoadCallback(MediaView paramMediaView) {
		this.view = paramMediaView;
	}

	@Override
	public void onLoadCompleted(View paramView, String paramString,Bitmap paramBitmap,
			BitmapDisplayConfig paramBitmapDisplayConfig,BitmapLoadFrom paramBitmapLoadFrom) {
		// The target is galleryView, not the container view the loader passes.
		view.galleryView.setImageBitmap(paramBitmap);
		view.hideLoading();
	}

	@Override
	public void onLoadFailed(View paramView, String paramString,Drawable paramDrawable) {
		view.galleryView.setImageDrawable(paramDrawable);
		view.hideLoading();
	}
}
