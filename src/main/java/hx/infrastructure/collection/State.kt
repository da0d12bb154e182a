/*
 * Sealed parent of ActionState and DataState, both implemented in this package.
 */
package hx.infrastructure.collection

sealed interface State<out T>
