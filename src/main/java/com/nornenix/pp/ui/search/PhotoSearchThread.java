package com.nornenix.pp.ui.search;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.model.PhotoSearchInfo;

/**
 * 按关键字搜索并保存搜索记录
 *
 * @命名 PhotoSearchThread　
 *
 */
class PhotoSearchThread extends Thread {
    /**
     * Runs one keyword search off the UI thread and records it in search history.
     */
    private final CharSequence keyword;
    final PhotoSearchTextWatcher owner;

    PhotoSearchThread(PhotoSearchTextWatcher owner, CharSequence keyword) {
        this.owner = owner;
        this.keyword = keyword;
    }

    @Override
    public void run() {

        // The results field is replaced before the refresh is sent, so the handler reads the new
        // list.
        owner.activity.results = AppContext.getDbHelper().getPhotoDbManager().searchPhotos(keyword.toString());
        owner.activity.handler.sendEmptyMessage(1);
        PhotoSearchInfo info = new PhotoSearchInfo();
        info.setSearchKey(keyword.toString());
        // The history entry takes the first result's image only when there are results; otherwise
        // it has no image.
        if (owner.activity.results != null && owner.activity.results.size() > 0) {
            info.setImageUrl(((PhotoSearchInfo) owner.activity.results.get(0)).getImageUrl());
        }
        AppContext.getDbHelper().getPhotoDbManager().saveSearchInfo(info);
    }
}
