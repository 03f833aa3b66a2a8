/*
 * Runnable that writes the upload status of every photo in the receiver's current selection to the
 * photo database.
 */
package com.nornenix.pp.receiver;

import com.nornenix.pp.AppContext;

class SyncPhotosTask implements Runnable {
    final PCTransReceiver receiver;

    SyncPhotosTask(PCTransReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        AppContext.getDbHelper().getPhotoDbManager().updateUploadStatus(receiver.selectedPhotos);
    }
}
