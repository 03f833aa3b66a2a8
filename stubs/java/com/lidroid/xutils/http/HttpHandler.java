// Small replacement of the xUtils 2 library, written for this app: the handle HttpUtils returns
// for a request it runs in the background (the app only logs it).
package com.lidroid.xutils.http;

/**
 * Cannot cancel the request, unlike xUtils' HttpHandler.
 */
public class HttpHandler<T> {
}
