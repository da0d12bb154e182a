/*
 * Serializable pair of a document URL and version; Gson maps download_url to downloadUrl, and
 * either may be null.
 */
package com.privenix.privacy.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AppProtocolBean @JvmOverloads constructor(@SerializedName(value = "download_url") val downloadUrl: String?, val version: String?) : Serializable
