/*
 * Lets an implementer back a property with one SharedPreferences key by writing `by
 * Delegate.Int("key")` and similar. Each getter reads sp and falls back to the delegate's default
 * when the key is absent. Each setter opens an editor, applies one put and commits it.
 * Implementers supply only sp, and every access goes through it, so the delegates cache nothing.
 */
package com.torretix.data.local

import android.annotation.SuppressLint
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

interface PrefsTraits {
    companion object {
        /**
         * Sealed, with all subclasses nested here; each is tied to PrefsTraits as its receiver, so
         * it works only on a property of an implementer.
         */
        sealed class Delegate<T> : ReadWriteProperty<PrefsTraits, T> {
            /**
             * commit() writes synchronously, so a read right after a set sees the new value; the
             * lint hint to use apply() is silenced.
             */
            @SuppressLint("ApplySharedPref")
            fun SharedPreferences.edit(block: SharedPreferences.Editor.() -> Unit) {
                val editor = edit()
                block(editor)
                editor.commit()
            }

            /**
             * These nested classes shadow kotlin.String and the other built-in names inside
             * Delegate, so the built-in types must be fully qualified.
             */
            class String(private val key: kotlin.String, private val default: kotlin.String = "") : Delegate<kotlin.String>() {
                override fun getValue(thisRef: PrefsTraits, property: KProperty<*>): kotlin.String {
                    // getString is declared nullable, so the elvis keeps the property non-null.
                    return thisRef.sp.getString(key, default) ?: default
                }

                override fun setValue(thisRef: PrefsTraits, property: KProperty<*>, value: kotlin.String) {
                    thisRef.sp.edit { putString(key, value) }
                }
            }

            class Long(private val key: kotlin.String, private val default: kotlin.Long = 0) : Delegate<kotlin.Long>() {
                override fun getValue(thisRef: PrefsTraits, property: KProperty<*>): kotlin.Long {
                    // If the key holds another type, SharedPreferences throws ClassCastException
                    // instead of returning the default.
                    return thisRef.sp.getLong(key, default)
                }

                override fun setValue(thisRef: PrefsTraits, property: KProperty<*>, value: kotlin.Long) {
                    thisRef.sp.edit { putLong(key, value) }
                }
            }

            class Int(private val key: kotlin.String, private val default: kotlin.Int = 0) : Delegate<kotlin.Int>() {
                override fun getValue(thisRef: PrefsTraits, property: KProperty<*>): kotlin.Int {
                    return thisRef.sp.getInt(key, default)
                }

                override fun setValue(thisRef: PrefsTraits, property: KProperty<*>, value: kotlin.Int) {
                    thisRef.sp.edit { putInt(key, value) }
                }
            }

            class Boolean(private val key: kotlin.String, private val default: kotlin.Boolean = false) : Delegate<kotlin.Boolean>() {
                override fun getValue(thisRef: PrefsTraits, property: KProperty<*>): kotlin.Boolean {
                    return thisRef.sp.getBoolean(key, default)
                }

                override fun setValue(thisRef: PrefsTraits, property: KProperty<*>, value: kotlin.Boolean) {
                    thisRef.sp.edit { putBoolean(key, value) }
                }
            }

            class Float(private val key: kotlin.String, private val default: kotlin.Float = 0F) : Delegate<kotlin.Float>() {
                override fun getValue(thisRef: PrefsTraits, property: KProperty<*>): kotlin.Float {
                    return thisRef.sp.getFloat(key, default)
                }

                override fun setValue(thisRef: PrefsTraits, property: KProperty<*>, value: kotlin.Float) {
                    thisRef.sp.edit { putFloat(key, value) }
                }
            }

        }
    }

    /**
     * The store that every delegate reads and writes on each access.
     */
    val sp: SharedPreferences
}
