// Stand-in for Huawei HMS Core (Huawei's own repository only, not served here): no HMS on this host.
package com.huawei.hms.iap.entity;

import android.content.Intent;

public class PurchaseResultInfo {
    /** What IAP answers when the payment was cancelled. */
    public static final int CANCELLED = 60000;

    private final int returnCode;
    private final String inAppPurchaseData;
    private final String inAppDataSignature;

    public PurchaseResultInfo(int returnCode, String inAppPurchaseData, String inAppDataSignature) {
        this.returnCode = returnCode;
        this.inAppPurchaseData = inAppPurchaseData;
        this.inAppDataSignature = inAppDataSignature;
    }

    /** Reads the result extras; an intent without them reads as cancelled. */
    public static PurchaseResultInfo fromIntent(Intent data) {
        if (data == null) {
            return new PurchaseResultInfo(CANCELLED, null, null);
        }
        return new PurchaseResultInfo(
                data.getIntExtra("returnCode", CANCELLED),
                data.getStringExtra("inAppPurchaseData"),
                data.getStringExtra("inAppDataSignature"));
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getInAppPurchaseData() {
        return inAppPurchaseData;
    }

    public String getInAppDataSignature() {
        return inAppDataSignature;
    }
}
