// Small replacement of the xUtils 2 library, written for this app: the result of a request
// (the body text for send, the saved file for download).
package com.lidroid.xutils.http;

/**
 * Only the result, unlike xUtils, which also carries status and headers.
 */
public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
