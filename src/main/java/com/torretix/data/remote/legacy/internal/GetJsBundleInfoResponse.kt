/*
 * Carries the Android bundle URL and version, plus the app's Android version and download link.
 */
package com.torretix.data.remote.legacy.internal

class GetJsBundleInfoResponse(
    val android_bundle_url: String,
    val bundle_version: String,
    val app_android_version: String,
    val app_download_url: String
)
