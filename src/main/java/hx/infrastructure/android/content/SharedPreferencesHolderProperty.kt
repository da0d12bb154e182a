/*
 * Property delegates that each store one value type in the SharedPreferences of the owning
 * SharedPreferencesHolder. Values are keyed by an explicit key or, when none is given, by the
 * property's name. Reads return the stored value, or the constructor's default when the key is
 * absent. Writes open a fresh editor, put the single value and commit() synchronously, so every
 * assignment is a separate write on the calling thread. The nested classes are named Int, Long,
 * Float, String and so on, shadowing the Kotlin types, which is why members spell out kotlin.Int
 * and similar in full.
 */
package hx.infrastructure.android.content

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Delegated properties backed by [SharedPreferencesHolder.sp]; the property name is used as key when no key is given.
 */
sealed class SharedPreferencesHolderProperty<T> : ReadWriteProperty<SharedPreferencesHolder, T> {

    /**
     * Creates one editor, lets block stage changes on it, then commits synchronously; the Boolean
     * result of commit() is discarded.
     */
    fun SharedPreferences.edit(block: (SharedPreferences.Editor) -> Unit) {
        val edit = edit()
        block(edit)
        edit.commit()
    }

    /**
     * With no key, a delegate declared as var count by SharedPreferencesHolderProperty.Int() reads
     * and writes the entry named count, and returns 0 until something is stored.
     */
    class Int(private val key: kotlin.String? = null, private val default: kotlin.Int = 0)
        : SharedPreferencesHolderProperty<kotlin.Int>() {

        override fun getValue(
            thisRef: SharedPreferencesHolder,
            property: KProperty<*>
        ): kotlin.Int {
            return thisRef.sp.getInt(key ?: property.name, default);
        }

        override fun setValue(
            thisRef: SharedPreferencesHolder,
            property: KProperty<*>,
            value: kotlin.Int
        ) {
            // apply here is the Kotlin scope function that configures the editor, not
            // Editor.apply(); the chained commit() is what persists the value.
            thisRef.sp.edit().apply {
                putInt(key ?: property.name, value)
            }.commit()
        }
    }

    class Long(val key: kotlin.String? = null, private val default: kotlin.Long = 0L)
        : SharedPreferencesHolderProperty<kotlin.Long>() {
        override fun getValue(
            thisRef: SharedPreferencesHolder,
            property: KProperty<*>
        ): kotlin.Long {
            return thisRef.sp.getLong(key ?: property.name, default)
        }

        override fun setValue(
            thisRef: SharedPreferencesHolder,
            property: KProperty<*>,
            value: kotlin.Long
        ) {
            thisRef.sp.edit().apply {
                putLong(key ?: property.name, value)
            }.commit()
        }
    }

    class Float(private val key: kotlin.String? = null, private val default: kotlin.Float = 0.0f)
        : SharedPreferencesHolderProperty<kotlin.Float>() {
        override fun getValue(
            thisRef: SharedPreferencesHolder,
            property: KProperty<*>
        ): kotlin.Float {
            return thisRef.sp.getFloat(key ?: property.name, default)
        }

        override fun setValue(
            thisRef: SharedPreferencesHolder,
            property: KProperty<*>,
            value: kotlin.Float
        ) {
            thisRef.sp.edit().apply {
                putFloat(key ?: property.name, value)
            }.commit()
        }
    }

    class String(private val key: kotlin.String? = null, private val default: kotlin.String = "")
        : SharedPreferencesHolderProperty<kotlin.String>() {
        override fun getValue(
            thisRef: SharedPreferencesHolder,
            property: KProperty<*>
        ): kotlin.String {
            // getString yields the non-null default when the key is absent, which is what the
            // non-null assertion relies on.
            return thisRef.sp.getString(key ?: property.name, default)!!
        }

        override fun setValue(
            thisRef: SharedPreferencesHolder,
            property: KProperty<*>,
            value: kotlin.String
        ) {
            thisRef.sp.edit().apply {
                putString(key ?: property.name, value)
            }.commit()
        }
    }

    class StringSet(private val key: kotlin.String? = null, private val default: Set<kotlin.String> = emptySet())
        : SharedPreferencesHolderProperty<Set<kotlin.String>>() {
        override fun getValue(
            thisRef: SharedPreferencesHolder,
            property: KProperty<*>
        ): Set<kotlin.String> {
            // As with String, an absent key yields the default set, which is emptySet() unless
            // another set was passed.
            return thisRef.sp.getStringSet(key ?: property.name, default)!!
        }

        override fun setValue(
            thisRef: SharedPreferencesHolder,
            property: KProperty<*>,
            value: Set<kotlin.String>
        ) {
            thisRef.sp.edit().apply {
                putStringSet(key ?: property.name, value)
            }.commit()
        }
    }

    class Boolean(private val key: kotlin.String? = null, private val default: kotlin.Boolean = false)
        : SharedPreferencesHolderProperty<kotlin.Boolean>() {
        override fun getValue(
            thisRef: SharedPreferencesHolder,
            property: KProperty<*>
        ): kotlin.Boolean {
            // If a value of another type is stored under the same key, getBoolean throws
            // ClassCastException rather than returning the default.
            return thisRef.sp.getBoolean(key ?: property.name, default)
        }

        override fun setValue(
            thisRef: SharedPreferencesHolder,
            property: KProperty<*>,
            value: kotlin.Boolean
        ) {
            thisRef.sp.edit().apply {
                putBoolean(key ?: property.name, value)
            }.commit()
        }
    }
}
