package com.torretix.component.upgrade

/**
 * The app upgrade file: the newest Android version, where to download it, what changed, and
 * whether versions up to forceVersion must upgrade.
 */
class UpdateVersionInfo {

    class Response(val android: Android)

    class Android(
        val app_android_version: String,
        val app_download_url: String,
        val change_list: List<String>,
        val isForce: Boolean,
        val forceVersion: String
    )
}
