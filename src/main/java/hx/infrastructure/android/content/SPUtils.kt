/*
 * Keeps simple values in one private SharedPreferences file, always reached through the
 * application context. put chooses the typed setter from the runtime type of the value and saves
 * with apply, which queues the write instead of waiting for the disk. get chooses the typed getter
 * from the runtime type of the default, so the default must have the same type as the stored
 * value. A missing context makes put do nothing and makes get return the default.
 */
package hx.infrastructure.android.content

import android.content.Context
import android.content.SharedPreferences

/**
 * 简单键值存储，值的类型由写入的值或读取时给的默认值决定
 */
object SPUtils {
    private const val FILE_NAME = "share_data"

    /**
     * Going through applicationContext means every caller, Activity or not, opens the same file.
     */
    private fun sp(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun put(context: Context?, key: String, value: Any?) {
        // With a null context nothing is written and nothing is removed.
        context ?: return
        val editor = sp(context).edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            // A null value deletes the key instead of storing anything.
            null -> editor.remove(key)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    @JvmStatic
    operator fun get(context: Context?, key: String, defaultValue: Any?): Any? {
        // Without a context the default comes back unchanged and the file is never opened.
        context ?: return defaultValue
        val sp = sp(context)
        // A null or non-primitive default falls back to the raw stored value: get(ctx, "k", null)
        // returns a stored Int 3 as 3, or null when the key is absent.
        return when (defaultValue) {
            is String -> sp.getString(key, defaultValue)
            is Int -> sp.getInt(key, defaultValue)
            is Boolean -> sp.getBoolean(key, defaultValue)
            is Float -> sp.getFloat(key, defaultValue)
            is Long -> sp.getLong(key, defaultValue)
            else -> if (sp.contains(key)) sp.all[key] else defaultValue
        }
    }
}
