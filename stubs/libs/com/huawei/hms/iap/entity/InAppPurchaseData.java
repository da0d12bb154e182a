// Stand-in for Huawei HMS Core (Huawei's own repository only, not served here): no HMS on this host.
// Reads the purchase JSON that IAP reports.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    private final String developerPayload;
    private final String purchaseToken;
    private final int consumptionState;

    public InAppPurchaseData(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        developerPayload = o.optString("developerPayload", null);
        purchaseToken = o.optString("purchaseToken", null);
        consumptionState = o.optInt("consumptionState", 0);
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getConsumptionState() {
        return consumptionState;
    }
}
