/*
 * Gives a JS bundle URL and an APK download URL, each with a dotted version string.
 */
package com.torretix.data.remote

import androidx.annotation.Keep

/**
 * This is a plain class rather than a data class, so equality is by reference.
 */
@Keep
class GetJsBundleInfoResponse(
        val android_bundle_url: String,
        /**
         * 格式：1.0.0
         */
        val bundle_version: String,
        /**
         * 最新apk版本号
         * 格式：1.0
         */
        val app_android_version: String,
        /**
         * apk下载地址
         */
        val app_download_url: String
)
