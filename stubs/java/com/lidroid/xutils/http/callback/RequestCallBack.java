// Small replacement of the xUtils 2 library, written for this app: receives the outcome and the
// progress of a background request, on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * No onStart or onCancelled here, unlike xUtils.
 */
public abstract class RequestCallBack<T> {

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    /** total is -1 when the size is unknown. */
    public void onLoading(long total, long current, boolean isUploading) {
    }
}
