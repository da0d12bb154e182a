/*
 * Binds Kotlin properties of a TransactionalSpHolder to typed SharedPreferences entries through
 * six delegate classes, one per supported value type. Each getter reads the holder's sp
 * immediately, but each setter only appends an editor action to the holder's modifyList and
 * creates that list on the first write. Until something runs those queued actions against an
 * editor, a read after a write still returns the old stored value.
 */
package hx.infrastructure.sp

import android.content.SharedPreferences
import java.util.LinkedList
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * SharedPreferences-backed property delegates. Reads go straight to the holder's preferences,
 * writes are queued on the holder's per-thread modify list instead of being applied directly.
 * When no key is given, the property name is used as the preference key.
 */
sealed class TransactionalSpProperty<T : Any> : ReadWriteProperty<TransactionalSpHolder, T> {
    /**
     * Inside the body, this.edit() resolves to the SharedPreferences member rather than to this
     * extension, because members take precedence, so it does not recurse. apply() then writes
     * asynchronously after the block has run.
     */
    fun SharedPreferences.edit(block: SharedPreferences.Editor.() -> Unit) {
        val editor = this.edit()
        block(editor)
        editor.apply()
    }

    /**
     * Every delegate below follows this pattern, and the key falls back to the property name on
     * each access. For example, a property named count with no key reads and writes the entry
     * "count".
     */
    class Int(private val key: kotlin.String? = null, private val default: kotlin.Int = 0) :
        TransactionalSpProperty<kotlin.Int>() {
        override fun getValue(thisRef: TransactionalSpHolder, property: KProperty<*>): kotlin.Int {
            return thisRef.sp.getInt(key ?: property.name, default)
        }

        override fun setValue(thisRef: TransactionalSpHolder, property: KProperty<*>, value: kotlin.Int) {
            (thisRef.modifyList.get() ?: LinkedList<(SharedPreferences.Editor) -> Unit>().also {
                thisRef.modifyList.set(it)
            }).add { it.putInt(key ?: property.name, value) }
        }
    }

    class Long(val key: kotlin.String? = null, private val default: kotlin.Long = 0) :
        TransactionalSpProperty<kotlin.Long>() {
        override fun getValue(thisRef: TransactionalSpHolder, property: KProperty<*>): kotlin.Long {
            return thisRef.sp.getLong(key ?: property.name, default)
        }

        override fun setValue(thisRef: TransactionalSpHolder, property: KProperty<*>, value: kotlin.Long) {
            (thisRef.modifyList.get() ?: LinkedList<(SharedPreferences.Editor) -> Unit>().also {
                thisRef.modifyList.set(it)
            }).add { it.putLong(key ?: property.name, value) }
        }
    }

    class Float(private val key: kotlin.String? = null, private val default: kotlin.Float = 0f) :
        TransactionalSpProperty<kotlin.Float>() {
        override fun getValue(thisRef: TransactionalSpHolder, property: KProperty<*>): kotlin.Float {
            return thisRef.sp.getFloat(key ?: property.name, default)
        }

        override fun setValue(thisRef: TransactionalSpHolder, property: KProperty<*>, value: kotlin.Float) {
            (thisRef.modifyList.get() ?: LinkedList<(SharedPreferences.Editor) -> Unit>().also {
                thisRef.modifyList.set(it)
            }).add { it.putFloat(key ?: property.name, value) }
        }
    }

    class String(private val key: kotlin.String? = null, private val default: kotlin.String = "") :
        TransactionalSpProperty<kotlin.String>() {
        override fun getValue(thisRef: TransactionalSpHolder, property: KProperty<*>): kotlin.String {
            // Because the default is non-null, a missing key yields the default, so with "" an
            // absent entry reads as an empty string.
            return thisRef.sp.getString(key ?: property.name, default)!!
        }

        override fun setValue(thisRef: TransactionalSpHolder, property: KProperty<*>, value: kotlin.String) {
            (thisRef.modifyList.get() ?: LinkedList<(SharedPreferences.Editor) -> Unit>().also {
                thisRef.modifyList.set(it)
            }).add { it.putString(key ?: property.name, value) }
        }
    }

    class StringSet(private val key: kotlin.String? = null, private val default: Set<kotlin.String> = emptySet()) :
        TransactionalSpProperty<Set<kotlin.String>>() {
        override fun getValue(thisRef: TransactionalSpHolder, property: KProperty<*>): Set<kotlin.String> {
            // Under the SharedPreferences contract, callers must not modify the returned set, so
            // copy it before changing it.
            return thisRef.sp.getStringSet(key ?: property.name, default)!!
        }

        override fun setValue(thisRef: TransactionalSpHolder, property: KProperty<*>, value: Set<kotlin.String>) {
            (thisRef.modifyList.get() ?: LinkedList<(SharedPreferences.Editor) -> Unit>().also {
                thisRef.modifyList.set(it)
            }).add { it.putStringSet(key ?: property.name, value) }
        }
    }

    class Boolean(private val key: kotlin.String? = null, private val default: kotlin.Boolean = false) :
        TransactionalSpProperty<kotlin.Boolean>() {
        override fun getValue(thisRef: TransactionalSpHolder, property: KProperty<*>): kotlin.Boolean {
            return thisRef.sp.getBoolean(key ?: property.name, default)
        }

        override fun setValue(thisRef: TransactionalSpHolder, property: KProperty<*>, value: kotlin.Boolean) {
            (thisRef.modifyList.get() ?: LinkedList<(SharedPreferences.Editor) -> Unit>().also {
                thisRef.modifyList.set(it)
            }).add { it.putBoolean(key ?: property.name, value) }
        }
    }
}
