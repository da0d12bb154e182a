/*
 * Reports whether the receiver is null, and can be called on null references.
 */
package hx.infrastructure.ext

fun Any?.isNull() = this == null
