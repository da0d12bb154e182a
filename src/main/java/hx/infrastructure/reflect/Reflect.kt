/*
 * Wraps Java reflection so code can reach declared members, private ones included, by name,
 * setting isAccessible on each member before it is returned or used. Class<*>.getField is the
 * shared lookup: the KClass, reified and Any variants delegate to it, and getFieldValue and
 * setFieldValue read or write through it on an instance. Helpers that call getDeclaredMethod or
 * getDeclaredField directly throw when the name is absent, while the getField family returns null.
 * Results are cast with an unchecked as? R.
 */
package hx.infrastructure.reflect

import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.jvm.java
import kotlin.reflect.KClass

inline fun <reified T> getMethod(name: String, parameterTypes: Array<Class<*>>? = null): Method {
    val m = if (parameterTypes == null) T::class.java.getDeclaredMethod(name)
    else T::class.java.getDeclaredMethod(name, *parameterTypes)
    m.isAccessible = true
    return m
}

/**
 * Looks the method up on T rather than on the receiver's runtime class, then calls it on this with
 * no arguments.
 */
inline fun <reified T, R> Any?.invokeMethod(name: String, parameterTypes: Array<Class<*>>? = null): R? {
    val m = (if (parameterTypes == null) T::class.java.getDeclaredMethod(name)
    else T::class.java.getDeclaredMethod(name, *parameterTypes))
    m.isAccessible = true
    return m(this) as? R
}

inline fun <reified T, R> getFieldObject(name: String): R? {
    val f = T::class.java.getDeclaredField(name)
    f.isAccessible = true
    // Passes a null receiver, so this only reads static fields of T.
    return f.get(null) as? R
}

inline fun <reified T> getField(name: String): Field {
    val f = T::class.java.getDeclaredField(name)
    f.isAccessible = true
    return f
}

/** 查找声明的字段；recursive 为 true 时沿父类向上查找，直到 upperBound（不含） */
fun Class<*>.getField(name: String, recursive: Boolean = false, upperBound: Class<*> = Any::class.java): Field? {
    var ret: Field? = try {
        getDeclaredField(name).apply { isAccessible = true }
    } catch (e: NoSuchFieldException) {
        null
    }
    if (ret == null && recursive) {
        var current: Class<*>? = superclass
        // upperBound itself is never searched, but the starting class always is. For example, with
        // C : B : A and upperBound A, C and B are checked and the search stops before A.
        while (ret == null && current != upperBound && current != null) {
            ret = try {
                current.getDeclaredField(name).apply { isAccessible = true }
            } catch (e: NoSuchFieldException) {
                null
            }
            current = current.superclass
        }
    }
    return ret
}

fun KClass<*>.getField(name: String, recursive: Boolean = false, upperBound: KClass<*> = Any::class): Field? {
    return java.getField(name, recursive, upperBound.java)
}

inline fun <reified T> getField(name: String, recursive: Boolean = false, upperBound: Class<*> = Any::class.java): Field? {
    return T::class.java.getField(name, recursive, upperBound)
}

fun Any.getField(name: String, recursive: Boolean = false, upperBound: Class<*> = Any::class.java) =
    javaClass.getField(name, recursive, upperBound)

fun <R> Any.getFieldObject(name: String): R? {
    // Searches only the runtime class's own declarations and throws NoSuchFieldException when the
    // name is absent, unlike getFieldValue.
    val f = javaClass.getDeclaredField(name)
    f.isAccessible = true
    return f.get(this) as? R
}

fun <R> Any.getFieldValue(name: String, recursive: Boolean = false, upperBound: Class<*> = Any::class.java): R? {
    return this.getField(name, recursive, upperBound)?.get(this) as? R
}

fun Any.setFieldValue(name: String, any: Any?, recursive: Boolean = false, upperBound: Class<*> = Any::class.java) {
    // Does nothing when no field is found.
    javaClass.getField(name, recursive, upperBound)?.set(this, any)
}

inline fun <reified T, R> invokeMethod(name: String, parameterTypes: Array<Class<*>>? = null): R? {
    val m = if (parameterTypes == null) T::class.java.getDeclaredMethod(name)
    else T::class.java.getDeclaredMethod(name, *parameterTypes)
    m.isAccessible = true
    // Passes a null receiver, so this targets a static method of T.
    return m(null) as? R
}
