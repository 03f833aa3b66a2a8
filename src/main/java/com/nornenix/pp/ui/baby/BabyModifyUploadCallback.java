/*
 * Handles the upload of a new head image on the edit page. A finished upload stores the returned
 * resource id and URL on the baby. A failed one posts what 2, which restores the old head image.
 * Progress and loaded events are ignored.
 */
package com.nornenix.pp.ui.baby;

import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.manager.StringCallback;
import com.nornenix.pp.model.MediaInfo;
import com.nornenix.pp.model.ParserFileResult;
import com.nornenix.pp.model.ParserResult;

class BabyModifyUploadCallback implements StringCallback {
    final BabyInfoModifyActivity activity;

    /**
     * The picked image, whose local path is checked against the returned resource id.
     */
    private final MediaInfo mediaInfo;

    BabyModifyUploadCallback(BabyInfoModifyActivity activity, MediaInfo mediaInfo) {
        this.activity = activity;
        this.mediaInfo = mediaInfo;
    }

    @Override
    public void onProgress(String key, long doneSize, long totalSize, boolean completed) {

    }

    @Override
    public void onLoaded(String key) {
    }

    @Override
    public void onResult(String key, ParserResult result) {
        try {
            ParserFileResult fileResult = (ParserFileResult) result;
            // Caching is skipped when the picked file's path already contains the returned
            // resource id. Otherwise the image is cached against the new URL using the upload key.
            if (!this.mediaInfo.getLocalPath().contains(fileResult.getResourceid())) {
                ImageLoader.getInstance(activity.context).cacheLocalBitmap(fileResult.getResourceurl(), key);
            }
            // No message is sent on success; the new head reaches the page only through these two
            // fields.
            this.activity.baby.setResid(fileResult.getResourceid());
            this.activity.baby.setHead(fileResult.getResourceurl());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(String key, String error) {
        this.activity.handler.sendEmptyMessage(2);
    }
}
