/*
 * Checked exception type whose four constructors pass the message and cause straight to the
 * Exception superclass unchanged.
 */
package com.torretix.data.remote.legacy.internal.retrofit.exception;

public class HXNetworkException extends Exception {

    public HXNetworkException() {
        super();
    }

    public HXNetworkException(String message) {
        super(message);
    }

    public HXNetworkException(String message, Throwable cause) {
        super(message, cause);
    }

    public HXNetworkException(Throwable cause) {
        super(cause);
    }
}
