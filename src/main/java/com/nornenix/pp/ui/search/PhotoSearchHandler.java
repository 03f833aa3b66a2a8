/*
 * On message 1, builds a fresh PhotoSearchAdapter over whatever list results holds at that moment
 * and sets it on resultList; any other message is ignored.
 */
package com.nornenix.pp.ui.search;

import android.os.Handler;
import android.os.Message;

import com.nornenix.pp.adapter.PhotoSearchAdapter;

/**
 * 把搜索结果设置到列表上
 *
 * @命名 PhotoSearchHandler　
 *
 */
class PhotoSearchHandler extends Handler {
    final PhotoSearchActivity activity;

    PhotoSearchHandler(PhotoSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                PhotoSearchAdapter adapter = new PhotoSearchAdapter(activity, activity.results);
                activity.resultList.setAdapter(adapter);
                break;
        }
    }
}
