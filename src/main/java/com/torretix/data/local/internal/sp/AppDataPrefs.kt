/*
 * Keeps app settings (host choice, passwords for each environment, custom host strings and a
 * one-time picture hint flag) in a private SharedPreferences file, each exposed as a delegated
 * property that reads and writes through sp.
 */
package com.torretix.data.local.internal.sp

import android.content.Context
import android.content.SharedPreferences
import hx.infrastructure.android.content.SharedPreferencesHolder
import hx.infrastructure.android.content.SharedPreferencesHolderProperty

class AppDataPrefs(context: Context) : SharedPreferencesHolder {

    companion object {
        private const val name = "hx-app-data"
    }

    /**
     * Reads as 1 until a value has been stored.
     */
    var hostType by SharedPreferencesHolderProperty.Int(default = 1)

    var passwdProd by SharedPreferencesHolderProperty.String()

    var passwdBeta by SharedPreferencesHolderProperty.String()

    var passwdTest by SharedPreferencesHolderProperty.String()

    var passwdCustom by SharedPreferencesHolderProperty.String()

    //<editor-fold defaultstate="collapsed" desc="自定义Host">
    var hostApi by SharedPreferencesHolderProperty.String("host_api", "")

    /**
     * Like hostApi, this defaults to an empty string until set.
     */
    var hostHxApi by SharedPreferencesHolderProperty.String("host_hx_api", "")

    var hostXcx by SharedPreferencesHolderProperty.String("host_xcx", "")
    //</editor-fold>

    var hintTakePictureOnce by SharedPreferencesHolderProperty.Boolean("hintTakePictureOnce", false)

    /**
     * MODE_PRIVATE limits the file to this app.
     */
    override val sp: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Adds nothing beyond the holder's default clear.
     */
    override fun clear() {
        super.clear()
    }
}
