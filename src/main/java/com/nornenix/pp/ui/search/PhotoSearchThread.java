/*
 * Runs one keyword search off the UI thread. It publishes the results to the activity only if no
 * newer search thread has been created since. It then saves the keyword, with the first hit's
 * image URL, as a search record.
 */
package com.nornenix.pp.ui.search;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.model.PhotoSearchInfo;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 按关键字搜索并保存搜索记录
 *
 * @命名 PhotoSearchThread　
 *
 */
class PhotoSearchThread extends Thread {
    /**
     * Sequence shared by all instances. Each constructor takes the next value, so the highest one
     * marks the newest search.
     */
    private static final AtomicInteger LATEST = new AtomicInteger();
    private final int seq;
    private final CharSequence keyword;
    final PhotoSearchTextWatcher owner;

    PhotoSearchThread(PhotoSearchTextWatcher owner, CharSequence keyword) {
        this.owner = owner;
        this.keyword = keyword;
        this.seq = LATEST.incrementAndGet();
    }

    private static PhotoSearchInfo firstResult(List<?> found) {
        if (found != null && found.size() > 0) {
            return (PhotoSearchInfo) found.get(0);
        }
        return null;
    }

    @Override
    public void run() {

        List<?> found = AppContext.getDbHelper().getPhotoDbManager().searchPhotos(keyword.toString());
        synchronized (LATEST) {
            // Example: threads for a and then ab get 1 and 2. If the first finishes last, 1
            // differs from 2 and its results are dropped, but its search record is still saved.
            if (seq == LATEST.get()) {
                owner.activity.results = found;
                owner.activity.handler.sendEmptyMessage(1);
            }
        }
        PhotoSearchInfo first = firstResult(found);
        PhotoSearchInfo info = new PhotoSearchInfo();
        info.setSearchKey(keyword.toString());
        if (first != null) {
            info.setImageUrl(first.getImageUrl());
        }
        AppContext.getDbHelper().getPhotoDbManager().saveSearchInfo(info);
    }
}
