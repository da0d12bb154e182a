/*
 * Keeps the user's profile fields and app flags in one private SharedPreferences file, each
 * exposed as a Kotlin property backed by a PrefsTraits delegate under a fixed key. A single lazily
 * built instance binds to the application context. clear wipes every stored key at once.
 */
package com.torretix.data.local

import android.content.Context
import android.content.SharedPreferences
import com.torretix.app.MainApplication
import com.torretix.data.local.PrefsTraits.Companion.Delegate.Boolean
import com.torretix.data.local.PrefsTraits.Companion.Delegate.Int
import com.torretix.data.local.PrefsTraits.Companion.Delegate.Long
import com.torretix.data.local.PrefsTraits.Companion.Delegate.String

class Prefs private constructor(context: Context): PrefsTraits {

    companion object {
        private val name = "share_data"
        /**
         * Built on first access, and the !! throws if MainApplication.app is still null at that
         * moment.
         */
        val instance: Prefs by lazy {
            Prefs(MainApplication.app!!)
        }
    }

    private val spInstance = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    override val sp: SharedPreferences
        get() = spInstance

    /**
     * Renaming any key string orphans values already saved under the old key.
     */
    var tokenExpire by Long("expire")
    var key by String("key")
    var avatarUrl by String("avatar_url")
    var cellphone by String("cellphone")
    var childName by String("child_nn")
    var city by String("city")
    var days by Int("activeDays")
    var easemobPassword by String("easemob_password")
    var vipExpire by Long("expire_time")
    var gender by Int("gender")
    var gid by Long("gid")
    var grade by String("grade")
    var userName by String("name")
    var number by String("number")
    var province by String("province")
    var staffType by Int("staff_type")

    var vipType by Int("vip_type")

    var age by Int("age")
    var likeAmount by Int("like_num")
    var medalAmount by Int("medal_num")
    var recommendAmount by Int("all_recommend_num")

    /**
     * Reads 8 until a value has been stored.
     */
    var remindingTime by Int("reminding_time", default = 8)

    var jsBundleVersion by String("js_bundle_version")
    var hintTakePictureOnce by Boolean("hintTakePictureOnce", false)

    fun clear(){
        // apply writes to disk asynchronously, but reads right after it already see the cleared
        // values.
        sp.edit().clear().apply()
    }
}
