/*
 * Clears the selection on every photo in the activity's shared allPhotos list, then sends message
 * 0 to the activity's handler so the screen is redrawn on that handler's thread.
 */
package com.nornenix.pp.ui.fasttrans;

import com.nornenix.pp.model.PhotoInfo;

	/**
	 * 选中清空线程
	 */
	class ClearSelectionRunnable implements Runnable {

        final PCTransmissionActivity activity;
        
        ClearSelectionRunnable(PCTransmissionActivity pctransmissionactivity) {
            activity = pctransmissionactivity;
        }

        @Override
		public void run() {
			for(int index = 0; index < activity.allPhotos.size(); index++){
				((PhotoInfo) activity.allPhotos.get(index)).setSelected(false);
			}
			activity.handler.sendEmptyMessage(0);
		}
	}
