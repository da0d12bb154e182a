/*
 * Holds Huawei install-attribution values, each a String. Gson serializes them under upper-case
 * INDEX_ keys, and the class is sent as the body of reportHuaweiInstallInfo.
 */
package com.torretix.data.remote

import com.google.gson.annotations.SerializedName

data class HuaweiInstallReq(
        @SerializedName("INDEX_ENTER_AG_TIME")
        val enterAgTime: String,
        @SerializedName("INDEX_INSTALLED_FINISH_TIME")
        val installFinishTime: String,
        @SerializedName("INDEX_REFERRER_EX")
        val referrerEx: String,
        @SerializedName("INDEX_START_DOWNLOAD_TIME")
        val startDownloadTime: String,
        @SerializedName("INDEX_TRACKID")
        val trackId: String
)
