// Stand-in for xUtils 2 (com.lidroid.xutils.exception.HttpException), not served by any registry.
package com.lidroid.xutils.exception;

/**
 * Failed request; the code is the HTTP status, or 0 when no answer came.
 */
public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String msg) {
        super(msg);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
