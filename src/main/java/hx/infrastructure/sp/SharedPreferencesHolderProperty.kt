/*
 * Property delegates that store a SharedPreferencesHolder's fields in its SharedPreferences, with
 * one sealed subclass per supported value type. Each read goes straight to sp with the given key,
 * or with the property's own name when key is null, plus the default. Each write opens an editor,
 * puts the value and applies it through the edit helper.
 */
package hx.infrastructure.sp

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

sealed class SharedPreferencesHolderProperty<T : Any> : ReadWriteProperty<SharedPreferencesHolder, T> {

    /**
     * Runs block on a fresh Editor and then calls apply, so the change is visible in memory at
     * once while the disk write happens in the background.
     */
    inline fun SharedPreferences.edit(block: SharedPreferences.Editor.() -> Unit) {
        val editor = edit()
        block(editor)
        editor.apply()
    }

    /**
     * The nested names shadow Kotlin's built-in types, so the real types are written as kotlin.Int
     * and so on. For a property declared as var count by SharedPreferencesHolderProperty.Int(),
     * the key is "count" and a missing entry reads as 0.
     */
    class Int(private val key: kotlin.String? = null, private val default: kotlin.Int = 0) : SharedPreferencesHolderProperty<kotlin.Int>() {
        /**
         * Reading a key that was stored under a different type throws ClassCastException from
         * SharedPreferences.
         */
        override fun getValue(thisRef: SharedPreferencesHolder, property: KProperty<*>): kotlin.Int =
            thisRef.sp.getInt(key ?: property.name, default)

        override fun setValue(thisRef: SharedPreferencesHolder, property: KProperty<*>, value: kotlin.Int) {
            thisRef.sp.edit { putInt(key ?: property.name, value) }
        }
    }

    class Long(val key: kotlin.String? = null, private val default: kotlin.Long = 0L) : SharedPreferencesHolderProperty<kotlin.Long>() {
        override fun getValue(thisRef: SharedPreferencesHolder, property: KProperty<*>): kotlin.Long =
            thisRef.sp.getLong(key
                ?: property.name, default)

        override fun setValue(thisRef: SharedPreferencesHolder, property: KProperty<*>, value: kotlin.Long) {
            thisRef.sp.edit { putLong(key ?: property.name, value) }
        }
    }

    class Float(private val key: kotlin.String? = null, private val default: kotlin.Float = 0F) : SharedPreferencesHolderProperty<kotlin.Float>() {
        override fun getValue(thisRef: SharedPreferencesHolder, property: KProperty<*>): kotlin.Float =
            thisRef.sp.getFloat(key
                ?: property.name, default)

        override fun setValue(thisRef: SharedPreferencesHolder, property: KProperty<*>, value: kotlin.Float) {
            thisRef.sp.edit { putFloat(key ?: property.name, value) }
        }
    }

    class String(private val key: kotlin.String? = null, private val default: kotlin.String = "") : SharedPreferencesHolderProperty<kotlin.String>() {
        /**
         * Because the default is non-null, a missing key yields default rather than null.
         */
        override fun getValue(thisRef: SharedPreferencesHolder, property: KProperty<*>): kotlin.String =
            thisRef.sp.getString(key
                ?: property.name, default)!!

        override fun setValue(thisRef: SharedPreferencesHolder, property: KProperty<*>, value: kotlin.String) {
            thisRef.sp.edit { putString(key ?: property.name, value) }
        }
    }

    class StringSet(private val key: kotlin.String? = null, private val default: Set<kotlin.String> = setOf()) : SharedPreferencesHolderProperty<Set<kotlin.String>>() {
        /**
         * A missing key returns the default set, which is empty unless one is given.
         */
        override fun getValue(thisRef: SharedPreferencesHolder, property: KProperty<*>): Set<kotlin.String> =
            thisRef.sp.getStringSet(key
                ?: property.name, default)!!

        override fun setValue(thisRef: SharedPreferencesHolder, property: KProperty<*>, value: Set<kotlin.String>) {
            thisRef.sp.edit { putStringSet(key ?: property.name, value) }
        }
    }

    class Boolean(private val key: kotlin.String? = null, private val default: kotlin.Boolean = false) : SharedPreferencesHolderProperty<kotlin.Boolean>() {
        override fun getValue(thisRef: SharedPreferencesHolder, property: KProperty<*>): kotlin.Boolean =
            thisRef.sp.getBoolean(key
                ?: property.name, default)

        override fun setValue(thisRef: SharedPreferencesHolder, property: KProperty<*>, value: kotlin.Boolean) {
            thisRef.sp.edit { putBoolean(key ?: property.name, value) }
        }
    }

}
