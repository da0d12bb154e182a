// Stand-in for Huawei HMS Core (Huawei's own repository only, not served here): no HMS on this host.
package com.huawei.hms.iap;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class IapApiException extends ApiException {
    public IapApiException(Status status) {
        super(status);
    }
}
