// Stand-in for Huawei HMS Core (Huawei's own repository only, not served here): no HMS on this host.
// In-app purchase answers unpaid: the environment is never ready, no purchase can be started or
// consumed, and the user owns nothing.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

public class IapClient {

    private static IapApiException unavailable() {
        return new IapApiException(new Status(ApiException.HMS_CORE_NOT_INSTALLED));
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        return Task.failed(unavailable());
    }

    public Task<PurchaseIntentResult> createPurchaseIntentWithPrice(PurchaseIntentWithPriceReq req) {
        return Task.failed(unavailable());
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return Task.succeeded(new OwnedPurchasesResult());
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        return Task.failed(unavailable());
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return PurchaseResultInfo.fromIntent(data);
    }
}
