// Small replacement of the xUtils 2 library, written for this app: holds the request methods.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        /**
         * Only GET and POST, unlike xUtils, which also has PUT, DELETE, HEAD and others.
         */
        GET, POST
    }
}
