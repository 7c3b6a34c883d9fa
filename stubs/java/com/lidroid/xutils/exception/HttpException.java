package com.lidroid.xutils.exception;

/** Stand-in for xUtils 2's HttpException: a failed request, with the HTTP status (or 0) as its code. */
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
