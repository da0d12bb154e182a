// Stand-in for Huawei HMS Core (Huawei's own repository only, not served here): no HMS on this host.
package com.huawei.hms.common;

import com.huawei.hms.support.api.client.Status;

public class ApiException extends Exception {
    /** The code HMS gives when HMS Core is not installed. */
    public static final int HMS_CORE_NOT_INSTALLED = 907135000;

    private final Status status;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": HMS Core is not available");
        this.status = status;
    }

    public int getStatusCode() {
        return status.getStatusCode();
    }

    public Status getStatus() {
        return status;
    }
}
