/*
 * Loads a bundled JSON asset through PrivacyManager's application and parses it with one shared
 * Gson instance into SDKBean entries. Any exception while opening or parsing yields an empty list.
 */
package com.privenix.privacy.sdk

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.privenix.privacy.PrivacyManager
import com.privenix.privacy.bean.SDKBean
import java.io.InputStreamReader

object SDKManager {
    private const val ART_CONFIG_FILE_NAME = "sdk/HXXSDKInfo-Art.json"
    private val gson = Gson()

    fun getArtList(): List<SDKBean> {
        return try {
            PrivacyManager.getApplication()
                .assets.open(ART_CONFIG_FILE_NAME)
                .use { inputSteam ->
                    JsonReader(InputStreamReader(inputSteam, "UTF-8")).use { reader ->
                        val type = object : TypeToken<List<SDKBean>>(){}.type
                        gson.fromJson(reader, type)
                    }
                }
        } catch (e: Exception) {
            mutableListOf()
        }
    }
}
