package com.torretix.util

object ReflectionUtils {

    /**
     * Reads a field by name, declared on the object's class or one of its superclasses, whatever
     * its visibility. Null when there is no such field.
     */
    fun getFieldValue(target: Any, fieldName: String): Any? {
        var clazz: Class<*>? = target.javaClass
        while (clazz != null) {
            try {
                val field = clazz.getDeclaredField(fieldName)
                field.isAccessible = true
                return field.get(target)
            } catch (e: NoSuchFieldException) {
                clazz = clazz.superclass
            }
        }
        return null
    }
}
