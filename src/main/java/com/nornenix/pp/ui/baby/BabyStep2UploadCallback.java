/*
 * Handles the head upload in step two. On a result, it caches the image under the returned URL,
 * stores the resource id and URL on the baby being built, and posts what 3. On error it posts what
 * 2. Progress and loaded events are ignored.
 */
package com.nornenix.pp.ui.baby;

import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.manager.StringCallback;
import com.nornenix.pp.model.ParserFileResult;
import com.nornenix.pp.model.ParserResult;

class BabyStep2UploadCallback implements StringCallback {
    final AddBabyStep2Activity activity;

    BabyStep2UploadCallback(AddBabyStep2Activity activity) {
        this.activity = activity;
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
            // Unlike the edit page's upload callback, this caches the image every time, without
            // checking the local path.
            ImageLoader.getInstance(this.activity.context).cacheLocalBitmap(fileResult.getResourceurl(), key);
            this.activity.babyInfo.setResid(fileResult.getResourceid());
            this.activity.babyInfo.setHead(fileResult.getResourceurl());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Posted even if the cast or caching threw, since the catch only logs.
        this.activity.handler.sendEmptyMessage(3);
    }

    @Override
    public void onError(String key, String error) {
        this.activity.handler.sendEmptyMessage(2);
    }

}
