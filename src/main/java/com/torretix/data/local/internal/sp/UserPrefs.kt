/*
 * Stores user profile and account values in a private SharedPreferences file, with each property
 * bound to its own stored key through a property delegate. The class supplies the preferences
 * instance and a per-thread queue of editor actions for the holder interface and the delegates. It
 * also reports the stored id and name as diagnostic user info.
 */
package com.torretix.data.local.internal.sp

import android.content.Context
import android.content.SharedPreferences
import com.privenix.write.internal.usecase.DiagnosticUserInfoProvider
import hx.infrastructure.android.content.TransactionalSpHolder
import hx.infrastructure.android.content.TransactionalSpProperty
import java.util.Queue

class UserPrefs(context: Context) : TransactionalSpHolder, DiagnosticUserInfoProvider {

    /**
     * Has no backing field, so every read goes to the current stored gid value.
     */
    override val diagnosticUID: Long get() = gid

    override val diagnosticUserName: String get() = userName

    companion object {
        /**
         * Changing this file name would open a different, empty file, and previously saved values
         * would no longer be read.
         */
        private const val name = "share_data"
    }

    override val sp: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Each thread sees its own queue, and a ThreadLocal with no initial value returns null on a
     * thread until one is set.
     */
    override val modifyList = ThreadLocal<Queue<(SharedPreferences.Editor) -> Unit>>()

    var tokenExpire: Long by TransactionalSpProperty.Long("expire")

    var key: String by TransactionalSpProperty.String("key")

    var avatarUrl: String by TransactionalSpProperty.String("avatar_url")

    var cellphone: String by TransactionalSpProperty.String("cellphone")

    var childName: String by TransactionalSpProperty.String("child_nn")

    var city: String by TransactionalSpProperty.String("city")

    /**
     * Stored under a key that differs from the property name, so renaming the property keeps
     * existing data.
     */
    var days: Int by TransactionalSpProperty.Int("activeDays")

    var easemobPassword: String by TransactionalSpProperty.String("easemob_password")

    /**
     * Uses a different key from tokenExpire, which keeps the two expiry values separate.
     */
    var vipExpire: Long by TransactionalSpProperty.Long("expire_time")

    var gender: Int by TransactionalSpProperty.Int("gender")

    var gid: Long by TransactionalSpProperty.Long("gid")

    var grade: String by TransactionalSpProperty.String("grade", "10")

    var userName: String by TransactionalSpProperty.String("name")

    var number: String by TransactionalSpProperty.String("number")

    var province: String by TransactionalSpProperty.String("province")

    var staffType: Int by TransactionalSpProperty.Int("staff_type")

    var vipType: Int by TransactionalSpProperty.Int("vip_type")

    var age: Int by TransactionalSpProperty.Int("age")

    var likeAmount: Int by TransactionalSpProperty.Int("like_num")

    var medalAmount: Int by TransactionalSpProperty.Int("medal_num")

    var recommendAmount: Int by TransactionalSpProperty.Int("all_recommend_num")

    var codeUrl: String by TransactionalSpProperty.String("code_url")

    var isNeedBindWx: Boolean by TransactionalSpProperty.Boolean("is_need_bind_wx")

    var level: Int by TransactionalSpProperty.Int("level")

    var currentLevelCourseId: Long by TransactionalSpProperty.Long("currentLevelCourseId")

    var showReport: Boolean by TransactionalSpProperty.Boolean("showReport")
}
