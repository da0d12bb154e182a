package com.privenix.privacy.protocol

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri

import com.privenix.privacy.PrivacyManager
import com.privenix.privacy.bean.AppProtocolBean
import com.privenix.privacy.bean.AppUpdateAllBean
import com.privenix.privacy.cst.ProtocolConst

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient
import okhttp3.Request

import java.io.File

/**
 * Keeps what the user agreed to and where the newest service and privacy protocols are: the
 * texts bundled in res/raw, then the URL and version last announced by
 * PrivacyManager.getUpdateProtocolInfo and a downloaded copy of each, shown when the page cannot
 * be loaded.
 */
object ProtocolManager {

    private const val PROTOCOL_PREFERENCE_FILE_NAME = "privacy_protocol_data"
    private const val SERVICE_PROTOCOL_FILE_NAME = "service_protocol.html"
    private const val PRIVACY_PROTOCOL_FILE_NAME = "privacy_protocol.html"
    private const val BUNDLED_SERVICE_PROTOCOL = "file:///android_res/raw/privacy_service_protocol.html"
    private const val BUNDLED_PRIVACY_PROTOCOL = "file:///android_res/raw/privacy_privacy_protocol.html"

    private lateinit var preferences: SharedPreferences

    fun init() {
        preferences = PrivacyManager.getApplication().getSharedPreferences(
            PROTOCOL_PREFERENCE_FILE_NAME,
            Context.MODE_PRIVATE
        )
    }

    fun hasUserAgreeProtocol(): Boolean =
        preferences.getBoolean(ProtocolConst.PREFERENCE_USER_IS_AGREE_PROTOCOL, false)

    fun hasUserAgreeMinorProtocol(): Boolean =
        preferences.getBoolean(ProtocolConst.PREFERENCE_USER_IS_AGREE_MINOR_PROTOCOL, false)

    fun onUserAgreeProtocol() {
        preferences.edit().putBoolean(ProtocolConst.PREFERENCE_USER_IS_AGREE_PROTOCOL, true).apply()
    }

    fun onUserAgreeMinorProtocol() {
        preferences.edit().putBoolean(ProtocolConst.PREFERENCE_USER_IS_AGREE_MINOR_PROTOCOL, true).apply()
    }

    /** Newest announced service protocol URL; the local copy until an update has announced one. */
    val serviceProtocolUrl: String?
        get() = preferences.getString(ProtocolConst.PREFERENCE_OSS_SERVICE_PROTOCOL, null)
            ?: serviceProtocolPath

    /** Newest announced privacy protocol URL; the local copy until an update has announced one. */
    val privacyProtocolUrl: String?
        get() = preferences.getString(ProtocolConst.PREFERENCE_OSS_PRIVACY_PROTOCOL, null)
            ?: privacyProtocolPath

    /** Address of the downloaded copy of the service protocol, else of the bundled one. */
    val serviceProtocolPath: String?
        get() = localProtocolPath(SERVICE_PROTOCOL_FILE_NAME) ?: BUNDLED_SERVICE_PROTOCOL

    /** Address of the downloaded copy of the privacy protocol, else of the bundled one. */
    val privacyProtocolPath: String?
        get() = localProtocolPath(PRIVACY_PROTOCOL_FILE_NAME) ?: BUNDLED_PRIVACY_PROTOCOL

    /**
     * Stores the announced URL and version of each protocol; a protocol whose version changed, or
     * whose local copy is missing, is downloaded again.
     */
    fun onUpdateProtocolInfo(data: AppUpdateAllBean) {
        val android = data.android ?: return
        updateProtocol(
            android.service,
            ProtocolConst.PREFERENCE_OSS_SERVICE_PROTOCOL,
            ProtocolConst.PREFERENCE_NEWEST_SERVICE_VERSION,
            SERVICE_PROTOCOL_FILE_NAME
        )
        updateProtocol(
            android.privacy,
            ProtocolConst.PREFERENCE_OSS_PRIVACY_PROTOCOL,
            ProtocolConst.PREFERENCE_NEWEST_PRIVACY_VERSION,
            PRIVACY_PROTOCOL_FILE_NAME
        )
    }

    private fun updateProtocol(bean: AppProtocolBean?, urlKey: String, versionKey: String, fileName: String) {
        val url = bean?.downloadUrl
        if (url.isNullOrEmpty()) return
        val sameVersion = preferences.getString(versionKey, null) == bean.version &&
                preferences.getString(urlKey, null) == url
        preferences.edit()
            .putString(urlKey, url)
            .putString(versionKey, bean.version)
            .apply()
        if (sameVersion && localProtocolPath(fileName) != null) return
        downloadProtocol(url, fileName)
    }

    private fun downloadProtocol(url: String, fileName: String) {
        val dir = PrivacyManager.getPrivacyDir() ?: return
        Completable.fromAction {
            val request = Request.Builder().url(url).build()
            OkHttpClient().newCall(request).execute().use { response ->
                val body = response.body
                if (response.isSuccessful && body != null) {
                    // Written beside the old copy first, so a failed download keeps the old text.
                    val temp = File(dir, "$fileName.tmp")
                    temp.writeBytes(body.bytes())
                    temp.renameTo(File(dir, fileName))
                }
            }
        }.subscribeOn(Schedulers.io()).subscribe({}, { e ->
            if (PrivacyManager.isDebug()) e.printStackTrace()
        })
    }

    private fun localProtocolPath(fileName: String): String? {
        val file = File(PrivacyManager.getPrivacyDir() ?: return null, fileName)
        return if (file.exists()) Uri.fromFile(file).toString() else null
    }
}
