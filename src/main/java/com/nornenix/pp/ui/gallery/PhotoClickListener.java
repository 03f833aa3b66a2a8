/*
 * Handles taps in the thumbnail strip of the single-photo release screen. The tapped index becomes
 * the activity's position, the pager jumps to it, and that preview loads its photo.
 */
package com.nornenix.pp.ui.gallery;

import android.view.View;

import com.nornenix.pp.R;
import com.nornenix.pp.common.view.HorizontalItemClickListener;
import com.nornenix.pp.common.view.MediaView;

class PhotoClickListener implements HorizontalItemClickListener {
	final SinglePhotoHandler handler;

	PhotoClickListener(SinglePhotoHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemClick(View view, int position) {
		handler.activity.position = position;
		// Setting the offscreen limit to the number of previews keeps every page attached, so the
		// preview at any index is live when it loads right after setCurrentItem.
		handler.activity.pager.setOffscreenPageLimit(handler.activity.previewViews.size());
		handler.activity.pager.setCurrentItem(handler.activity.position);
		View v = handler.activity.previewViews.get(handler.activity.position);
		MediaView mv = (MediaView) v
				.findViewById(R.id.media_preview_main_mv);
		mv.loadPhoto(handler.activity.position, handler.activity.previewViews.size());
	}
}
