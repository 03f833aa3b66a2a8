// Stand-in for the AMap (Gaode) location SDK (a location service that cannot run here): the
// error of a location answer. Code 0 means a location was found; any other code means none.
package com.amap.api.location.core;

public class AMapLocException extends Exception {
    private final int errorCode;

    public AMapLocException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
