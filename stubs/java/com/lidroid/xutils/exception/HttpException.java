// Small replacement of the xUtils 2 library, written for this app: a failed HTTP request.
package com.lidroid.xutils.exception;

/**
 * No status code here, unlike xUtils' getExceptionCode; HttpUtils puts it in the message.
 */
public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
