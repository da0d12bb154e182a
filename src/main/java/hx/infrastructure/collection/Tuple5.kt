/*
 * Same as Tuple4 for five values, destructured v1 through v5.
 */
package hx.infrastructure.collection

data class Tuple5<T1, T2, T3, T4, T5>(val v1: T1, val v2: T2, val v3: T3, val v4: T4, val v5: T5)
