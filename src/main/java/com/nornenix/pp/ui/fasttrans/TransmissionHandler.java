/*
 * Runs on the UI thread after the photo-loading thread sends message 0. It builds an AlbumsAdapter
 * from the activity's adapterItems, allPhotos, maxSelect, screenWidth and imageCache, attaches it
 * to the list, pauses image loading while the list is flung, and then hides the loading view.
 */
package com.nornenix.pp.ui.fasttrans;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.nornenix.pp.adapter.AlbumsAdapter;

	/**
	 * 图片加载完毕后的消息处理手柄
	 */
	class TransmissionHandler extends Handler {

        final PCTransmissionActivity activity;
        
        TransmissionHandler(PCTransmissionActivity pctransmissionactivity) {
            super();
            activity = pctransmissionactivity;
        }

        @Override
		public void handleMessage(Message msg) {
			switch (msg.what) {//所有图片已加载完毕
				case 0:
					// The new adapter is kept in the activity's limitTip field so the activity can
					// reach it later; the activity itself is passed twice, as context and as the
					// fourth argument.
					activity.limitTip = new AlbumsAdapter(activity, activity.adapterItems, activity.allPhotos, activity, 1,
							activity.maxSelect, activity.screenWidth, activity.imageCache);
					activity.listView.setAdapter(activity.limitTip);
					// The flags pause bitmap loading during a fling but not during a normal
					// scroll.
					activity.listView.setOnScrollListener(new PauseOnScrollListener(activity.imageCache.getBitmapUtils(),false, true));
					
					// The loading view is hidden only after the adapter is in place, so the list
					// never shows empty between the two steps.
					activity.loadingView.hideLoading();
					break;
				default:
					break;
			}
		}
	}
