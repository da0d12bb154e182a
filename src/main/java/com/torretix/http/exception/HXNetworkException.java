/*
 * A checked exception that carries the message or cause of request and server errors; each
 * constructor passes straight to Exception's matching one.
 */
package com.torretix.http.exception;

/**
 * 网络请求和接口错误以及异常信息统一管理
 */

public class HXNetworkException extends Exception {

    public HXNetworkException() {
        super();
    }

    public HXNetworkException(String detailMessage) {
        super(detailMessage);
    }

    public HXNetworkException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public HXNetworkException(Throwable throwable) {
        super(throwable);
    }
}
