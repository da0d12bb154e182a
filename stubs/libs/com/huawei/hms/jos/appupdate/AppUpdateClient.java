// Stand-in for Huawei HMS Core (Huawei's own repository only, not served here): no HMS on this host.
// The update check: there is no Huawei app market here, so it always reports that no update is
// known (status 3, no upgrade info).
package com.huawei.hms.jos.appupdate;

import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    public static final int NO_UPGRADE_INFO = 3;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent result = new Intent();
        result.putExtra("status", NO_UPGRADE_INFO);
        callBack.onUpdateInfo(result);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean mustUpdate) {
    }
}
