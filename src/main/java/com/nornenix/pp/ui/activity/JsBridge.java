/*
 * Java object that MakePhotoListActivity exposes to its WebView under the name "jsAndroid".
 * Through it the page reads the activity's media list as JSON and can trigger a test toast.
 */
package com.nornenix.pp.ui.activity;

import android.webkit.JavascriptInterface;

import com.nornenix.util.ToastUtil;
import com.nornenix.pp.model.MediaInfo;

class JsBridge {
    final MakePhotoListActivity activity;

    JsBridge(MakePhotoListActivity activity) {
        this.activity = activity;
    }

    public void makePhotoList() {

    }

    public void praise(String aid) {

    }

    // Returns the media resource URLs as a JSON array of {"url": ...} objects
    @JavascriptInterface
    public String getMediaList() {
        // Commas go between entries only: URLs u1 and u2 give [{"url":"u1"},{"url":"u2"}], and an
        // empty list gives [].
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        for (int i = 0; i < activity.mediaList.size(); i++) {
            buffer.append("{\"url\":\"").append(((MediaInfo) activity.mediaList.get(i)).getResourceUrl()).append("\"}");
            if (i != activity.mediaList.size() - 1) {
                buffer.append(",");
            }
        }
        buffer.append("]");
        return buffer.toString();
    }

    @JavascriptInterface
    public void test() {
        ToastUtil.showToast(activity.context, "test");
    }
}
