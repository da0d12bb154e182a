package com.torretix.data.remote.legacy.internal.base

import com.google.gson.annotations.SerializedName

/**
 * Body of the legacy calls that carry only the user's key.
 */
class GeneralRequest(@SerializedName("key") val token: String)
