/*
 * Property delegates that bind a holder's properties to SharedPreferences entries, with one
 * subclass per stored type. Each read goes straight to the holder's sp. Each assignment only
 * appends a put lambda to the holder's modifyList, creating that list on first use, so nothing is
 * written here. A read therefore returns the stored value, not a value that was assigned but not
 * yet applied. The key is the given key, or the property name when that key is null.
 */
package hx.infrastructure.android.content

import android.content.SharedPreferences
import java.util.LinkedList
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

@Suppress("ClassName", "unused")
sealed class TransactionalSpProperty<T> : ReadWriteProperty<TransactionalSpHolder, T> {

    /**
     * Opens an editor, runs block on it and commits with commit, which writes synchronously, so
     * the caller waits until the write finishes.
     */
    inline fun SharedPreferences.edit(block: SharedPreferences.Editor.() -> Unit) {
        edit().apply { block() }.commit()
    }

    class String(
        private val key: kotlin.String? = null, private val default: kotlin.String = ""
    ) : TransactionalSpProperty<kotlin.String>() {

        override fun getValue(thisRef: TransactionalSpHolder, property: KProperty<*>): kotlin.String {
            // With key null, a property declared as var name by String() reads the entry name, and
            // if nothing is stored it gets the default, "" here.
            return thisRef.sp.getString(key ?: property.name, default)!!
        }

        override fun setValue(thisRef: TransactionalSpHolder, property: KProperty<*>, value: kotlin.String) {
            // Fetches the pending list, or creates a LinkedList and stores it back via set before
            // adding, so later assignments append to the same list. Each assignment adds one
            // lambda, so assigning twice queues two puts in order.
            thisRef.modifyList.run {
                (get() ?: LinkedList<(SharedPreferences.Editor.() -> Unit)>().also { set(it) })
            }.add {
                putString(key ?: property.name, value)
            }
        }
    }

    class Int(
        private val key: kotlin.String? = null, private val default: kotlin.Int = 0
    ) : TransactionalSpProperty<kotlin.Int>() {

        override fun getValue(thisRef: TransactionalSpHolder, property: KProperty<*>): kotlin.Int {
            // Example: Int(default = 5) with no stored entry reads 5, while an entry stored under
            // the same key with another type makes getInt throw ClassCastException.
            return thisRef.sp.getInt(key ?: property.name, default)
        }

        override fun setValue(thisRef: TransactionalSpHolder, property: KProperty<*>, value: kotlin.Int) {
            thisRef.modifyList.run {
                (get() ?: LinkedList<(SharedPreferences.Editor.() -> Unit)>().also { set(it) })
            }.add {
                putInt(key ?: property.name, value)
            }
        }
    }

    class Long(
        val key: kotlin.String? = null, private val default: kotlin.Long = 0
    ) : TransactionalSpProperty<kotlin.Long>() {

        override fun getValue(thisRef: TransactionalSpHolder, property: KProperty<*>): kotlin.Long {
            return thisRef.sp.getLong(key ?: property.name, default)
        }

        override fun setValue(thisRef: TransactionalSpHolder, property: KProperty<*>, value: kotlin.Long) {
            thisRef.modifyList.run {
                (get() ?: LinkedList<(SharedPreferences.Editor.() -> Unit)>().also { set(it) })
            }.add {
                putLong(key ?: property.name, value)
            }
        }
    }

    class Boolean(
        private val key: kotlin.String? = null, private val default: kotlin.Boolean = false
    ) : TransactionalSpProperty<kotlin.Boolean>() {

        override fun getValue(thisRef: TransactionalSpHolder, property: KProperty<*>): kotlin.Boolean {
            return thisRef.sp.getBoolean(key ?: property.name, default)
        }

        override fun setValue(thisRef: TransactionalSpHolder, property: KProperty<*>, value: kotlin.Boolean) {
            thisRef.modifyList.run {
                (get() ?: LinkedList<(SharedPreferences.Editor.() -> Unit)>().also { set(it) })
            }.add {
                putBoolean(key ?: property.name, value)
            }
        }
    }

    class Float(
        private val key: kotlin.String? = null, private val default: kotlin.Float = 0f
    ) : TransactionalSpProperty<kotlin.Float>() {

        override fun getValue(thisRef: TransactionalSpHolder, property: KProperty<*>): kotlin.Float {
            return thisRef.sp.getFloat(key ?: property.name, default)
        }

        override fun setValue(thisRef: TransactionalSpHolder, property: KProperty<*>, value: kotlin.Float) {
            thisRef.modifyList.run {
                (get() ?: LinkedList<(SharedPreferences.Editor.() -> Unit)>().also { set(it) })
            }.add {
                putFloat(key ?: property.name, value)
            }
        }
    }

    class StringSet(
        private val key: kotlin.String? = null, private val default: Set<kotlin.String> = emptySet()
    ) : TransactionalSpProperty<Set<kotlin.String>>() {

        override fun getValue(thisRef: TransactionalSpHolder, property: KProperty<*>): Set<kotlin.String> {
            // With no entry stored, the default comes back, for example emptySet() for
            // StringSet().
            return thisRef.sp.getStringSet(key ?: property.name, default)!!
        }

        override fun setValue(thisRef: TransactionalSpHolder, property: KProperty<*>, value: Set<kotlin.String>) {
            thisRef.modifyList.run {
                (get() ?: LinkedList<(SharedPreferences.Editor.() -> Unit)>().also { set(it) })
            }.add {
                // The lambda captures the value reference itself, so if a mutable set is changed
                // after assignment but before the queue is applied, the changed contents are what
                // gets put.
                putStringSet(key ?: property.name, value)
            }
        }
    }
}
